/*
 * Describes one lesson by id and name and holds its kanji, which initKanji loads from the image
 * database for the lesson id and the current language.
 */
package com.cyrorio.objects;

import android.content.Context;

import com.cyrorio.manager.DBManager;
import com.cyrorio.manager.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class LessonKanji {
	private List<ItemKanji> mKanjiList;
	private int mIdLesson;
	private String mNameLesson;
	
	public LessonKanji() {
		mKanjiList = new ArrayList<ItemKanji>();
		mIdLesson = 0;
		mNameLesson = null;
	}
	
	public void initKanji(Context context) {
		// DBManager and LanguageManager instances must exist first. The database is opened just
		// for this read and closed afterwards, and the fetched list replaces the current one.
		DBManager.getInstance().getDatabaseImage().openDataBase();
		mKanjiList = DBManager.getInstance().getDatabaseImage().getItems(mIdLesson, LanguageManager.getInstance().mLanguage);
		DBManager.getInstance().getDatabaseImage().close();
	}
	
	public void setKanjiList(List<ItemKanji> kanjiList) {
		mKanjiList = kanjiList;
	}
	
	public List<ItemKanji> getKanjiList() {
		return mKanjiList;
	}
	
	public void setNameLesson(String name) {
		mNameLesson = name;
	}
	
	public String getNameLesson() {
		return mNameLesson;
	}
	
	public void setIdLesson(int id) {
		mIdLesson = id;
	}
	
	public int getIdLesson() {
		return mIdLesson;
	}
}
