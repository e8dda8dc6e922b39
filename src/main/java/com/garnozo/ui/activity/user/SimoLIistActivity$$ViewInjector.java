/*
 * Binds SimoLIistActivity's views to its fields and clears them again. inject looks up four
 * required views by id, casts each one to its field's type and stores it on the target. It also
 * makes a click on back call target.onViewClicked(). reset nulls the same four fields, so the
 * activity must not use them after reset until inject runs again.
 */
package com.garnozo.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.garnozo.R;

public class SimoLIistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.user.SimoLIistActivity target, Object source) {
    View view;
    // The description names both the field and the click method, for the error raised when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.recyclerview = (LuRecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  public static void reset(com.garnozo.ui.activity.user.SimoLIistActivity target) {
    target.back = null;
    target.tvName = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
