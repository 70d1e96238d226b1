/*
 * Base screen that lists the lessons of one level. onCreate sets up the action bar and lets the
 * subclass build the lesson list through initLesson. It then binds that list to a
 * LessonKanjiAdapter, so each subclass only chooses which lessons appear.
 */
package com.cyrorio.kanjieasy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyrorio.Base.BaseListView;
import com.cyrorio.adapters.LessonKanjiAdapter;
import com.cyrorio.kanji.R;
import com.cyrorio.objects.LessonKanji;

import java.util.ArrayList;
import java.util.List;

public class LevelScreen extends Activity {

	protected List<LessonKanji> mLessonkanji = new ArrayList<LessonKanji>();
	protected BaseListView mListView = null;
	protected LessonKanjiAdapter mAdapter = null;
	/**
	 * These are the inclusive bounds of the lesson ids, set by subclasses in initLesson.
	 */
	protected int mStartLesson = 0;
	protected int mEndLesson = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
		
	    getActionBar().setBackgroundDrawable(
        		new ColorDrawable(Color.parseColor("#3b5999")));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowCustomEnabled(true);
        
        // Must come before the adapter is created. Subclasses replace mLessonkanji with a new
        // list, and the adapter keeps whichever list it is given.
        initLesson();
        
        mAdapter = new LessonKanjiAdapter(this, 0, mLessonkanji);
        mListView = (BaseListView)findViewById(R.id.listview_lesson);
        mListView.setAdapter(mAdapter);
        
        AdView adView = (AdView)this.findViewById(R.id.level_adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        		.addTestDevice("9B57392B2574BE2AB14B7E9925E08DD9")
	        		.addTestDevice("4B98D7276DF0E3D9D0E58D5515758F8C")
	            	.build();
        adView.loadAd(adRequest);
	}
	
	// Subclasses fill mLessonkanji with their level's lessons
	protected void initLesson()
	{
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result;
	    switch (item.getItemId()) {
	    case android.R.id.home: 
	    	finish();
	    	result = true;
	    	break;
	    default:
	    	result = super.onOptionsItemSelected(item);
	    	break;
	    }
	    return result;
	}

}
