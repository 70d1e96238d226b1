/*
 * Holds shared preference name strings and builds UI labels in English or Vietnamese. Each getter
 * reads the current language from the LanguageManager singleton at call time, so a language change
 * shows up on the next call without any reset.
 */
package com.cyrorio.helper;

import com.cyrorio.manager.LanguageManager;

public class Common {
	public enum Language
	{
		ENGLISH,VIETNAMESE
	}
	/**
	 * Plain public static fields, not final, so any code can reassign these names at run time.
	 */
	public static String MY_PREFERENCES = "MY_PREFERENCES";
	public static String LANGUAGE_KEY = "LANGUAGE_KEY";
	public static String LANGUAGE_ENGLISH = "English";
	public static String LANGUAGE_VIETNAM = "Vietnamese";
	
	/**
	 * Each getter tests only for ENGLISH, so VIETNAMESE, any later enum value, or a null mLanguage
	 * all get the Vietnamese text.
	 */
	public static String getChooseLevelString()
	{
		return (LanguageManager.getInstance().mLanguage == Language.ENGLISH) ? "CHOOSE LEVEL":"CHỌN CẤP ĐỘ";
	}
	public static String getLessonString()
	{
		return (LanguageManager.getInstance().mLanguage == Language.ENGLISH) ? "Lesson" : "Bài";
	}
	public static String getTextKanjiString()
	{
		return (LanguageManager.getInstance().mLanguage == Language.ENGLISH) ? "WORD : " : "ÂM HÁN : ";
	}
	public static String getExplainKanjiString()
	{
		return (LanguageManager.getInstance().mLanguage == Language.ENGLISH) ? "EXPLAIN : " : "GIẢI THÍCH : ";
	}
	public static String getKanjiFavoriteString()
	{
		return (LanguageManager.getInstance().mLanguage == Language.ENGLISH) ? "Favorites" : "Yêu Thích";
	}
	public static String getSearchString()
	{
		return (LanguageManager.getInstance().mLanguage == Language.ENGLISH) ? "Search" : "Tìm Kiếm";
	}
	
}
