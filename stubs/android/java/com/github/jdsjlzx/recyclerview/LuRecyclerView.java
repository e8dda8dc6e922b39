// Stand-in for LRecyclerView's LuRecyclerView (not served by any registry here): a RecyclerView
// showing a LuRecyclerViewAdapter (the app's rows plus a footer row) that calls its
// OnLoadMoreListener when the footer comes into view while it is neither loading, refreshing nor
// out of data; the footer shows the loading / no-more hints set by the app.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class LuRecyclerView extends RecyclerView {

    private LuRecyclerViewAdapter mWrapAdapter;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mLoadingData;
    private boolean mRefreshing;
    private boolean mNoMore;

    /** Rows of the wrapped adapter when the current load (refresh or load-more) began. */
    private int mLoadStartCount;
    /** True when the last completed load delivered a full page, so more rows may exist. */
    private boolean mLastPageFull = true;
    /** Item count at which the last after-layout load-more fired (at most once per count). */
    private int mLastAutoLoadCount = -1;

    private String mLoadingHint = "";
    private String mNoMoreHint = "";
    private int mHintColor = Color.GRAY;
    private int mFooterBackgroundColor = Color.TRANSPARENT;

    private final Runnable mAfterLayoutCheck = new Runnable() {
        @Override
        public void run() {
            if (mWrapAdapter == null || !mLastPageFull) {
                return;
            }
            int count = mWrapAdapter.getItemCount();
            if (count != mLastAutoLoadCount && maybeLoadMore()) {
                mLastAutoLoadCount = count;
            }
        }
    };

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only real movement towards the end; layout passes report (0, 0).
                if (dy > 0 || dx > 0) {
                    maybeLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    maybeLoadMore();
                }
            }
        });
    }

    /** Takes the LuRecyclerViewAdapter that wraps the app's rows. */
    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = (LuRecyclerViewAdapter) adapter;
        super.setAdapter(adapter);
        updateFooter();
    }

    /**
     * Colour resources of the loading indicator, the hint text and the footer background; the
     * footer here is text only, so the indicator colour goes unused.
     */
    public void setFooterViewColor(int indicatorColorRes, int hintColorRes, int backgroundColorRes) {
        mHintColor = ContextCompat.getColor(getContext(), hintColorRes);
        mFooterBackgroundColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        updateFooter();
    }

    /** Loading and no-more hints; nothing reports a network error here, so noNetwork goes unused. */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        mLoadingHint = loading == null ? "" : loading;
        mNoMoreHint = noMore == null ? "" : noMore;
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** A refresh starts over from the first page: load-more is off until refreshComplete. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            mNoMore = false;
            mLoadingData = false;
            mLoadStartCount = 0;
            mLastAutoLoadCount = -1;
        }
        updateFooter();
    }

    /** Ends the current refresh or load-more; the footer goes back to its idle state. */
    public void refreshComplete(int pageSize) {
        if (mRefreshing || mLoadingData) {
            int loaded = innerCount() - mLoadStartCount;
            mLastPageFull = pageSize > 0 && loaded >= pageSize;
        }
        mRefreshing = false;
        mLoadingData = false;
        updateFooter();
    }

    /** true: show the "no more" hint and stop calling onLoadMore. */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingData = false;
        updateFooter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The footer may already be on screen when the rows do not fill the list; check once the
        // layout pass is over.
        removeCallbacks(mAfterLayoutCheck);
        post(mAfterLayoutCheck);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAfterLayoutCheck);
        super.onDetachedFromWindow();
    }

    /** Starts a load-more if the footer is visible and nothing blocks it; true if it did. */
    private boolean maybeLoadMore() {
        if (mLoadMoreListener == null || mWrapAdapter == null || mLoadingData || mRefreshing
                || mNoMore || !isFooterVisible()) {
            return false;
        }
        mLoadingData = true;
        mLoadStartCount = innerCount();
        updateFooter();
        mLoadMoreListener.onLoadMore();
        return true;
    }

    private boolean isFooterVisible() {
        int footer = mWrapAdapter.getFooterPosition();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getChildAdapterPosition(child) == footer) {
                return child.getBottom() > 0 && child.getTop() < getHeight();
            }
        }
        return false;
    }

    private int innerCount() {
        return mWrapAdapter == null ? 0 : mWrapAdapter.getInnerAdapter().getItemCount();
    }

    private void updateFooter() {
        if (mWrapAdapter == null) {
            return;
        }
        String text;
        if (mNoMore) {
            text = mNoMoreHint;
        } else if (mLoadingData) {
            text = mLoadingHint;
        } else {
            text = "";
        }
        mWrapAdapter.setFooter(text, mHintColor, mFooterBackgroundColor);
    }
}
