/*
 * A ListView with pull-to-refresh and load-more driven by its own touch handling. A header of hint
 * and time text sits in a wrapper and grows with the finger. Releasing it past PULL_DISTANCE calls
 * onRefresh and holds the header open until stopRefresh. A footer, shown only when load-more is
 * enabled, calls onLoadMore when tapped or when the finger moves far enough up at the end of the
 * list. The refreshing and loading flags block repeat callbacks, so the owner must call the
 * matching stop method when each one ends.
 */
package com.velrilin.zhuoke.zl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.zhuoke.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的 ListView
 */
public class ZListView extends ListView {

	public interface IZListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉超过此距离（px）松手即刷新 */
	private static final int PULL_DISTANCE = 120;

	private IZListViewListener mListener;
	private TextView mHeaderHint, mHeaderTime, mFooter;
	private LinearLayout mHeader;
	/**
	 * Pull-to-refresh starts on and load-more starts off until the setters change them.
	 */
	private boolean mPullRefresh = true, mPullLoad = false;
	private boolean mRefreshing = false, mLoading = false;
	/**
	 * -1 marks that no gesture is in progress; both are set on ACTION_DOWN and mLastY is reset on
	 * release.
	 */
	private float mLastY = -1, mDownY = -1;

	public ZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderTime = new TextView(context);
		mHeader.addView(mHeaderHint);
		mHeader.addView(mHeaderTime);
		LinearLayout headerWrap = new LinearLayout(context);
		// The header starts at height 0 inside a wrapper, so nothing shows until a pull sets its
		// height. Passing false makes the wrapper not selectable as a list item.
		headerWrap.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerWrap, null, false);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 20, 0, 20);
		mFooter.setText(R.string.zlistview_footer_hint_normal);
		// Hidden until setPullLoadEnable(true).
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setIZListViewListener(IZListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mRefreshing = false;
		// Collapses the header. Until this is called, mRefreshing stays true and every further
		// pull is ignored.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		// Allows the next load-more. Until this is called, startLoadMore does nothing.
		mFooter.setText(R.string.zlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
		// Negative heights are clamped to 0, which collapses the header.
		lp.height = Math.max(height, 0);
		mHeader.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// All three must hold: load-more is enabled, no load is running, and a listener is set.
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no ACTION_DOWN seen starts the gesture here, at zero distance.
			if (mLastY == -1) {
				mLastY = mDownY = ev.getRawY();
			}
			mLastY = ev.getRawY();
			// The header follows half the finger's travel. Example: a 300 px drag down gives 150,
			// which is above PULL_DISTANCE 120, so the hint asks the user to release.
			float pulled = (mLastY - mDownY) / 2;
			// Only at the top of the list, while not refreshing, and for downward pulls.
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				setHeaderHeight((int) pulled);
				mHeaderHint.setText(pulled > PULL_DISTANCE ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// dy uses the last MOVE position, not the release point. A tap with no move gives 0.
			float dy = mLastY == -1 ? 0 : mLastY - mDownY;
			mLastY = -1;
			// Same halved test as during the move, so the finger must have travelled more than 240
			// px down.
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && dy / 2 > PULL_DISTANCE) {
				mRefreshing = true;
				mHeaderHint.setText("正在刷新...");
				// Holds the header open at PULL_DISTANCE while the refresh runs.
				setHeaderHeight(PULL_DISTANCE);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				// A short pull springs back. While a refresh runs, the header keeps its height.
				setHeaderHeight(0);
			}
			// 在底部上拉时加载更多
			if (-dy > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
				// Reached when the finger went more than 120 px up, not halved, with the last
				// position in view. getCount includes the footer, so the footer must be showing.
				startLoadMore();
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
