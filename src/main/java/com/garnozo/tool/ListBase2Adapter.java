package com.garnozo.tool;

import android.content.Context;
import android.view.ViewGroup;

/**
 * ListBaseAdapter with a header row. Position 0 is the header, inflated from getLayouttopId() and
 * bound by onBindItemHolder(holder, 0); positions 1 and after are data rows, inflated from
 * getLayoutId() and bound by onBindItem2Holder(holder, position), whose item is
 * getDataList().get(position - 1). The header is shown even when there is no data.
 */
public abstract class ListBase2Adapter<T> extends ListBaseAdapter<T> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_ITEM = 1;

    public ListBase2Adapter(Context context) {
        super(context);
    }

    /** Layout resource of the header (position 0). */
    public abstract int getLayouttopId();

    /** Fills a data row; position is the adapter position, the data index is position - 1. */
    public abstract void onBindItem2Holder(SuperTwoViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new SuperViewHolder(mInflater.inflate(getLayouttopId(), parent, false));
        }
        return new SuperTwoViewHolder(mInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        if (holder instanceof SuperTwoViewHolder) {
            onBindItem2Holder((SuperTwoViewHolder) holder, position);
        } else {
            onBindItemHolder(holder, position);
        }
    }

    /** Data rows plus the header. */
    @Override
    public int getItemCount() {
        return mDataList.size() + 1;
    }
}
