// Stand-in for LRecyclerView's OnLoadMoreListener (not served by any registry here): the callback
// LuRecyclerView fires when its footer row comes into view and more rows may be loaded.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
