/*
 * Checks FavoriteManager's list operations against what is stored. Each assertion reads the
 * favourites through a new FavoriteManager, as a restarted app would, and compares text plus id
 * strings such as 一1. Duplicate texts are kept, removal by item matches on text alone, and removal
 * by position ignores positions past the end.
 */
package com.cyrorio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrorio.objects.ItemKanji;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteManagerTest {

	/**
	 * A new instance rather than the static one, built on the application's preferences, which
	 * Robolectric clears between tests.
	 */
	private final FavoriteManager favorites = new FavoriteManager(RuntimeEnvironment.getApplication());

	private static ItemKanji kanji(int id, String text) {
		return new ItemKanji(id, text, "", "");
	}

	/** Texts and ids as a restarted app would read them back. */
	private static List<String> stored() {
		List<String> shown = new ArrayList<String>();
		for (ItemKanji item : new FavoriteManager(RuntimeEnvironment.getApplication()).getKanjiFavorite()) {
			shown.add(item.getText() + item.getId());
		}
		return shown;
	}

	@Test
	public void removingByTextTakesOnlyTheFirstMatch() {
		favorites.addKanjiFavorite(kanji(1, "一"));
		favorites.addKanjiFavorite(kanji(2, "二"));
		favorites.addKanjiFavorite(kanji(3, "一"));
		assertEquals(List.of("一1", "二2", "一3"), stored());

		// Id 9 matches no entry; only the text counts, and of the two 一 entries only the first,
		// 一1, is removed.
		favorites.removeKanjiFavorite(kanji(9, "一"));
		assertEquals(List.of("二2", "一3"), stored());
	}

	@Test
	public void removingByPositionIgnoresPositionsPastTheEnd() {
		favorites.addKanjiFavorite(kanji(1, "一"));
		favorites.addKanjiFavorite(kanji(2, "二"));
		// Position 2 of a two-item list is past the end and leaves both entries in place.
		favorites.removeKanjiFavorite(2);
		assertEquals(List.of("一1", "二2"), stored());

		favorites.removeKanjiFavorite(0);
		assertEquals(List.of("二2"), stored());
	}

	@Test
	public void checkIgnoresCase() {
		favorites.addKanjiFavorite(kanji(1, "Kan"));
		// Matching ignores case but needs the whole text: kAN matches Kan, while Kanji does not.
		assertTrue(favorites.checkKanjiInFavorite(kanji(0, "kAN")));
		assertFalse(favorites.checkKanjiInFavorite(kanji(0, "Kanji")));
	}
}
