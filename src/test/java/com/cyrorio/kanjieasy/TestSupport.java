package com.cyrorio.kanjieasy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorio.manager.FavoriteManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the screen tests: start the app, follow the intents it fires, read rows. */
public final class TestSupport {
	static final String DB_DIR = "/data/data/com.cyrorio.kanji/databases/";

	private TestSupport() {
	}

	/** Clears what the app keeps in statics, which outlive one test's application. */
	public static void resetStatics() throws Exception {
		java.lang.reflect.Field instance = FavoriteManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Launches the launcher screen; Robolectric has created the Application first. */
	static MainmenuScreen start() {
		return Robolectric.buildActivity(MainmenuScreen.class).setup().get();
	}

	/** Starts the activity that {@code from} fired last, from that very intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return launch(from, type).get();
	}

	static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	static <T extends Activity> T click(Activity from, int buttonId, Class<T> type) {
		from.findViewById(buttonId).performClick();
		return next(from, type);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		idle();
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
