/*
 * Shows the kanji of one lesson. The LessonKanji is handed over as a sticky EventBus event and
 * asked to load its kanji, and its list then backs the adapter. Tapping a kanji forwards it to
 * DetailKanjiScreen in the same way.
 */
package com.cyrorio.kanjieasy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyrorio.Base.BaseListView;
import com.cyrorio.adapters.ListKanjiAdapter;
import com.cyrorio.kanji.R;
import com.cyrorio.objects.ItemKanji;
import com.cyrorio.objects.LessonKanji;

import de.greenrobot.event.EventBus;

public class KanjiScreen extends Activity{

	private LessonKanji mLesson = null;
	private BaseListView mListView = null;
	private ListKanjiAdapter mAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_kanji);
		
		// Reads the lesson that was posted before this activity was started; it stays posted, so a
		// recreated screen finds it again. The rest of onCreate depends on that post having
		// happened.
		mLesson = EventBus.getDefault().getStickyEvent(LessonKanji.class);
		// Must run before getKanjiList below, since the adapter is built from the list this call
		// fills.
		mLesson.initKanji(this);
		
		
		mAdapter = new ListKanjiAdapter(this, 0, mLesson.getKanjiList());
		mListView = (BaseListView)findViewById(R.id.listview_kanji);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemKanji item = (ItemKanji)parent.getItemAtPosition(position);
				
				Intent i = new Intent(KanjiScreen.this, DetailKanjiScreen.class);
				// Posted before startActivity so that DetailKanjiScreen can read it in its
				// onCreate.
				EventBus.getDefault().postSticky(item);
				startActivity(i);
			}
		});
		
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3b5999")));
		getActionBar().setTitle(mLesson.getNameLesson());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		
		AdView adView = (AdView)this.findViewById(R.id.kanji_adView);
	    // Uses the same test-device setup as the other list screens: the emulator and the two
	    // listed IDs receive test ads.
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        		.addTestDevice("9B57392B2574BE2AB14B7E9925E08DD9")
		        		.addTestDevice("4B98D7276DF0E3D9D0E58D5515758F8C")
		            	.build();
	    adView.loadAd(adRequest);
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
