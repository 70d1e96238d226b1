/*
 * Checks that LanguageManager starts in English, that only the exact string English selects
 * English while any other string, even english, selects Vietnamese, and that the choice is saved
 * so a new LanguageManager reads it back.
 */
package com.cyrorio.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyrorio.helper.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

	@Test
	public void onlyEnglishSelectsEnglishAndTheChoiceIsKept() {
		Context context = RuntimeEnvironment.getApplication();
		LanguageManager language = new LanguageManager(context);
		assertEquals(Common.Language.ENGLISH, language.getLanguage());

		// Lower-case english does not match, so the language becomes Vietnamese, and a second
		// manager sees the saved choice.
		language.setLanguage("english");
		assertEquals(Common.Language.VIETNAMESE, language.getLanguage());
		assertEquals(Common.Language.VIETNAMESE, new LanguageManager(context).getLanguage());

		language.setLanguage("English");
		assertEquals(Common.Language.ENGLISH, new LanguageManager(context).getLanguage());
	}
}
