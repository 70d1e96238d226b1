/*
 * Holds the app's three kanji databases behind one shared instance. createInstance builds it from
 * a Context and getInstance returns it, so getInstance yields null until createInstance has run.
 * Each createInstance call replaces the previous instance.
 */
package com.cyrorio.manager;

import android.content.Context;

import com.cyrorio.helper.DatabaseKanjiDetailEn;
import com.cyrorio.helper.DatabaseKanjiDetailVi;
import com.cyrorio.helper.DatabaseKanjiImage;

import java.io.IOException;

public class DBManager {
	private static DBManager mInstance = null;
	private DatabaseKanjiImage mDataBaseImage;
	private DatabaseKanjiDetailVi mDataBaseDetailVi;
	private DatabaseKanjiDetailEn mDataBaseDetailEn;
	private Context mContext;

	public DBManager(Context context) {
		mContext = context;
		// An IOException is only printed, so the databases after the failing step stay null and
		// their getters return null.
		try {
			initAllDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void createInstance(Context context) {
		mInstance = new DBManager(context);
	}
	
	public static DBManager getInstance() {
		return mInstance;
	}

	public void initAllDatabase() throws IOException {
		mDataBaseImage = new DatabaseKanjiImage(mContext);
		mDataBaseImage.createDataBase();
		mDataBaseImage.close();

		mDataBaseDetailVi = new DatabaseKanjiDetailVi(mContext);
		mDataBaseDetailVi.createDataBase();
		mDataBaseDetailVi.close();

		mDataBaseDetailEn = new DatabaseKanjiDetailEn(mContext);
		mDataBaseDetailEn.createDataBase();
	}
	
	public DatabaseKanjiImage getDatabaseImage() {
		return mDataBaseImage;
	}
	
	public DatabaseKanjiDetailVi getDatabaseDetailVi() {
		return mDataBaseDetailVi;
	}
	
	public DatabaseKanjiDetailEn getDatabaseDetailEn() {
		return mDataBaseDetailEn;
	}
}
