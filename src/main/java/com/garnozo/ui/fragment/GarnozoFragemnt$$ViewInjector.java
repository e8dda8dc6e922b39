/*
 * Looks up eight views in the source by id, casts each one to its field's declared type and stores
 * it on the fragment. It also gives tv_commit and tv_commit2 click listeners that forward to
 * onViewClicked, and reset undoes the field assignments.
 */
package com.garnozo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;
import com.garnozo.utils.MyScrollView;
import com.garnozo.utils.SwipeRefreshLayoutCompat;

/**
 * Binds GarnozoFragemnt's view fields and its two click listeners from a layout root.
 */
public class GarnozoFragemnt$$ViewInjector {
  /**
   * Each lookup must succeed in turn, so the first id missing from the source ends injection and
   * leaves the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.fragment.GarnozoFragemnt target, Object source) {
    View view;
    // The quoted description only names the field or method in the error raised when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.tv_td_product, "field 'tvTdProduct'");
    target.tvTdProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_th_product, "field 'tvThProduct'");
    target.tvThProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // Passes the clicked view on, so onViewClicked can tell the two buttons apart by id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commit2, "field 'tvCommit2' and method 'onViewClicked'");
    target.tvCommit2 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayoutCompat) view;
    view = finder.findRequiredView(source, R.id.tv_num1, "field 'tvNum1'");
    target.tvNum1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_num2, "field 'tvNum2'");
    target.tvNum2 = (TextView) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. It clears the same eight
   * fields that inject filled, but the listeners stay attached to the views.
   */
  public static void reset(com.garnozo.ui.fragment.GarnozoFragemnt target) {
    target.tvTdProduct = null;
    target.tvThProduct = null;
    target.tvCommit = null;
    target.tvCommit2 = null;
    target.scrollView = null;
    target.swipeRefresh = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
  }
}
