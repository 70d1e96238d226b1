/*
 * Checks ListKanjiFavoriteAdapter's delete marking against favourites stored through
 * FavoriteManager. Three favourites are added, two of them with the same text, and an adapter
 * built over them is toggled with handleKanjiDelete. Row colours are read from freshly built
 * views, and deleteKanjiFavorite is expected to drop every favourite whose text matches a marked
 * kanji.
 */
package com.cyrorio.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.cyrorio.kanji.R;
import com.cyrorio.kanjieasy.TestSupport;
import com.cyrorio.manager.FavoriteManager;
import com.cyrorio.objects.ItemKanji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListKanjiFavoriteAdapterTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static ItemKanji kanji(String text) {
		return new ItemKanji(0, text, "", "");
	}

	private int rowColor(ListKanjiFavoriteAdapter adapter, int position) {
		return ((ColorDrawable) adapter.getView(position, null, new ListView(activity))
				.findViewById(R.id.favorite_root).getBackground()).getColor();
	}

	@Test
	public void marksMatchByTextAndDeleteRemovesEveryFavouriteWithIt() throws Exception {
		// FavoriteManager keeps its instance in a static, so it is cleared before createInstance
		// to keep an earlier test's instance from being reused.
		TestSupport.resetStatics();
		FavoriteManager.createInstance(activity);
		FavoriteManager favorites = FavoriteManager.getInstance();
		favorites.addKanjiFavorite(kanji("一"));
		favorites.addKanjiFavorite(kanji("二"));
		favorites.addKanjiFavorite(kanji("一"));
		ListKanjiFavoriteAdapter adapter = new ListKanjiFavoriteAdapter(activity, 0);

		// One toggle on text 一 marks both rows with that text, so row 2, the second 一, shows
		// 0xFFFF00FF even though the passed item has id 0.
		adapter.handleKanjiDelete(kanji("一"));
		assertEquals(0xFFFF00FF, rowColor(adapter, 2));
		// A second toggle unmarks them and row 0 is white again; the third toggle marks them once
		// more for the delete below.
		adapter.handleKanjiDelete(kanji("一"));
		assertEquals(Color.WHITE, rowColor(adapter, 0));
		adapter.handleKanjiDelete(kanji("一"));

		// Both 一 rows are removed, leaving 二 alone at position 0.
		adapter.deleteKanjiFavorite();
		assertEquals(1, adapter.getCount());
		assertEquals("二", adapter.getItem(0).getText());
	}
}
