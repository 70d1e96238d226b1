/*
 * Tests the database helpers by writing small plain SQLite files of the test's own at the paths
 * the helpers open, having each helper encrypt its file, then reading the rows back through
 * getItems. After each helper is used, reflection over SQLiteDatabase's active databases checks
 * that no handle to that file is still open. A second test expects a kanji with no detail row to
 * come back with id 0 and empty fields, and the detail screen to show what the posted ItemKanji
 * itself carries.
 */
package com.cyrorio.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.cyrorio.kanji.R;
import com.cyrorio.kanjieasy.DetailKanjiScreen;
import com.cyrorio.manager.DBManager;
import com.cyrorio.manager.LanguageManager;
import com.cyrorio.objects.ItemKanji;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {
	/**
	 * The same directory the app's databases live in, so the helpers open these files by name.
	 */
	private static final String DIR = "/data/data/com.cyrorio.kanji/databases/";
	private static final String DETAIL_VI = "CREATE TABLE kanji_n4n5 (id INTEGER, kanji TEXT, onyoumi, "
			+ "kunyoumi, meaning TEXT, nghia TEXT, vi_y_nghia, example TEXT)";
	/**
	 * Values in DETAIL_VI's column order; the row is reused to write the Vietnamese file a second
	 * time for the second Vietnamese helper.
	 */
	private static final Object[] DETAIL_VI_ROW = { 7, "山", "サン", "やま", "SƠN", "núi", "Núi.", "山: núi." };

	private final Context context = RuntimeEnvironment.getApplication();

	/** Writes a plain database of the test's own at the path the helpers use. */
	private static void plain(String name, String create, Object[] row) {
		File file = new File(DIR + name);
		// Deleting first makes openOrCreateDatabase start an empty file rather than add to one
		// left by an earlier step.
		file.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL(create);
		// The table name is the third word of the CREATE statement, e.g. kanji_n4n5 from CREATE
		// TABLE kanji_n4n5 (...).
		String table = create.split(" ")[2];
		// One placeholder per value: a row of 8 values builds (?, ?, ?, ?, ?, ?, ?, ?).
		db.execSQL("INSERT INTO " + table + " VALUES (?" + ", ?".repeat(row.length - 1) + ")", row);
		// Each file also gets a KanjiItem table with the single row 1, 山, mountain, which every
		// helper's no-argument getItems is expected to read.
		db.execSQL("CREATE TABLE KanjiItem (id INTEGER, text TEXT, description TEXT, image TEXT)");
		db.execSQL("INSERT INTO KanjiItem VALUES (?, ?, ?, ?)", new Object[] { 1, "山", "mountain", "mountain" });
		db.close();
	}

	/** Handles on the file that are still open once a helper has done its work. */
	private static int openHandles(String name) throws Exception {
		// getActiveDatabases is not public, so it is fetched by reflection and invoked with a null
		// receiver as a static method.
		java.lang.reflect.Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
		active.setAccessible(true);
		int open = 0;
		for (Object db : (List<?>) active.invoke(null)) {
			// Only handles whose path is this exact file are counted; other open databases are
			// ignored.
			open += ((SQLiteDatabase) db).getPath().equals(DIR + name) ? 1 : 0;
		}
		return open;
	}

	/**
	 * On and kun readings are the same in every detail fixture; only the explanation and the
	 * example differ by language.
	 */
	private static void assertReadings(ItemKanji item, String explain, String example) {
		assertEquals("サン", item.getOnyomi());
		assertEquals("やま", item.getKunyomi());
		assertEquals(explain, item.getExplain());
		assertEquals(example, item.getExample());
	}

	@After
	public void dropOwnFiles() {
		// Removes the fixtures after each test so neither plain nor encrypted test files stay at
		// the app's database paths.
		for (String name : new String[] { "KanjiDB", "KanjiDetailEn.sqlite", "KanjiDetailVi.sqlite" }) {
			new File(DIR + name).delete();
		}
	}

	@Test
	public void encryptDataBaseMakesBlobsThatGetItemsReadsBack() throws Exception {
		plain("KanjiDB", "CREATE TABLE KanjiTable (id INTEGER, lesson_id INTEGER, kanji TEXT, romaji TEXT, "
				+ "hanviet TEXT, image TEXT, mean_vietnamese, mean_english)",
				new Object[] { 7, 3, "山", "yama", "SƠN", "high_mountain", "<b>núi</b>", "<b>mountain</b>" });
		DatabaseKanjiImage image = new DatabaseKanjiImage(context);
		image.encryptDataBase();
		// The test expects getItems to return the original text after encryptDataBase has
		// rewritten the file.
		ItemKanji english = image.getItems(3, Common.Language.ENGLISH).get(0);
		assertEquals("<b>mountain</b>", english.getDescription());
		// In English the meaning comes from the image name with underscores turned to spaces:
		// high_mountain gives high mountain.
		assertEquals("high mountain", english.getTextMean());
		assertEquals("high_mountain", english.getImage());
		ItemKanji vietnamese = image.getItems(3, Common.Language.VIETNAMESE).get(0);
		assertEquals("<b>núi</b>", vietnamese.getDescription());
		// In Vietnamese the meaning is the hanviet column, SƠN, not the image name.
		assertEquals("SƠN", vietnamese.getTextMean());
		assertEquals("mountain", image.getItems().get(0).getDescription());
		assertEquals(0, openHandles("KanjiDB"));

		plain("KanjiDetailEn.sqlite", "CREATE TABLE kanjin4n5en (id INTEGER, kanji TEXT, onyoumi, kunyoumi, "
				+ "meaning TEXT, en_y_nghia, example TEXT)",
				new Object[] { 7, "山", "サン", "やま", "mountain", "A mountain.", "山: mountain." });
		DatabaseKanjiDetailEn detailEn = new DatabaseKanjiDetailEn(context);
		detailEn.encryptDataBase();
		assertReadings(detailEn.getItems("山"), "A mountain.", "山: mountain.");
		assertEquals("山", detailEn.getItems().get(0).getText());
		assertEquals(0, openHandles("KanjiDetailEn.sqlite"));

		plain("KanjiDetailVi.sqlite", DETAIL_VI, DETAIL_VI_ROW);
		DatabaseKanjiDetailVi detailVi = new DatabaseKanjiDetailVi(context);
		detailVi.encryptDataBase();
		assertReadings(detailVi.getItems("山"), "Núi.", "山: núi.");
		assertEquals("SƠN", detailVi.getItems("山").getTextMean());
		assertEquals("mountain", detailVi.getItems().get(0).getImage());
		assertEquals(0, openHandles("KanjiDetailVi.sqlite"));

		// The Vietnamese file is written plain again because the first Vietnamese helper has
		// already encrypted it, and DatabaseKanjiDetailViP2 reads that same file.
		plain("KanjiDetailVi.sqlite", DETAIL_VI, DETAIL_VI_ROW);
		DatabaseKanjiDetailViP2 detailViP2 = new DatabaseKanjiDetailViP2(context);
		detailViP2.encryptDataBase();
		assertReadings(detailViP2.getItems("山"), "Núi.", "山: núi.");
		// The no-argument getItems reads the KanjiItem table, whose one row has id 1.
		assertEquals(1, detailViP2.getItems().get(0).getId());
		assertEquals(0, openHandles("KanjiDetailVi.sqlite"));
	}

	@Test
	public void kanjiWithoutDetailRowKeepsWhatItCameWith() {
		// The test expects 猫 to have no row in the app's detail databases, so both helpers return
		// an item with id 0 and empty readings and explanation.
		ItemKanji missing = DBManager.getInstance().getDatabaseDetailEn().getItems("猫");
		assertEquals(0, missing.getId());
		assertEquals("", missing.getOnyomi());
		assertEquals("", DBManager.getInstance().getDatabaseDetailVi().getItems("猫").getExplain());

		LanguageManager.getInstance().setLanguage("Vietnamese");
		ItemKanji cat = new ItemKanji();
		cat.setText("猫");
		cat.setTextMean("MIÊU");
		// Posted sticky so that DetailKanjiScreen, created after the post, still receives the
		// item.
		EventBus.getDefault().postSticky(cat);
		DetailKanjiScreen detail = Robolectric.buildActivity(DetailKanjiScreen.class).setup().get();
		// The screen shows the posted item's MIÊU as the meaning, as no detail row replaces it.
		assertEquals("MIÊU", ((TextView) detail.findViewById(R.id.text_mean)).getText().toString());
		assertEquals("猫", detail.getActionBar().getTitle());
	}
}
