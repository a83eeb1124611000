/*
 * Adds load-more to SwipeRefreshLayout. An upward drag of at least the touch slop that ends with
 * the last adapter item visible, or a later scroll that brings that item into view, calls
 * OnLoadListener.onLoad once and shows a footer under the ListView. Raw touch Y is tracked in
 * dispatchTouchEvent and list scrolls arrive through OnScrollListener, and both paths check
 * canLoad. isLoading blocks further loads until the caller calls setLoading(false), which removes
 * the footer and resets the recorded touch points.
 */
package com.telrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrevo.utils.ResourceUtil;

/**
 * 下拉刷新、上拉加载更多的控件。唯一的子控件是 ListView，加载时在它底部显示 footer
 */
public class MySwipeRefreshWidget extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView mListView;
    private View mFootView;
    private OnLoadListener mOnLoadListener;
    /**
     * loadData sets this to true before calling onLoad; only setLoading(false) clears it.
     */
    private boolean isLoading = false;
    /**
     * Minimum upward travel, in pixels, for a gesture to count as a pull-up.
     */
    private int mTouchSlop;
    /**
     * Raw screen Y is used, so scrolling the list during the gesture does not shift the measured
     * distance.
     */
    private float mYDown;
    private float mLastY;

    public MySwipeRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once without a parent and reused for every load.
        mFootView = View.inflate(context, ResourceUtil.getLayoutId(context, "kxyx_lly_loading_more_footview"), null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children only exist after inflation. A widget built in code instead finds its list
        // lazily through the findListView calls in setLoading and isBottom.
        findListView();
    }

    /**
     * 找到第一个 ListView 子控件，并监听它的滚动
     */
    private void findListView() {
        // Once found, the list is never searched for again, even if the children change.
        if (mListView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                mListView = (ListView) child;
                // This replaces any scroll listener set on the ListView earlier. A listener set on
                // it later replaces this one and stops scroll-triggered loads.
                mListView.setOnScrollListener(this);
                return;
            }
        }
    }

    public View getFootView() {
        return mFootView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * true: 正在加载（或没有更多数据），显示 footer 且不再触发加载；false: 移除 footer，可再次上拉加载
     */
    public void setLoading(boolean loading) {
        findListView();
        isLoading = loading;
        if (mListView == null) {
            return;
        }
        if (isLoading) {
            // The footer is added only when the list has no footer at all, so if another footer is
            // already present this one is not added.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFootView);
            }
        } else {
            mListView.removeFooterView(mFootView);
            // Zeroing both points makes isPullUp false until the next ACTION_DOWN, so a scroll
            // that reaches the bottom does not load again on the strength of the previous gesture.
            mYDown = 0;
            mLastY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both points start at the down position, so the pull-up distance starts at 0.
                mYDown = event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the refresh pull and list scrolling still work; the
        // widget never consumes touches itself.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 列表已到底部、手指是上拉、且当前不在加载中
     */
    private boolean canLoad() {
        return isBottom() && isPullUp() && !isLoading;
    }

    private boolean isBottom() {
        findListView();
        if (mListView == null || mListView.getAdapter() == null) {
            return false;
        }
        int count = mListView.getAdapter().getCount();
        // An empty list never counts as the bottom. For example, with 20 items the bottom is
        // reached when position 19 is the last visible one.
        return count > 0 && mListView.getLastVisiblePosition() == count - 1;
    }

    private boolean isPullUp() {
        // For example, a finger going down at 800 and up at 760 with a slop of 24 travels 40,
        // which counts as a pull-up; a downward drag gives a negative value.
        return mYDown - mLastY >= mTouchSlop;
    }

    private void loadData() {
        if (mOnLoadListener != null) {
            // Setting the flag before onLoad makes canLoad false for any touch or scroll that
            // arrives meanwhile. Without a listener, nothing happens and isLoading stays false.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A fling after a pull-up can reach the end after the finger has left.
        if (canLoad()) {
            loadData();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
