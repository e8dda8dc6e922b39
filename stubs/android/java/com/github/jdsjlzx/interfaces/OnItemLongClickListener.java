// Stand-in for LRecyclerView's OnItemLongClickListener (not served by any registry here):
// long-press on a row of a LuRecyclerViewAdapter; position is the wrapped adapter's data index.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
