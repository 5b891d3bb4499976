/*
 * Shared base for the app's screens. onCreate stores the screen and the application in static
 * fields, then either starts the Bluetooth service or asks the user to turn Bluetooth on. A
 * subclass calls initView after setContentView to wire the slide-out main menu; a menu click opens
 * another screen and finishes this one. showAlert and stopAlertLoacked keep at most one alert
 * dialog open and track it in isAlerting.
 */
package com.dorrivio.android.dietscale.module;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.adapter.MainMenuAdapter;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.bluetooth.YHBluetoothManager;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.config.DietScaleApplication;
import com.dorrivio.android.dietscale.utils.Utils;

/**
 * Base of the app's screens: keeps the current screen and the application in static fields,
 * starts the scale connection, wires the shared title bar with the main menu and shows alerts.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult checks to recognise the answer to the enable-Bluetooth
	 * prompt.
	 */
	private static final int REQUEST_ENABLE_BT = 1;

	/**
	 * The screens the main menu tiles open, in AppConfig.MENU_* order.
	 */
	private static final Class<?>[] MENU_SCREENS = { NutritionScaleActivity.class,
			MeasureCupActivity.class, FoodCategoryActivity.class, SettingsActivity.class };

	protected static Context mContext;
	protected static DietScaleApplication mDietScaleApplication;

	/**
	 * The main menu entry (AppConfig.MENU_*) last opened, or AppConfig.MENU_OTHER.
	 */
	public static int CURR_MENU_ID = AppConfig.MENU_NUTRITION_SCALE;

	public BluetoothAdapter bluetoothAdapter;
	protected boolean isAlerting = false;

	private Dialog alertDialog;
	private ListView mainMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mDietScaleApplication = (DietScaleApplication) getApplication();

		// A null adapter means the device has no Bluetooth, so both the service start and the
		// prompt are skipped; the prompt appears only while SettingItems.isBlueOn is true.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (bluetoothAdapter.isEnabled()) {
				YHBluetoothManager.getInstance();
				YHBluetoothManager.startBluetoothService();
			} else if (SettingItems.isBlueOn) {
				startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
						REQUEST_ENABLE_BT);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Declining the prompt clears isBlueOn, so screens created later skip the prompt instead
		// of asking again.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
			SettingItems.isBlueOn = false;
		}
	}

	/**
	 * Wires the main menu of screens whose title bar has the menu button.
	 */
	public void initView() {
		mainMenu = (ListView) findViewById(R.id.left_drawer);
		// Screens without the drawer stop here. Because the menu button listeners are only set
		// below, onClick's menu branch runs only once mainMenu has been set.
		if (mainMenu == null) {
			return;
		}
		findViewById(R.id.menu_framelayout).setOnClickListener(this);
		findViewById(R.id.menu_btn).setOnClickListener(this);
		mainMenu.setAdapter(new MainMenuAdapter(mDietScaleApplication));
		mainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mainMenu.setVisibility(View.GONE);
				// The row position is both the menu id and the index into MENU_SCREENS, so adapter
				// rows must follow AppConfig.MENU_* order; e.g. position 2 opens
				// FoodCategoryActivity.
				CURR_MENU_ID = position;
				Utils.actionEnterActivity(BaseActivity.this, MENU_SCREENS[position]);
				finish();
			}
		});
	}

	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
		case R.id.menu_framelayout:
			mainMenu.setVisibility(mainMenu.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public String getCurDate() {
		return Utils.DataString.StringData(this);
	}

	/**
	 * Dismisses any earlier dialog first, so only one alert is open at a time; isAlerting stays
	 * true until the confirm button or another stopAlertLoacked call closes it.
	 */
	public void showAlert(String msg) {
		stopAlertLoacked();
		alertDialog = new Dialog(this);
		alertDialog.setContentView(R.layout.customdialog);
		((TextView) alertDialog.findViewById(R.id.message)).setText(msg);
		alertDialog.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopAlertLoacked();
			}
		});
		alertDialog.show();
		isAlerting = true;
	}

	/**
	 * Also runs when no dialog is open, in which case it only resets isAlerting.
	 */
	public void stopAlertLoacked() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		isAlerting = false;
	}
}
