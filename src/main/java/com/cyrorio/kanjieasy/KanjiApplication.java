package com.cyrorio.kanjieasy;

import android.app.Application;

import com.cyrorio.manager.DBManager;
import com.cyrorio.manager.LanguageManager;

/**
 * Creates the language and database managers before any screen reads them.
 */
public class KanjiApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		LanguageManager.createInstance(this);
		DBManager.createInstance(this);
	}
}
