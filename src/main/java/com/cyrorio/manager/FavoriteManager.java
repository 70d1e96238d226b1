/*
 * Keeps the user's favorite kanji as an in-memory list that Gson mirrors into the default
 * SharedPreferences as one JSON string. The constructor loads the stored list, and every add or
 * remove rewrites and commits the whole list, so the stored copy follows each change.
 * createInstance has to run with a Context before getInstance. Otherwise getInstance builds an
 * instance with no Context, whose list is null and is never saved, and a later createInstance
 * keeps that instance because one already exists.
 */
package com.cyrorio.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrorio.objects.ItemKanji;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoriteManager {
	private static final String KEY_KANJI_FAVORITE = "key_kanji_favorite";
	private List<ItemKanji> mKanjiList;
	private Context mContext;
	private static FavoriteManager mInstance = null;
	
	public FavoriteManager(Context context) {
		mContext = context;
		mKanjiList = getKanjiFavorite();
	}
	
	public static FavoriteManager getInstance() {
		if (mInstance == null) {
			mInstance = new FavoriteManager(null);
		}
		return mInstance;
	}
	
	public static void createInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FavoriteManager(context);
		}
	}
	
	private void setKanjiList(List<ItemKanji> itemKanjiList) {
		mKanjiList = itemKanjiList;
	}
	
	private void addKanjiList(ItemKanji item) {
		mKanjiList.add(item);
	}
	
	/**
	 * There is no duplicate check, so adding the same kanji twice stores it twice.
	 */
	public void addKanjiFavorite(ItemKanji item) {
		mKanjiList.add(item);
		
		if (mContext != null) {
			SharedPreferences appSharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			
			SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
			Gson gson = new Gson();
			String json = gson.toJson(mKanjiList);
			prefsEditor.putString(KEY_KANJI_FAVORITE, json);
			prefsEditor.commit();
		}
	}
	
	public void removeKanjiFavorite(int position) {
		// Positions at or past the end are ignored: with three favorites, a position of 3 changes
		// nothing.
		if (mKanjiList.size() > position) {
			mKanjiList.remove(position);
			
			if (mContext != null) {
				SharedPreferences appSharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(mContext);
				
				SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
				
				Gson gson = new Gson();
				String json = gson.toJson(mKanjiList);
				prefsEditor.putString(KEY_KANJI_FAVORITE, json);
				prefsEditor.commit();
			}
		}
	}
	
	public void removeKanjiFavorite(ItemKanji item) {
		Log.d("bug", "remove:" + item.getText());
		// Matches by exact text and removes only the first match; the list is saved again even
		// when nothing matched.
		for (int i = 0; i < mKanjiList.size(); i++) {
			if (mKanjiList.get(i).getText().equals(item.getText())) {
				mKanjiList.remove(i);
				break;
			}
		}
		
		if (mContext != null) {
			SharedPreferences appSharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			
			SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
			Gson gson = new Gson();
			String json = gson.toJson(mKanjiList);
			prefsEditor.putString(KEY_KANJI_FAVORITE, json);
			prefsEditor.commit();
		}
	}
	
	public List<ItemKanji> getKanjiFavorite() {
		if (mContext == null) {
			return null;
		}
		
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		Gson gson = new Gson();
		// When nothing is stored yet, Gson yields null and an empty list is returned instead.
		String json = appSharedPrefs.getString(KEY_KANJI_FAVORITE, "");
		Type type = new TypeToken<ArrayList<ItemKanji>>(){}.getType();
		ArrayList<ItemKanji> inpList = gson.fromJson(json, type);
		if (inpList == null) {
			inpList = new ArrayList<ItemKanji>();
		}
		return inpList;
	}
	
	public boolean checkKanjiInFavorite(ItemKanji kanji) {
		if (mKanjiList != null) {
			for (int i = 0; i < mKanjiList.size(); i++) {
				ItemKanji item = mKanjiList.get(i);
				// This match ignores case, unlike removal by item, which compares text exactly.
				if (item.getText().equalsIgnoreCase(kanji.getText())) {
					return true;
				}
			}
		}
		return false;
	}
}
