/*
 * Shared Robolectric setup for the app tests. Before each test it marks the first run as done,
 * turns the shadow Bluetooth adapter on and sets static settings. Its helpers start screens, click
 * list rows, check which screen was started next and wait for results from worker threads.
 */
package com.dorrivio.android.dietscale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.bluetooth.YHBluetoothManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Every test begins as an install that passed the vendor check, with Bluetooth on and the
 * app's static settings at their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void verifiedInstall() {
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is stored before any screen starts.
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
		// With Bluetooth on, BaseActivity.onCreate starts the Bluetooth service instead of
		// launching the enable prompt, so that prompt never enters the started-activity queue that
		// nextStarted reads.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// This static state is set explicitly before each test so that no test depends on what an
		// earlier one left behind.
		ReflectionHelpers.setStaticField(YHBluetoothManager.class, "isRunning", false);
		SettingItems.unitStat = SettingItems.UNIT_G;
		SettingItems.conStat = SettingItems.UNCONNECT;
		SettingItems.isBlueOn = true;
	}

	protected void setLanguage(String language) {
		// Stored with commit; tests call this before starting the screens that should use "fa" or
		// "de".
		app.getSharedPreferences("DORRIVIO", Context.MODE_PRIVATE).edit()
				.putString("SYSTEM_LANUAGE", language).commit();
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume, so its views exist and
		// onCreate's work has run when it returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app, screen));
	}

	protected static void click(android.widget.ListView list, int position) {
		// A fresh row view is built from the adapter only to pass to performItemClick, which calls
		// the item click listener directly, with no touch events.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The next screen started, which must be of the given class. */
	protected Intent nextStarted(Class<?> screen) {
		// Each call takes one intent off the shadow's queue, so two calls check two successive
		// starts.
		Intent intent = shadowOf(app).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no screen started", intent);
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs the main looper until a worker thread's result has arrived. */
	protected void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 20 ms. The sleep gives the worker thread real time and idleFor
		// runs what it posted to the main thread, so the wait gives up after about 4 s.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		org.junit.Assert.assertTrue("timed out", done.getAsBoolean());
	}
}
