/*
 * Covers start-up and system events. The Application copies its database and loads the food
 * categories of four languages. The day's weighings are cleared when the stored date has passed or
 * the locale changes. The first screen either refuses a wrong code or passes on through the splash
 * to the scale screen. A test that changes the default locale restores it afterward.
 */
package com.dorrivio.android.dietscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorrivio.android.dietscale.config.DietScaleApplication;
import com.dorrivio.android.dietscale.config.LocaleChangedReceiver;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.module.NutritionScaleActivity;
import com.dorrivio.android.dietscale.module.SplashScreenActivity;
import com.dorrivio.android.dietscale.module.VerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

public class StartTest extends AppTestBase {

	@Test
	public void startUpCopiesTheDatabaseAndLoadsEachLanguagesCategories() {
		DietScaleApplication application = (DietScaleApplication) app;
		// The database file must exist with content after start-up.
		assertTrue(app.getDatabasePath("DietScale.db").length() > 0);
		// Index 1 holds the fruit category in each language checked, with ID 01 and the fruits
		// drawable.
		assertEquals("Fruits", application.getFoodCategoryUsa().get(1).getCategoryName());
		assertEquals("01", application.getFoodCategoryUsa().get(1).getCategoryID());
		assertEquals("水果类及制品", application.getFoodCategoryCn().get(1).getCategoryName());
		assertEquals("میوه", application.getFoodCategoryFa().get(1).getCategoryName());
		assertEquals("Obst", application.getFoodCategoryDe().get(1).getCategoryName());
		assertEquals(R.drawable.category_fruits, application.getFoodCategoryDe().get(1).getCategoryDrawables());
	}

	@Test
	public void aNewDayClearsTheWeighings() {
		UsaDBFetcher.insertRecentWeighingFoodList(app, "120");
		// Storing a date a week back and running onCreate again makes the app treat it as a new
		// day and drop the weighing.
		app.getSharedPreferences("DORRIVIO", Context.MODE_PRIVATE).edit()
				.putString("SYSTEM_DATE", java.time.LocalDate.now().minusWeeks(1).toString()).commit();
		app.onCreate();
		assertEquals(0, UsaDBFetcher.getRecentWeighingFoodListSize(app));
	}

	@Test
	public void aWrongVendorCodeShowsTheErrorAndStays() {
		// With first_pref cleared, the verify screen asks for a code; typing 123456 shows the code
		// error toast, and the screen neither finishes nor starts another.
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().clear().commit();
		VerifyActivity verify = start(VerifyActivity.class);
		((EditText) verify.findViewById(R.id.verify_edittext)).setText("123456");
		assertEquals(app.getString(R.string.verify_code_err), ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isFinishing());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aVerifiedInstallGoesThroughTheSplashToTheScale() {
		// With first_pref not cleared, the screen finishes at once and starts the splash.
		VerifyActivity verify = start(VerifyActivity.class);
		assertTrue(verify.isFinishing());
		Intent splash = nextStarted(SplashScreenActivity.class);
		Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
		// The splash moves on once the main looper is advanced by three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		nextStarted(NutritionScaleActivity.class);
	}

	@Test
	public void aLocaleChangeStoresTheLanguageAndClearsTheWeighings() {
		UsaDBFetcher.insertRecentWeighingFoodList(app, "80");
		// The receiver's result follows the default locale, so it is set to Germany and restored
		// in finally, keeping later tests in US English.
		Locale.setDefault(Locale.GERMANY);
		try {
			new LocaleChangedReceiver().onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
		} finally {
			Locale.setDefault(Locale.US);
		}
		assertEquals("de", app.getSharedPreferences("DORRIVIO", Context.MODE_PRIVATE)
				.getString("SYSTEM_LANUAGE", null));
		assertEquals(0, UsaDBFetcher.getRecentWeighingFoodListSize(app));
	}
}
