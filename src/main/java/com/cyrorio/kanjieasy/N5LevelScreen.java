/*
 * Sets up the N5 level screen by filling the lesson list that the base LevelScreen works with:
 * eight LessonKanji entries numbered 1 through 8, each with a display name and an id.
 */
package com.cyrorio.kanjieasy;

import android.os.Bundle;
import android.view.MenuItem;

import com.cyrorio.helper.Common;
import com.cyrorio.objects.LessonKanji;

import java.util.ArrayList;

public class N5LevelScreen extends LevelScreen {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLesson() {
		super.initLesson();
		// Both bounds are inclusive in the loop below, so 1 and 8 give eight lessons.
		mStartLesson = 1;
		mEndLesson = 8;

		mLessonkanji = new ArrayList<LessonKanji>();

		for (int i = mStartLesson; i <= mEndLesson; i++) {
			LessonKanji lesson = new LessonKanji();
			lesson.setNameLesson(String.format("%s %d", Common.getLessonString(), i));
			lesson.setIdLesson(i);
			mLessonkanji.add(lesson);
		}
	}
	
	@Override
   public boolean onOptionsItemSelected(MenuItem item) {
	   return super.onOptionsItemSelected(item);
	}
}
