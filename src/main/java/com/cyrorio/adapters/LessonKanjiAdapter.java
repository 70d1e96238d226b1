/*
 * Binds each LessonKanji to a row showing its name. Tapping the row posts that lesson as a sticky
 * EventBus event and opens KanjiScreen, which can take the lesson from the bus.
 */
package com.cyrorio.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorio.kanji.R;
import com.cyrorio.kanjieasy.KanjiScreen;
import com.cyrorio.objects.LessonKanji;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LessonKanjiAdapter extends ArrayAdapter<LessonKanji> {
	private List<LessonKanji> mLessons = new ArrayList<>();
	private Activity mContext = null;
	
	public LessonKanjiAdapter(Activity context, int textViewResourceId,	List<LessonKanji> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		// The caller's list is kept itself rather than copied, so count and items follow later
		// changes to it once the adapter is notified.
		mLessons = objects;
	}
	@Override
	public int getCount() {
		return mLessons.size();
	}
	
	@Override
	public LessonKanji getItem(int position) {
		return mLessons.get(position);
	}
	



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is swapped for the one stored in the view's tag when a row is
		// recycled, so only newly inflated rows pay for the findViewById lookups.
		ViewHolder holder = new  ViewHolder();
		final LessonKanji kanjiLesson = mLessons.get(position);
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_lesson_kanji, parent, false);
			holder.button_lesson = (RelativeLayout) convertView.findViewById(R.id.bt_lesson);
			holder.tv_name_lesson = (TextView) convertView.findViewById(R.id.tv_lesson);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (holder != null){
			//Set gia tri cho item o day

			holder.tv_name_lesson.setText(kanjiLesson.getNameLesson());
			// The listener is set again on each bind, so a recycled row opens the lesson at its
			// current position.
			holder.button_lesson.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posted sticky and before startActivity, so the event is kept for a
					// subscriber that registers after the new screen starts.
					EventBus.getDefault().postSticky(kanjiLesson);
					Intent i = new Intent(mContext, KanjiScreen.class);
					mContext.startActivity(i);


				}
			});

		}


		return convertView;
	}
	
	static class ViewHolder {
		public RelativeLayout button_lesson = null;
		public TextView tv_name_lesson = null;

	}

	
}
