/*
 * Entry screen of the app. It creates the shared FavoriteManager and wires the level and favourite
 * buttons to their screens. A settings dialog for the display language opens from the header image
 * or the settings menu item. An interstitial ad is loaded at start; leaving takes two back presses
 * within two seconds, and the ad, if ready, is shown on the way out, with the activity finishing
 * once it is closed.
 */
package com.cyrorio.kanjieasy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.cyrorio.helper.Common;
import com.cyrorio.kanji.R;
import com.cyrorio.manager.FavoriteManager;
import com.cyrorio.manager.LanguageManager;

public class MainmenuScreen extends Activity {

	/**
	 * Loaded once in onCreate; its listener ties closing the ad to finishing this activity.
	 */
	private InterstitialAd mInterstitial = null;
	/**
	 * True only during the two seconds after a first back press.
	 */
	private boolean mDoubleBackToExitPressedOnce = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#3b5999")));

		// Created here so that FavoriteManager.getInstance(), which the favourites screen uses,
		// already has an instance when that screen opens.
		FavoriteManager.createInstance(this);
		
		Button bt_n5 = (Button) findViewById(R.id.bt_n5);
		Button bt_n4 = (Button) findViewById(R.id.bt_n4);
		Button bt_n3 = (Button) findViewById(R.id.bt_n3);
		Button bt_favorite = (Button) findViewById(R.id.bt_favorite);
		Button bt_n1 = (Button) findViewById(R.id.bt_n1);
		ImageView bg_header = (ImageView) findViewById(R.id.bg_header);
		bg_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDialog();				
			}
		});
		TextView tv_favorite = (TextView) findViewById(R.id.tv_favorite);
		tv_favorite.setText(Common.getKanjiFavoriteString());

		TextView tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setText(Common.getSearchString());

		bt_n5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainmenuScreen.this, N5LevelScreen.class);
				startActivity(i);
			}
		});

		bt_n4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainmenuScreen.this, N4LevelScreen.class);
				startActivity(i);
			}
		});

		bt_n3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainmenuScreen.this, N3LevelScreen.class);
				startActivity(i);
			}
		});

		bt_favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainmenuScreen.this,
						KanjiFavoriteScreen.class);
				startActivity(i);
			}
		});
		
		bt_n1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The N1 button only shows a toast and starts no activity.
				Toast.makeText(getBaseContext(), "Comming Soon", Toast.LENGTH_LONG).show();
			}
		});

		mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        
        AdView adView = (AdView)this.findViewById(R.id.main_menu_adView);
        String publisherProvidedId = "AB123456789";
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder()
        .setPublisherProvidedId(publisherProvidedId)
        .build();
        // The emulator and the listed device ID are registered as test devices. The same request
        // is used for both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        		.addTestDevice("4B98D7276DF0E3D9D0E58D5515758F8C")
	        		.addTestDevice("4B98D7276DF0E3D9D0E58D5515758F8C")
	            	.build();
        adView.loadAd(adRequest);
        
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
			
			// Closing the interstitial ends this activity, so showing it from onBackPressed is how
			// the app exits when an ad is ready.
			@Override
			public void onAdClosed() {
				finish();
			}
		});
        
        
	}

	public void displayInterstitial() {
	    if (mInterstitial.isLoaded()) {
	        mInterstitial.show();
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_settings:
			initDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 0 s sets the flag and shows the toast. A second press at 1.5 s
		// exits, while one at 2.5 s finds the flag already reset by the handler and counts as a
		// first press again.
		if (mDoubleBackToExitPressedOnce) {
			// With an ad ready, the exit waits until the user closes the ad, when the listener
			// calls finish; otherwise the activity finishes at once.
			if (mInterstitial.isLoaded()) {
		        mInterstitial.show();
		    } else {
		    	finish();
		    }			
		}else
		{
			this.mDoubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit",
					Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mDoubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
		
	}


	/**
	 * Builds and shows the language dialog. The spinner starts on item 0 for English and on item 1
	 * for any other language. The OK button compares the chosen text with "English", so any other
	 * choice counts as Vietnamese.
	 */
	public void initDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout_dialog_custom);
		dialog.setTitle("Setting");

		final Spinner spinner = (Spinner) dialog
				.findViewById(R.id.planets_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.planets_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		if (LanguageManager.getInstance().mLanguage == Common.Language.ENGLISH)
			spinner.setSelection(0);
		else
			spinner.setSelection(1);

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (spinner.getSelectedItem().toString().equals(Common.LANGUAGE_ENGLISH)) {
					// Only an actual change of language restarts the screen: the activity finishes
					// and starts itself again from its own intent, so onCreate runs again and sets
					// its labels afresh from Common.
					if(LanguageManager.getInstance().getLanguage() != Common.Language.ENGLISH)
					{
						LanguageManager.getInstance().setLanguage(Common.LANGUAGE_ENGLISH);
						finish();
						startActivity(getIntent());
					}
					
					
				} else {
					if(LanguageManager.getInstance().getLanguage() != Common.Language.VIETNAMESE)
					{
						LanguageManager.getInstance().setLanguage(Common.LANGUAGE_VIETNAM);
						finish();
						startActivity(getIntent());
					}							
					LanguageManager.getInstance().setLanguage(Common.LANGUAGE_VIETNAM);
				}
			}
		});

		Button dialogButtonCancel = (Button) dialog
				.findViewById(R.id.dialogButtonCancel);
		dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
