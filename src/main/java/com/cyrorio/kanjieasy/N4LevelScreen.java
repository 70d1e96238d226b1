/*
 * Level screen listing lessons 8 to 17 inclusive, which is ten entries, built the same way as in
 * the other level screens.
 */
package com.cyrorio.kanjieasy;

import android.os.Bundle;
import android.view.MenuItem;

import com.cyrorio.helper.Common;
import com.cyrorio.objects.LessonKanji;

import java.util.ArrayList;

public class N4LevelScreen extends LevelScreen {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initLesson() {
		super.initLesson();

		mStartLesson = 8;
		mEndLesson = 17;
		mLessonkanji = new ArrayList<LessonKanji>();
		// The loop is inclusive, so i runs 8, 9, up to 17. For example, lesson 8 gets the label
		// made of Common.getLessonString(), a space and 8, and it gets id 8.
		for (int i= mStartLesson; i <= mEndLesson; i++) {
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
