/*
 * Lists the kanji held by FavoriteManager, reading count, items and rows from it on every call
 * instead of from a stored list. A separate delete list records rows the user has marked.
 * handleKanjiDelete toggles an item in or out of it, and getView paints marked rows magenta and
 * others white. deleteKanjiFavorite removes each favorite whose text matches a mark, and
 * resetDeleteMode empties the marks.
 */
package com.cyrorio.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorio.kanji.R;
import com.cyrorio.manager.FavoriteManager;
import com.cyrorio.objects.ItemKanji;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListKanjiFavoriteAdapter extends ArrayAdapter<ItemKanji> {
	private List<ItemKanji> mKanjiList = new ArrayList<ItemKanji>();
	private List<ItemKanji> mKanjiDeleteList = new ArrayList<ItemKanji>();
	private Activity mContext = null;
	
	public ListKanjiFavoriteAdapter(Activity context, int textViewResourceId) {
		// No list is handed to the base adapter, because getCount and getItem read FavoriteManager
		// instead.
		super(context, textViewResourceId);
		mContext = context;
	}
	@Override
	public int getCount() {
		return FavoriteManager.getInstance().getKanjiFavorite().size();
	}
	
	@Override
	public ItemKanji getItem(int position) {
		return FavoriteManager.getInstance().getKanjiFavorite().get(position);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new  ViewHolder();
		
		// A position past the current favorites returns null instead of a row.
		if (position >= FavoriteManager.getInstance().getKanjiFavorite().size())
			return null;
		
		final ItemKanji kanji = FavoriteManager.getInstance().getKanjiFavorite().get(position);
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_kanji_favorite, parent, false);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.favorite_root);
			holder.textKanji = (TextView) convertView.findViewById(R.id.tv_text_kanji_favorite);
			holder.imageKanji = (ImageView) convertView.findViewById(R.id.img_kanji_favorite);
			holder.desKanji =(TextView) convertView.findViewById(R.id.tv_description_favorite);
	
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (holder != null){
			//Set gia tri cho item o day
			final ViewHolder finalHolder = holder;//copy holder
			holder.textKanji.setText(kanji.getText());
			int resID = mContext.getResources().getIdentifier(kanji.getImage() , "drawable", mContext.getApplicationContext().getPackageName());
			holder.imageKanji.setImageResource(resID);
			holder.desKanji.setText(Html.fromHtml(kanji.getDescription()));

			//change color
			
			//kiem tra xem item co trong danh sach can xoa ko?
			if (checkinDelete(kanji)){ //neu co, chuyen mau do
				holder.root.setBackgroundColor(Color.MAGENTA);
			}else {//neu ko, ve mac dinh
				holder.root.setBackgroundColor(Color.WHITE);
			}
		
	
	
			
			


		}
	


		return convertView;
	}
	
	/**
	 * Matches by kanji text ignoring case, while handleKanjiDelete and deleteKanjiFavorite
	 * compare text exactly.
	 */
	private boolean checkinDelete(ItemKanji item){
		for (ItemKanji itemKanji : mKanjiDeleteList) {
			if (item.getText().equalsIgnoreCase(itemKanji.getText())){
				return true;
			}
		}
		
		return false;
	}
	//xoa
	public void deleteKanjiFavorite(){
		// The outer loop walks the marked items and the inner loop scans the favorites. Every
		// favorite with the same text as a mark is passed to removeKanjiFavorite.
		Iterator<ItemKanji> itrDelete = mKanjiDeleteList.iterator();
		while (itrDelete.hasNext()){
			ItemKanji itemDelete = itrDelete.next();
			Iterator<ItemKanji> itrkanji = FavoriteManager.getInstance().getKanjiFavorite().iterator();
		    while (itrkanji.hasNext()){
		    	ItemKanji itemKanji = itrkanji.next();
		    	if (itemKanji.getText().equals(itemDelete.getText())){
		    		FavoriteManager.getInstance().removeKanjiFavorite(itemKanji);
		    	}
		    }
		}
		
		// The delete list is not cleared here, so marks stay until resetDeleteMode is called.
		notifyDataSetChanged();
		
		
	}
	
	/**
	 * Toggles by exact text. The first mark with equal text is removed and the method returns;
	 * otherwise the item is appended. Calling it twice with the same kanji therefore leaves no
	 * mark.
	 */
	public void handleKanjiDelete(ItemKanji item){
		
		for (int i = 0; i< mKanjiDeleteList.size(); i++){
			if (mKanjiDeleteList.get(i).getText().equals(item.getText())){
				Log.d("bug", "handleKanjiDelete remove:"+item.getText());
				mKanjiDeleteList.remove(i);
				return;
			}
		}
		
		Log.d("bug", "handleKanjiDelete add:"+item.getText());
		mKanjiDeleteList.add(item);
		return;
	}
	
	public void resetDeleteMode(){
		// No notifyDataSetChanged follows, so highlighted rows keep their color until the list is
		// next redrawn.
		mKanjiDeleteList.clear();
	}
	
	static class ViewHolder {
		public TextView textKanji = null;
		public ImageView imageKanji = null;
		public TextView textMeanKanji = null;
		public TextView desKanji = null;
		public RelativeLayout root = null;
		int position;
	
	}
	
}
