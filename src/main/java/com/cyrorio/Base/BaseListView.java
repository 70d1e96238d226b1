/*
 * Extends ListView with a scroll listener that does three things on each scroll callback. It
 * enables the attached SwipeRefreshLayout only while the top of the list is showing. It sets
 * isEndOfList, toggles the footer and fires the end-of-list listener. It compares first visible
 * positions to fire the scroll-down or scroll-up listener. Listeners and swipeView are public
 * fields set by callers, and each is skipped while null.
 */
package com.cyrorio.Base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class BaseListView extends ListView {
	public Activity mainActivity = null;
	private RelativeLayout mFooterView = null;
	/**
	 * Last state passed to onScrollStateChanged, one of the OnScrollListener SCROLL_STATE
	 * constants.
	 */
	protected int mCurrentScrollState;
	protected boolean mIsLoadingMore = false;
	private boolean isEndOfList = false;
	private boolean isDisableFooter = false;
	public SwipeRefreshLayout swipeView = null;

	public EndOfListListener endOfListlistener =  null;
	public ScrollDownListener scrollDownListener = null;
	public ScrollUpListener scrollUpListener = null;
	/**
	 * Constructor
	 *
	 * @param context Application context
	 */
	public BaseListView(Context context) {
		super(context);

		this.initListView();
	}

	/**
	 * Constructor
	 *
	 * @param context Application context
	 * @param aSet Attribute set
	 */
	public BaseListView(Context context, AttributeSet aSet) {
		super(context, aSet);
		this.initListView();
	}

	/**
	 * Constructor
	 *
	 * @param context Application context
	 * @param aSet Attribute set
	 * @param defStyle Default style
	 */
	public BaseListView(Context context, AttributeSet aSet, int defStyle) {
		super(context, aSet, defStyle);
		this.initListView();
	}

	public boolean isEnded(){
		return isEndOfList;
	}


	/**
	 * Initialize list view
	 */
	public void initListView(){
		this.setScrollingCacheEnabled(false);
		this.setAnimationCacheEnabled(false);
		this.setSmoothScrollbarEnabled(true);

		// ListView holds one scroll listener, so a later setOnScrollListener call by a caller
		// replaces this one and stops every behavior below.
		this.setOnScrollListener(new OnScrollListener() {

			// First visible position from the previous callback; it starts at 0, so the first
			// callback at a nonzero position reports a scroll down.
			private int mLastFirstVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					view.invalidateViews();
				}

				mCurrentScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (swipeView != null) {
					// The checks run left to right, so getChildAt is reached only when the list is
					// non-empty and position 0 is visible. Child 0 is then the first item, and
					// refresh is allowed only when its top sits exactly at 0.
					if ((totalItemCount > 0) && (firstVisibleItem == 0) && (BaseListView.this.getChildAt(firstVisibleItem).getTop() == 0)) {    
						swipeView.setEnabled(true);
					}
					else { 
						swipeView.setEnabled(false);
					}
				}

				if (visibleItemCount > 0) {
					boolean lastItem = true;
					
					int lastVisibleItem = firstVisibleItem+visibleItemCount;
					View lastView = view.getChildAt(visibleItemCount - 1);
					// Not at the end: the last items are not rendered yet, or the last item extends past the bottom
					if (lastVisibleItem < (totalItemCount-2)
							|| (lastVisibleItem == totalItemCount && view.getHeight() < lastView.getBottom())){
						lastItem = false;
						isEndOfList = false;
						//hide footer
						if (mFooterView != null) mFooterView.setVisibility(View.GONE);
						
					}

					// Runs on every scroll callback while the condition holds, so the listener can
					// fire many times for one arrival at the end.
					if (lastItem) {
						isEndOfList = true;
						onEndOfList();
						//show footer
						if (mFooterView != null && !isDisableFooter) mFooterView.setVisibility(View.VISIBLE);

					}
				}

				// Direction is tracked only when the callback's view is this list.
				if (view.getId() == BaseListView.this.getId()) {
					final int currentFirstVisibleItem = BaseListView.this.getFirstVisiblePosition();

					if (currentFirstVisibleItem > mLastFirstVisibleItem) {
						onScrollDown();
					} else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
						onScrollUp();
					}

					mLastFirstVisibleItem = currentFirstVisibleItem;
				}
			}
		});
	}
	
	

	/**
	 * Fire end of list event
	 */
	private void onEndOfList(){
		if (endOfListlistener != null) {
			endOfListlistener.onEndOfList();
		}
	}

	private void onScrollDown(){
		if (scrollDownListener != null) {
			scrollDownListener.onScrollDown();
		}
	}
	
	
	private void onScrollUp(){
		if (scrollUpListener != null) {
			scrollUpListener.onScrollUp();
		}
	}

	/**
	 * Hide footer
	 */
	public void hideFooter(){
		if (mFooterView != null) {
			mFooterView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Show footer
	 */
	public void showFooter(){
		if (mFooterView != null) {
			mFooterView.setVisibility(View.VISIBLE);
		}
	}

	public void disableFooter(){
		isDisableFooter = true;
	}
	
	public void enableFooter(){
		isDisableFooter = false;
	}
	
	

	public interface EndOfListListener {
		public void onEndOfList();
	}
	
	public interface ScrollDownListener {
		public void onScrollDown();
	}
	public interface ScrollUpListener {
		public void onScrollUp();
	}


}
