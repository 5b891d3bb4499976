/*
 * Shows the nutrients of one food scaled to a weight in grams and, when opened without a weight,
 * keeps that weight current from scale packets delivered by broadcast. initData reads the food
 * record and weight from the launching Intent, picking one of four record types by system
 * language, and initView binds the labels and calls updateDate, which scales each per-100 g value
 * by weight/100. When no positive weight was passed, onResume registers btDataReceiver, which
 * parses each packet with Tools.buffer2ScaleData and routes changes through mHandler messages that
 * rewrite the weight label and rerun updateDate. Favorite flags and recent-weighing rows go to
 * whichever database fetcher matches the same language test.
 */
package com.dorrivio.android.dietscale.module;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.bean.ScaleData;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.bluetooth.BtDataReceiver;
import com.dorrivio.android.dietscale.bluetooth.YHBluetoothManager;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Tools;
import com.dorrivio.android.dietscale.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mContext, bluetoothAdapter, CURR_MENU_ID, showAlert, isAlerting and stopAlertLoacked are not
 * declared here and come from BaseActivity.
 */
public class NutritionDetailsActivity extends BaseActivity {

    private static final String TAG = "NutritionDetailsActivity";

    private TextView ndFoodName;
    private NutritionalCompFa mNutritionalCompFa;
    private NutritionalCompCn mNutritionalCompCn;
    private NutritionalCompUsa mNutritionalCompUsa;
    private NutritionalCompDe mNutritionalCompDe;
    private String mFoodName;
    /**
     * Stays true unless the Intent carried a positive FOOD_WEIGHT. It decides whether the
     * broadcast receiver is registered and which screen back navigation opens.
     */
    private boolean isEnableBle = true;
    /**
     * Weight in grams, taken from the Intent or from packets as reading times 10, negated for
     * resistance codes 1 and 3.
     */
    private double mFoodWeight = 0;
    /**
     * Whole-number pattern; DecimalFormat rounds half-even by default, so 12.5 prints "12" and
     * 13.5 prints "14".
     */
    private DecimalFormat mDecimalFormatNoDecimal = new DecimalFormat("######0");
    /**
     * Two-decimal pattern, so 3.14159 prints "3.14" and 2 prints "2.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");

    private boolean error = false;
    private int curUnitStat = UNIT_G;

    /**
     * Message codes go in Message.what and unit codes in arg1 or the unit setting, so UNIT_OZ and
     * OVERLOAD sharing 5 do not meet in one switch.
     */
    private static final int SHOW_WEIGHT = 2;
    private static final int WEIGHT_STAT = 1;
    private static final int CHANGE_UNIT = 3;
    private static final int UNIT_OZ = 5;
    private static final int UNIT_G = 4;
    /**
     * Grams-to-ounces factor: 100 g times 0.035274 is 3.5274 oz, shown as 3.53 after
     * changeWeight2OZ.
     */
    private static final double UNIT_G2OZ_RATIO = 0.035274;
    private static final int CHANGE_MEASURE_COUNT = 4;
    private static final int OVERLOAD = 5;
    private static final int LOWPOWER = 6;
    static final int TOAST = 0;

    /**
     * Scale applied to per-100 g values: 250 g gives 2.5, so 10 per 100 g becomes 25.
     */
    private double multiple;

    private TextView ndWeight;
    private TextView ndEnergy;
    private TextView ndProtein;
    private TextView ndFat;
    private TextView ndSaturated;
    private TextView ndMonounsaturated;
    private TextView ndPolyunsaturated;
    private TextView ndCarbohydrated;
    private TextView ndDietary_fiber;
    private TextView ndSugars;
    private TextView ndCholesterolm;
    private TextView ndCalcium;
    private TextView ndIron;
    private TextView ndMagnesium;
    private TextView ndPhosphorus;
    private TextView ndPotassium;
    private TextView ndSodium;
    private TextView ndZinc;
    private TextView ndSelenium;
    private TextView ndVitamin_c;
    private TextView ndThiamin;
    private TextView ndRiboflavin;
    private TextView ndNiacin;
    private TextView ndVitamin_b6;
    private TextView ndFolate_dfe;
    private TextView ndVitamin_b12;
    private TextView ndVitamin_a_rae;
    private TextView ndVitamin_a_iu;
    private TextView ndVitamin_e;
    private TextView ndVitamin_d;
    private TextView ndVitamin_d_iu;
    private TextView ndVitamin_k;

    private View backBtn;
    private View toolbarBtn;
    public FrameLayout mBackFramelayout;
    public FrameLayout mToolBarFrameLayout;

    /**
     * Static, so the lock is shared by every instance. A 67 packet sets it and a 66 packet clears
     * it.
     */
    private static boolean isWeightLocked = false;
    /**
     * Timer, task and change drive the blink of the weight label after a lock; change counts the
     * visibility toggles.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Static flag set while the blink is running, checked before scheduling again.
     */
    private static boolean isTimerTaskRun = false;
    private int change;
    private TextView title;

    public static final String FOOD_RECENTLY_VIEWED_RECORDS = "FOOD_RECENTLY_VIEWED_RECORDS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_details);
        CURR_MENU_ID = AppConfig.MENU_OTHER;
        // initData must run first because initView's updateDate needs the record, mFoodWeight and
        // multiple.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isEnableBle is fixed once initData runs, so this register and the unregister in onPause
        // stay paired.
        if (isEnableBle) {
            registerBluetoothReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isEnableBle) {
            unregisterBluetoothReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With the adapter on and not discovering, starts the Bluetooth service. With it off, asks the
     * user to enable it under request code 1, whose answer arrives in onActivityResult.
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
                    YHBluetoothManager.getInstance();
                    YHBluetoothManager.startBluetoothService();
                }
            } else {
                Log.i("Bluetooth", "Bluetooth is NOT Enabled!");

                /* 執行開啟藍芽動作 */
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the enable request; OK rechecks the adapter, cancel records
        // Bluetooth as off in SettingItems.isBlueOn.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                CheckBlueToothState();
            } else if (resultCode == RESULT_CANCELED) {
                SettingItems.isBlueOn = false;
            }
        }
    }

    private void registerBluetoothReceiver() {
        // The action string must equal the one used by whatever broadcasts scale data, or no
        // packets reach btDataReceiver.
        registerReceiver(btDataReceiver, new IntentFilter("bluetoothble_receiver"));
    }

    private void unregisterBluetoothReceiver() {
        unregisterReceiver(btDataReceiver);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.top_title)).setText(R.string.activity_nutrition_details);

        ndFoodName = (TextView) findViewById(R.id.nd_food_name);
        ndWeight = (TextView) findViewById(R.id.nd_weight_value);
        ndEnergy = (TextView) findViewById(R.id.nd_energy_value);
        ndProtein = (TextView) findViewById(R.id.nd_protein_value);
        ndFat = (TextView) findViewById(R.id.nd_fat_value);
        ndSaturated = (TextView) findViewById(R.id.nd_saturated_value);
        ndMonounsaturated = (TextView) findViewById(R.id.nd_monounsaturated_value);
        ndPolyunsaturated = (TextView) findViewById(R.id.nd_polyunsaturated_value);
        ndCarbohydrated = (TextView) findViewById(R.id.nd_carbohydrated_value);
        ndDietary_fiber = (TextView) findViewById(R.id.nd_dietary_fiber_value);
        ndSugars = (TextView) findViewById(R.id.nd_sugars_value);
        ndCholesterolm = (TextView) findViewById(R.id.nd_cholesterolm_value);
        ndCalcium = (TextView) findViewById(R.id.nd_calcium_value);
        ndIron = (TextView) findViewById(R.id.nd_iron_value);
        ndMagnesium = (TextView) findViewById(R.id.nd_magnesium_value);
        ndPhosphorus = (TextView) findViewById(R.id.nd_phosphorus_value);
        ndPotassium = (TextView) findViewById(R.id.nd_potassium_value);
        ndSodium = (TextView) findViewById(R.id.nd_sodium_value);
        ndZinc = (TextView) findViewById(R.id.nd_zinc_value);
        ndSelenium = (TextView) findViewById(R.id.nd_selenium_value);
        ndVitamin_c = (TextView) findViewById(R.id.nd_vitamin_c_value);
        ndThiamin = (TextView) findViewById(R.id.nd_thiamin_value);
        ndRiboflavin = (TextView) findViewById(R.id.nd_riboflavin_value);
        ndNiacin = (TextView) findViewById(R.id.nd_niacin_value);
        ndVitamin_b6 = (TextView) findViewById(R.id.nd_vitamin_b6_value);
        ndFolate_dfe = (TextView) findViewById(R.id.nd_folate_dfe_value);
        ndVitamin_b12 = (TextView) findViewById(R.id.nd_vitamin_b12_value);
        ndVitamin_a_rae = (TextView) findViewById(R.id.nd_vitamin_a_rae_value);
        ndVitamin_a_iu = (TextView) findViewById(R.id.nd_vitamin_a_iu_value);
        ndVitamin_e = (TextView) findViewById(R.id.nd_vitamin_e_value);
        ndVitamin_d = (TextView) findViewById(R.id.nd_vitamin_d_value);
        ndVitamin_d_iu = (TextView) findViewById(R.id.nd_vitamin_d_iu_value);
        ndVitamin_k = (TextView) findViewById(R.id.nd_vitamin_k_value);
        // First fill uses the Intent weight; with weight 0 every scaled nutrient shows "0" because
        // valueConversion maps non-positive results to "0".
        updateDate();

        initTitle();

    }

    /**
     * Wires both back views and both toolbar views to onClick. A food that is already a favorite
     * gets the selected icon and unclickable views, so the favorite can be added here but not
     * removed.
     */
    private void initTitle() {
        mBackFramelayout = (FrameLayout) findViewById(R.id.back_btn_framelayout);
        mBackFramelayout.setOnClickListener(this);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        toolbarBtn = findViewById(R.id.nav_toolbar_btn);
        toolbarBtn.setOnClickListener(this);
        mToolBarFrameLayout = (FrameLayout) findViewById(R.id.nav_toolbar_framelayout);
        mToolBarFrameLayout.setOnClickListener(this);

        if (isFavoritesFood()) {
            toolbarBtn.setBackground(getResources().getDrawable(R.drawable.activity_nd_favorites_sel));
            toolbarBtn.setClickable(false);
            mToolBarFrameLayout.setClickable(false);
        } else {
            toolbarBtn.setBackground(getResources().getDrawable(R.drawable.activity_nd_favorites_nor));
        }
    }

    /**
     * The language tests run as Fa, Cn, De, then the US record as the fallback. The Extra under
     * NUTRITIONAL_COMP must be of the type that test expects; a wrong cast or missing record is
     * caught and logged, leaving that field and mFoodName null, and updateDate then skips filling
     * labels.
     */
    @Override
    public void initData() {
        super.initData();

        try {
            if (Utils.getSystemLanguageIsFa(mContext)) {
                mNutritionalCompFa = (NutritionalCompFa) getIntent().getSerializableExtra("NUTRITIONAL_COMP");
                mFoodName = mNutritionalCompFa.getName();
            } else if (Utils.getSystemLanuageIsCn(mContext)) {
                mNutritionalCompCn = (NutritionalCompCn) getIntent().getSerializableExtra("NUTRITIONAL_COMP");
                mFoodName = mNutritionalCompCn.getName();
            } else if (Utils.getSystemLanuageIsDe(mContext)) {
                mNutritionalCompDe = (NutritionalCompDe) getIntent().getSerializableExtra("NUTRITIONAL_COMP");
                mFoodName = mNutritionalCompDe.getName();
            } else {
                mNutritionalCompUsa = (NutritionalCompUsa) getIntent().getSerializableExtra("NUTRITIONAL_COMP");
                mFoodName = mNutritionalCompUsa.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing extra reads as 0, which keeps live-weighing mode; any positive value shows a
        // fixed weight and turns Bluetooth handling off.
        mFoodWeight = getIntent().getDoubleExtra("FOOD_WEIGHT", 0);
        if (mFoodWeight > 0) isEnableBle = false;
        multiple = mFoodWeight / 100.0d;

    }

    /**
     * Recomputes multiple from mFoodWeight on each call so packet updates rescale every label. The
     * weight label shows ounces through Utils.changeG2OZ when SettingItems.unitStat is UNIT_OZ,
     * otherwise whole grams.
     */
    private void updateDate() {

        multiple = mFoodWeight / 100.0d;

        // The checks run De, Fa, Cn, then US, unlike initData's order, so each branch reads the
        // record the same language test filled; a null record leaves the labels untouched.
        if (Utils.getSystemLanuageIsDe(mContext)) {
            if (mNutritionalCompDe != null) {

                Logger.logTagged(">>>> mNutritionalCompDe.getName() : " + mFoodName);

                ndFoodName.setText(mFoodName);
                if (SettingItems.unitStat == UNIT_OZ) {
                    ndWeight.setText(Utils.changeG2OZ(mFoodWeight) + "oz");
                } else {
                    ndWeight.setText(mDecimalFormatNoDecimal.format(mFoodWeight) + "g");
                }
                // Energy is rounded to whole kcal; other nutrients keep two decimals.
                ndEnergy.setText(valueConversionKcal(mNutritionalCompDe.getEnergy()) + "kcal");
                ndProtein.setText(valueConversion(mNutritionalCompDe.getProtein()));
                ndFat.setText(valueConversion(mNutritionalCompDe.getFat()));
                // Nutrients this record type does not supply get a literal "0" instead of a scaled
                // value.
                ndSaturated.setText("0");
                ndMonounsaturated.setText("0");
                ndPolyunsaturated.setText("0");
                ndCarbohydrated.setText(valueConversion(mNutritionalCompDe.getCarbohydrate()));
                ndDietary_fiber.setText(valueConversion(mNutritionalCompDe.getDietary_fiber()));
                ndSugars.setText("0");
                ndCholesterolm.setText(valueConversion(mNutritionalCompDe.getCholesterlom()));
                ndCalcium.setText(valueConversion(mNutritionalCompDe.getCalcium()));
                ndIron.setText(valueConversion(mNutritionalCompDe.getIron()));
                ndMagnesium.setText("0");
                ndPhosphorus.setText("0");
                ndPotassium.setText("0");
                ndSodium.setText(valueConversion(mNutritionalCompDe.getSodium()));
                ndZinc.setText("0");
                ndSelenium.setText("0");
                ndVitamin_c.setText(valueConversion(mNutritionalCompDe.getVitamin_c()));
                ndThiamin.setText(valueConversion(mNutritionalCompDe.getVitamin_b1()));
                ndRiboflavin.setText(valueConversion(mNutritionalCompDe.getVitamin_b2()));
                ndNiacin.setText(valueConversion(mNutritionalCompDe.getNiacin()));
                ndVitamin_b6.setText("0");
                ndFolate_dfe.setText("0");
                ndVitamin_b12.setText("0");
                ndVitamin_a_rae.setText(valueConversion(mNutritionalCompDe.getVitamin_a()));
                // Both IU fields show the literal "Null" in every branch.
                ndVitamin_a_iu.setText("Null");
                ndVitamin_e.setText(valueConversion(mNutritionalCompDe.getVitamin_e()));
                ndVitamin_d.setText("0");
                ndVitamin_d_iu.setText("Null");
                ndVitamin_k.setText("0");
            }

        } else if (Utils.getSystemLanguageIsFa(mContext)) {

            if (mNutritionalCompFa != null) {

                Logger.logTagged(">>>> mNutritionalCompFa.getName() : " + mFoodName);

                ndFoodName.setText(mFoodName);
                if (SettingItems.unitStat == UNIT_OZ) {
                    ndWeight.setText(Utils.changeG2OZ(mFoodWeight) + "oz");
                } else {
                    ndWeight.setText(mDecimalFormatNoDecimal.format(mFoodWeight) + "g");
                }
                ndEnergy.setText(valueConversionKcal(mNutritionalCompFa.getEnergy()) + "kcal");
                ndProtein.setText(valueConversion(mNutritionalCompFa.getProtein()));
                ndFat.setText(valueConversion(mNutritionalCompFa.getFat()));
                ndSaturated.setText("0");
                ndMonounsaturated.setText("0");
                ndPolyunsaturated.setText("0");
                ndCarbohydrated.setText(valueConversion(mNutritionalCompFa.getCarbohydrate()));
                ndDietary_fiber.setText(valueConversion(mNutritionalCompFa.getDietary_fiber()));
                ndSugars.setText("0");
                ndCholesterolm.setText(valueConversion(mNutritionalCompFa.getCholesterlom()));
                ndCalcium.setText(valueConversion(mNutritionalCompFa.getCalcium()));
                ndIron.setText(valueConversion(mNutritionalCompFa.getIron()));
                ndMagnesium.setText("0");
                ndPhosphorus.setText("0");
                ndPotassium.setText("0");
                ndSodium.setText(valueConversion(mNutritionalCompFa.getSodium()));
                ndZinc.setText("0");
                ndSelenium.setText("0");
                ndVitamin_c.setText(valueConversion(mNutritionalCompFa.getVitamin_c()));
                ndThiamin.setText(valueConversion(mNutritionalCompFa.getVitamin_b1()));
                ndRiboflavin.setText(valueConversion(mNutritionalCompFa.getVitamin_b2()));
                ndNiacin.setText(valueConversion(mNutritionalCompFa.getNiacin()));
                ndVitamin_b6.setText("0");
                ndFolate_dfe.setText("0");
                ndVitamin_b12.setText("0");
                ndVitamin_a_rae.setText(valueConversion(mNutritionalCompFa.getVitamin_a()));
                ndVitamin_a_iu.setText("Null");
                ndVitamin_e.setText(valueConversion(mNutritionalCompFa.getVitamin_e()));
                ndVitamin_d.setText("0");
                ndVitamin_d_iu.setText("Null");
                ndVitamin_k.setText("0");

            }

        } else if (Utils.getSystemLanuageIsCn(mContext)) {

            if (mNutritionalCompCn != null) {

                Logger.logTagged(">>>> mNutritionalCompCn.getName() : " + mFoodName);

                ndFoodName.setText(mFoodName);
                if (SettingItems.unitStat == UNIT_OZ) {
                    ndWeight.setText(Utils.changeG2OZ(mFoodWeight) + "oz");
                } else {
                    ndWeight.setText(mDecimalFormatNoDecimal.format(mFoodWeight) + "g");
                }
                ndEnergy.setText(valueConversionKcal(mNutritionalCompCn.getEnergy()) + "kcal");
                ndProtein.setText(valueConversion(mNutritionalCompCn.getProtein()));
                ndFat.setText(valueConversion(mNutritionalCompCn.getFat()));
                ndSaturated.setText("0");
                ndMonounsaturated.setText("0");
                ndPolyunsaturated.setText("0");
                ndCarbohydrated.setText(valueConversion(mNutritionalCompCn.getCarbohydrate()));
                ndDietary_fiber.setText(valueConversion(mNutritionalCompCn.getDietary_fiber()));
                ndSugars.setText("0");
                ndCholesterolm.setText(valueConversion(mNutritionalCompCn.getCholesterlom()));
                ndCalcium.setText(valueConversion(mNutritionalCompCn.getCalcium()));
                ndIron.setText(valueConversion(mNutritionalCompCn.getIron()));
                ndMagnesium.setText("0");
                ndPhosphorus.setText("0");
                ndPotassium.setText("0");
                ndSodium.setText(valueConversion(mNutritionalCompCn.getSodium()));
                ndZinc.setText("0");
                ndSelenium.setText("0");
                ndVitamin_c.setText(valueConversion(mNutritionalCompCn.getVitamin_c()));
                ndThiamin.setText(valueConversion(mNutritionalCompCn.getVitamin_b1()));
                ndRiboflavin.setText(valueConversion(mNutritionalCompCn.getVitamin_b2()));
                ndNiacin.setText(valueConversion(mNutritionalCompCn.getNiacin()));
                ndVitamin_b6.setText("0");
                ndFolate_dfe.setText("0");
                ndVitamin_b12.setText("0");
                ndVitamin_a_rae.setText(valueConversion(mNutritionalCompCn.getVitamin_a()));
                ndVitamin_a_iu.setText("Null");
                ndVitamin_e.setText(valueConversion(mNutritionalCompCn.getVitamin_e()));
                ndVitamin_d.setText("0");
                ndVitamin_d_iu.setText("Null");
                ndVitamin_k.setText("0");

            }

        } else {

            // Fallback branch; it scales every nutrient except the two IU fields, which the other
            // three branches partly fill with "0".
            if (mNutritionalCompUsa != null) {

                Logger.logTagged(">>>> mNutritionalCompUsa.getName() : " + mFoodName);

                ndFoodName.setText(mFoodName);
                if (SettingItems.unitStat == UNIT_OZ) {
                    ndWeight.setText(Utils.changeG2OZ(mFoodWeight) + "oz");
                } else {
                    ndWeight.setText(mDecimalFormatNoDecimal.format(mFoodWeight) + "g");
                }
                ndEnergy.setText(valueConversionKcal(mNutritionalCompUsa.getEnergy()) + "kcal");
                ndProtein.setText(valueConversion(mNutritionalCompUsa.getProtein()));
                ndFat.setText(valueConversion(mNutritionalCompUsa.getFat()));
                ndSaturated.setText(valueConversion(mNutritionalCompUsa.getSat_fatty_acid()));
                ndMonounsaturated.setText(valueConversion(mNutritionalCompUsa.getMono_fatty_acids()));
                ndPolyunsaturated.setText(valueConversion(mNutritionalCompUsa.getPoly_fatty_acids()));
                ndCarbohydrated.setText(valueConversion(mNutritionalCompUsa.getCarbohydrate()));
                ndDietary_fiber.setText(valueConversion(mNutritionalCompUsa.getDietary_fiber()));
                ndSugars.setText(valueConversion(mNutritionalCompUsa.getSugars()));
                ndCholesterolm.setText(valueConversion(mNutritionalCompUsa.getCholesterlom()));
                ndCalcium.setText(valueConversion(mNutritionalCompUsa.getCalcium()));
                ndIron.setText(valueConversion(mNutritionalCompUsa.getIron()));
                ndMagnesium.setText(valueConversion(mNutritionalCompUsa.getMagnesium()));
                ndPhosphorus.setText(valueConversion(mNutritionalCompUsa.getPhosphorus()));
                ndPotassium.setText(valueConversion(mNutritionalCompUsa.getPotassium()));
                ndSodium.setText(valueConversion(mNutritionalCompUsa.getSodium()));
                ndZinc.setText(valueConversion(mNutritionalCompUsa.getZinc()));
                ndSelenium.setText(valueConversion(mNutritionalCompUsa.getSelenium()));
                ndVitamin_c.setText(valueConversion(mNutritionalCompUsa.getVitamin_c()));
                ndThiamin.setText(valueConversion(mNutritionalCompUsa.getThiamin()));
                ndRiboflavin.setText(valueConversion(mNutritionalCompUsa.getRiboflavin()));
                ndNiacin.setText(valueConversion(mNutritionalCompUsa.getNiacin()));
                ndVitamin_b6.setText(valueConversion(mNutritionalCompUsa.getVitamin_b6()));
                ndFolate_dfe.setText(valueConversion(mNutritionalCompUsa.getFolate_dfe()));
                ndVitamin_b12.setText(valueConversion(mNutritionalCompUsa.getVitamin_b12()));
                ndVitamin_a_rae.setText(valueConversion(mNutritionalCompUsa.getVitamin_a()));
                ndVitamin_a_iu.setText("Null");
                ndVitamin_e.setText(valueConversion(mNutritionalCompUsa.getVitamin_e()));
                ndVitamin_d.setText(valueConversion(mNutritionalCompUsa.getVitamin_d()));
                ndVitamin_d_iu.setText("Null");
                ndVitamin_k.setText(valueConversion(mNutritionalCompUsa.getVitamin_k()));

            }

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.nav_toolbar_framelayout:
            case R.id.nav_toolbar_btn:

                // Past this return the food is not yet a favorite, so the selected icon is set and
                // true is written as the new favorite state.
                if (isFavoritesFood()) return;
                if (isFavoritesFood()){
                    toolbarBtn.setBackground(getResources().getDrawable(R.drawable.activity_nd_favorites_nor));
                }else {
                    toolbarBtn.setBackground(getResources().getDrawable(R.drawable.activity_nd_favorites_sel));
                }

                // The favorite is written to the fetcher for the current language, keyed by the
                // record's id and mFoodName.
                if (Utils.getSystemLanguageIsFa(mContext)) {
                    FaDBFetcher.updateFavoritesFood(mContext, mFoodName, mNutritionalCompFa.getId(), !isFavoritesFood());
                } else if (Utils.getSystemLanuageIsCn(mContext)) {
                    CnDBFetcher.updateFavoritesFood(mContext, mFoodName, mNutritionalCompCn.getId(), !isFavoritesFood());
                } else if (Utils.getSystemLanuageIsDe(mContext)) {
                    DeDBFetcher.updateFavoritesFood(mContext, mFoodName, mNutritionalCompDe.getId(), !isFavoritesFood());
                } else {
                    UsaDBFetcher.updateFavoritesFood(mContext, mFoodName, mNutritionalCompUsa.getId(), !isFavoritesFood());
                }
                break;

            case R.id.back_btn_framelayout:
            case R.id.back_btn:
                // Live-weighing mode goes back to FoodCategoryActivity, fixed-weight mode to
                // MenuTodayActivity; onKeyDown repeats this for the back key.
                if (isEnableBle) {
                    Utils.actionEnterActivity(mContext, FoodCategoryActivity.class);
                } else {
                    Utils.actionEnterActivity(mContext, MenuTodayActivity.class);
                }
                finish();
                break;

            default:
                super.onClick(view);
        }

    }

    /**
     * Parses the per-100 g value, scales it by multiple and rounds half-up to a whole number. For
     * "33" at 150 g: 33 × 1.5 = 49.5, giving "50". Zero, negative, null or unparsable input yields
     * "0".
     */
    private String valueConversionKcal(String valueStr) {
        String result = "0";
        try {
            double value = Double.parseDouble(valueStr);
            value = value * multiple;
            float ret = new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();

            if (0 >= ret) {
                result = "0";
            } else {
                result = mDecimalFormatNoDecimal.format(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
        }
        return result;
    }

    /**
     * Same scaling as valueConversionKcal but formatted to two decimals without the BigDecimal
     * step. For "0.8" at 250 g: 0.8 × 2.5 = 2.0, giving "2.00". A null string makes
     * Double.parseDouble throw, which is caught and gives "0".
     */
    private String valueConversion(String valueStr) {
        String result = "0";
        try {
            double value = Double.parseDouble(valueStr);
            value = value * multiple;

            if (0 >= value) {
                result = "0";
            } else {
                result = mDecimalFormat.format(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
        }
        return result;
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so these
     * cases run on the UI thread and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgID = msg.what;
            int num = msg.arg1;
            switch (msgID) {
                case WEIGHT_STAT:
                    // A positive arg1 greys out the weight and sets conStat to UNCONNECT. Zero or a
                    // negative value restores black and sets conStat to CONNECT.
                    if (num > 0) {
                        ndWeight.setTextColor(NutritionDetailsActivity.mContext.getResources().getColor(R.color.ltgray));
                        SettingItems.conStat = SettingItems.UNCONNECT;
                    } else {
                        ndWeight.setTextColor(NutritionDetailsActivity.mContext.getResources().getColor(R.color.black));
                        SettingItems.conStat = SettingItems.CONNECT;
                    }
                    break;
                // Marks the scale connected and writes the weight label, then updateDate rescales
                // the nutrients and rewrites the weight label using SettingItems.unitStat.
                case SHOW_WEIGHT:    //显示体重值
                    SettingItems.conStat = SettingItems.CONNECT;
                    if (curUnitStat == UNIT_G) {
                        ndWeight.setText(String.valueOf(((int) mFoodWeight)) + "g");
                    } else if (curUnitStat == UNIT_OZ) {
                        ndWeight.setText(Utils.changeG2OZ(mFoodWeight) + "oz");
                    } else {
                        ndWeight.setText(String.valueOf(((int) mFoodWeight)) + "g");
                    }
                    updateDate();
                    break;
                // Only the weight label changes; nutrients stay based on grams. 250 g becomes 250
                // × 0.035274 = 8.8185, shown as 8.82oz.
                case CHANGE_UNIT:    //单位切换
                    Log.d("unit", "CHANGE_UNIT unit = " + num);
                    if (num == UNIT_OZ) {
                        ndWeight.setText(String.valueOf(changeWeight2OZ(mFoodWeight * UNIT_G2OZ_RATIO)) + "oz");
                    } else if (num == UNIT_G) {
                        ndWeight.setText(String.valueOf(((int) mFoodWeight)) + "g");
                    } else {
                        ndWeight.setText(String.valueOf(((int) mFoodWeight)) + "g");
                    }
                    break;
                case CHANGE_MEASURE_COUNT: //称量次数
                    break;
                // updateDate with weight 0 sets every scaled nutrient to "0", and "ERROR" is
                // written afterwards so it replaces the weight text updateDate just set.
                case OVERLOAD://超载显示
                    showAlert(NutritionDetailsActivity.mContext.getResources().getString(R.string.error_over_weight_kg));
                    mFoodWeight = 0.0f;
                    updateDate();
                    ndWeight.setText("ERROR");
                    break;
                case LOWPOWER://电量不足显示
                    showAlert(NutritionDetailsActivity.mContext.getResources().getString(R.string.error_low_power));
                    break;
                case TOAST:    //Toast
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles each broadcast in two independent parts: the connection state is only logged, and
     * the packet bytes, if any, drive the weight and alerts.
     */
    private BtDataReceiver btDataReceiver = new BtDataReceiver() {

        @Override
        public void doAfterReceive(Intent intent) {

            Log.d(TAG, "btDataReceiver");

            if (intent == null) {
                Log.d(TAG, "Intent is null, exception will be raise.");
            }

            // -1 is the default for a missing extra, so broadcasts carrying only packet bytes skip
            // this switch.
            int bt_connect_state = intent.getIntExtra("bt_connect_state", -1);
            if (-1 != bt_connect_state) {
                switch (bt_connect_state) {
                    case 0:
                        Log.d(TAG, "Waiting for connection");
                        break;
                    case 1:
                        Log.d(TAG, "Bluetooth connected.");
                        break;
                    case 2:
                        Log.d(TAG, "Fail to connect Bluetooth.");
                        break;
                    case 3:
                        Log.d(TAG, "Bluetooth device found.");
                        break;
                    case 4:
                        Log.d(TAG, "BT_STATE_POWER_ON");
                        break;
                    case 5:
                        Log.d(TAG, "BT_STATE_POWER_OFF");
                        break;
                    default:
                        Log.d(TAG, "Scale status can not be parsed.");
                }
            }

            // Null or empty buffers and packets the parser rejects (null result) are ignored.
            byte[] buffer_recved = intent.getByteArrayExtra("bt_buffer_recved");
            if (null != buffer_recved && 0 != buffer_recved.length) {
                ScaleData mScaleData = Tools.buffer2ScaleData(buffer_recved);
                if (null != mScaleData) {
                    switch (mScaleData.getState()) {
                        // Schedules closing any alert and marks the scale connected.
                        case 65:
                            stopAler();
                            SettingItems.conStat = SettingItems.CONNECT;
                            break;
                        // A live reading: clears the lock so the next 67 packet is handled, then
                        // updates the weight.
                        case 66:
                            error = false;
                            isWeightLocked = false;
                            stopAler();
                            setRealWeight(mScaleData);
                            Log.d(TAG, "State weighting.");
                            break;
                        case 67:
                            // Only the first locked (67) packet after a weighing (66) one is
                            // handled. The lock is cleared only when a new 66 arrives, so repeated
                            // 67 packets do not insert duplicate recent-weighing records or
                            // restart the blink.
                            if (!isWeightLocked) {
                                stopAler();
                                setWeighComplete(mScaleData);
                                isWeightLocked = true;
                                setMeasureCount();

                                startWeighLocked();
                            }
                            break;
                        // Removes pending close-alert runnables so one queued by an earlier packet
                        // does not close the new alert. The isAlerting check stops a fresh alert
                        // per repeated packet.
                        case 69:
                            alertHanlder.removeCallbacks(updateThread);
                            if (!isAlerting) {
                                showOVERlOAD();
                            }
                            break;
                        case 70:
                            Log.d(TAG, "Scale state LOWPOWER.");

                            alertHanlder.removeCallbacks(updateThread);
                            if (!isAlerting) {
                                showLowPower();
                            }
                            break;
                        case 71:
                            break;
                        // Zeros the weight, redisplays it and marks the scale disconnected.
                        case 72:
                            mFoodWeight = 0.0f;
                            setEditText();
                            stopAler();
                            SettingItems.conStat = SettingItems.UNCONNECT;
                            break;
                        // A unit code other than UNIT_G or UNIT_OZ falls back to grams before
                        // being stored and shown.
                        case 73:
                            if (mScaleData.getUnit() != UNIT_G && mScaleData.getUnit() != UNIT_OZ) {
                                SettingItems.unitStat = UNIT_G;
                            } else {
                                SettingItems.unitStat = mScaleData.getUnit();
                            }
                            setUnitView(SettingItems.unitStat);
                            break;
                        default:
                            Log.d(TAG, "Command can not be parsed.");
                    }
                }
            }
        }
    };

    /**
     * Persists the unit through Utils.saveCurUnitStat, then posts CHANGE_UNIT with the unit in
     * arg1 so the label updates on the handler's thread.
     */
    private void setUnitView(int unit) {
        Utils.saveCurUnitStat(mContext, unit);
        //设置信息栏单位
        Message msg = new Message();
        msg.what = CHANGE_UNIT;
        msg.arg1 = unit;
        mHandler.sendMessage(msg);
    }

    /**
     * Rounds half-even to two decimals: 8.8185 becomes 8.82 before conversion to float.
     */
    private float changeWeight2OZ(double weight) {
        BigDecimal b = new BigDecimal(weight);
        float newWeight = b.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return newWeight;
    }

    /**
     * Queues SHOW_WEIGHT, so the label and nutrients are rebuilt after the receiver returns rather
     * than inside it.
     */
    private void setEditText() {
        Message msg = new Message();
        msg.what = SHOW_WEIGHT;
        mHandler.sendMessage(msg);
        mHandler.sendMessage(mHandler.obtainMessage(SHOW_WEIGHT));
    }

    /**
     * alertHanlder and updateThread close an alert 100 ms after stopAler is called; cases 69 and
     * 70 cancel that pending close.
     */
    public Handler alertHanlder = new Handler();

    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            stopAlertLoacked();
        }
    };

    /**
     * Each call queues another runnable; removeCallbacks with updateThread drops all pending
     * copies at once.
     */
    public void stopAler() {
        alertHanlder.postDelayed(updateThread, 100);
    }


    /**
     * Converts the reading to grams by multiplying by 10, so 12.5 becomes 125 g, or -125 g for
     * resistance 1 or 3. Other resistance values leave mFoodWeight unchanged but still refresh the
     * display. A negative weight makes multiple negative, so every nutrient shows "0".
     */
    private void setRealWeight(ScaleData data) {
        float weight = data.getWeight();
        Log.i(TAG, "+++++" + Float.toString(weight));
        if (data.getResistance() == 0 || data.getResistance() == 2) {
            mFoodWeight = weight * 10.0f;
        } else if (data.getResistance() == 1 || data.getResistance() == 3) {
            mFoodWeight = 0.0f - weight * 10.0f;
        }
        setEditText();
    }


    /**
     * Blinks the weight label: ticks start at once and repeat every 500 ms, hiding it on even
     * counts and showing it on odd ones. At change 4 (after hide, show, hide, show) the blink
     * stops with the label visible. The Timer thread hands each tick to runOnUiThread because
     * views must be changed on the UI thread.
     */
    private void startWeighLocked() {
        change = 0;
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isTimerTaskRun = true;
                            if (change % 2 == 0) {
                                ndWeight.setVisibility(View.INVISIBLE);
                            } else {
                                ndWeight.setVisibility(View.VISIBLE);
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

        // A TimerTask cannot be scheduled twice, so the running flag keeps a lock arriving
        // mid-blink from scheduling the same task again.
        if (timer != null && task != null && !isTimerTaskRun)
            timer.schedule(task, 0, 500);
    }

    /**
     * Cancels and nulls both objects because a cancelled Timer or TimerTask cannot be rescheduled;
     * startWeighLocked then builds fresh ones.
     */
    private void stopWeighLocked() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * A locked packet is applied the same way as a live one.
     */
    private void setWeighComplete(ScaleData data) {
        setRealWeight(data);
    }

    /**
     * Asks the language's fetcher whether the record's id is a favorite. The record for the
     * current language must be non-null, since its getId is called without a check.
     */
    private boolean isFavoritesFood() {

        int id;
        boolean ret;

        if (Utils.getSystemLanguageIsFa(mContext)) {
            id = mNutritionalCompFa.getId();
            ret = FaDBFetcher.isFavoritesFood(mContext, id);
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            id = mNutritionalCompCn.getId();
            ret = CnDBFetcher.isFavoritesFood(mContext, id);
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
            id = mNutritionalCompDe.getId();
            ret = DeDBFetcher.isFavoritesFood(mContext, id);
        } else {
            id = mNutritionalCompUsa.getId();
            ret = UsaDBFetcher.isFavoritesFood(mContext, id);
        }

        return ret;
    }

    /**
     * Stores the weight truncated to whole grams, so 125.7 g is recorded as "125", with the
     * record's id and name.
     */
    private void setMeasureCount() {

        if (Utils.getSystemLanguageIsFa(mContext)) {
            FaDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int) mFoodWeight), mNutritionalCompFa.getId(), mNutritionalCompFa.getName());
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            CnDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int) mFoodWeight), mNutritionalCompCn.getId(), mNutritionalCompCn.getName());
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
            DeDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int) mFoodWeight), mNutritionalCompDe.getId(), mNutritionalCompDe.getName());
        } else {
            UsaDBFetcher.insertRecentWeighingFoodList(this, String.valueOf((int) mFoodWeight), mNutritionalCompUsa.getId(), mNutritionalCompUsa.getName());
        }
    }

    /**
     * Posts OVERLOAD so the alert and label changes run in mHandler.
     */
    private void showOVERlOAD() {
        Message msg = new Message();
        msg.what = OVERLOAD;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts LOWPOWER so the alert is shown from mHandler.
     */
    private void showLowPower() {
        Message msg = new Message();
        msg.what = LOWPOWER;
        mHandler.sendMessage(msg);
    }

    /**
     * Back is consumed (returns true) and navigates as the back button does; every other key goes
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isEnableBle) {
                    Utils.actionEnterActivity(mContext, FoodCategoryActivity.class);
                } else {
                    Utils.actionEnterActivity(mContext, MenuTodayActivity.class);
                }
                finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

}
