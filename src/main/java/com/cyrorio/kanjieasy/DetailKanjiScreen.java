/*
 * Shows the full detail of one kanji. The ItemKanji arrives as a sticky EventBus event posted just
 * before this activity starts. onCreate reads it and fills in readings, explanation and example
 * from the detail database for the current LanguageManager language. It then puts the result on
 * screen and in the action bar title.
 */
package com.cyrorio.kanjieasy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.cyrorio.helper.Common;
import com.cyrorio.manager.DBManager;
import com.cyrorio.manager.LanguageManager;
import com.cyrorio.objects.ItemKanji;

import de.greenrobot.event.EventBus;

import com.cyrorio.kanji.R;

public class DetailKanjiScreen extends Activity {

	private ItemKanji itemKanji = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The event stays until the next post, so a recreated screen finds the same kanji. Both
		// init methods below use this item's text as the lookup key, so they must run after this
		// line.
		itemKanji = EventBus.getDefault().getStickyEvent(ItemKanji.class);
		if (LanguageManager.getInstance().mLanguage == Common.Language.ENGLISH) {
			initKanjiEn();
		} else {
			initKanjiVi();
		}

		TextView textKanji = (TextView) findViewById(R.id.text_kanji);
		TextView text_label_mean = (TextView) findViewById(R.id.text_label_mean);
		TextView text_label_explain = (TextView) findViewById(R.id.text_label_explain);
		TextView meanKanji = (TextView) findViewById(R.id.text_mean);
		TextView textExplain = (TextView) findViewById(R.id.text_explain);
		TextView text_onyomi = (TextView) findViewById(R.id.text_onyomi);
		TextView text_kunyomi = (TextView) findViewById(R.id.text_kunyomi);
		TextView textExample = (TextView) findViewById(R.id.text_example);

		text_label_mean.setText(Common.getTextKanjiString());
		text_label_explain.setText(Common.getExplainKanjiString());

		textKanji.setText(itemKanji.getText());

		meanKanji.setText(itemKanji.getTextMean());
		textExplain.setText(itemKanji.getExplain());

		text_onyomi.setText(itemKanji.getOnyomi());
		text_kunyomi.setText(itemKanji.getKunyomi());

		if (LanguageManager.getInstance().mLanguage == Common.Language.ENGLISH) {
			// Each period becomes an HTML line break, so an example "A.B" is shown as the two
			// lines "A" and "B".
			textExample.setText(Html.fromHtml(itemKanji.getExample().replace(".",
					"<br>")));
		} else {
			textExample.setText(itemKanji.getExample());
		}

		getActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#3b5999")));
		getActionBar().setTitle(itemKanji.getText());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * Opens the Vietnamese detail database, looks up the row for this kanji's text and closes the
	 * database before copying any fields. With no row, the item keeps the values it arrived with.
	 * The meaning is replaced only when the database gives a non-empty one.
	 */
	public void initKanjiVi() {
		DBManager.getInstance().getDatabaseDetailVi().openDataBase();
		ItemKanji item = DBManager.getInstance().getDatabaseDetailVi()
				.getItems(itemKanji.getText());
		DBManager.getInstance().getDatabaseDetailVi().close();

		if (item != null) {
			itemKanji.setOnyomi(item.getOnyomi());
			itemKanji.setKunyomi(item.getKunyomi());
			itemKanji.setExplain(item.getExplain());
			if (!"".equals(item.getTextMean())) {
				itemKanji.setTextMean(item.getTextMean());
			}

			itemKanji.setExample(item.getExample());
		}
	}

	/**
	 * Does the same lookup against the English detail database, except that the meaning is never
	 * taken from it; only readings, explanation and example are overwritten.
	 */
	public void initKanjiEn() {
		DBManager.getInstance().getDatabaseDetailEn().openDataBase();
		ItemKanji item = DBManager.getInstance().getDatabaseDetailEn()
				.getItems(itemKanji.getText());
		DBManager.getInstance().getDatabaseDetailEn().close();

		if (item != null) {
			itemKanji.setOnyomi(item.getOnyomi());
			itemKanji.setKunyomi(item.getKunyomi());
			itemKanji.setExplain(item.getExplain());
			itemKanji.setExample(item.getExample());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The up arrow closes this screen and returns to the list that opened it.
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
