/*
 * Drives a real N3 lesson list under Robolectric to check how BaseListView reports scrolling. The
 * list is reached by clicking the N3 button on a main menu and starting the level screen from the
 * intent that click fired. A new SwipeRefreshLayout and three listeners that write into events are
 * then attached to the list. Each scroll moves the selection and drains the main looper, so the
 * scroll callbacks have run before the assertions read events, isEnded and the swipe view's
 * enabled state.
 */
package com.cyrorio.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.cyrorio.kanji.R;
import com.cyrorio.kanjieasy.MainmenuScreen;
import com.cyrorio.kanjieasy.N3LevelScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseListViewTest {

	/**
	 * Log of the listener calls; it is cleared before the upward scroll so that step sees only its
	 * own events.
	 */
	private final List<String> events = new ArrayList<String>();

	private static void scrollTo(BaseListView list, int position) {
		list.setSelection(position);
		// setSelection posts its scroll work to the main looper; idling the looper runs that work
		// so the callbacks fire before the caller asserts.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportsEndOfListAndDirectionAndGatesTheSwipeView() {
		MainmenuScreen main = Robolectric.buildActivity(MainmenuScreen.class).setup().get();
		main.findViewById(R.id.bt_n3).performClick();
		N3LevelScreen level = Robolectric.buildActivity(N3LevelScreen.class,
				Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
		BaseListView list = level.findViewById(R.id.listview_lesson);
		SwipeRefreshLayout swipe = new SwipeRefreshLayout(level);
		// The swipe view and the listeners are plain fields assigned after setup, so the list the
		// screen built reports to this test's objects.
		list.swipeView = swipe;
		list.endOfListlistener = () -> events.add("end");
		list.scrollDownListener = () -> events.add("down");
		list.scrollUpListener = () -> events.add("up");

		scrollTo(list, 0);
		// At the top fewer than 13 rows are visible, so the end of the 16-lesson N3 list is not
		// shown and the swipe view stays enabled.
		assertTrue(list.getLastVisiblePosition() < 13);
		assertTrue(swipe.isEnabled());
		assertFalse(list.isEnded());
		assertTrue(events.isEmpty());

		// Row 15 is the last N3 lesson, so moving there is a downward scroll to the end: the test
		// expects end and down reported, no up, and the swipe view disabled.
		scrollTo(list, 15);
		assertTrue(list.isEnded());
		assertTrue(events.contains("end"));
		assertTrue(events.contains("down"));
		assertFalse(events.contains("up"));
		assertFalse(swipe.isEnabled());

		events.clear();
		// Going back to row 0 is expected to report only up, clear the ended state and enable the
		// swipe view again.
		scrollTo(list, 0);
		assertTrue(events.contains("up"));
		assertFalse(events.contains("down"));
		assertFalse(events.contains("end"));
		assertFalse(list.isEnded());
		assertTrue(swipe.isEnabled());
	}
}
