/*
 * Shows what a kitchen scale connected over Bluetooth weighs, both as a count of measuring cups
 * and as the fill of a cup picture. Broadcasts reach btDataReceiver, which turns connection states
 * and decoded scale packets into weightFloat and into messages for mHandler. mHandler writes the
 * cup text and computes a new clip level, and the second handler, hand, then applies that level to
 * the ClipDrawable. The chosen ingredient and cup standard live in static SettingItems fields, so
 * each ingredient's density and each cup's volume drive both conversions. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.dorrivio.android.dietscale.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.ScaleData;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.bluetooth.BtDataReceiver;
import com.dorrivio.android.dietscale.bluetooth.YHBluetoothManager;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Tools;
import com.dorrivio.android.dietscale.utils.Utils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MeasureCupActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "MeasureCupActivity";
	public final static String ACTION_GATT_CONNECTED = "com.dorrivio.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.dorrivio.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.dorrivio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.dorrivio.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.dorrivio.bluetooth.le.EXTRA_DATA";

	private final static String DESCRIPTOR_UUD = "00002902-0000-1000-8000-00805f9b34fb";
	private final static String SERVICE_UUID = "0000ffb0-0000-1000-8000-00805f9b34fb";
	private final static String CHARACTERISTIC_UUID = "0000ffb2-0000-1000-8000-00805f9b34fb";

	private static final int SHOW_WEIGHT = 2;
	/**
	 * Weight used by countsNumberCups as the point where the picture reaches four cups; OVERLOAD
	 * also draws the level for this weight.
	 */
	private static final int MAX_WEIGHT = 5000;
	private static final int WEIGHT_STAT = 1;
	private static final int OVERLOAD = 5;
	private static final int LOWPOWER = 6;
	private static final int CHANGE_UNIT = 3;
	private static final int CHANGE_MEASURE_COUNT = 4;
	static final int TOAST = 0;
	
	private TextView title;

	private LinearLayout tab_water;
	private LinearLayout tab_milk;
	private LinearLayout tab_oil;
	private LinearLayout tab_flour;

	private ImageView water;
	private ImageView milk;
	private ImageView oil;
	private ImageView flour;
	private TextView mCurdateView;

	public View backBtn;
	private int currSelPosition = 0;
	public View unitChangeBtn;
	public FrameLayout mBackFramelayout;
	public FrameLayout mUnitFramelayout;
	
	private ImageView img_progress;

	private int resistance;
	private int unit;
	private UsaDBFetcher mUsaDBFetcher;

	final int CLEANTASK = 1;
	final int CLEANNUMBER = 10;
	/**
	 * Top of ClipDrawable's level range. A level of 10000 corresponds to zero cups and 0 to four
	 * cups, at 2500 per cup.
	 */
	final int TOTALLEVEL = 10000;
	private Timer timer;

	private TimerTask task;
	boolean isDown = true;

	/**
	 * Clip level for img_progress. SHOW_WEIGHT computes it and hand clamps it to 0..TOTALLEVEL
	 * before applying it.
	 */
	int actualLevel;
	
	private boolean error = false;
	
	private float weightFloat = 0; // unit is g.
	/**
	 * Static, so it outlives this instance; set on the first locked packet and cleared by the next
	 * weighting packet, so each lock is counted and blinked once.
	 */
	private static boolean isWeightLocked = false;
	private int measureCount = 0;
	private int change;
	private Timer timerUI;
	private TimerTask taskUi;
	private static boolean isTimerTaskRun = false; // 防止Task重复执行。

	String uiMsg = null;
	
	private TextView mMeasureTextView;
	private TextView unitTextView;
	
	double max_l_water = 5100;
	double max_l_milk = 4968.339016074038;
	double max_l_oil = 5592.105263157894 ;
	double max_l_flour = 9807.692307692307;
	
	// 200 284 250 237 单位是ML
	int jp_radio = 200;
	int uk_radio = 284;
	int bc_radio = 250;
	int usa_radio = 237;

	/**
	 * Handles a connection state extra and a raw scale buffer; one intent may carry both, and both
	 * are processed in that order.
	 */
	private BtDataReceiver btDataReceiver = new BtDataReceiver() {

		@Override
		public void doAfterReceive(Intent intent) {
			Log.d(TAG, "btDataReceiver");
			
			if (intent == null) {
				Log.d(TAG, "Intent is null, exception will be raise.");
			}
			
			// -1 marks the state extra as absent; the buffer part below runs whether or not a
			// state was present.
			int stat = intent.getIntExtra("bt_connect_state", -1);
			if (stat != -1) {

				switch (stat) {
				case 0: // waiting to connect;
					Log.d(TAG, "Waiting for connection");
					clearWeightView();
					break;

				case 1:
					setWeightText(1);
					SettingItems.conStat = SettingItems.CONNECT;
					Log.d(TAG, "Bluetooth connected.");
					break;

				case 2:
					clearWeightView();
					Log.d(TAG, "Fail to connect Bluetooth.");
					break;

				case 3:
					Log.d(TAG, "Bluetooth device found.");
					break;

				case 4:
					break;

				case 5:
					Log.d(TAG, "BT_STATE_POWER_OFF");
					weightFloat = 0;
					setEditText();
					break;

				default:
					Log.d(TAG, "Scale status can not be parsed.");
					break;
				}
			}

			// An empty or absent buffer, or one that Tools.buffer2ScaleData cannot turn into
			// ScaleData, ends handling here.
			byte[] buffer_recved = intent.getByteArrayExtra("bt_buffer_recved");
			if (buffer_recved == null || buffer_recved.length == 0) {
				return;
			}

			ScaleData scale_data = Tools.buffer2ScaleData(buffer_recved);
			if (scale_data == null) {
				return;
			}

			int scale_stat = scale_data.getState();

			switch (scale_stat) {

			// Any live reading clears the lock flag, so the next locked packet is handled again,
			// and it schedules dismissal of an open alert through stopAler.
			case 66: // weighting
				error = false;
                isWeightLocked = false;
                stopAler();
                setWeightText(1);
				SettingItems.conStat = SettingItems.CONNECT;
				// 设置体重值
				setRealWeight(scale_data);
				Log.d(TAG, "State weighting.");
				break;

			case 67: // locked
				// Repeated locked packets for the same reading do nothing but log, until a
				// weighting packet resets the flag.
				if (!isWeightLocked) {
                    stopAler();
                    setWeighComplete(scale_data);
                    isWeightLocked = true; // 防止重复处理锁定上报。
                    measureCount ++;
                    // 锁定之后闪动。
                   startWeighLocked();
                    Log.d(TAG, "Scale state locked.");
                }
				
				Log.d(TAG, "Measuring, please don't leave the scale.");
				break;

			case 65: // connecting
                stopAler();
                setWeightText(1);
				SettingItems.conStat = SettingItems.CONNECT;
				Log.d(TAG, "Bluetooth state connecting");
				break;

			case 69: // overload
				// Cancels any dismissal that stopAler posted in the last 100 ms, so a new alert is
				// not closed right after it appears; a new alert is shown only when isAlerting is
				// false.
				alertHanlder.removeCallbacks(updateThread);
				if (!isAlerting) {
					showOVERlOAD();
				}
				break;

			case 70: // low power
				Log.d(TAG, "Scale state LOWPOWER.");
				alertHanlder.removeCallbacks(updateThread);
				if (!isAlerting) {
					showLowPower();
				}
				break;

			case 71:
				break;

			case 73: // unit changed
				Log.d(TAG, "STATE_CHANGEUNIT: " + scale_data.getUnit());
				break;

			case 72: // off
                stopAler();
				// 设置体重值
				weightFloat = 0;
				setEditText();
				break;

			default:
				Log.d(TAG, "Command can not be parsed.");
				break;
			}
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measure_cup);
		registerBluetoothReceiver();
		
		initUI();
		// initUI runs first, so the clip is set while actualLevel still holds its default of 0;
		// the 9700 set here takes effect on the next WEIGHT_STAT message to hand.
		initData();
		// Applies actualLevel to the cup drawable. It clamps the level, flips isDown at 0 and at
		// TOTALLEVEL, and cancels timer and task when an upward run reaches the top; isOver is
		// false only while this runs.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == WEIGHT_STAT) {
					isOver = false;
					Log.d("czq", "actualLevel = " + actualLevel);
					if (isDown) {
						actualLevel = actualLevel >= 0 ? actualLevel : 0;
						if (actualLevel == 0) {
							isDown = false;
						}
					} else {
						actualLevel = actualLevel <= TOTALLEVEL ? actualLevel
								: TOTALLEVEL;
						if (actualLevel == TOTALLEVEL) {
							isDown = true;
							if (task != null) {
								task.cancel();
								task = null;
							}
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
						}
					}
					img_progress.setImageResource(R.drawable.measuring_cup_full_clip);
					ClipDrawable clip = (ClipDrawable) img_progress.getDrawable();
					clip.setLevel(actualLevel);
					waterLevelChange();
					isOver = true;
				}
			}
		};
	}

	/**
	 * Each tick on the UI thread toggles the result text. Ticks with change 0 and 2 hide it and
	 * ticks with 1 and 3 show it, so there are two blinks 500 ms apart, the text ends visible, and
	 * the timer is stopped on the fourth tick.
	 */
	private void startWeighLocked() {
		// 开始显示缓慢闪动数据。
		change = 0;
		// 显示闪动框
		if (timerUI == null) {
			timerUI = new Timer();
		}
		if (taskUi == null) {
			taskUi = new TimerTask() {

				@Override
				public void run() {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isTimerTaskRun = true;
							
							if (change % 2 == 0) {
								mMeasureTextView.setVisibility(View.INVISIBLE);
								
							} else {
								mMeasureTextView.setVisibility(View.VISIBLE);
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
		
		// Skips scheduling while a blink run is still active, so a second lock cannot schedule the
		// same TimerTask twice.
		if (timerUI != null && taskUi != null &&  isTimerTaskRun != true) {
			timerUI.schedule(taskUi, 0, 500);
		}

	}

	/**
	 * Both are nulled because a cancelled Timer or TimerTask cannot be scheduled again;
	 * startWeighLocked then builds fresh ones.
	 */
	private void stopWeighLocked() {
		// 停止测量锁定时闪动数据框。
		if (timerUI != null) {
			timerUI.cancel();
			timerUI = null;
		}
		if (taskUi != null) {
			taskUi.cancel();
			taskUi = null;
		}
		
	}

	/**
	 * Routed through mHandler so the alert is shown from the handler's thread and not from inside
	 * the receiver.
	 */
	private void showLowPower() {
		
			Message msg = new Message();
            msg.what = LOWPOWER;
            mHandler.sendMessage(msg);
	}

	private void showOVERlOAD() {
		Message msg = new Message();
		msg.what = OVERLOAD;
		mHandler.sendMessage(msg);
	}

	/**
	 * mHandler reads conStat when it handles WEIGHT_STAT, so setting UNCONNECT first makes the
	 * text grey; the weight is also reset to zero cups.
	 */
	private void clearWeightView() {
		SettingItems.conStat = SettingItems.UNCONNECT;
		setWeightText(0);
		weightFloat = 0;
		setEditText();
	}

	/**
	 * 模拟测试 ，现称测试
	 */
	private void testAni() {
		// Simulates three BC cups: 3 × 250 = 750, stored as the weight and drawn as water or as
		// whatever ingredient is selected.
		int cups = bc_radio * 3;
		weightFloat = cups;
		setEditText();
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the saved ingredient on return to the screen and, if the scale is marked
		// connected, restores the black text colour.
		setCurrentTab(SettingItems.curCupType);
		
		if (SettingItems.conStat == SettingItems.CONNECT) {
			setWeightText(1);
		}
	}
	

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBluetoothReceiver();
	}

	
	/**
	 * Starts the Bluetooth service only when the adapter is enabled and not discovering; otherwise
	 * it asks the user to enable Bluetooth with request code 1, which onActivityResult checks.
	 */
	private void CheckBlueToothState() {
		
		if (bluetoothAdapter == null) {
			Log.i("Bluetooth", "Bluetooth NOT support");
		} else {
			if (bluetoothAdapter.isEnabled()) {
				if (bluetoothAdapter.isDiscovering()) {
					Log.i("Bluetooth", "Bluetooth is currently in device discovery process.");
				} else {
					Log.i("Bluetooth", "Bluetooth is Enabled.");
					YHBluetoothManager manager = YHBluetoothManager.getInstance();
					manager.startBluetoothService();
				}
			} else {
				Log.i("Bluetooth", "Bluetooth is NOT Enabled!");
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 1);
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("czq", "onActivityResult = " + resultCode);
		// Only a cancelled enable request changes state, by clearing SettingItems.isBlueOn.
		if (requestCode==1) {
			if (resultCode == Activity.RESULT_OK) {
				Log.e("BLE", "onActivityResult = " + resultCode);
			}else if (resultCode == Activity.RESULT_CANCELED) {
				SettingItems.isBlueOn = false;
			}	
		}
	}
	
	@Override
	public void initData() {
		// 9700 of 10000 is the starting level for the cup picture.
		actualLevel = 9700;
		isOver = true;
	}

	private Handler hand;
	boolean isOver;

	void waterLevelChange() {
		// Derives two offsets from the level and the drawable height and only logs them; for level
		// 9700 and a height of 400, trans2 is 0.03 × 400 = 12.
		float trans2 = (TOTALLEVEL - actualLevel) / 10000f * radius;// 最终
		float transY = -radius / 10000 * (10000 - actualLevel);
		Log.d("czq", "radius = " + radius);
		Log.d("czq", "transY = " + transY);
		Log.d("czq", "trans2 = " + trans2);
	}

	float radius;

	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		
		super.initView();

	}

	private void initUI() {
		initView();
		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.measure_title);
		tab_water = (LinearLayout) findViewById(R.id.linear_water_id);

		tab_water.setOnClickListener(this);
		tab_milk = (LinearLayout) findViewById(R.id.linear_milk_id);
		tab_milk.setOnClickListener(this);
		tab_oil = (LinearLayout) findViewById(R.id.linear_oil_id);
		tab_oil.setOnClickListener(this);
		tab_flour = (LinearLayout) findViewById(R.id.linear_flour_id);
		tab_flour.setOnClickListener(this);

		mCurdateView = (TextView) findViewById(R.id.date_text);
		mCurdateView.setText(getCurDate());
		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		mBackFramelayout = (FrameLayout)findViewById(R.id.back_btn_framelayout);
		mBackFramelayout.setOnClickListener(this);
		
		mUnitFramelayout = (FrameLayout)findViewById(R.id.unit_change_framelayout);
		mUnitFramelayout.setOnClickListener(this);
		unitChangeBtn = findViewById(R.id.unit_change_btn);
		unitChangeBtn.setOnClickListener(this);

		getResources();

		//显示动画图片
		img_progress = (ImageView) findViewById(R.id.cup_view);

		mMeasureTextView = (TextView) findViewById(R.id.measure_result_text);
		unitTextView = (TextView) findViewById(R.id.unit_text);
		
		setCurrentTab(SettingItems.curCupType);
		CURR_MENU_ID = AppConfig.MENU_OTHER;

		ClipDrawable clip = (ClipDrawable) img_progress.getDrawable();
		// Intrinsic height of the cup drawable, read by waterLevelChange.
		radius = clip.getIntrinsicHeight();

		clip.setLevel(actualLevel);

	}

	private void reFreshBtn() {
		milk.setSelected(false);
		oil.setSelected(false);
		flour.setSelected(false);
		water.setSelected(false);
	}

	/**
	 * Looks up the four tab icons on every call, clears all selections and then selects the one
	 * matching flag; an unknown flag leaves none selected.
	 */
	public void setCurrentTab(int flag) {
		SettingItems.curCupType = flag;
		milk = (ImageView) findViewById(R.id.tab_milk_id);
		oil = (ImageView) findViewById(R.id.tab_oil_id);
		flour = (ImageView) findViewById(R.id.tab_flour_id);
		water = (ImageView) findViewById(R.id.tab_water_id);


		reFreshBtn();
		
		switch (flag) {
		case SettingItems.UNIT_WATER:
			water.setSelected(true);

			break;
		case SettingItems.UNIT_MILK:
			milk.setSelected(true);
			break;
		case SettingItems.UNIT_OIL:
			oil.setSelected(true);
			break;
		case SettingItems.UNIT_FLOUR:
			flour.setSelected(true);
			break;
		default:
			break;
		}
		// Persists the choice so it survives a restart; the static field is set first so the next
		// conversion uses the new density.
		Utils.saveCurCupType(mContext, SettingItems.curCupType);
	}

	@Override
	public void onClick(View arg0) {
		final int id = arg0.getId();
		switch (id) {
		case R.id.linear_water_id:
			
			setCurrentTab(SettingItems.UNIT_WATER);
			
			break;
		case R.id.linear_milk_id:
			setCurrentTab(SettingItems.UNIT_MILK);
			break;
		case R.id.linear_oil_id:
			setCurrentTab(SettingItems.UNIT_OIL);
			break;
		case R.id.linear_flour_id:
			setCurrentTab(SettingItems.UNIT_FLOUR);
			break;
		// Opens the nutrition screen, then finishes this one before the base class sees the click.
		case R.id.back_btn:
		case R.id.back_btn_framelayout:
			Utils.actionEnterActivity(mContext, NutritionScaleActivity.class);
			finish();
			super.onClick(arg0);
			break;
		case R.id.unit_change_btn:
		case R.id.unit_change_framelayout:
			Utils.actionEnterActivity(mContext, UnitStandardActivity.class);
			// Returns without calling super.onClick, unlike every other case.
			return;
		default:
			super.onClick(arg0);
			break;
		}

	}

	 /**
	  * Returns the upper bound of the eighth-cup bucket for position. With a 250 mL cup, position
	  * 3 gives 93.75 plus a sixteenth of 15.625 rounded to one decimal, 15.6, so 109.35. Position
	  * 0 returns the sixteenth alone, 15.6, so each bound sits halfway between two eighths.
	  */
	 private double getCupsLevel(int position) {

	 	double cup = getCurrCupStandard() * position / 8.0;

	 	double sexdecimalCup = getCurrCupStandard() * 1.0 / 16;

	 	Log.e("cup", "======  getCupsLevel: ===== " + position);
	 	Log.e("cup", "getCupsLevel cup = " + cup);
	 	//浮点数例如0.1 可能在底层保存为0.10000001 需要转换为0.1

	 	BigDecimal b = new BigDecimal(cup);
	 	double cupLevel = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

	 	Log.e("cup", "getCupsLevel cupLevel = " + cupLevel);

	 	BigDecimal b1 = new BigDecimal(sexdecimalCup);
	 	double sexdecimalLevel = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

	 	Log.e("cup", "getCupsLevel cup count = " + sexdecimalLevel);
	 	Log.e("cup", "======  getCupsLevel end===== " + cup);

	 	// Position 0 is the upper limit of the bucket shown as zero.
	 	if (position == 0) {
	 		return sexdecimalLevel;
	 	}
	 	return sexdecimalLevel + cupLevel;
	 }


	/**
	 * Turns grams into mL by the ingredient's density, then into whole cups plus the nearest
	 * eighth. For example, 600 g of water with a 250 mL cup gives 2.4 cups, a remainder of 100 mL
	 * and the text "2 3/8". Any other cup type leaves ml at 0, giving "0".
	 */
	private Spannable changeWeight2Cups(float weight) {
		String cups = "0";
		double ml = 0;
		
		switch (SettingItems.curCupType) {
		case SettingItems.UNIT_WATER:
			ml = weight / 1.0f;
			break;
		case SettingItems.UNIT_MILK:
			ml = weight / 1.0265;
			break;
		case SettingItems.UNIT_OIL:
			ml = weight / 0.912;
			break;
		case SettingItems.UNIT_FLOUR:
			ml = weight / 0.52;
			break;
		default:
			break;
		}
		Log.e("one", "total ml = " + ml);
		

		double cupsCount = ml / getCurrCupStandard(); //mL除以容量标准 =多少杯

		  // Keeps only the fractional part, in mL: 0.4 × 250 = 100 for the example above.
		  ml = (cupsCount - (int)cupsCount) * getCurrCupStandard(); //减去多少杯剩下是多少mL

		Log.e("czq2", "less cups = " + getCurrCupStandard() * cupsCount);
		Log.e("czq2", "cupsCount = " + cupsCount);
		Log.e("one", "less ml = " + ml);

		// With a 250 mL cup the bounds are 15.6, 46.85, 78.1, 109.35, 140.6, 171.85, 203.1 and
		// 234.35, so a 100 mL remainder lands between 78.1 and 109.35, which is "3/8".
		double fullCup = getCurrCupStandard();
		double sevenEightCup = getCupsLevel(7);
		double sixEightCup = getCupsLevel(6);
		double fiveEightCup = getCupsLevel(5);
		double oneHalfCup = getCupsLevel(4);
		double threeEightCup = getCupsLevel(3);
		double twoEightCup = getCupsLevel(2);
		double oneEightCup = getCupsLevel( 1);

		double sexdecimalCup = getCupsLevel(0);

		Log.e("cup", "fullCup = " + fullCup);
		Log.e("cup", "sevenEightCup = " + sevenEightCup);
		Log.e("cup", "sixEightCup = " + sixEightCup);
		Log.e("cup", "fiveEightCup = " + fiveEightCup);
		Log.e("cup", "oneHalfCup = " + oneHalfCup);
		Log.e("cup", "threeEightCup = " + threeEightCup);
		Log.e("cup", "twoEightCup = " + twoEightCup);
		Log.e("one", "oneEightCup = " + oneEightCup);

		// 把剩余的mL归到最接近的八分之几杯。
		if (ml >= 0 && ml <= sexdecimalCup) {//1/16  杯
			cups = "0";
		} else if (ml > sexdecimalCup && ml <= oneEightCup) {
			cups = "1/8";
		} else if (ml > oneEightCup && ml <= twoEightCup) {
			cups = "1/4";
		} else if (ml > twoEightCup && ml <= threeEightCup) {
			cups = "3/8";
		} else if (ml > threeEightCup && ml <= oneHalfCup) {
			cups = "1/2";
		} else if (ml > oneHalfCup && ml <= fiveEightCup) {
			cups = "5/8";
		} else if (ml > fiveEightCup && ml <= sixEightCup) {
			cups = "3/4";
		} else if (ml > sixEightCup && ml <= sevenEightCup) {
			cups = "7/8";
		} else if (ml > sevenEightCup) {
			cups = "1";
		}

		Log.e("czq2", "cups = " + cups);
		int startPos = 0;
		int midPos = 0;
		int endPos = 0;

		// midPos ends the large-text span over the whole number, and endPos, when set, ends the
		// smaller span over the fraction.
		if (cupsCount < 1 && !cups.equals("0")){
			//给字符串cups设置大小格式。
			midPos = 1;
		}else if (cupsCount >= 1 && cups.equals("0")){
			cups = Integer.toString((int) cupsCount);

			//给字符串cups设置大小格式。
			midPos = cups.length();
		}else if (cupsCount < 1 && cups.equals("0")) {
			midPos = 1;
		}else if (cupsCount >= 1 && !cups.equals("0")) {
			if (!cups.equals("1")) {
				cups = Integer.toString((int) cupsCount) + " " + cups;

				//给字符串cups设置大小格式。
				midPos = Integer.toString((int) cupsCount).length() + 1;
				endPos = cups.length();
			}else {
				// A remainder above seven eighths rounds up to the next whole cup. 740 g of water
				// with a 250 mL cup is 2.96 cups with 240 mL left over, above 234.35, so "3" is
				// shown.
				cups = Integer.toString((int) cupsCount + 1);
				midPos = cups.length();
			}
		}
		Log.d("czq2", "final cups = " + cups);
		Spannable WordtoSpan = new SpannableString(cups);

		// The fraction span always starts at index 2, just after a one-digit count and its space.
		WordtoSpan.setSpan(new AbsoluteSizeSpan(180), startPos, midPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (endPos>0){
			WordtoSpan.setSpan(new AbsoluteSizeSpan(120), 2, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return WordtoSpan;
	}

	//200ML  284ML  250ML 237ML
	 private double getCurrCupStandard() {
		 // Any standard other than JP, BC or USA, including an unset one, counts as 284 mL.
		 double ml = 284;
		 switch (SettingItems.curCupStandard) {
		  case SettingItems.UNIT_CUP_JP:
			 ml = 200;
			 break;
		  case SettingItems.UNIT_CUP_BC:
			 ml = 250;
			 break;
		  case SettingItems.UNIT_CUP_USA:
			 ml = 237;
			 break;
		  default:
			 break;
		  }
		 return ml;
	}

	/**
	 * Works out the grams in one cup from the cup's volume and the same densities used for the
	 * text, for example 237 × 1.0265 ≈ 243.3 g of milk, and hands that to countsNumberCups.
	 */
	private double changeWeight2Cups4AnimShow(double weight) {

		/*
		 * 一杯的重量 = 杯的容量(ML) × 液体密度（水，牛奶，油，面粉）。
		 */

		double cupVolume = getCurrCupStandard();

		double grams_per_cup = 284;
		switch (SettingItems.curCupType) {
		case SettingItems.UNIT_WATER:
			grams_per_cup = cupVolume * 1.000;

			break;
		case SettingItems.UNIT_MILK:
			grams_per_cup = cupVolume * 1.0265;
			break;
		case SettingItems.UNIT_OIL:
			grams_per_cup = cupVolume * 0.912;
			break;
		case SettingItems.UNIT_FLOUR:
			grams_per_cup = cupVolume * 0.520;
			break;
		default:
			grams_per_cup = cupVolume * 1.000;
			break;
		}

		return countsNumberCups(weight, grams_per_cup);
	}

	/**
	 * 计算液面显示的杯数：两杯以内按比例，超过两杯后
	 * cup = 2 + sqrt(4/(MAX-2*measure) * (weight-2*measure))，最多4杯。
	 * 
	 * @param weight
	 * @param measure 一杯的重量
	 * @return 返回需要显示的液面cup。
	 */
	private double countsNumberCups(double weight, double measure) {
		final double MAX = MAX_WEIGHT;
		double cup = 0;// 当前需要显示多少杯
		// Linear up to two cups, then square root up to MAX_WEIGHT. With 250 g per cup, 400 g
		// gives 1.6 cups; 1000 g gives 2 + sqrt(4/4500 × 500) ≈ 2.67; 5000 g gives exactly 4; and
		// anything heavier is capped at 4.
		if (weight <= 2 * measure) {
			cup = weight / measure;
		} else {
			double val = 4 / (MAX - 2 * measure);
			cup = 2 + Math.sqrt(val * (weight - 2 * measure));
			if (cup > 4) {
				cup = 4;
			}
		}
		return cup;
	}

	/**
	 * 刷新显示的杯数和量杯液面。
	 */
	private void setEditText() {
		//	update UI.
		Message msg = new Message();
		// Both handlers use the main looper, so SHOW_WEIGHT, which recomputes actualLevel, is
		// handled before hand's WEIGHT_STAT applies the level to the picture.
		msg.what = SHOW_WEIGHT;
		mHandler.sendMessage(msg);
		mHandler.sendMessage(mHandler.obtainMessage(SHOW_WEIGHT));

		//设置量杯液面比例。
		Message msgProgress = new Message();
		msgProgress.what = WEIGHT_STAT;
		msgProgress.arg1 = actualLevel;
		hand.sendMessage(msgProgress);
	}

	private void setWeightText(int stat) {
		Message msg = new Message();
		msg.what = WEIGHT_STAT;
		msg.arg1 = stat;
		mHandler.sendMessage(msg);
		mHandler.sendMessage(mHandler.obtainMessage(WEIGHT_STAT));
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			int arg1 = msg.arg1;
			switch (what) {
			case TOAST:
				
				break;
				
			case WEIGHT_STAT:
				Log.d("czq",  "measure cup WEIGHT_STAT");

				// UNCONNECT greys out the reading and CONNECT shows it in black. Other values keep
				// the previous colour.
				if (SettingItems.conStat == SettingItems.UNCONNECT) {
					mMeasureTextView.setTextColor(mContext.getResources().getColor(R.color.ltgray));
					unitTextView.setTextColor(mContext.getResources().getColor(R.color.ltgray));
				} else if (SettingItems.conStat == SettingItems.CONNECT){
					mMeasureTextView.setTextColor(mContext.getResources().getColor(R.color.black));
					unitTextView.setTextColor(mContext.getResources().getColor(R.color.black));
					SettingItems.conStat = SettingItems.CONNECT;
				}
				unitTextView.setVisibility(View.VISIBLE);
				break;
			case SHOW_WEIGHT:
				mMeasureTextView.setText(changeWeight2Cups(weightFloat));

				double cup = changeWeight2Cups4AnimShow(weightFloat);
				// Each cup takes 2500 off the level. 1.6 cups gives 10000 − 4000 = 6000, and four
				// cups gives 0.
				actualLevel = TOTALLEVEL - (int) (cup * 2500);
				unitTextView.setVisibility(View.VISIBLE);
				break;

			case CHANGE_MEASURE_COUNT:
				break;
			case OVERLOAD:
				showAlert(mContext.getResources().getString(
						R.string.error_over_weight_kg));
				mMeasureTextView.setText("ERROR");
				// Draws the level as if MAX_WEIGHT were on the scale, which is four cups and level
				// 0 whenever two cups weigh less than MAX_WEIGHT, and applies it straight away
				// through hand.
				actualLevel = TOTALLEVEL - (int) (changeWeight2Cups4AnimShow(MAX_WEIGHT) * 2500);
				hand.sendEmptyMessage(WEIGHT_STAT);
				unitTextView.setVisibility(View.GONE);
				break;
			case LOWPOWER:
				showAlert(mContext.getResources().getString(R.string.error_low_power));
				break;
			default:
				break;
			}
		}
	};

	public void stopAler() {
		// Dismissal runs 100 ms later; overload and low-power packets remove this callback so a
		// pending dismissal cannot close their alert.
		alertHanlder.postDelayed(updateThread, 100);
	}
	
	public Handler alertHanlder = new Handler();
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {

			stopAlertLoacked();

		}
	};
	
	private void setWeighComplete(ScaleData scale_data) {
		// 锁定时无需额外处理。
	}
	
	
	private void setRealWeight(ScaleData scale_data) {

		float weight = scale_data.getWeight();

		Log.i("MeasureCupActivity", "+++++" + Float.toString(weight));
		
		// weightFloat is held in grams per its comment, so the scale's reading is multiplied by
		// ten before it is stored and redrawn.
		this.weightFloat = weight * 10;
		setEditText();
	}
	
	
	private void registerBluetoothReceiver() {
		// Receives only broadcasts with this action string.
		this.registerReceiver(btDataReceiver, new IntentFilter("bluetoothble_receiver"));
	}

	private void unregisterBluetoothReceiver() {
		this.unregisterReceiver(btDataReceiver);
	}

}
