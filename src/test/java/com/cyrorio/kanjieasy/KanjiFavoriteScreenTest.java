/*
 * Checks the favourites screen end to end. The three kanji of lesson 1 are starred on the lesson
 * screen, then the favourites screen is opened from the main menu button. One test checks the rows
 * and that tapping one opens the detail for that kanji. The other walks delete mode through the
 * options menu: there taps mark rows instead of opening them, and leaving the mode deletes the
 * marked rows from the list and from the stored favourites.
 */
package com.cyrorio.kanjieasy;

import static com.cyrorio.kanjieasy.TestSupport.list;
import static com.cyrorio.kanjieasy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.widget.ListView;

import com.cyrorio.kanji.R;
import com.cyrorio.manager.FavoriteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KanjiFavoriteScreenTest {

	@Before
	public void setUp() throws Exception {
		// Clears FavoriteManager's static instance so a favourite list from an earlier test is not
		// reused.
		TestSupport.resetStatics();
	}

	/** Stars every kanji of lesson 1, then opens the favourites from the main menu. */
	private static KanjiFavoriteScreen openFavourites() {
		// Only rows already laid out as children get a click; all three lesson-1 rows are
		// children, so all three are starred.
		ListView kanji = list(KanjiScreenTest.openLessonOne().get(), R.id.listview_kanji);
		for (int i = 0; i < kanji.getChildCount(); i++) {
			kanji.getChildAt(i).findViewById(R.id.btn_favorite).performClick();
		}
		// A new main menu is built for the favourites button instead of going back from the lesson
		// screen.
		return TestSupport.click(TestSupport.start(), R.id.bt_favorite, KanjiFavoriteScreen.class);
	}

	private static int background(ListView list, int position) {
		return ((ColorDrawable) list.getChildAt(position).findViewById(R.id.favorite_root)
				.getBackground()).getColor();
	}

	@Test
	public void favouritesListsTheStarredKanjiAndOpensThem() {
		KanjiFavoriteScreen favourites = openFavourites();
		ListView list = list(favourites, R.id.listview_kanji);
		assertEquals(3, list.getCount());
		assertEquals("一", text(list.getChildAt(0), R.id.tv_text_kanji_favorite));
		assertEquals("三", text(list.getChildAt(2), R.id.tv_text_kanji_favorite));
		// Row 1 is 二, so its image is the two drawable, checked by resource as on the lesson rows.
		assertEquals(R.drawable.two, KanjiScreenTest.shownResource(list.getChildAt(1), R.id.img_kanji_favorite));

		// A click at position 1 goes through the list's item click handling, which is expected to
		// fire an intent for DetailKanjiScreen.
		list.performItemClick(list.getChildAt(1), 1, 0);
		DetailKanjiScreen detail = TestSupport.next(favourites, DetailKanjiScreen.class);
		assertEquals("二", detail.getActionBar().getTitle());
	}

	@Test
	public void deleteModeMarksRowsAndRemovesThem() {
		KanjiFavoriteScreen favourites = openFavourites();
		ListView list = list(favourites, R.id.listview_kanji);
		Menu menu = shadowOf(favourites).getOptionsMenu();
		// Entering delete mode swaps the action's icon to the accept drawable.
		menu.performIdentifierAction(R.id.action_delete, 0);
		assertTrue(favourites.mIsDeleteMode);
		assertEquals(R.drawable.ic_action_accept,
				shadowOf(menu.findItem(R.id.action_delete).getIcon()).getCreatedFromResId());

		// In delete mode the first tap marks row 0; idling lets the list redraw before the colour
		// is read, and a second tap unmarks it back to white.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.idle();
		assertEquals(0xFFFF00FF, background(list, 0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.idle();
		assertEquals(Color.WHITE, background(list, 0));
		// The third tap marks 一 again and row 2, 三, is marked too; neither tap starts a detail
		// screen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertNull(shadowOf(favourites).getNextStartedActivity());

		// Leaving delete mode restores the delete icon and removes the marked rows, leaving 二
		// alone both on screen and in a new FavoriteManager that reads the stored list.
		menu.performIdentifierAction(R.id.action_delete, 0);
		assertFalse(favourites.mIsDeleteMode);
		assertEquals(R.drawable.ic_action_delete,
				shadowOf(menu.findItem(R.id.action_delete).getIcon()).getCreatedFromResId());
		TestSupport.idle();
		assertEquals(1, list.getCount());
		assertEquals("二", text(list.getChildAt(0), R.id.tv_text_kanji_favorite));
		// The surviving row is drawn white, so no mark carries over to the row that moved up.
		assertEquals(Color.WHITE, background(list, 0));
		assertEquals("二", new FavoriteManager(RuntimeEnvironment.getApplication())
				.getKanjiFavorite().get(0).getText());

		// Delete mode is entered again before home leaves the screen; the screen reopened from the
		// main menu is expected to open the detail on a tap, not mark the row.
		menu.performIdentifierAction(R.id.action_delete, 0);
		shadowOf(favourites).clickMenuItem(android.R.id.home);
		KanjiFavoriteScreen reopened = TestSupport.click(TestSupport.start(), R.id.bt_favorite,
				KanjiFavoriteScreen.class);
		ListView again = list(reopened, R.id.listview_kanji);
		again.performItemClick(again.getChildAt(0), 0, 0);
		assertEquals("二", TestSupport.next(reopened, DetailKanjiScreen.class).getActionBar().getTitle());
	}
}
