package com.garnozo.tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for a plain list: one row per data item, all inflated from getLayoutId(). Subclasses
 * bind a row in onBindItemHolder, where position is the index into getDataList().
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Layout resource of one row. */
    public abstract int getLayoutId();

    /** Fills the row for getDataList().get(position). */
    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The live data list; callers that change it directly must notify themselves. */
    public List<T> getDataList() {
        return mDataList;
    }

    /** Appends the items (null is ignored) and notifies the insertion after the last row. */
    public void addAll(Collection<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mDataList.addAll(list);
        notifyItemRangeInserted(getItemCount() - list.size(), list.size());
    }

    /** Removes the item at position and notifies, so later rows rebind with their new index. */
    public void remove(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        mDataList.remove(position);
        notifyItemRemoved(position);
        if (position < mDataList.size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    /** Removes every item and notifies. */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
