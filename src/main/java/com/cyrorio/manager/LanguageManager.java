/*
 * Keeps the chosen interface language, English or Vietnamese, in a private preferences file and
 * exposes it as a Common.Language through a shared instance that createInstance sets.
 */
package com.cyrorio.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorio.helper.Common;

public class LanguageManager {
	private static LanguageManager mInstance = null;
	private static Context mContext;
	public Common.Language mLanguage;
	private SharedPreferences sharedpreferences = null;
	
	public LanguageManager(Context context) {
		mContext = context;
	   sharedpreferences = mContext.getSharedPreferences(Common.MY_PREFERENCES, Context.MODE_PRIVATE);
	   // With no stored value English is used, and in both cases setLanguage writes the value
	   // back.
	   if (sharedpreferences.contains(Common.LANGUAGE_KEY)) {
	   	setLanguage(sharedpreferences.getString(Common.LANGUAGE_KEY, Common.LANGUAGE_ENGLISH));
	   } else {
	   	setLanguage(Common.LANGUAGE_ENGLISH);
	   }
	}
	
	public static void createInstance(Context context) {
		mInstance = new LanguageManager(context);
	}
	
	public static LanguageManager getInstance() {
		return mInstance;
	}
	
	/**
	 * Any string other than the English constant selects Vietnamese and stores the Vietnamese
	 * constant, so an unknown value is saved as Vietnamese. A null argument throws
	 * NullPointerException.
	 */
	public void setLanguage(String language) {
	   if (language.equals(Common.LANGUAGE_ENGLISH)) {
	   	mLanguage = Common.Language.ENGLISH;
			SharedPreferences.Editor editor = sharedpreferences.edit();
	      editor.putString(Common.LANGUAGE_KEY, Common.LANGUAGE_ENGLISH);
	      editor.commit();
	   } else {		   
	   	mLanguage = Common.Language.VIETNAMESE;
			SharedPreferences.Editor editor = sharedpreferences.edit();
	      editor.putString(Common.LANGUAGE_KEY, Common.LANGUAGE_VIETNAM);
	      editor.commit();
	   }
	}
	
	public Common.Language getLanguage() {
		return mLanguage;
	}
}
