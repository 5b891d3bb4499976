/*
 * Gates first use behind a vendor code typed on a custom on-screen keyboard. onCreate first
 * applies and records the device locale, clearing the recent weighing list when the locale differs
 * from the one stored last time, and only then inflates the layout. If the first_pref flag
 * isFirstIn is false, the screen goes straight to SplashScreenActivity. Otherwise the typed text
 * is watched, and once it reaches six characters it is compared against the vendor number strings;
 * a match opens SplashScreenActivity with the code.
 */
package com.dorrivio.android.dietscale.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.Locale;

public class VerifyActivity extends Activity implements View.OnClickListener {
	private EditText sendEdittext = null;
	private KeyboardView keyboardView;
	private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so that the layout is inflated under the updated resource
		// configuration.
		checkLanguageStat();
		setContentView(R.layout.activity_verify);
		Log.d("czq", "onCreate ");
		init();
	}

	private void init() {
		mContext = this;
		Log.d("czq", "init ");
		// The result is stored in the shared Utils.isFirstIn. A missing entry counts as first use,
		// because the default is true.
		Utils.isFirstIn = mContext.getSharedPreferences("first_pref", MODE_PRIVATE)
				.getBoolean("isFirstIn", true);
		Log.d("czq", "init isFirstIn = " + Utils.isFirstIn);
		if (Utils.isFirstIn) {
			sendEdittext = (EditText) findViewById(R.id.verify_edittext);
			setListener();
		} else {
			// Returning users skip code entry, and this activity finishes after launching the
			// splash screen.
			Utils.actionEnterActivity(mContext, SplashScreenActivity.class);
			finish();
		}
		// Runs on both branches, after the first-use check.
		initKeyboard();

	}

	private void checkLanguageStat() {
		String language;
		SharedPreferences sysStand = getSharedPreferences("DORRIVIO", MODE_PRIVATE);
		// A null value means nothing has been saved yet, so the recent list is kept. Example: a
		// stored "en_US" with a current default of "de_DE" clears the list, and "de_DE" is then
		// written back at the end.
		language = sysStand.getString("SYSTEM_LANUAGE", null);
		if (language != null) {
			if (!language.equals(Locale.getDefault().toString())) {
				Utils.clearRecentWeighingFoodList(getApplicationContext());
			}
		}

		Resources resources = getResources();// 获得res资源对象
		Configuration config = resources.getConfiguration();// 获得设置对象
		config.locale = Locale.getDefault();
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		resources.updateConfiguration(config, dm);
		Log.d("czq", "Locale.getDefault() = " + Locale.getDefault().toString());

		SharedPreferences.Editor editor = sysStand.edit();
		editor.putString("SYSTEM_LANUAGE", Locale.getDefault().toString());
		editor.commit();
	}

	/**
	 * Maps 1 to simplified Chinese, 2 to English and 7 to German (Germany), and any other id to
	 * simplified Chinese. It then pushes that locale into the resource configuration the same way
	 * checkLanguageStat does.
	 */
	public void updateLocaleConfig(int localeId) {
		Locale locale = null;
		switch (localeId) {
		case 1:
			locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			locale = Locale.ENGLISH;
			break;
		case 7:
			locale = new Locale("de", "DE");
			break;
		default:
			locale = Locale.SIMPLIFIED_CHINESE;
			break;
		}

		Resources resources = getResources();// 获得res资源对象
		Configuration config = resources.getConfiguration();// 获得设置对象
		config.locale = locale;
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		resources.updateConfiguration(config, dm);
	}

	@Override
	public void onClick(View v) {
		// Reads the id but takes no action for any view.
		v.getId();
	}

	private void setListener() {

		// 不弹出系统输入法
		sendEdittext.setInputType(InputType.TYPE_NULL);
		sendEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		sendEdittext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showKeyboard();

			}
		});

		// onTextChanged keeps the whole current text in temp, and afterTextChanged checks it. The
		// check runs on every edit, so each change while the text is six or more characters long
		// triggers a comparison, and a toast when it does not match.
		sendEdittext.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();

				selectionStart = sendEdittext.getSelectionStart();
				if (temp.length() >= 6) {
					selectVendorLogo(temp);

				} else if (temp.length() < 6) {

				}
			}

		});

	}

	/**
	 * Needs an exact, whole-string match with one of the five vendor number resources. The matched
	 * code is passed to SplashScreenActivity under the extra "key", and this screen closes.
	 */
	private void selectVendorLogo(CharSequence key) {
		String ret = key.toString();
		if (ret.equals(getString(R.string.vendor_number_dorrivio1)) || ret.equals(getString(R.string.vendor_number_dorrivio2))
				|| ret.equals(getString(R.string.vendor_number_dorrivio3)) || ret.equals(getString(R.string.vendor_number_steinbach))
				|| ret.equals(getString(R.string.vendor_number_igory))) {

			Intent intent = new Intent();
			intent.putExtra("key", ret);
			intent.setClass(mContext, SplashScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			finish();

		} else {
			Toast.makeText(VerifyActivity.this, getResources().getString(R.string.verify_code_err), Toast.LENGTH_SHORT).show();

		}

	}

	private void initKeyboard() {
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

			@Override
			public void swipeUp() {

			}

			@Override
			public void swipeRight() {

			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeDown() {

			}

			/**
			 * 某个键被点击时的操作
			 */
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				// Each edit happens at the cursor position read before the key is applied. -3 and
				// -5 are the values of Keyboard.KEYCODE_CANCEL and KEYCODE_DELETE. Every other
				// code is inserted as a single char cast from primaryCode, and the insert fires
				// the TextWatcher above.
				Editable editable = sendEdittext.getText();
				int start = sendEdittext.getSelectionStart();
				if (primaryCode == -3) { // 隐藏
					hideKeyboard();
				}
				// 如果是删除
				else if (primaryCode == -5) {
					if (editable != null && editable.length() > 0 && start > 0) {
						// 直接从光标处删除
						editable.delete(start - 1, start);
					}
				}
				// 如果不是删除
				else {
					editable.insert(start, Character.toString((char) primaryCode));
				}
			}

			@Override
			public void onPress(int primaryCode) {

			}

			@Override
			public void onRelease(int primaryCode) {

			}

			@Override
			public void onText(CharSequence text) {

			}

		});
	}

	private void showKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps the keyboard's layout space, and showKeyboard treats both GONE and INVISIBLE
	 * as hidden.
	 */
	private void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}

}
