/*
 * Copies a prebuilt SQLite file from the app assets to a fixed databases path and reads kanji rows
 * from it. createDataBase is the entry point: when the file exists and opens, the helper's version
 * check runs on it; otherwise the helper creates a file that the asset bytes then overwrite. The
 * query methods open their own SQLiteDatabase on the absolute path and close it again rather than
 * using the helper's handle. getItems(String) passes three blob columns through
 * MyCipher.decodeFile, and encryptDataBase rewrites those columns in place with
 * MyCipher.encodeFile output, both deriving their key from the same literal.
 */
package com.cyrorio.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyrorio.objects.ItemKanji;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseKanjiDetailEn extends SQLiteOpenHelper {
	private static final String TAG = "DB";

	public static final String DB_NAME = "KanjiDetailEn.sqlite";

	/**
	 * Every direct open and the asset copy use DB_PATH + DB_NAME, while the helper and
	 * deleteDatabase find DB_NAME through the Context, so the two agree only while the package's
	 * databases directory is this path.
	 */
	private static final String DB_PATH = "/data/data/com.cyrorio.kanji/databases/";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the next helper open call onUpgrade, which
	 * replaces the file with the asset copy.
	 */
	private static final int VERSION_DB = 1; // Version of database

	/**
	 * Set only by openDataBase and closed in close(); the query methods never read it.
	 */
	private SQLiteDatabase myDataBase = null;
	private Context myContext = null;
	/**
	 * Reassigned to a new list on every getItems() call, so a list returned earlier is not changed
	 * by a later call.
	 */
	private List<ItemKanji> mItemKanji = null;

	public DatabaseKanjiDetailEn(Context context) {
		super(context, DB_NAME, null, VERSION_DB);
		this.myContext = context;
	}

	public static void createInstance(Context context) {
		
	}

	/**
	 * getReadableDatabase runs before the copy so the helper creates the database file under its
	 * own path first; copyDataBase then overwrites that file with the asset. A copy failure is
	 * rethrown as an Error, not as the declared IOException.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			this.getWritableDatabase();
		} else {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Returns true only when the file exists and opens read-write; an SQLiteException while
	 * opening leaves false, which sends createDataBase down the copy path.
	 */
	private boolean checkDataBase() {
		boolean result = false;
		if (databaseExist()) {
			Log.d("databaseExist", "true");
			SQLiteDatabase checkDB = null;
			try {
				String myPath = DB_PATH + DB_NAME;
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READWRITE);
				// Opening the helper's own handle here is what makes SQLiteOpenHelper compare the
				// stored version with VERSION_DB and call onUpgrade if they differ.
				this.getWritableDatabase();
				Log.d(TAG, "checkDataBase " + checkDB.getVersion());
				checkDB.close();
				result = true;
			} catch (SQLiteException e) {
				e.getStackTrace();
			}
		} else {
			Log.d("databaseExist", "false");
		}

		return result;
	}

	public boolean databaseExist() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	/**
	 * Byte copy in 1024-byte chunks; the loop stops on a read of 0 or -1. Both streams are closed
	 * even if a read or write throws.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} finally {
			myOutput.close();
			myInput.close();
		}
	}

	public void openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade new" + newVersion);
		Log.d(TAG, "onUpgrade old" + oldVersion);
		if (newVersion >= oldVersion) {
			myContext.deleteDatabase(DB_NAME);
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	

	/**
	 * Fills mItemKanji from KanjiItem and returns it, assuming column 0 is a numeric string; a
	 * non-numeric id throws NumberFormatException, which is not caught.
	 */
	public List<ItemKanji> getItems() {
		mItemKanji = new ArrayList<ItemKanji>();
		try {

			String selectQuery = "SELECT * FROM KanjiItem";

			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);

			Cursor cursor = db.rawQuery(selectQuery, null);

			// If the open or query throws SQLiteException, it is printed and the list is returned
			// as built so far, empty when the open itself failed.
			if (cursor.moveToFirst()) {
				do {

					ItemKanji item = new ItemKanji();
					item.setId(Integer.parseInt(cursor.getString(0)));

					// Columns are read by position 1 to 3, so the KanjiItem column order must
					// match these setters.
					item.setText(cursor.getString(1));
					item.setDescription(cursor.getString(2));
					item.setImage(cursor.getString(3));

					mItemKanji.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return mItemKanji;
	}

	/**
	 * Returns one ItemKanji for the given kanji. When several rows match, each overwrites the same
	 * fields, so the last row wins; when none match, the item keeps its constructor defaults and
	 * the miss is logged.
	 */
	public ItemKanji getItems(String kanji) {
		ItemKanji item = new ItemKanji();
		SQLiteDatabase db = null;
		try {

			String selectQuery = "SELECT * FROM kanjin4n5en WHERE kanji = ?";

			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);

			// The kanji is bound as a query argument; String.valueOf turns a null argument into
			// the text "null".
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(kanji) });

			if (cursor.moveToFirst()) {
				do {
					item.setId(Integer.parseInt(cursor.getString(0)));

					// Columns 2, 3 and 5 hold MyCipher blobs. Each is decoded and read as UTF-8 in
					// its own try, so a failure leaves just that field unset and prints the
					// exception.
					byte[] onyomi = cursor.getBlob(2);
					try {
						byte[] kq = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), onyomi);
						item.setOnyomi(new String(kq, "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					byte[] kunyomi = cursor.getBlob(3);
					try {
						byte[] kq = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), kunyomi);
						item.setKunyomi(new String(kq, "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					byte[] explain = cursor.getBlob(5);
					try {
						byte[] kq = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), explain);
						item.setExplain(new String(kq, "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Column 6 is read as plain text; column 4 is not read in this table.
					item.setExample(cursor.getString(6));

				} while (cursor.moveToNext());
			} else {
				Log.d("KANJI MISSING", kanji);
			}
			cursor.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after an SQLiteException, and skips a database that
			// never opened.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return item;
	}
	
	/**
	 * Reads columns 2, 3 and 5 of every kanjin4n5en row into three maps keyed by the id string,
	 * closes the database, then reopens it and overwrites each column with MyCipher.encodeFile
	 * output of the UTF-8 text. getItems(String) reads these columns as blobs, so they are read
	 * here with getString.
	 */
	public void encryptDataBase() {
			String selectQuery = "SELECT * FROM kanjin4n5en" ;

			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);

			Cursor cursor = db.rawQuery(selectQuery, null);
			// HashMap order is arbitrary, so rows are updated in no fixed id order, and a repeated
			// id keeps the values from the last row read.
			Map<String,String> on = new HashMap<String,String>();
			Map<String,String> kun = new HashMap<String,String>();
			Map<String,String> yn = new HashMap<String,String>();
			if (cursor.moveToFirst()) {
				do {
					String id  = cursor.getString(0);
					String onyomi = cursor.getString(2);
					on.put(id, onyomi);
					String kunyomi = cursor.getString(3);
					kun.put(id, kunyomi);
					String yNghia = cursor.getString(5);
					yn.put(id, yNghia);
				} while (cursor.moveToNext());
			} 
			cursor.close();
			if (db != null && db.isOpen()) {
				db.close();
			}

			db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
			for(Map.Entry<String, String> entry : on.entrySet()){
				byte[] filesBytes = null; 
				try {
					// If encoding throws, the exception is printed and filesBytes stays null, so
					// that id's column is written as SQL NULL.
					filesBytes =  MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"),entry.getValue().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ContentValues contentValues = new ContentValues();
				// Written by column name but read by index 2 above, so the name and the position
				// must refer to the same column.
				contentValues.put("onyoumi", filesBytes);
				// Matches the row whose id equals the map key taken from column 0; the update
				// count is not checked.
				db.update("kanjin4n5en", contentValues, "id="+entry.getKey(), null);
			}
			
			// Each loop issues one update per id with no enclosing transaction, so the table is
			// converted one column at a time.
			for(Map.Entry<String, String> entry : kun.entrySet()){
				byte[] filesBytes = null; 
				try {
					filesBytes =  MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"),entry.getValue().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ContentValues contentValues = new ContentValues();
				contentValues.put("kunyoumi", filesBytes);
				db.update("kanjin4n5en", contentValues, "id="+entry.getKey(), null);
			}
				
			for(Map.Entry<String, String> entry : yn.entrySet()){
				byte[] filesBytes = null; 
				try {
					filesBytes =  MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"),entry.getValue().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ContentValues contentValues = new ContentValues();
				contentValues.put("en_y_nghia", filesBytes);
				db.update("kanjin4n5en", contentValues, "id="+entry.getKey(), null);
			}
			db.close();
	}
	
	
}
