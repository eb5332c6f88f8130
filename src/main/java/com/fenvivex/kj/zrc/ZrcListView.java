/*
 * A ListView with pull-to-refresh and load-more on scroll. The constructor adds one header box and
 * one footer box as non-selectable list rows; a SimpleHeader and a SimpleFooter placed in them
 * show the state. onTouchEvent grows the header box's top padding as the finger pulls down from
 * the top, and releasing past 50dp calls refresh(). refresh() posts the refresh callback to the
 * main handler, and endRefresh shows a message that is then hidden after a second. Each onScroll
 * checks whether the last data row is visible and fires the load-more callback once, until the
 * caller ends that load.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 下拉刷新, 滑到底加载更多的 ListView.
 * refresh() 和下拉都会回调刷新监听; 先调 refresh() 后设监听时, 设监听后再回调.
 * startLoadMore() 后, 滑到最后一行时回调一次加载更多, 直到 setLoadMoreSuccess() 或 stopLoadMore()
 */
public class ZrcListView extends ListView {

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	private final LinearLayout mHeadBox;
	private final LinearLayout mFootBox;
	/**
	 * Every callback posted here runs on the UI thread after the current message is handled.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final float mDensity;
	private SimpleHeader mHeader;
	private SimpleFooter mFooter;
	private OnStartListener mRefreshListener;
	private OnStartListener mLoadMoreListener;
	/**
	 * The resting top padding of the header box; showHeader restores it after each pull.
	 */
	private int mFirstTopOffset;
	/**
	 * Set by refresh() and cleared by endRefresh; while it is set, a pull shows the refreshing
	 * text with the dot.
	 */
	private boolean mRefreshing;
	/** refresh() 时还没有刷新监听 */
	private boolean mRefreshWaiting;
	private boolean mLoadMoreOn;
	/**
	 * True from a load-more trigger until startLoadMore, setLoadMoreSuccess or stopLoadMore; it
	 * blocks a second trigger and turns off pull handling.
	 */
	private boolean mLoadingMore;
	/** 下拉开始的位置, -1 表示不在顶部 */
	private float mDownY = -1;
	/** 当前下拉的距离, 大于 0 时头部跟着手指 */
	private float mPull;

	/**
	 * Fires the refresh listener, or records that one is owed so that setOnRefreshStartListener
	 * can post it later.
	 */
	private final Runnable mFireRefresh = new Runnable() {
		@Override
		public void run() {
			if (mRefreshListener == null) {
				mRefreshWaiting = true;
			} else {
				mRefreshListener.onStart();
			}
		}
	};

	private final Runnable mHideHeader = new Runnable() {
		@Override
		public void run() {
			showHeader(null, false);
		}
	};

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeadBox = new LinearLayout(context);
		mFootBox = new LinearLayout(context);
		mHeadBox.setOrientation(LinearLayout.VERTICAL);
		mFootBox.setOrientation(LinearLayout.VERTICAL);
		// Both boxes stay in the list for good; setHeadable and setFootable only swap what is
		// inside them.
		addHeaderView(mHeadBox, null, false);
		addFooterView(mFootBox, null, false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		// Load-more depends on this listener, and because setOnScrollListener is not overridden
		// here, a caller who sets a scroll listener replaces it.
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				checkLoadMore();
			}
		});
	}

	/**
	 * 列表数据在后台线程里填充 (getData 在 doInBackground 里清空再填 list): 排版时数据可能正在变
	 * (行数不符, 越界, 取到空行), 这一次不排, 等 notifyDataSetChanged 之后再排
	 */
	@Override
	protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (RuntimeException e) {
		}
	}

	public void setHeadable(SimpleHeader header) {
		mHeadBox.removeAllViews();
		mHeader = header;
		// A new header starts hidden until a pull or refresh shows it.
		header.setVisibility(GONE);
		mHeadBox.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setFootable(SimpleFooter footer) {
		mFootBox.removeAllViews();
		mFooter = footer;
		// If a load is already running, the new footer shows at once.
		footer.setVisibility(mLoadingMore ? VISIBLE : GONE);
		mFootBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** 第一行上面留出的距离 */
	public void setFirstTopOffset(int offset) {
		mFirstTopOffset = offset;
		mHeadBox.setPadding(0, offset, 0, 0);
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		mRefreshListener = listener;
		// Delivers a refresh() that came before any listener existed, and clears the owed flag so
		// it fires only once.
		if (mRefreshWaiting && listener != null) {
			mRefreshWaiting = false;
			mHandler.post(mFireRefresh);
		}
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		mLoadMoreListener = listener;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Turns list positions into data indexes: with one header box and 5 rows, getCount
				// is 7, position 3 gives index 2, and only indexes 0 to 4 reach the listener.
				int index = position - getHeaderViewsCount();
				if (listener != null && index >= 0
						&& index < getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
					listener.onItemClick(ZrcListView.this, view, index, id);
				}
			}
		});
	}

	/** 开始刷新, 回调刷新监听 (在当前消息处理完之后) */
	public void refresh() {
		mRefreshing = true;
		showHeader("正在刷新", true);
		// Removing first means two refresh() calls in the same message cause a single callback.
		mHandler.removeCallbacks(mFireRefresh);
		mHandler.post(mFireRefresh);
	}

	public void setRefreshSuccess(String msg) {
		endRefresh(msg);
	}

	public void setRefreshFail(String msg) {
		endRefresh(msg);
	}

	private void endRefresh(String msg) {
		mRefreshing = false;
		// Success and failure behave alike: a non-empty message stays for 1000ms, and a null or
		// empty one hides the header at once.
		if (msg != null && msg.length() > 0) {
			showHeader(msg, false);
			mHandler.postDelayed(mHideHeader, 1000);
		} else {
			showHeader(null, false);
		}
	}

	/** 打开加载更多 */
	public void startLoadMore() {
		mLoadMoreOn = true;
		// Does not trigger anything itself; the next onScroll call checks again.
		setLoadingMore(false);
	}

	/** 这一页加载完, 还可以再加载 */
	public void setLoadMoreSuccess() {
		setLoadingMore(false);
	}

	/** 没有更多了, 或出错: 关掉加载更多, 直到下次 startLoadMore() */
	public void stopLoadMore() {
		mLoadMoreOn = false;
		setLoadingMore(false);
	}

	private void setLoadingMore(boolean loading) {
		mLoadingMore = loading;
		if (mFooter != null) {
			mFooter.setVisibility(loading ? VISIBLE : GONE);
		}
	}

	private void checkLoadMore() {
		// Example: with 10 data rows and one header and one footer box, getCount is 12 and rows is
		// 10, so the trigger needs the last visible position to be at least 1+10-1=10, the last
		// data row. An empty list never triggers.
		int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (mLoadMoreOn && !mLoadingMore && mLoadMoreListener != null && rows > 0
				&& getLastVisiblePosition() >= getHeaderViewsCount() + rows - 1) {
			// The flag is set before the post, so further onScroll calls in the same fling cannot
			// queue a second callback.
			setLoadingMore(true);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again when the callback runs, because the listener may have been
					// cleared since it was posted.
					if (mLoadMoreListener != null) {
						mLoadMoreListener.onStart();
					}
				}
			});
		}
	}

	/** text 为 null 时收起 */
	private void showHeader(String text, boolean loading) {
		// Cancels any pending hide so that an older message cannot hide a newer state, and resets
		// the padding a pull may have added.
		mHandler.removeCallbacks(mHideHeader);
		mHeadBox.setPadding(0, mFirstTopOffset, 0, 0);
		if (mHeader == null) {
			return;
		}
		mHeader.setLoading(loading);
		if (text == null) {
			mHeader.setVisibility(GONE);
		} else {
			mHeader.setText(text);
			mHeader.setVisibility(VISIBLE);
		}
	}

	private boolean atTop() {
		// The list is at the top when the header box, at position 0, is the first visible row and
		// its top is not above the list's top padding; a list with no children also counts.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a header, or while a load is running, touches go straight to the ListView.
		if (mHeader == null || mLoadingMore) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can only start from a touch that began at the top; -1 marks a touch that did
			// not.
			mDownY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger that scrolled the list up to the top starts the pull from that point.
			if (mDownY < 0 && atTop()) {
				mDownY = ev.getY();
			}
			// The header moves half as far as the finger: a 120px drag gives a pull of 60px.
			float pull = mDownY < 0 ? 0 : (ev.getY() - mDownY) / 2;
			if (pull > 0) {
				mPull = pull;
				showHeader(mRefreshing ? "正在刷新" : "下拉刷新", mRefreshing);
				// Pins the list to its first row and consumes the move so the list does not scroll
				// under the growing header.
				mHeadBox.setPadding(0, mFirstTopOffset + (int) pull, 0, 0);
				setSelection(0);
				return true;
			}
			// The finger went back above its start, so the header collapses.
			if (mPull > 0) {
				mPull = 0;
				restoreHeader();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			if (mPull > 0) {
				// The threshold is 50dp of pull, or twice that in finger travel: at density 2 that
				// is 100px of pull and 200px of drag. A cancel never refreshes.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPull > 50 * mDensity) {
					refresh();
				} else {
					restoreHeader();
				}
				mPull = 0;
				// The gesture was consumed, so the pressed row is cancelled and does not count as
				// a click.
				cancelPress(ev);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void restoreHeader() {
		// A pending refresh keeps its text and dot showing; otherwise the header is hidden.
		showHeader(mRefreshing ? "正在刷新" : null, mRefreshing);
	}

	/** 下拉结束时不要算作点击某一行 */
	private void cancelPress(MotionEvent ev) {
		// A copy is sent so the caller's event is left unchanged, and the copy is recycled once it
		// has been handled.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}
}
