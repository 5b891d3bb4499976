/*
 * Shows a vendor logo chosen by a key and opens NutritionScaleActivity three seconds later, then
 * finishes. On a first launch (Utils.isFirstIn) the key comes from the launching intent's "key"
 * extra, and it is saved to the "first_pref" preferences. On later launches the key is read back
 * from "first_pref", with a fixed default when it is missing. onCreate posts initDatabase, which
 * posts startMain with a delay; onDestroy removes startMain again.
 */
package com.dorrivio.android.dietscale.module;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.utils.Utils;

public class SplashScreenActivity extends Activity{

    public BluetoothAdapter bluetoothAdapter;
	private ImageView bootLogo;
	private Context mContext;
    private static final int REQUEST_ENABLE_BT = 1;
	String key = "0";
	
	Handler mHandler = new Handler();
	/**
	 * Posted from onCreate instead of being called directly, so it runs on the main looper after
	 * onCreate has returned.
	 */
	Runnable initDatabase = new Runnable(){
		@Override
		public void run() {
			// On a first launch the logo comes from the intent's key before the flag and key are
			// saved; on a later launch the key must be loaded before the logo is chosen.
			if (Utils.isFirstIn) {
				seleVendorLogo();
				setFirstBootFlag();
				setVendorLogoKey();
		    } else {
		    	getVendorLogoKey();
				seleVendorLogo();
		    }
			
			// 3000 ms is how long the logo stays up before the main screen opens.
			mHandler.postDelayed(startMain,3000);
		}
	};
	
	Runnable startMain = new Runnable(){
		@Override
		public void run() {
			actionEnterActivity(mContext, NutritionScaleActivity.class);
			finish();
		}
	};
	
	private void setFirstBootFlag() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
			Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	private void setVendorLogoKey() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
			Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("verifykey", key);
		editor.commit();
	}

	private void getVendorLogoKey() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
			Context.MODE_PRIVATE);
		// The second argument is the value used when no key was ever saved.
		key = preferences.getString("verifykey", "998887");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext = this;
		key = getIntent().getStringExtra("key"); 	
		mHandler.post(initDatabase);
	}
	
	@Override
	protected void onDestroy() {
		// Left with back before the delay ends: the main screen is not opened afterwards.
		mHandler.removeCallbacks(startMain);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("BLE","onActivityResult = "+resultCode);
		// Only a cancelled Bluetooth-enable request changes state, by clearing
		// SettingItems.isBlueOn; RESULT_OK is merely logged.
		if (requestCode == REQUEST_ENABLE_BT) {
			// A cancel marks Bluetooth as off.
			if (resultCode == RESULT_OK) {
				Log.e("BLE","onActivityResult = "+resultCode);
			} else if (resultCode == RESULT_CANCELED) {
				SettingItems.isBlueOn = false;
			}
		  }
	}
    
	private void seleVendorLogo() {
		// The key is compared with five vendor number strings. With no match no layout is set, but
		// the key is still saved below.
		if (key.equals(getString(R.string.vendor_number_dorrivio1))) {
			setContentView(R.layout.vendor_logo1);
		}
		else if (key.equals(getString(R.string.vendor_number_dorrivio2))) {
			setContentView(R.layout.vendor_logo2);
		}
		else if (key.equals(getString(R.string.vendor_number_dorrivio3))) {
			setContentView(R.layout.vendor_logo3);
		}
		else if (key.equals(getString(R.string.vendor_number_steinbach))) {
			setContentView(R.layout.vendor_logo4);
		}
		else if (key.equals(getString(R.string.vendor_number_igory))) {
			setContentView(R.layout.vendor_logo5);
		}

	    Utils.saveVerifyKey(mContext, key);
	}	
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start an activity from any Context, not only from an
	 * Activity.
	 */
	public static void actionEnterActivity(Context context, Class ActivityClass) {
		Intent i = new Intent();
		i.setClass(context, ActivityClass);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
