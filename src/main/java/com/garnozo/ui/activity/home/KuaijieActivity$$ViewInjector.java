/*
 * Binds KuaijieActivity's views to its fields: inject looks up each id in source, casts the view
 * and stores it on target. back, mairu and maichu also get click listeners that forward to
 * target.onViewClicked. reset sets all eight fields back to null.
 */
package com.garnozo.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.garnozo.R;

public class KuaijieActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.home.KuaijieActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Passes the clicked view on so that onViewClicked can tell back, mairu and maichu apart
          // by id.
          target.onViewClicked(p0);
        }
      });
    target.tvName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.mairu, "field 'mairu' and method 'onViewClicked'");
    target.mairu = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.maichu, "field 'maichu' and method 'onViewClicked'");
    target.maichu = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.imLine1 = (android.widget.ImageView) finder.findRequiredView(source, R.id.im_line1, "field 'imLine1'");
    target.imLine2 = (android.widget.ImageView) finder.findRequiredView(source, R.id.im_line2, "field 'imLine2'");
    // This is cast to the library's LuRecyclerView, so the layout must use that class for this id
    // and not a plain RecyclerView.
    target.recyclerview = (com.github.jdsjlzx.recyclerview.LuRecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Undoes inject, dropping the target's references to its eight views.
   */
  public static void reset(com.garnozo.ui.activity.home.KuaijieActivity target) {
    target.back = null;
    target.tvName = null;
    target.mairu = null;
    target.maichu = null;
    target.imLine1 = null;
    target.imLine2 = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
