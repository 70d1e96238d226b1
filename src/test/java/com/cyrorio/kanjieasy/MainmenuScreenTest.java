/*
 * Tests the main menu. The application's start copies the three databases and the menu reads the
 * saved language. The header or the settings action opens a language dialog whose OK restarts the
 * menu only when the language changes. N1 shows a toast instead of opening a screen, and back
 * exits only on a second press soon after the first. Dialogs, toasts and the looper clock are read
 * through Robolectric's shadows.
 */
package com.cyrorio.kanjieasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrorio.helper.Common;
import com.cyrorio.kanji.R;
import com.cyrorio.manager.DBManager;
import com.cyrorio.manager.LanguageManager;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainmenuScreenTest {

	@Before
	public void setUp() throws Exception {
		// Clears FavoriteManager's static instance so no state from an earlier test leaks in.
		TestSupport.resetStatics();
	}

	private static String label(MainmenuScreen main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void startCopiesDatabasesAndShowsMenuInSavedLanguage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] names = { "KanjiDB", "KanjiDetailVi.sqlite", "KanjiDetailEn.sqlite" };
		for (String name : names) {
			// Deleting the copies first lets the check below show that the application's start
			// writes them again.
			new File(TestSupport.DB_DIR + name).delete();
		}
		// The saved language is written before the application is created again, so the menu is
		// expected to start in Vietnamese.
		app.getSharedPreferences(Common.MY_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(Common.LANGUAGE_KEY, "Vietnamese").commit();
		// onCreate is called by hand to rerun the application's start once the files are gone.
		app.onCreate();

		assertNotNull(DBManager.getInstance());
		for (String name : names) {
			// A non-zero length shows each database file was written.
			assertTrue(new File(TestSupport.DB_DIR + name).length() > 0);
		}
		MainmenuScreen main = TestSupport.start();
		assertEquals("Yêu Thích", label(main, R.id.tv_favorite));
		assertEquals("Tìm Kiếm", label(main, R.id.tv_search));
		// The level buttons keep the same labels in either language.
		assertEquals("N5", label(main, R.id.bt_n5));
		assertEquals("N1", label(main, R.id.bt_n1));
		assertTrue(main.findViewById(R.id.main_menu_adView) instanceof AdView);
	}

	@Test
	public void languageDialogSwitchesLanguageAndRestartsTheMenu() {
		MainmenuScreen main = TestSupport.start();
		assertEquals("Favorites", label(main, R.id.tv_favorite));
		main.findViewById(R.id.bg_header).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The spinner starts on English, the current language; index 1 selects Vietnamese.
		Spinner spinner = dialog.findViewById(R.id.planets_spinner);
		assertEquals("English", spinner.getSelectedItem().toString());
		spinner.setSelection(1);
		dialog.findViewById(R.id.dialogButtonOK).performClick();

		// OK closes the dialog, stores Vietnamese and finishes this menu; the fresh MainmenuScreen
		// it fired shows the Vietnamese labels.
		assertFalse(dialog.isShowing());
		assertEquals(Common.Language.VIETNAMESE, LanguageManager.getInstance().getLanguage());
		assertTrue(main.isFinishing());
		MainmenuScreen restarted = TestSupport.next(main, MainmenuScreen.class);
		assertEquals("Yêu Thích", label(restarted, R.id.tv_favorite));
	}

	@Test
	public void sameLanguageOrCancelOnlyClosesTheDialog() {
		MainmenuScreen main = TestSupport.start();
		// The settings action opens the same dialog as the header; OK with English still selected
		// only closes it.
		shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_settings, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(dialog.isShowing());

		main.findViewById(R.id.bg_header).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		((Spinner) second.findViewById(R.id.planets_spinner)).setSelection(1);
		// Cancel discards the Vietnamese selection, so the language stays English and no new menu
		// is started.
		second.findViewById(R.id.dialogButtonCancel).performClick();
		assertFalse(second.isShowing());

		assertEquals(Common.Language.ENGLISH, LanguageManager.getInstance().getLanguage());
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void n1ShowsComingSoon() {
		MainmenuScreen main = TestSupport.start();
		((Button) main.findViewById(R.id.bt_n1)).performClick();
		assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());
		// N1 starts no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainmenuScreen main = TestSupport.start();
		// The first press only shows the toast and keeps the menu open.
		main.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// After two seconds the first press no longer counts, so this press starts a new window
		// instead of exiting.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		main.onBackPressed();
		assertFalse(main.isFinishing());

		// 1.5 seconds after the previous press is inside the window, so the third press finishes
		// the menu.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
