/*
 * Installs a prebuilt SQLite file from the app's assets under the app's databases directory and
 * reads kanji detail rows from it. createDataBase is the entry point: checkDataBase tries to open
 * an existing copy, and if that fails the asset is streamed over the path by copyDataBase. The
 * query methods open their own connection by absolute path instead of using myDataBase.
 * encryptDataBase rewrites three text columns of kanji_n4n5 as MyCipher.encodeFile output, and
 * getItems(String) passes those same columns (2, 3 and 6) through MyCipher.decodeFile when it
 * reads them.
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

public class DatabaseKanjiDetailViP2 extends SQLiteOpenHelper{

    /**
     * Joined with DB_NAME for every existence check, copy and direct open, so the file must sit at
     * this exact path for any of them to find it.
     */
    private static final String DB_PATH = "/data/data/com.cyrorio.kanji/databases/";

    public static final String DB_NAME = "KanjiDetailVi.sqlite";

    private SQLiteDatabase myDataBase = null;

    private Context myContext = null;

    /**
     * Handed to SQLiteOpenHelper; when the version stored in the file is lower, the helper calls
     * onUpgrade, which replaces the file with the asset copy.
     */
    private static final int VERSION_DB = 1;

    /**
     * Replaced by a new list on each getItems() call, so a list returned earlier is not changed by
     * a later call.
     */
    private List<ItemKanji> mItemKanji = null;

    public DatabaseKanjiDetailViP2(Context context) {
        super(context, DB_NAME, null, VERSION_DB);
        this.myContext = context;
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void createInstance(Context context) {

    }

    /**
     * If the check succeeds, the file is opened through the helper. Otherwise getReadableDatabase
     * has the helper create an empty database (onCreate does nothing), so the databases directory
     * exists before the asset bytes overwrite that file. A copy failure is rethrown as an Error,
     * which a caller catching IOException will not catch.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            getWritableDatabase();
        } else {
            getReadableDatabase();

            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true when the file exists and opens read-write without an SQLiteException. A file
     * that exists but cannot be opened returns false, so createDataBase copies the asset over it.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        boolean result = false;

        if (databaseExist()) {
            Log.d("databaseExist", "true");
            try {
                String myPath = DB_PATH + DB_NAME;
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Opening through the helper here lets it compare the stored version with
                // VERSION_DB and run onUpgrade before the check reports success.
                getWritableDatabase();
                Log.d("DB", "checkDataBase " + checkDB.getVersion());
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
     * Streams the asset into DB_PATH + DB_NAME, truncating any existing file, in chunks of up to
     * 1024 bytes; for example, a 2500-byte asset is written as 1024, 1024 and 452 bytes. The
     * finally block closes both streams even when a write throws.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    /**
     * Sets myDataBase, which close() releases; the query methods do not use this connection.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DB", "onUpgrade new" + newVersion);
        Log.d("DB", "onUpgrade old" + oldVersion);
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
     * The rows read from KanjiItem are kept in mItemKanji and returned.
     */
    public List<ItemKanji> getItems() {
        mItemKanji = new ArrayList<ItemKanji>();

        try {
            String selectQuery = "SELECT * FROM KanjiItem";
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery(selectQuery, null);
            ItemKanji item;
            if (cursor.moveToFirst()) {
                do {
                    item = new ItemKanji();

                    // Column 0 is read as text and parsed; a non-numeric value throws
                    // NumberFormatException, which the SQLiteException catch does not handle.
                    item.setId(Integer.parseInt(cursor.getString(0)));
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
     * The kanji is bound as a query argument. If several rows match, each pass overwrites the same
     * item, so the last row's values win. With no match, an ItemKanji holding only its default
     * values is returned.
     */
    public ItemKanji getItems(String kanji) {
        ItemKanji item =  new ItemKanji();
        SQLiteDatabase db = null;

        try {
            String selectQuery = "SELECT * FROM kanji_n4n5 WHERE kanji = ?";
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(kanji)});
            if (cursor.moveToFirst()) {
                do {
                    item.setId(Integer.parseInt(cursor.getString(0)));
                    byte[] data1 = cursor.getBlob(2);
                    // Each encoded column is decoded in its own try, so a failure on one leaves
                    // only that field unset while the rest of the row is still filled.
                    try {
                        byte[] kq1 = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), data1);
                        item.setOnyomi(new String(kq1, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] data2 = cursor.getBlob(3);
                    try {
                        byte[] kq2 = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), data2);
                        item.setKunyomi(new String(kq2, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] data3 = cursor.getBlob(6);
                    try {
                        byte[] kq3 = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), data3);
                        item.setExplain(new String(kq3, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Columns 4 and 7 are stored as plain text and are read without decoding.
                    item.setTextMean(cursor.getString(4));
                    item.setExample(cursor.getString(7));

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success path and after an SQLiteException, so the connection opened
            // above is released either way.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return item;
    }

    // Encrypts the onyoumi, kunyoumi and vi_y_nghia columns in place
    public void encryptDataBase() {
        // Every row is read into three maps keyed by the id text before any update, so the cursor
        // is fully consumed and closed before writing starts.
        String selectQuery = "SELECT * FROM kanji_n4n5";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery(selectQuery, null);
        Map<String, String> onyoumiMap = new HashMap<String, String>();
        Map<String, String> kunyoumiMap = new HashMap<String, String>();
        Map<String, String> viYNghiaMap = new HashMap<String, String>();
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(0);
                String onyouni = cursor.getString(2);
                onyoumiMap.put(id, onyouni);
                String kunyoumi= cursor.getString(3);
                kunyoumiMap.put(id, kunyoumi);
                String vi_y_nghia = cursor.getString(6);
                viYNghiaMap.put(id, vi_y_nghia);
            } while (cursor.moveToNext());
        }

        cursor.close();
        if (db != null && db.isOpen()){
            db.close();
        }

        // A second connection is opened for the writes after the reading connection has been
        // closed.
        SQLiteDatabase db1 = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

        // Each column is written in its own loop with one UPDATE per row, so a table of 100 rows
        // issues 300 updates in total.
        for (Map.Entry<String, String> entry : onyoumiMap.entrySet()) {
            String id = entry.getKey();
            String onyoumi = entry.getValue();
            byte[] filesBytes = null;

            try {
                // If the value is null, getBytes throws a NullPointerException that the generic
                // catch absorbs; filesBytes then stays null, and a null is written to that column.
                filesBytes = MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), onyoumi.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put("onyoumi", filesBytes);
            db1.update("kanji_n4n5", values, "id=" + id, null);
        }

        for (Map.Entry<String, String> entry : kunyoumiMap.entrySet()) {
            String id = entry.getKey();
            String kunyoumi = entry.getValue();
            byte[] filesBytes = null;

            try {
                filesBytes = MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), kunyoumi.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put("kunyoumi", filesBytes);
            db1.update("kanji_n4n5", values, "id=" + id, null);
        }

        for (Map.Entry<String, String> entry : viYNghiaMap.entrySet()) {
            String id = entry.getKey();
            String vi_y_nghia = entry.getValue();
            byte[] filesBytes = null;

            try {
                filesBytes = MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), vi_y_nghia.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put("vi_y_nghia", filesBytes);
            db1.update("kanji_n4n5", values, "id=" + id, null);
        }
        db1.close();
    }
}
