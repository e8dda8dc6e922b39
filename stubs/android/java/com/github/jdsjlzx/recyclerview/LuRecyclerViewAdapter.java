// Stand-in for LRecyclerView's LuRecyclerViewAdapter (not served by any registry here): wraps the
// app's RecyclerView.Adapter, shows its rows followed by one footer row (a TextView whose hint,
// hint colour and background LuRecyclerView sets), forwards the wrapped adapter's change
// notifications and reports row long-presses with the wrapped adapter's index.
package com.github.jdsjlzx.recyclerview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemLongClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Unlike LRecyclerView's own LuRecyclerViewAdapter, which keeps lists of header and footer views,
 * this stub has no header views and exactly one footer: a plain TextView with no loading
 * indicator. Because nothing sits above the wrapped rows, a position here is the same as the
 * wrapped adapter's index, and the footer always takes the last position. Forwarded change
 * notifications and long-press positions therefore pass through unshifted.
 */
public class LuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the footer; chosen so it cannot clash with the wrapped adapter's types. */
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private OnItemLongClickListener mOnItemLongClickListener;

    private CharSequence mFooterText = "";
    private int mFooterTextColor = Color.GRAY;
    private int mFooterBackgroundColor = Color.TRANSPARENT;
    /** The footer TextView currently bound, updated in place when the footer state changes. */
    private TextView mFooterView;

    @SuppressWarnings("rawtypes")
    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new ForwardingObserver());
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    /** Position of the footer row (always the last one). */
    public int getFooterPosition() {
        return mInnerAdapter.getItemCount();
    }

    /** Called by LuRecyclerView when its footer state, hints or colours change. */
    void setFooter(CharSequence text, int textColor, int backgroundColor) {
        mFooterText = text == null ? "" : text;
        mFooterTextColor = textColor;
        mFooterBackgroundColor = backgroundColor;
        if (mFooterView != null) {
            applyFooter(mFooterView);
        }
    }

    private void applyFooter(TextView view) {
        view.setText(mFooterText);
        view.setTextColor(mFooterTextColor);
        view.setBackgroundColor(mFooterBackgroundColor);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density + 0.5f);
        footer.setPadding(padding, padding, padding, padding);
        return new FooterViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position,
                                 List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            mFooterView = (TextView) holder.itemView;
            applyFooter(mFooterView);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION || index >= mInnerAdapter.getItemCount()
                            || mOnItemLongClickListener == null) {
                        return false;
                    }
                    mOnItemLongClickListener.onItemLongClick(v, index);
                    return true;
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
            if (mFooterView == holder.itemView) {
                mFooterView = null;
            }
            return;
        }
        mInnerAdapter.onViewRecycled(holder);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Re-issues the wrapped adapter's notifications; its positions equal ours (footer is last). */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition, toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
