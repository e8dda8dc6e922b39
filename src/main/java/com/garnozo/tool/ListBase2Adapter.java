package com.garnozo.tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter with a header row. Position 0 is the header, inflated from getLayouttopId() and bound
 * by onBindItemHolder(holder, 0); positions 1 and after are data rows, inflated from
 * getLayoutId() and bound by onBindItem2Holder(holder, position), whose item is
 * getDataList().get(position - 1). The header is shown even when there is no data.
 */
public abstract class ListBase2Adapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_ITEM = 1;

    protected Context mContext;
    private LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBase2Adapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Layout resource of the header (position 0). */
    public abstract int getLayouttopId();

    /** Layout resource of one data row. */
    public abstract int getLayoutId();

    /** Fills the header; position is always 0. */
    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /** Fills a data row; position is the adapter position, the data index is position - 1. */
    public abstract void onBindItem2Holder(SuperTwoViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new SuperViewHolder(mInflater.inflate(getLayouttopId(), parent, false));
        }
        return new SuperTwoViewHolder(mInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuperTwoViewHolder) {
            onBindItem2Holder((SuperTwoViewHolder) holder, position);
        } else {
            onBindItemHolder((SuperViewHolder) holder, position);
        }
    }

    /** Data rows plus the header. */
    @Override
    public int getItemCount() {
        return mDataList.size() + 1;
    }

    /** The live data list (without the header); callers that change it must notify. */
    public List<T> getDataList() {
        return mDataList;
    }

    /** Appends the items (null is ignored) and notifies; rows sit one below their index. */
    public void addAll(Collection<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mDataList.size() + 1;
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Removes every data row (the header stays) and notifies. */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
