/*
 * Binds ItemKanji entries to rows showing text, a drawable looked up by name, an HTML description
 * and a favorite toggle. The toggle's state lives in the button's tag as a drawable id:
 * keditbookmarks32 means the kanji is a favorite, and favorites32 means it is not. Each bind sets
 * the tag from FavoriteManager. Each click flips icon and tag together and adds the kanji to
 * FavoriteManager or removes it.
 */
package com.cyrorio.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.kanji.R;
import com.cyrorio.manager.FavoriteManager;
import com.cyrorio.objects.ItemKanji;

import java.util.ArrayList;
import java.util.List;

public class ListKanjiAdapter extends ArrayAdapter<ItemKanji> {
	private List<ItemKanji> mKanjiList = new ArrayList<ItemKanji>();
	private Activity mContext = null;
	
	public ListKanjiAdapter(Activity context, int textViewResourceId,	List<ItemKanji> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mKanjiList = objects;
	}
	@Override
	public int getCount() {
		return mKanjiList.size();
	}
	
	@Override
	public ItemKanji getItem(int position) {
		return mKanjiList.get(position);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new  ViewHolder();
		// For a position outside the list, the passed view is returned untouched, and it may be
		// null.
		if (position < mKanjiList.size()){
			final ItemKanji kanji = mKanjiList.get(position);
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(R.layout.item_kanji, parent, false);
				holder.textKanji = (TextView) convertView.findViewById(R.id.tv_text_kanji);
				holder.imageKanji = (ImageView) convertView.findViewById(R.id.img_kanji);
				holder.desKanji =(TextView) convertView.findViewById(R.id.tv_description);
				holder.btnFavorite = (ImageView) convertView.findViewById(R.id.btn_favorite);
		
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder != null){
				//Set gia tri cho item o day
				final ViewHolder finalHolder = holder;//copy holder
				holder.textKanji.setText(kanji.getText());
				
				// Resolves the image name as a drawable in this app's package; getIdentifier
				// returns 0 when no drawable has that name.
				int resID = mContext.getResources().getIdentifier(kanji.getImage() , "drawable", mContext.getApplicationContext().getPackageName());
				holder.imageKanji.setImageResource(resID);

				holder.desKanji.setText(Html.fromHtml(kanji.getDescription()));
				holder.btnFavorite.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag is read at click time, so the comparison sees the state left by
						// the latest bind or click. The block below sets the tag before the row is
						// shown, so the unboxing cast has a value.
						if ((Integer)finalHolder.btnFavorite.getTag() == R.drawable.keditbookmarks32){
							//dang o trang thai them
							finalHolder.btnFavorite.setImageResource(R.drawable.favorites32);
							finalHolder.btnFavorite.setTag(R.drawable.favorites32);
							//remove favorite
							FavoriteManager.getInstance().removeKanjiFavorite(kanji);
						}else {
							//dang o trang thai binh thuong
							finalHolder.btnFavorite.setImageResource(R.drawable.keditbookmarks32);
							finalHolder.btnFavorite.setTag(R.drawable.keditbookmarks32);
							//them favorite
							FavoriteManager.getInstance().addKanjiFavorite(kanji);
						}
					}
				});
				
				
				//load trang thai cua button
				if (FavoriteManager.getInstance().checkKanjiInFavorite(kanji)) {
					holder.btnFavorite.setImageResource(R.drawable.keditbookmarks32);
					holder.btnFavorite.setTag(R.drawable.keditbookmarks32);
				}else {
					holder.btnFavorite.setImageResource(R.drawable.favorites32);
					holder.btnFavorite.setTag(R.drawable.favorites32);
				}
			


			}
		}
	


		return convertView;
	}
	
	static class ViewHolder {
		public TextView textKanji = null;
		public ImageView imageKanji = null;
		public TextView textMeanKanji = null;
		public TextView desKanji = null;
		public ImageView btnFavorite = null;      
	}

	
}
