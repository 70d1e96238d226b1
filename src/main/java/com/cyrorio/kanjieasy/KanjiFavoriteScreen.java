/*
 * Lists the user's favourite kanji and lets them either open one in DetailKanjiScreen or mark
 * entries for removal. A flag decides whether an item tap opens the kanji or marks it for
 * deletion. The delete action in the action bar toggles that flag, and its second tap commits the
 * removal through the adapter.
 */
package com.cyrorio.kanjieasy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyrorio.Base.BaseListView;
import com.cyrorio.adapters.ListKanjiFavoriteAdapter;
import com.cyrorio.helper.Common;
import com.cyrorio.kanji.R;
import com.cyrorio.manager.FavoriteManager;
import com.cyrorio.objects.ItemKanji;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KanjiFavoriteScreen extends Activity {

	private BaseListView mListView = null;
	private ListKanjiFavoriteAdapter mAdapter = null;
	/**
	 * Each opening of this screen starts outside delete mode.
	 */
	public boolean mIsDeleteMode = false;
	private List<ItemKanji> mKanjiFavoriteList = new ArrayList<ItemKanji>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_kanji);

		mKanjiFavoriteList = FavoriteManager.getInstance().getKanjiFavorite();

		mAdapter = new ListKanjiFavoriteAdapter(this, 0);
		mListView = (BaseListView) findViewById(R.id.listview_kanji);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemKanji item = (ItemKanji) parent.getItemAtPosition(position);

				// In delete mode a tap hands the item to the adapter and redraws the list instead
				// of opening the detail screen.
				if (mIsDeleteMode) {
					mAdapter.handleKanjiDelete(item);
					mAdapter.notifyDataSetChanged();
				} else {
					Intent i = new Intent(KanjiFavoriteScreen.this,
							DetailKanjiScreen.class);
					// The sticky post must come before startActivity so that DetailKanjiScreen
					// finds the kanji when it reads the event in its onCreate.
					EventBus.getDefault().postSticky(item);
					startActivity(i);
				}
			}
		});

		getActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#3b5999")));
		getActionBar().setTitle(Common.getKanjiFavoriteString());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);

		AdView adView = (AdView) this.findViewById(R.id.kanji_adView);
		// The emulator and the two listed device IDs are registered as test devices, so they
		// receive test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("9B57392B2574BE2AB14B7E9925E08DD9")
				.addTestDevice("4B98D7276DF0E3D9D0E58D5515758F8C").build();
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		getMenuInflater().inflate(R.menu.favorite_screen_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.d("bug", "onPrepareOptionsMenu");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		// The first tap enters delete mode and shows the accept icon. The second tap deletes the
		// chosen entries, restores the delete icon, leaves the mode and clears the adapter's
		// delete state. The break then falls through to the superclass call.
		case R.id.action_delete:
			if (!mIsDeleteMode) {
				item.setIcon(R.drawable.ic_action_accept);
				mIsDeleteMode = true;
			} else {
				deleteFavorite();
				item.setIcon(R.drawable.ic_action_delete);
				mIsDeleteMode = false;
				mAdapter.resetDeleteMode();
			}

			break;

		}
		return super.onOptionsItemSelected(item);
	}

	private void deleteFavorite() {
		mAdapter.deleteKanjiFavorite();
	}
}
