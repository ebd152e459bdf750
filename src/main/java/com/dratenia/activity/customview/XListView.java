/*
 * ListView with a hidden pull-down header and a loading footer. Touch events drive a small state
 * machine: a drag that begins with the first row showing moves the header down and switches
 * between NONE, PULL and RELEASE by distance, and lifting in RELEASE enters REFLASHING and calls
 * onReflash. Scroll callbacks record the visible range, and stopping at the last row shows the
 * footer and calls onLoad. Callers set both listeners first and call reflashComplete and
 * loadComplete when done, or the header stays open and loads stay blocked.
 */
package com.dratenia.activity.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratenia.net.R;

/**
 * 下拉刷新、上拉加载的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新的回调 */
	public interface IReflashListener {
		void onReflash();
	}

	/** 加载更多的回调 */
	public interface ILoadListener {
		void onLoad();
	}

	/**
	 * NONE hides the header, PULL and RELEASE only change the tip text, REFLASHING pins the header
	 * fully open.
	 */
	private static final int NONE = 0, PULL = 1, RELEASE = 2, REFLASHING = 3;
	private View header, footer;
	private TextView tip;
	private int headerHeight;
	private int firstVisibleItem, lastVisibleItem, totalItemCount;
	private boolean isRemark, isLoading;
	private int startY;
	private int state = NONE;
	private IReflashListener iReflashListener;
	private ILoadListener iLoadListener;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.header_layout, null);
		tip = (TextView) header.findViewById(R.id.tip);
		// MeasureSpec 0 is UNSPECIFIED, so this yields the header's natural height before any
		// layout.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		// A top padding of minus its own height pushes the header out of view.
		topPadding(-headerHeight);
		addHeaderView(header);
		footer = inflater.inflate(R.layout.footer_layout, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	private void topPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
	}

	public void setReflashListener(IReflashListener iReflashListener) {
		this.iReflashListener = iReflashListener;
	}

	public void setILoadListener(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible index, counting header and footer; e.g. first 5 with 10
		// visible gives 15, which matches a totalItemCount of 15.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到最后一行停下时加载更多
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
			isLoading = true;
			footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Drag tracking starts only when the first item, the header, is in view.
			if (firstVisibleItem == 0) {
				isRemark = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			onMove(ev);
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE) {
				state = REFLASHING;
				reflashViewByState();
				iReflashListener.onReflash();
			} else if (state == PULL) {
				state = NONE;
				isRemark = false;
				reflashViewByState();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 下拉时按拉出的距离切换状态:超过头部高度即可松开刷新 */
	private void onMove(MotionEvent ev) {
		if (!isRemark || state == REFLASHING) {
			return;
		}
		// E.g. headerHeight 100: a 60 px drag gives padding -40 and PULL; 130 px gives padding 30
		// and RELEASE.
		int space = (int) ev.getY() - startY;
		topPadding(space - headerHeight);
		if (space <= 0) {
			state = NONE;
		} else if (space > headerHeight) {
			state = RELEASE;
		} else {
			state = PULL;
		}
		reflashViewByState();
	}

	private void reflashViewByState() {
		switch (state) {
		case NONE:
			topPadding(-headerHeight);
			break;
		case PULL:
			tip.setText("下拉可以刷新");
			break;
		case RELEASE:
			tip.setText("松开可以刷新");
			break;
		case REFLASHING:
			topPadding(0);
			tip.setText("正在刷新...");
			break;
		}
	}

	/** 刷新完成,隐藏头部 */
	public void reflashComplete() {
		state = NONE;
		isRemark = false;
		reflashViewByState();
	}

	/** 加载完成,隐藏底部 */
	public void loadComplete() {
		isLoading = false;
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
	}
}
