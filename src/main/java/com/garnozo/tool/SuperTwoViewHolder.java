package com.garnozo.tool;

import android.view.View;

/**
 * Holder for the data rows of ListBase2Adapter (position 1 and after); looks views up as
 * SuperViewHolder does.
 */
public class SuperTwoViewHolder extends SuperViewHolder {
    public SuperTwoViewHolder(View itemView) {
        super(itemView);
    }
}
