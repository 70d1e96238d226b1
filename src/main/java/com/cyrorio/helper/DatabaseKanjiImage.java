/*
 * Installs a prebuilt SQLite file from the app's assets and reads kanji rows with images, grouped
 * by lesson, from it. createDataBase checks for an openable copy and otherwise streams the asset
 * into the databases directory. getItems(int, Common.Language) picks the meaning and description
 * columns by language and decodes the description with MyCipher.decodeFile. encryptDataBase
 * produces that encoded form by rewriting mean_vietnamese and mean_english (columns 6 and 7) with
 * MyCipher.encodeFile output.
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

public class DatabaseKanjiImage extends SQLiteOpenHelper {

    /**
     * Joined with DB_NAME for every existence check, copy and direct open.
     */
    private static final String DB_PATH = "/data/data/com.cyrorio.kanji/databases/";

    public static final String DB_NAME = "KanjiDB";

    private SQLiteDatabase myDataBase = null;

    private Context myContext = null;

    /**
     * A device whose stored file has a lower version gets onUpgrade the next time the helper opens
     * it, replacing the file with the asset copy.
     */
    private static final int VERSION_DB = 3;

    /**
     * Replaced by a new list on each getItems() call, so a list returned earlier is not changed by
     * a later call.
     */
    private List<ItemKanji> mItemKanji = null;

    public DatabaseKanjiImage(Context context) {
        super(context, DB_NAME, null, VERSION_DB);
        this.myContext = context;
    }

    // Kiem tra xem da ton tai chua neu chua thi tao moi
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            getWritableDatabase();
        } else {
            this.getReadableDatabase();
        /*
         * khi goi phuong thuc nay no se tu dong goi onCreate neu chua ton tai
		 * csdl
		 */
            try {
                copyDataBase();
            } catch (IOException e) {
                // A copy failure becomes an Error, which callers that catch only IOException will
                // not intercept.
                throw new Error("Error copying database");
            }
        }
    }

    // Kiem tra xem da ton tai chua neu co san thi se mo ket noi ra de cho no
    // khong phai Copy lai
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        boolean result = false;

        if (databaseExist()) {
            Log.d("databaseExist", "true");
            try {
                String myPath = DB_PATH + DB_NAME;
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READWRITE);
                /*
                 * goi ham gi do de thuc thi tao csdl
				 */
                getWritableDatabase();
                Log.d("DB", "checkDataBase " + checkDB.getVersion());
                checkDB.close();

                // Reached only when both opens finished without an SQLiteException; an unopenable
                // file leaves the result false, so the asset is copied over it.
                result = true;
            } catch (SQLiteException e) {
                e.getStackTrace();
            }
        }else{
            Log.d("databaseExist", "false");
        }

        return result;
    }

    public boolean databaseExist() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException {
        // Mo file co so du lieu cong cu chung
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Duong dan den file CSDL
        String outFileName = DB_PATH + DB_NAME;

        // duong dan can chuyen file csdl toi
        OutputStream myOutput = new FileOutputStream(outFileName);

        // chuyen du lieu
        byte[] buffer = new byte[1024];
        int length;
        try {
            // The loop ends when read returns -1 at end of stream; each write covers only the
            // bytes actually read, so the last partial chunk is not padded.
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            // dong cac stream
            myOutput.close();
            myInput.close();
        }

    }

    /**
     * Sets myDataBase, which close() releases; the query methods open their own connections
     * instead.
     */
    public void openDataBase() throws SQLException {
        // mo csdl
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes the direct connection first, then lets the helper close its own.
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
     * Selects the rows whose lesson_id equals lesson. The language is checked once, before the
     * loop, so every row in one call uses the same column mapping; an empty result returns an
     * empty list.
     */
    public List<ItemKanji> getItems(int lesson, Common.Language lg) {
        List<ItemKanji> list = new ArrayList<ItemKanji>();
        SQLiteDatabase db = null;

        try {
            String selectQuery = "SELECT * FROM KanjiTable WHERE lesson_id = " + lesson;
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery(selectQuery, null);
            ItemKanji item;
            if (cursor.moveToFirst()) {
                // Any other value, including null, takes the second branch, which reads the
                // meaning from column 4 and decodes the description from column 6.
                if (lg == Common.Language.ENGLISH) {
                    do {
                        item = new ItemKanji();

                        item.setId(Integer.parseInt(cursor.getString(0)));
                        // In this branch the meaning and the image are both read from column 5,
                        // and the description is decoded from column 7.
                        item.setText(cursor.getString(2));
                        item.setTextMean(cursor.getString(5));
                        item.setImage(cursor.getString(5));
                        byte[] data = cursor.getBlob(7);
                        try{
                            // Concatenating the array logs its type and identity hash, not its
                            // contents.
                            Log.d("Encrypted", "Encrypted1" + data);

                            // If decoding fails, the description stays unset but the item is still
                            // added to the list.
                            byte[] kq = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), data);
                            item.setDescription(new String(kq, "UTF-8"));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        list.add(item);
                    } while (cursor.moveToNext());
                }else{
                    do {
                        item = new ItemKanji();

                        item.setId(Integer.parseInt(cursor.getString(0)));
                        item.setText(cursor.getString(2));
                        item.setTextMean(cursor.getString(4));
                        item.setImage(cursor.getString(5));
                        byte[] data = cursor.getBlob(6);
                        try{
                            byte[] kq = MyCipher.decodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), data);
                            item.setDescription(new String(kq, "UTF-8"));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        list.add(item);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Runs after success or an SQLiteException, so the connection opened above is released
            // either way.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    // Encrypts the mean_vietnamese and mean_english columns in place
    public void encryptDataBase() {
        // Every row is read into two maps keyed by the id text, and the reading connection is
        // closed before any update is made.
        String selectQuery = "SELECT * FROM KanjiTable";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery(selectQuery, null);
        Map<String, String> meanVietnameseMap = new HashMap<String, String>();
        Map<String, String> meanEnglishMap = new HashMap<String, String>();
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(0);
                String mean_vietnamese = cursor.getString(6);
                meanVietnameseMap.put(id, mean_vietnamese);
                String mean_english= cursor.getString(7);
                meanEnglishMap.put(id, mean_english);
            } while (cursor.moveToNext());
        }

        cursor.close();
        if (db != null && db.isOpen()){
            db.close();
        }

        // A fresh connection is opened for the writes once the read cursor and its connection are
        // closed.
        SQLiteDatabase db1 = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

        // Each column gets its own loop with one UPDATE per row, so a table of 50 rows issues 100
        // updates.
        for (Map.Entry<String, String> entry : meanVietnameseMap.entrySet()) {
            String id = entry.getKey();
            String vi = entry.getValue();
            byte[] filesBytes = null;

            try {
                // A null value makes getBytes throw a NullPointerException that the generic catch
                // absorbs; filesBytes then stays null, and a null is stored in that column.
                filesBytes = MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), vi.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put("mean_vietnamese", filesBytes);
            // The id string read from column 0 selects the row to update.
            db1.update("KanjiTable", values, "id=" + id, null);
        }
        for (Map.Entry<String, String> entry : meanEnglishMap.entrySet()) {
            String id = entry.getKey();
            String en = entry.getValue();
            byte[] filesBytes = null;

            try {
                filesBytes = MyCipher.encodeFile(MyCipher.generateKey("YOUR_CIPHER_KEY"), en.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues();
            values.put("mean_english", filesBytes);
            db1.update("KanjiTable", values, "id=" + id, null);
        }
        db1.close();
    }

}
