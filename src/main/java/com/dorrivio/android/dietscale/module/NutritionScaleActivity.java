/*
 * Shows the weight on a food scale, either streamed from scale broadcasts or typed on an on-screen
 * keypad, in grams or ounces, and counts the weighings saved to a per-language recent list.
 * btDataReceiver turns each broadcast into connection changes or a ScaleData state, updates
 * weightFloat and the static SettingItems flags, and posts messages that mHandler applies to the
 * views. The keypad writes straight into nutritionWeight, and its OK key stores the typed value.
 * initMeasureCount must run before any save, because the saves are skipped while the language's
 * fetcher field is still null. The receivers are registered in onCreate and unregistered in
 * onDestroy.
 */
package com.dorrivio.android.dietscale.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.ScaleData;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.bluetooth.BtDataReceiver;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Tools;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class NutritionScaleActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String ACTION_DATA_AVAILABLE = "com.dorrivio.bluetooth.le.ACTION_DATA_AVAILABLE";
	public static final String ACTION_GATT_CONNECTED = "com.dorrivio.bluetooth.le.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.dorrivio.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.dorrivio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String EXTRA_DATA = "com.dorrivio.bluetooth.le.EXTRA_DATA";
	private static final int REQUEST_ENABLE_BT = 1;

    private Button measureRecord = null;
    private TextView mCurdateView = null;
    private TextView unitView = null;
    /**
     * Last scale reading, treated as grams: SHOW_WEIGHT shows it truncated for grams and converts
     * it with Utils.changeG2OZ for ounces.
     */
    private float weightFloat = 0;
    /**
     * Size of the current language's recent-weighing list, shown as the text of measureRecord.
     */
    private int measureCount = 0;
    /**
     * Only the fetcher for the current language is created, by initMeasureCount; a non-null field
     * is what lets the setMeasureCount methods save.
     */
    private UsaDBFetcher mUsaDBFetcher = null;
    private CnDBFetcher mDBCnFetcher = null;
    private FaDBFetcher mDBFaFetcher = null;
    private DeDBFetcher mDBDeFetcher = null;

	private TextView title;
	private EditText nutritionWeight;
	private KeyboardView keyboardView;

	private static final String TAG = "NutritionScaleActivity";
	private int unit;
	private int resistance;
	static final int TOAST = 0;
	private static final int WEIGHT_STAT = 1;
	private static final int SHOW_WEIGHT = 2;
	private static final int CHANGE_UNIT = 3;
	private static final int CHANGE_MEASURE_COUNT = 4;
	private static final int OVERLOAD = 5;
	private static final int LOWPOWER = 6;

	private static final int UNIT_G = 0x04;
	private static final int UNIT_OZ = 0x05;
	/**
	 * These two flags are static, so a one-second guard started by one instance of the activity
	 * also holds for the next one.
	 */
	private static boolean isWeightLocked = false;
	private static boolean isUnitChange = false;
	/**
	 * True while the keypad is visible; it stops live and locked readings and unit changes from
	 * overwriting the typed text.
	 */
	private boolean isInput = false;

	/**
	 * Set by the blinking task while it runs, so startWeighLocked does not schedule the same task
	 * a second time.
	 */
	private static boolean isTimerTaskRun = false;

	private Timer timer;
	private TimerTask task;
	/**
	 * Blink step counter read by the timer task: even values hide the weight, odd values show it.
	 */
	private int change;

	double textweight = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.z("==== NutritionScaleActivity onCreate ====");

		Log.d("test", "nscale activity_onCreate");
		setContentView(R.layout.activity_nutrition_scale);
		mContext = this;

		// Paired with unregisterBluetoothReceiver in onDestroy; registering twice without
		// unregistering would leak a receiver.
		registerBluetoothReceiver();

		initView();
		// Saves the stored unit and posts CHANGE_UNIT, so the unit label is set once the handler
		// runs after onCreate.
		setUnitView(SettingItems.unitStat);
	}

	@Override
	public void initView() {
		Logger.z("==== NutritionScaleActivity initView ====");

		super.initView();

		findViewById(R.id.content_frame).setOnClickListener(this);
		measureRecord = (Button) findViewById(R.id.nutrition_measure_record);
		measureRecord.setOnClickListener(this);
		mCurdateView = (TextView) findViewById(R.id.nutrition_date);
		mCurdateView.setText(getCurDate());

		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.activity_nutrition_scale);
		nutritionWeight = (EditText) findViewById(R.id.nutrition_weight);
		unitView = (TextView) findViewById(R.id.nutrition_unit);

		ViewGroup nav_toolbar = (ViewGroup) findViewById(R.id.nav_toolbar);
		// The inflated view is added to the toolbar and sends its clicks to onClick.
		View measureCupBtn = getLayoutInflater().inflate(R.layout.btn_measure_cup, null);
		nav_toolbar.addView(measureCupBtn);
		measureCupBtn.setOnClickListener(this);

		initKeyboard();
	}

	private void initKeyboard() {

		// The ounce layout (qwerty2) is used when the unit is ounces and qwerty otherwise; the
		// unit-change state in btDataReceiver makes the same choice.
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
		if(SettingItems.unitStat == UNIT_OZ){
			keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty2));
		}else{
			keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
		}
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

			@Override
			public void onText(CharSequence text) {

			}

			@Override
			public void onRelease(int primaryCode) {

			}

			@Override
			public void onPress(int primaryCode) {

			}

			// -3 (OK) finishes input, KEYCODE_DELETE deletes one character
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				// The OK key hides the keypad and saves the value, delete removes the character
				// before the cursor, and every other code is inserted as a character before the
				// whole text is validated again.
				Editable editable = nutritionWeight.getText();
				int start = nutritionWeight.getSelectionStart();
				if (primaryCode == -3) {
					hideKeyboard();
					String ntWeight = nutritionWeight.getText().toString();
					// Nothing is saved for empty text, "." or "0"; the keypad is hidden anyway.
					if (TextUtils.isEmpty(ntWeight) || ntWeight.equals(".")
							|| ntWeight.equals("0")) {
					} else {
						String value = nutritionWeight.getText().toString();
						Log.d("dbg", "setOnKeyboardActionListener value = "
								+ value);
						if(SettingItems.unitStat == UNIT_OZ ){
							try {
								// In ounces the typed value is rewritten by Utils.getLegalOZValue
								// before it is saved; if parsing fails, the raw text is saved
								// instead.
								value = Utils.getLegalOZValue(Double.parseDouble(value));
								nutritionWeight.setText(value);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Save first, then reread the list size, then post the button refresh, so
						// that the button shows the new count.
						setMeasureCount(nutritionWeight.getText().toString());
						initMeasureCount();
						setMeasureRecordView();

					}
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
					// Delete does nothing when the cursor is at the start of the field or the
					// field is empty.
					if (editable != null && editable.length() > 0 && start > 0) {
						editable.delete(start - 1, start);
					}
				} else {
					editable.insert(start, Character.toString((char) primaryCode));

					String ntWeight = nutritionWeight.getText().toString();
					Logger.z("#### ntWeight : " + ntWeight);
					try {
						double ret = Double.parseDouble(ntWeight);
						if (SettingItems.unitStat == UNIT_OZ) {
							// Ounce input has an upper limit of 176.35; anything larger is cleared
							// after an alert.
							if (ret > 176.35) {
								showAlert(mContext.getResources().getString(R.string.error_over_weight_kg));
								editable.clear();
								nutritionWeight.clearComposingText();
							} else if (ntWeight.length() > 3 && ret < 0.05) {
								String str = "";
								if (SettingItems.unitStat == UNIT_OZ) {
									str = mContext.getResources().getString(R.string.error_less_weight_oz);
								} else {
									str = mContext.getResources().getString(R.string.error_less_weight_g);
								}
								showAlert(str);
								editable.clear();
								nutritionWeight.clearComposingText();
							} else { // 2 decimal places
								if (ntWeight.contains(".")) {
									// Ounce input is cut to two decimals: "1.234" has three digits
									// after the point, so it becomes "1.23" and the cursor moves
									// to the end.
									if (ntWeight.length() - 1 - ntWeight.indexOf(".") > 2) {
										ntWeight = ntWeight.substring(0, ntWeight.indexOf(".") + 3);
										nutritionWeight.setText(ntWeight);
										nutritionWeight.setSelection(ntWeight.length());
									}
								}
								// 首位为·时候
								if (ntWeight.trim().substring(0, 1).equals(".")) {
									// A leading point gets a zero in front, so ".5" becomes "0.5".
									ntWeight = "0" + ntWeight;
									nutritionWeight.setText(ntWeight);
									nutritionWeight.setSelection(ntWeight.length());
								}

								// 首位为0时候
								if (ntWeight.startsWith("0")
										&& ntWeight.trim().length() > 1) {
									// A zero not followed by a point keeps only the zero, so
									// typing "05" leaves "0".
									if (!ntWeight.substring(1, 2).equals(".")) {
										nutritionWeight.setText(ntWeight.subSequence(0,1));
										nutritionWeight.setSelection(1);
									}

								}

							}
						} else {
							// In grams the only check is the 5000 upper limit; the text is cleared
							// without clearing composing text.
							if (ret > 5000) {
								showAlert(mContext.getResources().getString(R.string.error_over_weight_kg));
								editable.clear();
							}
						}
					} catch (Exception e) { // 如：点
						e.printStackTrace();
					}
				}
			}

		});

	}

	private void showKeyboard() {
		// Opening the keypad clears the field and sets a hint that matches the unit; it has no
		// effect when the keypad is already showing.
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			isInput = true;
			nutritionWeight.setText("");
			if(SettingItems.unitStat == UNIT_OZ){
				nutritionWeight.setHint("0.00");
			}else{
				nutritionWeight.setHint("0");
			}
			Log.d("dbg", "show key board");
			updateWeightTextColor();
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	private void hideKeyboard() {
		// Only INVISIBLE is used, so showKeyboard's check for both GONE and INVISIBLE still
		// reopens it.
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			isInput = false;
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		Log.d("test", "nscale activity_onresume");
		super.onResume();
		// Colours are reapplied because the connection state may have changed while another screen
		// was in front.
		updateWeightTextColor();
		if (SettingItems.conStat == SettingItems.CONNECT) {
			setWeightText(1);
		}

		// The count is reread on every resume, so records saved from another screen show up on the
		// button.
		initMeasureCount();
		//设置初始值
		setMeasureRecordView();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		Log.d("tag", "nutrtion scale onDestroy");
		super.onDestroy();

		// Must match the two registerReceiver calls in registerBluetoothReceiver.
		unregisterBluetoothReceiver();
	}

	@Override
	public void onClick(View v) {
		Logger.z(">> NutritionScaleActivity onClick");
		switch (v.getId()) {

		case R.id.content_frame:
			// A tap outside the keypad closes it and resets the field to "0" in grams or to "0.00"
			// for any other unit.
			hideKeyboard();
			if(SettingItems.unitStat == UNIT_G){
				nutritionWeight.setText("0");
			}else{
				nutritionWeight.setText("0.00");
			}
			break;
		case R.id.nutrition_manual_input:
			Logger.z(">>>>>> 手工输入 showKeyboard");
			Log.d("dbg", "onClick: conStat = " + SettingItems.conStat);
				showKeyboard();
			break;

		case R.id.nutrition_measure_record: /** show measureRecord */
			Utils.actionEnterActivity(mContext, MenuTodayActivity.class);

			break;

		case R.id.nutrition_bottom_section: /** Show bottom_section */
			CURR_MENU_ID = AppConfig.MENU_FOOD_CATEGORY;
			Utils.actionEnterActivity(mContext, FoodCategoryActivity.class);
			finish();
			break;
		case R.id.measure_cup_btn:
		case R.id.nav_toolbar:
			CURR_MENU_ID = AppConfig.MENU_MEASURE_CUP;
			Utils.actionEnterActivity(mContext, MeasureCupActivity.class); 
			finish();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("dbg", "onActivityResult = " + resultCode);
		// Only a cancelled enable-Bluetooth request changes state, by clearing
		// SettingItems.isBlueOn.
		if (requestCode == REQUEST_ENABLE_BT) {
			if (resultCode == Activity.RESULT_OK) {
				Log.e("BLE", "onActivityResult = " + resultCode);
			} else if (resultCode == Activity.RESULT_CANCELED) {// 不操作
				SettingItems.isBlueOn = false;
			}
		}
	}

	
    private void setMeasureCount() { //称重
        // Saves the scale reading as whole grams, for example 123.7 becomes "123", choosing the
        // list by language in the order Farsi, Chinese, German, then the default.
        if (Utils.getSystemLanguageIsFa(mContext)) {
            if (mDBFaFetcher != null) {
            	FaDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int)weightFloat));
            }
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            if (mDBCnFetcher != null) {
            	CnDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int)weightFloat));
            }
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
            if (mDBDeFetcher != null) {
            	DeDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int)weightFloat));
            }
        } else {
            if (mUsaDBFetcher != null) {
            	UsaDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int)weightFloat));
            }
        }
    }

    private void setMeasureCount(String weight) { 
    	// Typed ounce values are converted with Utils.changeOZ2G before they are saved, so every
    	// list entry goes through the gram conversion.
    	if(SettingItems.unitStat == UNIT_OZ){
    		weight = Utils.changeOZ2G(weight);
    	}
        if (Utils.getSystemLanguageIsFa(mContext)) {
            if (mDBFaFetcher != null) {
            	FaDBFetcher.insertRecentWeighingFoodList(this, weight);
            }
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            if (mDBCnFetcher != null) {
            	CnDBFetcher.insertRecentWeighingFoodList(this, weight);
            }
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
            if (mDBDeFetcher != null) {
            	DeDBFetcher.insertRecentWeighingFoodList(this, weight);
            }
        } else {
            if (mUsaDBFetcher != null) {
            	UsaDBFetcher.insertRecentWeighingFoodList(this, weight);
            }
        }
    }

    private void initMeasureCount() {
        // Creates the fetcher for the current language and loads its list size; the language order
        // matches both setMeasureCount methods.
        if (Utils.getSystemLanguageIsFa(mContext)) {
            mDBFaFetcher = new FaDBFetcher();
            measureCount = FaDBFetcher.getRecentWeighingFoodListSize(this);
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            mDBCnFetcher = new CnDBFetcher();
            measureCount = CnDBFetcher.getRecentWeighingFoodListSize(this);
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
        	mDBDeFetcher = new DeDBFetcher();
            measureCount = DeDBFetcher.getRecentWeighingFoodListSize(this);
        } else {
            mUsaDBFetcher = new UsaDBFetcher();
            measureCount = UsaDBFetcher.getRecentWeighingFoodListSize(this);
        }
    }

	/**
	 * The text is grey while disconnected (UNCONNECT) and black when connected (CONNECT); any
	 * other value leaves the colours unchanged.
	 */
	private void updateWeightTextColor() {
		if (SettingItems.conStat == SettingItems.UNCONNECT) {
			nutritionWeight.setHintTextColor(mContext.getResources().getColor(
					R.color.ltgray));
			nutritionWeight.setTextColor(mContext.getResources().getColor(
					R.color.ltgray));
			unitView.setTextColor(mContext.getResources().getColor(
					R.color.ltgray));
		} else if (SettingItems.conStat == SettingItems.CONNECT) {
			nutritionWeight.setHintTextColor(mContext.getResources().getColor(
					R.color.black));
			nutritionWeight.setTextColor(mContext.getResources().getColor(
					R.color.black));
			unitView.setTextColor(mContext.getResources().getColor(
					R.color.black));
		}
	}

	/**
	 * Each of these helpers up to showToast posts two messages with the same what, so the handler
	 * runs the update twice.
	 */
	private void setMeasureRecordView() { 
		Message msg = new Message();
		msg.what = CHANGE_MEASURE_COUNT;
		mHandler.sendMessage(msg);
		mHandler.sendMessage(mHandler.obtainMessage(CHANGE_MEASURE_COUNT));
	}

	private void setUnitView(int Unit) {
		// The unit is persisted before the label message is posted.
		Utils.saveCurUnitStat(mContext, Unit);
		Message msg = new Message();
		msg.what = CHANGE_UNIT;
		msg.arg1 = Unit;
		mHandler.sendMessage(msg);
		mHandler.sendMessage(mHandler.obtainMessage(CHANGE_UNIT));
	}

	private void setEditText() {
		Message msg = new Message();
		msg.what = SHOW_WEIGHT;
		mHandler.sendMessage(msg);
		mHandler.sendMessage(mHandler.obtainMessage(SHOW_WEIGHT));
	}

	private void setWeightText(int stat) {
		Message msg = new Message();
		msg.what = WEIGHT_STAT;
		msg.arg1 = stat;
		mHandler.sendMessage(msg);
		mHandler.sendMessage(mHandler.obtainMessage(WEIGHT_STAT));
	}

	private void showToast(String msg) {
		uiMsg = msg;
		Message msgTmp = new Message();
		msgTmp.what = TOAST;
		mHandler.sendMessage(msgTmp);
		mHandler.sendMessage(mHandler.obtainMessage(TOAST));
	}

	private void showLowPower(){
		Message msg = new Message();
		msg.what = LOWPOWER;
		mHandler.sendMessage(msg);
	}
	
	private void showOVERlOAD() {
		Message msg = new Message();
		msg.what = OVERLOAD;
		mHandler.sendMessage(msg);
	}

	private void clearWeightView() {
		// Sets UNCONNECT before posting, so both queued updates colour the text grey and then show
		// a zero weight.
		SettingItems.conStat = SettingItems.UNCONNECT;
		setWeightText(-1);
		weightFloat = 0;
		setEditText();
	}
	
	String uiMsg = null;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the thread that created the activity, so every view change posted by the
			// receiver and helpers is applied there in the order it was sent.
			switch (msg.what) {
			case TOAST:
				break;

			case WEIGHT_STAT:
				int status = msg.arg1;
				updateWeightTextColor();
				break;

			case SHOW_WEIGHT:
				updateWeightTextColor();

				if (SettingItems.unitStat == UNIT_G) { // 0x04 g
					nutritionWeight.setText(String.valueOf((int)weightFloat));
				} else if (SettingItems.unitStat == UNIT_OZ) {
					nutritionWeight.setText(Utils.changeG2OZ(weightFloat));
				} else {
					nutritionWeight.setText(String.valueOf((int)weightFloat));
				}

				break;
			case CHANGE_UNIT:

				// The label and conversion follow SettingItems.unitStat; arg1 is only logged, and
				// the second CHANGE_UNIT message carries no arg1.
				int unit = msg.arg1;
				Log.d("unit", "CHANGE_UNIT unit = " + unit);
				if (SettingItems.unitStat == UNIT_OZ) {
					unitView.setText(R.string.nd_unit_oz);
					// The shown weight is converted only when the user is not typing, so a typed
					// value is never replaced.
					if (!isInput) {
						nutritionWeight.setText(Utils.changeG2OZ(weightFloat));

					}
				} else if (SettingItems.unitStat == UNIT_G) { // 0x04 g
					unitView.setText(R.string.nd_unit_g);
					// A shown oz value is rewritten in grams; an empty field stays empty.
					if (!isInput && nutritionWeight.length() > 0) {
						nutritionWeight.setText(String.valueOf((int)weightFloat));
					}
				} 
				break;
			case CHANGE_MEASURE_COUNT:
				measureRecord.setText(String.valueOf(measureCount));
				break;
			case OVERLOAD:
				showAlert(mContext.getResources().getString(R.string.error_over_weight_kg));
				// The weight field shows the literal text "ERROR" after the overload alert.
				nutritionWeight.setText("ERROR");
				break;
			case LOWPOWER:
				showAlert(mContext.getResources().getString(R.string.error_low_power));
				break;
			default:
				
			}
		}

	};
	
	private final BtDataReceiver finishReceiver = new BtDataReceiver() {
		
		@Override
		public void doAfterReceive(Intent intent) {
			// Any broadcast on the finish action closes this screen.
			Log.e("TAG", "Kill activity.");
            finish();
		}
	};
	
	private BtDataReceiver btDataReceiver = new BtDataReceiver() {
		@Override
		public void doAfterReceive(Intent intent) {
			Log.d(TAG, "btDataReceiver");

			byte[] bufferRecv;

			if (intent == null) {
				Log.d(TAG, "Intent is null, exception will be raise.");
			}

			// 获取蓝牙连接状态, scale
			int connState = intent.getIntExtra("bt_connect_state", -1);
			// 0为等待连接，1为标识连接成功，2为连接BLE链路失败，3为找到设备，4为连接中
			if (connState != -1) {
				// -1 means the intent has no connection-state extra; its data buffer is still
				// handled further down.
				switch (connState) {
				case 2:
					Log.d(TAG, "Fail to connect Bluetooth.");
					clearWeightView();
					break;

				case 1:
					Log.d("test2", "已连接蓝牙设备");

					// The handler reads conStat when it handles the message, so the CONNECT set on
					// the next line is what the colour update sees.
					setWeightText(1);// 标识蓝牙已连接
					SettingItems.conStat = SettingItems.CONNECT;
					Log.d(TAG, "Bluetooth connected.");

					break;

				case 0:
					Log.d(TAG, "Waiting for connection");
					clearWeightView();
					break;

				case 5:
					Log.d(TAG, "BT_STATE_POWER_OFF");
					clearWeightView();
					break;

				case 3:
					Log.d(TAG, "Bluetooth device found.");
					break;

				case 4:
					break;

				default:
					Log.d(TAG, "Scale status can not be parsed.");
				}
			}

			// A scale data buffer is handled separately from the connection state, and both can
			// come in the same intent.
			bufferRecv = intent
					.getByteArrayExtra("bt_buffer_recved");
			if (bufferRecv == null || bufferRecv.length == 0) {
				return;
			}
			
			// A buffer that Tools.buffer2ScaleData cannot turn into ScaleData is dropped without
			// any change.
			ScaleData scaleData = Tools.buffer2ScaleData(bufferRecv);
			if(scaleData == null){
				return;
			}

			switch (scaleData.getState()) {
			// Marks the scale connected and queues the end of any alert after 100 ms.
			case 65:
				stopAler();
				setWeightText(1);
				SettingItems.conStat = SettingItems.CONNECT;
				Log.d(TAG, "Bluetooth state connecting");
				break;

			case 71:
				break;

			case 66:
				// Live readings update the field only while the keypad is hidden.
				if (!isInput) {
					stopAler();
					setWeightText(1);
					SettingItems.conStat = SettingItems.CONNECT;

					setRealWeight(scaleData);
				}
				Log.d(TAG, "State weighting.");
				break;

			case 67:
				// A locked reading counts once: isWeightLocked blocks further lock packets for one
				// second, and the weighing is shown, counted, saved and blinked.
				if (!isWeightLocked && !isInput) {
					setWeighComplete(scaleData);
					stopAler();
					isWeightLocked = true;
					measureCount = measureCount + 1;
					setMeasureRecordView();
					setMeasureCount();
					startWeighLocked();
					// This local Handler hides the activity's mHandler; it only clears the lock
					// flag after 1000 ms.
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isWeightLocked = false;
						}
					}, 1000);

					Log.d(TAG, "Scale state locked.");
				}
				Log.d(TAG, "Measuring, please don't leave the scale.");
				break;

			case 72:
				Log.d(TAG, "Scale state POWOFF.");
				stopAler();
				// Zeroes the weight and shows it as 0 or its ounce form.
				weightFloat = 0;
				setEditText();
				break;

			case 73:
				// Unit changes are taken at most once per second through the static isUnitChange
				// flag.
				if (!isUnitChange) {
					isUnitChange = true;
					int unit = scaleData.getUnit();
					if (unit == UNIT_OZ || unit == UNIT_G) {
						SettingItems.unitStat = scaleData.getUnit();

						if(SettingItems.unitStat == UNIT_OZ){
							keyboardView.setKeyboard(new Keyboard(NutritionScaleActivity.this, R.xml.qwerty2));
						}else{
							keyboardView.setKeyboard(new Keyboard(NutritionScaleActivity.this, R.xml.qwerty));
						}
					} else {
						
						// Any unit other than grams or ounces falls back to grams with the gram
						// keypad.
						SettingItems.unitStat = UNIT_G;
						keyboardView.setKeyboard(new Keyboard(NutritionScaleActivity.this, R.xml.qwerty));
					}
					// Hiding and showing the keypad again clears the typed text and resets the
					// hint for the new unit.
					if(isInput){
						hideKeyboard();
						showKeyboard();
					}
					setUnitView(SettingItems.unitStat);
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isUnitChange = false;
						}
					}, 1000);
					Log.d(TAG, "Scale state locked.");
				}
			
				Log.d("dbg", "STATE_CHANGEUNIT: " + scaleData.getUnit());
				break;

			case 69: 
				// Removes a pending stopAlertLoacked call queued by stopAler, so it does not run
				// after this alert; the alert is shown only while isAlerting is false.
				alertHanlder.removeCallbacks(updateThread);
				if(!isAlerting){
					showOVERlOAD();
				}
				break;
			case 70: 
				Log.d(TAG, "Scale state LOWPOWER.");
				alertHanlder.removeCallbacks(updateThread);
				if(!isAlerting){
					showLowPower();
				}
				break;
			default:
				Log.d(TAG, "Command can not be parsed.");
				break;
			}
		}
	};
	/**
	 * Used only for the delayed updateThread runs that stopAler queues and the overload and
	 * low-power states cancel.
	 */
	public Handler alertHanlder = new Handler();
	Runnable updateThread = new Runnable() {
		
		public void run() {
			stopAlertLoacked();
		}
	};
	private void registerBluetoothReceiver() {
		Log.d("test", "registerBluetoothReceiver");
		registerReceiver(btDataReceiver, new IntentFilter(
				"bluetoothble_receiver"));
		registerReceiver(finishReceiver, 
				new IntentFilter("finish_WeightActivity"));
	}

	private void unregisterBluetoothReceiver() {
		unregisterReceiver(btDataReceiver);
		unregisterReceiver(finishReceiver);
	}

	public void stopAler() {
		// Each call queues another stopAlertLoacked run after 100 ms; earlier queued runs are not
		// removed.
		alertHanlder.postDelayed(updateThread, 100);
	}

	private void setRealWeight(ScaleData scaleData) {
		float weight = scaleData.getWeight();
		Log.i(TAG, "+++++" + Float.toString(weight));
		int resistance = scaleData.getResistance();
		// The raw weight is scaled by ten and negated for resistance 1 or 3, so a weight of 12.3
		// gives 123 or -123; any other resistance leaves weightFloat unchanged but still reposts
		// it.
		if (resistance == 0 || resistance == 2) {
			weightFloat = weight * 10;
		} else if (resistance == 1 || resistance == 3) {
			weightFloat = 0 - weight * 10;
		}
		setEditText();
	}
	
	private void setWeighComplete(ScaleData scaleData) {
		// A locked reading is shown the same way as a live one.
		setRealWeight(scaleData);
	}

	private void startWeighLocked() {
		// Resetting change restarts the blink count even when the task is already running, which
		// lengthens that blink.
		change = 0;
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new TimerTask() {
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {

							isTimerTaskRun = true;
							// Runs at 0, 500, 1000 and 1500 ms: hidden, shown, hidden, shown, and
							// when change reaches 4 it stops with the weight visible.
							if (change % 2 == 0) {
								nutritionWeight.setVisibility(View.INVISIBLE);
							} else {
								nutritionWeight.setVisibility(View.VISIBLE);
							}
							change++;
							if (change == 4) {
								isTimerTaskRun = false;
								stopWeighLocked();
							}
						}
					});
				}
			};
		}
		// Scheduling is skipped while the task is still blinking, because a scheduled TimerTask
		// cannot be scheduled again.
		if (timer != null && task != null && !isTimerTaskRun)
			timer.schedule(task, 0, 500);
	}

	private void stopWeighLocked() {
		// Both timer and task are set to null because a cancelled Timer or TimerTask cannot be
		// scheduled again; startWeighLocked creates new ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		
	}

}
