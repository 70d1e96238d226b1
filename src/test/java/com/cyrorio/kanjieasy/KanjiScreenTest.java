/*
 * Walks the lesson screens. Level buttons on the main menu open level screens whose lesson lists
 * are checked by count and by first and last label in both languages. Lesson 1 of N5 opens a
 * KanjiScreen of three kanji. Each step starts the screen from the intent the previous screen
 * fired, through TestSupport. Further tests star a kanji and read the stored preference back
 * through a new FavoriteManager. Others open the detail screen for the first kanji and check its
 * fields, that it survives recreate, the home action and the Vietnamese texts.
 */
package com.cyrorio.kanjieasy;

import static com.cyrorio.kanjieasy.TestSupport.click;
import static com.cyrorio.kanjieasy.TestSupport.list;
import static com.cyrorio.kanjieasy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorio.kanji.R;
import com.cyrorio.manager.FavoriteManager;
import com.cyrorio.manager.LanguageManager;
import com.cyrorio.objects.ItemKanji;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KanjiScreenTest {

	@Before
	public void setUp() throws Exception {
		// Clears FavoriteManager's static instance so favourites starred in another test do not
		// show here.
		TestSupport.resetStatics();
	}

	/** Main menu, N5, then the first lesson's row. */
	static ActivityController<KanjiScreen> openLessonOne() {
		N5LevelScreen level = click(TestSupport.start(), R.id.bt_n5, N5LevelScreen.class);
		// Clicking row 0 of N5's lesson list fires the KanjiScreen intent that launch then starts.
		list(level, R.id.listview_lesson).getChildAt(0).performClick();
		return TestSupport.launch(level, KanjiScreen.class);
	}

	static int shownResource(View row, int id) {
		// Reads which drawable resource the ImageView was given, through Robolectric's shadow of
		// the drawable, so the check does not depend on pixels.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void assertLessons(Activity level, int count, String first, String last) {
		ListView lessons = list(level, R.id.listview_lesson);
		assertEquals(count, lessons.getCount());
		assertEquals(first, text(lessons.getChildAt(0), R.id.tv_lesson));
		// The last row is built straight from the adapter because it may lie below the visible
		// children.
		assertEquals(last, text(lessons.getAdapter().getView(count - 1, null, lessons), R.id.tv_lesson));
	}

	@Test
	public void levelButtonsListTheirLessons() {
		MainmenuScreen main = TestSupport.start();
		// Lesson ranges share their ends: N5 runs 1 to 8, N4 8 to 17 and N3 17 to 32, which is 16
		// lessons.
		assertLessons(click(main, R.id.bt_n5, N5LevelScreen.class), 8, "Lesson 1", "Lesson 8");
		assertLessons(click(main, R.id.bt_n4, N4LevelScreen.class), 10, "Lesson 8", "Lesson 17");
		assertLessons(click(main, R.id.bt_n3, N3LevelScreen.class), 16, "Lesson 17", "Lesson 32");
		// LanguageManager is a shared instance, so switching to Vietnamese changes the labels of
		// level screens opened afterwards.
		LanguageManager.getInstance().setLanguage("Vietnamese");
		assertLessons(click(main, R.id.bt_n5, N5LevelScreen.class), 8, "Bài 1", "Bài 8");
	}

	@Test
	public void lessonListsItsKanjiInBothLanguages() {
		ActivityController<KanjiScreen> controller = openLessonOne();
		KanjiScreen lesson = controller.get();
		assertEquals("Lesson 1", lesson.getActionBar().getTitle());
		ListView kanji = list(lesson, R.id.listview_kanji);
		assertEquals(3, kanji.getCount());
		View first = kanji.getChildAt(0);
		assertEquals("一", text(first, R.id.tv_text_kanji));
		assertEquals(R.drawable.one, shownResource(first, R.id.img_kanji));
		// The description joins the meaning, the on readings and the kun readings with newlines.
		assertEquals("one\nOn: イチ, イツ\nKun: ひと-, ひと.つ", text(first, R.id.tv_description));
		assertEquals("二", text(kanji.getChildAt(1), R.id.tv_text_kanji));
		assertEquals(R.drawable.three, shownResource(kanji.getChildAt(2), R.id.img_kanji));
		// recreate rebuilds the activity as a rotation would; the title and the three rows are
		// expected to survive.
		KanjiScreen rotated = controller.recreate().get();
		assertEquals("Lesson 1", rotated.getActionBar().getTitle());
		assertEquals(3, list(rotated, R.id.listview_kanji).getCount());

		LanguageManager.getInstance().setLanguage("Vietnamese");
		View vietnamese = list(openLessonOne().get(), R.id.listview_kanji).getChildAt(0);
		// In Vietnamese the first line is the hanviet reading followed by the meaning, NHẤT: một.
		assertEquals("NHẤT: một\nOn: イチ, イツ\nKun: ひと-, ひと.つ",
				text(vietnamese, R.id.tv_description));
	}

	@Test
	public void starTogglesTheFavouriteAndKeepsIt() {
		View row = list(openLessonOne().get(), R.id.listview_kanji).getChildAt(0);
		View star = row.findViewById(R.id.btn_favorite);
		// An unstarred row shows favorites32; starring swaps it to keditbookmarks32.
		assertEquals(R.drawable.favorites32, shownResource(row, R.id.btn_favorite));

		star.performClick();
		assertEquals(R.drawable.keditbookmarks32, shownResource(row, R.id.btn_favorite));
		// The favourite is stored in default shared preferences under key_kanji_favorite, so a new
		// FavoriteManager reads it back as a restarted app would.
		String stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("key_kanji_favorite", "");
		assertTrue(stored.contains("一"));
		FavoriteManager restarted = new FavoriteManager(RuntimeEnvironment.getApplication());
		assertEquals("一", restarted.getKanjiFavorite().get(0).getText());

		// A second click unstars it, emptying both the shared instance's list and the stored one.
		star.performClick();
		assertEquals(R.drawable.favorites32, shownResource(row, R.id.btn_favorite));
		assertFalse(FavoriteManager.getInstance().checkKanjiInFavorite(new ItemKanji(0, "一", "", "")));
		assertTrue(new FavoriteManager(RuntimeEnvironment.getApplication()).getKanjiFavorite().isEmpty());
	}

	private static ActivityController<DetailKanjiScreen> openFirstKanji() {
		KanjiScreen lesson = openLessonOne().get();
		ListView kanji = list(lesson, R.id.listview_kanji);
		kanji.performItemClick(kanji.getChildAt(0), 0, 0);
		return TestSupport.launch(lesson, DetailKanjiScreen.class);
	}

	private static String shown(Activity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheKanjiFromTheLanguagesDatabase() {
		ActivityController<DetailKanjiScreen> controller = openFirstKanji();
		DetailKanjiScreen detail = controller.get();
		assertEquals("一", detail.getActionBar().getTitle());
		assertEquals("一", shown(detail, R.id.text_kanji));
		// English labels the meaning WORD, and each example entry ends with its own newline.
		assertEquals("WORD : ", shown(detail, R.id.text_label_mean));
		assertEquals("one", shown(detail, R.id.text_mean));
		assertEquals("イチ, イツ", shown(detail, R.id.text_onyomi));
		assertEquals("ひと-, ひと.つ", shown(detail, R.id.text_kunyomi));
		assertEquals("The number one; also first, and the whole of something.",
				shown(detail, R.id.text_explain));
		assertEquals("一つ (hitotsu): one thing\n一月 (ichigatsu): January\n一人 (hitori): one person\n",
				shown(detail, R.id.text_example));
		// After recreate the detail keeps its title and readings, and the home action finishes the
		// screen.
		DetailKanjiScreen rotated = controller.recreate().get();
		assertEquals("一", rotated.getActionBar().getTitle());
		assertEquals("イチ, イツ", shown(rotated, R.id.text_onyomi));
		shadowOf(rotated).clickMenuItem(android.R.id.home);
		assertTrue(rotated.isFinishing());

		LanguageManager.getInstance().setLanguage("Vietnamese");
		DetailKanjiScreen vietnamese = openFirstKanji().get();
		// Vietnamese uses the ÂM HÁN label with the hanviet reading, and its example is a single
		// line of sentences.
		assertEquals("ÂM HÁN : ", shown(vietnamese, R.id.text_label_mean));
		assertEquals("NHẤT", shown(vietnamese, R.id.text_mean));
		assertEquals("Số một; cũng có nghĩa là thứ nhất, toàn bộ.", shown(vietnamese, R.id.text_explain));
		assertEquals("一つ (ひとつ): một cái. 一月 (いちがつ): tháng Một. 一人 (ひとり): một người.",
				shown(vietnamese, R.id.text_example));
	}
}
