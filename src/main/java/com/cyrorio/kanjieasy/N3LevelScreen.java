/*
 * Level screen listing lessons 17 to 32 inclusive, which is sixteen entries. Each is named with
 * the text from Common.getLessonString() plus its number, and carries that number as its id.
 */
package com.cyrorio.kanjieasy;

import android.os.Bundle;
import android.view.MenuItem;

import com.cyrorio.helper.Common;
import com.cyrorio.objects.LessonKanji;

import java.util.ArrayList;

public class N3LevelScreen extends LevelScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void initLesson() {
		super.initLesson();

		// A fresh list replaces the base one; LevelScreen builds its adapter only after this
		// method returns.
		mLessonkanji = new ArrayList<LessonKanji>();
		
		mStartLesson = 17;
		mEndLesson = 32;
		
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
