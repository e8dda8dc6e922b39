/*
 * Binds MyteamlvActivity's views: inject looks up four required views by id in the source, casts
 * each into the matching target field, and wires the back view's click to target.onViewClicked.
 * reset sets the same four fields back to null.
 */
package com.garnozo.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.garnozo.R;

public class MyteamlvActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyteamlvActivity target, Object source) {
    View view;
    // The description string names the field and the method, so a failure to find this id reports
    // which binding was missing.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.recyclerview = (LuRecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  public static void reset(MyteamlvActivity target) {
    target.back = null;
    target.tvName = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
