/*
 * Static helpers for an Android diet-scale app. They launch activities, read display metrics,
 * format dates as yyyy-MM-dd, and keep settings in the private SharedPreferences file named by
 * kFileNameOfSharedPreference. The stored language string decides which of four recent-weighing
 * tables is read. Weights convert between grams and ounces, with ounces rounded to 0.05 steps and
 * printed with two decimals by one shared DecimalFormat. Cup settings are loaded into static
 * fields of SettingItems rather than returned, so a caller must run the getter before reading
 * those fields.
 */
package com.dorrivio.android.dietscale.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.RecentWeighingFood;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Utils {

    public static boolean isFirstIn = true;

    public static final boolean isLollipop = false;

    /**
     * Activity
     *
     * @param context
     * @param c
     */
    public static void actionEnterActivity(Context context, Class c) {
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-Activity context such as
        // the application context, where startActivity would otherwise throw.
        Intent i = new Intent();
        i.setClass(context, c);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static int[] getDefaultDisplay(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Index 0 holds the width and index 1 the height, both in pixels.
        int[] display = {wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
        return display;
    }

    // 获取系统系统状态栏高度
    public static int getStatusBarHeight(Context mContext) {
        Resources resources = mContext.getResources();
        // Looks up the framework dimension by name; if the name is not found, getIdentifier
        // returns 0 and getDimensionPixelSize(0) throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Get android sdk version
     *
     * @return .
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Gives the API level of the running platform, for example 21 on Android 5.0.
            version = Build.VERSION.SDK_INT;  //根据SDK_INT 判断当前手机版本
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * 判断当前设备是否是htc手机
     * Build.MANUFACTURER 表示 当前设备的硬件厂商
     *
     * @return ture if is HTC
     */
    public static boolean isCurrentHTCDevice() {
        System.out.println(Build.MANUFACTURER);
        // The comparison is exact and case-sensitive, so a manufacturer string of "htc" returns
        // false.
        return android.os.Build.MANUFACTURER.equals("HTC");
    }

    /**
     * @param Way
     * @return 星期
     */
    // 星期
    private static String getWay(Context context, String Way) {
        // Keys follow Calendar.DAY_OF_WEEK, where "1" is Sunday and "7" is Saturday. Any other
        // string, including null, leaves ret null.
        String ret = null;
        if ("1".equals(Way)) {
            ret = context.getResources().getString(R.string.sun);
        } else if ("2".equals(Way)) {
            ret = context.getResources().getString(R.string.mon);
        } else if ("3".equals(Way)) {
            ret = context.getResources().getString(R.string.tue);
        } else if ("4".equals(Way)) {
            ret = context.getResources().getString(R.string.web);
        } else if ("5".equals(Way)) {
            ret = context.getResources().getString(R.string.thr);
        } else if ("6".equals(Way)) {
            ret = context.getResources().getString(R.string.fri);
        } else if ("7".equals(Way)) {
            ret = context.getResources().getString(R.string.sat);
        }
        return ret;
    }

    /**
     * @param month
     * @return 月份
     */
    // 轉換代碼爲日期的月份
    private static String getMonth(Context context, String month) {
        // Keys are 1-based month numbers, so a Calendar.MONTH value needs +1 first, as StringData
        // does. Unmatched input returns null.
        String ret = null;
        if ("1".equals(month)) {
            ret = context.getResources().getString(R.string.jan);
        } else if ("2".equals(month)) {
            ret = context.getResources().getString(R.string.feb);
        } else if ("3".equals(month)) {
            ret = context.getResources().getString(R.string.mar);
        } else if ("4".equals(month)) {
            ret = context.getResources().getString(R.string.apr);
        } else if ("5".equals(month)) {
            ret = context.getResources().getString(R.string.may);
        } else if ("6".equals(month)) {
            ret = context.getResources().getString(R.string.jun);
        } else if ("7".equals(month)) {
            ret = context.getResources().getString(R.string.jul);
        } else if ("8".equals(month)) {
            ret = context.getResources().getString(R.string.aug);
        } else if ("9".equals(month)) {
            ret = context.getResources().getString(R.string.sep);
        } else if ("10".equals(month)) {
            ret = context.getResources().getString(R.string.oct);
        } else if ("11".equals(month)) {
            ret = context.getResources().getString(R.string.nov);
        } else if ("12".equals(month)) {
            ret = context.getResources().getString(R.string.dec);
        }
        return ret;
    }

    // 得到系统的年月日和星期
    public static class DataString {
        /**
         * These fields are static and overwritten on every StringData call, so all callers share
         * the most recent values. mWay keeps the day of week in the "1".."7" form that getWay
         * expects.
         */
        private static String mYear;     // 年
        private static String mMonth;    // 月
        private static String mDay;      // 日
        private static String mWay;      // 星期

        public static String StringData(Context context) {
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getDefault());
            mYear = String.valueOf(c.get(Calendar.YEAR));        // 获取当前年份
            // Calendar.MONTH counts from 0, so January becomes "1".
            mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);  // 获取当前月份
            mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH)); // 获取当前月份的日期号码
            mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));  // 获取当前是周几

            // Nothing is zero-padded, so month 3 and day 5 give "-3-5". The yyyy-MM-dd formatter
            // used elsewhere gives "-03-05", so the two strings do not compare equal.
            return mYear + "-" + mMonth + "-" + mDay;
        }
    }

    public static String getSystemLanuage(Context context) {
        // Returns whatever string was stored under kCurrentLanguage; the language checks below
        // test this same value.
        String lanuage = SharedPreferencesUtil.getString(context, kCurrentLanguage);
        return lanuage;
    }

    /**
     * 判断当前系统语言是否是中文
     *
     * @param context
     * @return true：当前语言类型是中文； false：当前语言类型不是中文
     */
    public static boolean getSystemLanuageIsCn(Context context) {
        String lanuage = SharedPreferencesUtil.getString(context, kCurrentLanguage);
        Logger.logTagged(">>>>>>> getSystemLanuageIsCn  lanuage :  " + lanuage);
        // A substring test, so stored values such as "zh_CN" or "zh-TW" both count as Chinese.
        return lanuage.contains("zh");
    }

	/**
     * 判断当前系统语言是否是德文
     *
     * @param context
     * @return true：当前语言类型是德文； false：当前语言类型不是德文
     */
    public static boolean getSystemLanuageIsDe(Context context) {
        String lanuage = SharedPreferencesUtil.getString(context, kCurrentLanguage);
        Logger.logTagged(">>>>>>> getSystemLanuageIsCn  lanuage :  " + lanuage);
        // Also a substring test; any stored value containing "de" counts as German.
        return lanuage.contains("de");
    }

    /**
     * 判断当前系统语言是否是波斯文
     */
    public static boolean getSystemLanguageIsFa(Context mContext) {
        String lanuage = SharedPreferencesUtil.getString(mContext, kCurrentLanguage);
        Logger.logTagged(">>>>>>> getSystemLanuageIsCn  lanuage :  " + lanuage);
        // Any stored value containing "fa" counts as Persian.
        return lanuage.contains("fa");
    }

    static public boolean isNum(String str) {
        boolean result = false;
        try {
            // BigDecimal accepts forms like "-2", "1.5" and "1E3". It rejects surrounding spaces,
            // "NaN" and "", and null throws NullPointerException; each exception is caught and the
            // result stays false.
            new BigDecimal(str);
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * True only when refDate parses as yyyy-MM-dd and is another date than today. A null or
     * unparsable refDate gives false.
     */
    public static boolean isTime2DelMenuToday(String refDate) {
        boolean result = false;
        // parse(String) only needs the start of the text to match, so trailing text after the
        // date, such as a time, is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString);
        if (refDate != null) {
            Date d1;
            try {
                d1 = formatter.parse(refDate);
            } catch (Exception e) {
                Log.e("czq", "change date err!");
                return result;
            }
            Date today = getNowDate();
            if (d1 != null && today != null) {
                Log.e("czq", "today = " + today.getDay());
                Log.e("czq", "d1 = " + d1.getDay());
                // Both dates are reduced to yyyy-MM-dd strings, which drops the time of day. Any
                // refDate on a different calendar day, earlier or later, gives true.
                if (!formatter.format(d1).equals(formatter.format(today)))
                    result = true;
            } else {
                Log.e("czq", "get now today err!");
                return result;
            }
        }
        return result;
    }

    public static Date getNowDate() {
        Date currentTime = new Date(System.currentTimeMillis());
        return currentTime;
    }

    public static String getNowDateToStr() {
        Date currentTime = new Date();
        // A new SimpleDateFormat is built on each call rather than shared, because
        // SimpleDateFormat keeps mutable state. The output is zero-padded in the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString);
        String dateString = formatter.format(currentTime);
        Log.d("czq", "getNowDateToStr = " + dateString);
        return dateString;
    }

    private static final int DEFAULT_BUFFER_SIZE = 8192;

    public static Date strToDateLong(String strDate) {
        Date strtodate = null;
        try {
            // HH is the 24-hour clock. A null or unparsable string leaves strtodate null, because
            // the exception is swallowed.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strtodate = df
                    .parse(strDate);
        } catch (Exception ignored) {
        }
        return strtodate;
    }

    public static String dateToStrLong(Date dateDate) {
        // Only the day part is formatted, so a Date from strToDateLong loses its time here.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatString);
        String dateString = formatter.format(dateDate);
        return dateString;
    }

    /**
     * The same pattern is used by isTime2DelMenuToday, getNowDateToStr and dateToStrLong, so
     * changing it changes all three.
     */
    private static final String dateFormatString = "yyyy-MM-dd";

    public static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * Every SharedPreferences read and write in this class goes to this file in MODE_PRIVATE.
     */
    public static final String kFileNameOfSharedPreference = "DORRIVIO";
    public static final String kCurrentLanguage = "SYSTEM_LANUAGE";

    /**
     * 获取当前使用的杯型
     *
     * @param context
     */
    public static void getCurrCupType(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        // Nothing is returned; the value lands in SettingItems.curCupType and defaults to 0 when
        // never saved.
        SettingItems.curCupType = sharedPre.getInt("SYSTEM_CUP_TYPE", 0);
    }

    /**
     * 保存当前使用的杯型
     *
     * @param context
     */
    public static void saveCurCupType(Context context, int currSelPosition) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // commit() writes synchronously on the calling thread; its boolean result is ignored.
        // getCurrCupType reads the same key.
        editor.putInt("SYSTEM_CUP_TYPE", currSelPosition).commit();
    }

    /**
     * 获取备注里已选择的杯刻度
     *
     * @param context
     */
    public static void getCurrCupStandard(Context context) {
        // Like getCurrCupType, the result goes into a static field of SettingItems instead of
        // being returned.
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        // The cup standard falls back to the UK cup when it has never been saved.
        SettingItems.curCupStandard = sharedPre.getInt("SYSTEM_CUP_STANDARD", SettingItems.UNIT_CUP_UK);
    }

    /**
     * 存储备注里已选择的杯刻度
     *
     * @param context
     */
    public static void saveCurCupUnit(Context context, int currSelPosition) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Writes the SYSTEM_CUP_STANDARD key that getCurrCupStandard reads, not the cup-type key.
        editor.putInt("SYSTEM_CUP_STANDARD", currSelPosition).commit();
    }

    /**
     * 保存已选择的营养素单位
     *
     * @param context
     * @param unit
     */
    public static void saveCurUnitStat(Context context, int unit) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // getCurUnitStat reads this key back.
        editor.putInt("SYSTEM_UNIT", unit).commit();
    }

    /**
     * 返回当前已选择的营养素单位
     *
     * @param context
     * @return 营养素单位
     */
    public static int getCurUnitStat(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        // The unit falls back to grams when it has never been saved.
        return sharedPre.getInt("SYSTEM_UNIT", SettingItems.UNIT_G);
    }

    // 得到上次记录的重量
    public static double getFoodWeight(Context context, int foodId) {
        // ret stays 0 when the list holds no entry for foodId.
        double ret = 0;
        List<? extends RecentWeighingFood> list;
        // Persian is checked first, then Chinese, then German, with the US table as the fallback.
        // A stored value matching several substrings takes the first branch.
        if (Utils.getSystemLanguageIsFa(context)) {
            list = FaDBFetcher.getRecentWeighingFoodList(context);
        } else if (Utils.getSystemLanuageIsCn(context)) {
            list = CnDBFetcher.getRecentWeighingFoodList(context);
        } else if (Utils.getSystemLanuageIsDe(context)) {
            list = DeDBFetcher.getRecentWeighingFoodList(context);
        } else {
            list = UsaDBFetcher.getRecentWeighingFoodList(context);
        }
        for (int i = 0; i < list.size(); i++) {
            // The food id is compared as text against the decimal form of foodId, so a stored
            // "007" does not match 7.
            if (list.get(i).getFood_id().equals(String.valueOf(foodId))) {
                // The first matching entry wins. A stored weight that is not a number makes
                // parseDouble throw, and nothing here catches it.
                ret = Double.parseDouble(list.get(i).getWeight());
                break;
            }
        }

        return ret;
    }

    /**
     * The pattern always prints two decimals and at least one integer digit. The default locale's
     * symbols apply, so a German locale prints a comma, as in "1,25".
     */
    private static DecimalFormat mDecimalFormat = new DecimalFormat(
            "######0.00");

    public static String changeG2OZ(double gWeight) {
        Logger.logTagged("@@@ changeG2OZ  gWeight : " + gWeight);
        double ozWeight = gWeight * SettingItems.UNIT_G2OZ_RATIO;
        Logger.logTagged("@@@ changeG2OZ 2OZ gWeight : " + ozWeight);
        // Takes the hundredths digit of the ounce value: 1.237 oz gives 123 % 10 = 3.
        int remainder = (int) (ozWeight * 100) % 10;
        // Rounds that digit on the thousandths digit: 1237 % 10 = 7 > 4, so 3 becomes 4.
        if ((int) (1000 * ozWeight) % 10 > 4) {
            remainder++;
        }
        // Snaps the rounded hundredths to 0, 5 or 10, giving a 0.05 oz step; 4 becomes 5.
        if (remainder >= 0 && remainder <= 3) {
            remainder = 0;
        } else if (remainder >= 4 && remainder <= 7) {
            remainder = 5;
        } else if (remainder >= 8 && remainder <= 9) {
            remainder = 10;
        }
        Logger.logTagged("@@@ changeG2OZ remainder : " + remainder);
        // Keeps the whole tenths and adds the snapped hundredths: (12 * 10 + 5) / 100 = 1.25. A
        // remainder of 10 carries into the next tenth, so 1.28 becomes 1.30.
        ozWeight = (double) ((((int) (ozWeight * 10)) * 10 + remainder)) / 100;
        String ret = mDecimalFormat.format(ozWeight);
        Logger.logTagged("@@@ changeG2OZ String ozWeight : " + ret);
        return ret;
    }


    public static String changeOZ2G(String ozWeight) {
        String ret;
        try {
            double weight = Double.parseDouble(ozWeight
            );
            Logger.logTagged("@@@ changeOZ2G double weight : " + weight);
            // Adding 0.75 before truncating rounds up any fraction of at least 0.25 g: 100.3
            // becomes 101, 100.2 becomes 100. Null or non-numeric input is caught below and gives
            // "0".
            int result = (int) (weight / SettingItems.UNIT_G2OZ_RATIO + 0.75);
            Logger.logTagged("@@@ changeOZ2G int (weight / SettingItems.UNIT_G2OZ_RATIO + 1) : " + (weight / SettingItems.UNIT_G2OZ_RATIO + 1));
            Logger.logTagged("@@@ changeOZ2G int gWeight : " + result);
            ret = result + "";
        } catch (Exception e) {
            e.printStackTrace();
            ret = "0";
        }
        return ret;
    }

    // clear all local recent weighing foods infos.
    public static void clearRecentWeighingFoodList(Context context) {
        // All four language tables are cleared, whatever language is current.
        UsaDBFetcher.delPreRecentWeighingFoodList(context);
        CnDBFetcher.delPreRecentWeighingFoodList(context);
        FaDBFetcher.delPreRecentWeighingFoodList(context);
        DeDBFetcher.delPreRecentWeighingFoodList(context);
    }

    public static String getLegalOZValue(double value) {
        // The 0.001 nudge keeps a value like 0.58 reading digit 8, where 0.58 * 100 lands just
        // under 58 in double arithmetic.
        value += 0.001;
        Logger.logTagged("@@@ getLegalOZValue start value : " + value * 100);
        double LastNum;
        // flagBit is the hundredths digit; 2.381 gives 238 % 10 = 8.
        int flagBit = (int) (value * 100) % 10;
        if (flagBit >= 0 && flagBit <= 3) {
            LastNum = 0;
        } else if (flagBit >= 4 && flagBit <= 7) {
            LastNum = 0.5;
        } else {
            LastNum = 1;
        }
        // Adds 0, 0.5 or 1 to the whole tenths and scales back. For 2.381 that is (23 + 1) / 10 =
        // 2.4, printed "2.40"; for 1.151 it is (11 + 0.5) / 10, printed "1.15".
        value = (((int) (value * 10) + LastNum) / 10.0);
        Logger.logTagged("@@@ getLegalOZValue flagBit : " + flagBit);
        Logger.logTagged("@@@ getLegalOZValue LastNum : " + LastNum);
        Logger.logTagged("@@@ getLegalOZValue value : " + value);
        return mDecimalFormat.format(value);
    }

    public static void saveVerifyKey(Context context, String key) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("VERIFY_KEY", key).commit();
    }

    public static String getVerifyKey(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(kFileNameOfSharedPreference, Context.MODE_PRIVATE);
        // Returns null when no key has been saved.
        return sharedPre.getString("VERIFY_KEY", null);
    }

    public static class MyToast {
        /**
         * Holds the context the cached toast was made with; the two fields are only replaced
         * together.
         */
        private static Context context = null;

        private static Toast toast = null;

        public static Toast getToast(Context context, String hint) {
            // Identity comparison: the same context object reuses the toast, cancelling its
            // current display and swapping the text, so rapid calls replace the message instead of
            // queueing toasts. The caller still has to call show().
            if (MyToast.context == context) {
                toast.cancel();
                toast.setText(hint);
            } else {
                MyToast.context = context;
                // A different context gets a fresh short toast, and the previous toast is not
                // cancelled.
                toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
            }
            return toast;
        }
    }
}
