/*
 * Binds the views of MydealListActivity for ButterKnife: inject looks up ten views in the given
 * source, stores them in the activity's fields, and points six clickable ones at the single
 * handler onViewClicked. reset clears the same ten fields. inject has to run before the activity
 * touches any of these fields.
 */
package com.garnozo.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.garnozo.R;

public class MydealListActivity$$ViewInjector {
  /**
   * Each view is required, so a missing id stops injection. The quoted text names the field, and
   * the method where there is one, for the message ButterKnife reports.
   */
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.user.MydealListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_btm1, "field 'tvBtm1' and method 'onViewClicked'");
    target.tvBtm1 = (TextView) view;
    // Every click listener in this method forwards the tapped view to target.onViewClicked, which
    // tells the buttons apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_btm2, "field 'tvBtm2' and method 'onViewClicked'");
    target.tvBtm2 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_btm3, "field 'tvBtm3' and method 'onViewClicked'");
    target.tvBtm3 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mairu, "field 'mairu' and method 'onViewClicked'");
    target.mairu = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.maichu, "field 'maichu' and method 'onViewClicked'");
    target.maichu = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The two line images, the list and the refresh layout are only stored, with no listener
    // attached.
    view = finder.findRequiredView(source, R.id.im_line1, "field 'imLine1'");
    target.imLine1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im_line2, "field 'imLine2'");
    target.imLine2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (LuRecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Nulls every field set in inject, so the activity no longer holds references to the destroyed
   * views.
   */
  public static void reset(com.garnozo.ui.activity.user.MydealListActivity target) {
    target.tvBtm1 = null;
    target.tvBtm2 = null;
    target.tvBtm3 = null;
    target.back = null;
    target.mairu = null;
    target.maichu = null;
    target.imLine1 = null;
    target.imLine2 = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
