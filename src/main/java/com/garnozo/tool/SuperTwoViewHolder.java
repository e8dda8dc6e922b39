package com.garnozo.tool;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder for the data rows of ListBase2Adapter (position 1 and after). Child views found by id
 * are cached, like SuperViewHolder.
 */
public class SuperTwoViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public SuperTwoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child with this id, typed as the caller's variable; null if the layout has no such id.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }
}
