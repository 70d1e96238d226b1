/*
 * Plain data holder for one kanji: its text, meaning, image, description, path, example, on and
 * kun readings and explanation. FavoriteManager identifies favorites by the text alone.
 */
package com.cyrorio.objects;

public class ItemKanji {
	private int mId;
	private String mText;
	private String mTextMean;
	private String mImage;
	private String mDescription;
	private String mPath;
	private String mExample;
	private String mOnyomi;
	private String mKunyomi;
	private String mExplain;
	
	/**
	 * Every field starts as an empty string, so a default item returns no null strings.
	 */
	public ItemKanji() {
		mId = 0;
		mText = "";
		mTextMean = "";
		mImage = "";
		mDescription = "";
		mPath = "";
		mExample = "";
		mOnyomi = "";
		mKunyomi = "";
		mExplain = "";
	}
	
	/**
	 * Only id, text, image and description are set; the other strings stay null here.
	 */
	public ItemKanji(int id, String text, String image, String des) {
		mId = id;
		mText = text;
		mImage = image;
		mDescription = des;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getText() {
		return mText;
	}
	
	public String getTextMean() {
		return mTextMean;
	}
	
	public String getImage() {
		return mImage;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	public String getPath() {
		return mPath;
	}
	
	public void setId(int id) {
		mId = id;
	}
	
	public void setText(String text) {
		mText = text;
	}
	
	/**
	 * Underscores become spaces, so "big_tree" is kept as "big tree". A null argument throws
	 * NullPointerException.
	 */
	public void setTextMean(String textMean) {
		mTextMean = textMean.replace("_", " ");
	}
	
	public void setImage(String image) {
		mImage = image;
	}
	
	public void setDescription(String des) {
		mDescription = des;
	}
	
	public void setPath(String path) {
		mPath = path;
	}
	
	public void setExample(String example) {
		mExample = example;
	}
	
	public String getExample() {
		return mExample;
	}
	
	public void setOnyomi(String onyomi) {
		mOnyomi = onyomi;
	}
	
	public String getOnyomi() {
		return mOnyomi;
	}
	
	public void setKunyomi(String kunyomi) {
		mKunyomi = kunyomi;
	}
	
	public String getKunyomi() {
		return mKunyomi;
	}
	
	public void setExplain(String explain) {
		mExplain = explain;
	}
	
	public String getExplain() {
		return mExplain;
	}
}
