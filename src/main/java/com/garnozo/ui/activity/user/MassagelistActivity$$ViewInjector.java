/*
 * Binds the message list screen's views and routes a back click to the activity's no-argument
 * onViewClicked. reset nulls the four fields that inject sets.
 */
package com.garnozo.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.garnozo.R;

public class MassagelistActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.garnozo.ui.activity.user.MassagelistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // The clicked view p0 is dropped here, because the handler takes no arguments and back is the
    // only view wired to it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // The list and the refresh layout are only stored. The activity attaches its own refresh and
    // load-more listeners in initData.
    target.recyclerview = (LuRecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * This clears the same four fields that inject assigned, in the same order.
   */
  public static void reset(com.garnozo.ui.activity.user.MassagelistActivity target) {
    target.back = null;
    target.tvName = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
