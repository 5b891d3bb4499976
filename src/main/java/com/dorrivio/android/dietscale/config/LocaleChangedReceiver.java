/*
 * Handles locale-change broadcasts by matching the new default locale string against substrings
 * and passing the chosen Locale to updateView. updateView rewrites the resource configuration
 * before it persists the choice.
 */
package com.dorrivio.android.dietscale.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.Locale;

/**
 * On a system locale change, picks Chinese, German or English resources, saves the choice under
 * "DORRIVIO"/"SYSTEM_LANUAGE" and empties the recent weighing list.
 */
public class LocaleChangedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// compareTo returns 0 only for an exact match of the action string, so every other intent
		// is ignored.
		if (intent.getAction().compareTo(Intent.ACTION_LOCALE_CHANGED) == 0) {  
			
			String language = Locale.getDefault().toString();
            Logger.logTagged("### received ACTION_LOCALE_CHANGED  : " + language);
            

            // Substring tests on the full locale string, such as "zh_CN" or "de_DE". Chinese is
            // checked first, and anything matching neither, including "fa_IR", falls to English.
            if (language.contains("zh")) {
            	updateView(Locale.SIMPLIFIED_CHINESE, context);
            	Utils.clearRecentWeighingFoodList(context);
            } else if (language.contains("de")) {
            	updateView(Locale.GERMAN, context);
            	Utils.clearRecentWeighingFoodList(context);
            } else {
            	updateView(Locale.ENGLISH, context);//Locale.US也可以传参数为new Locale("en")等等  
            	Utils.clearRecentWeighingFoodList(context);
            }
          
        } 

	}
	
	
	/**
	 * Sets the locale on the Configuration of the context's Resources and reapplies it with the
	 * current display metrics. It then saves Locale.toString, such as "zh_CN", "de" or "en", under
	 * SYSTEM_LANUAGE.
	 */
	private void updateView(Locale language, Context mContext) {  
	        Resources res = mContext.getResources();  
	        Configuration conf = res.getConfiguration();  
	        DisplayMetrics dm = res.getDisplayMetrics();  
	        conf.locale = language;  
	        res.updateConfiguration(conf, dm);  
	          
	        SharedPreferences sharedPre = mContext.getSharedPreferences("DORRIVIO", Context.MODE_PRIVATE);
	        SharedPreferences.Editor localize = sharedPre.edit();
           
	        System.out.println(language.toString());
	              
	        localize.putString("SYSTEM_LANUAGE", language.toString());  
	        // commit writes synchronously, so the saved language is on disk when onReceive
	        // returns.
	        localize.commit();  
	  
	    }
	
	
}
