/*
 * Binds the views of mairuActivity's layout to its fields and click handler, then clears those
 * fields again. inject looks up each view inside source through the finder and stores it on
 * target. reset only nulls the same thirteen fields.
 */
package com.garnozo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class mairuActivity$$ViewInjector {
  /**
   * Each id goes through findRequiredView, whose description text names the field, and method if
   * any, for its failure report. Each result is cast to the field's declared type, so a layout
   * view of another type fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.mairuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // Back and commit clicks both go to the same target.onViewClicked, which tells them apart by
    // view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_td_product, "field 'tvTdProduct'");
    target.tvTdProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_th_product, "field 'tvThProduct'");
    target.tvThProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.lr_png, "field 'lrPng'");
    target.lrPng = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lr_png2, "field 'lrPng2'");
    target.lrPng2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wzi1, "field 'tvWzi1'");
    target.tvWzi1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wzi2, "field 'tvWzi2'");
    target.tvWzi2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wzi3, "field 'tvWzi3'");
    target.tvWzi3 = (TextView) view;
    // ed_price is bound as a plain TextView, matching the declared type of edPrice, so it is not a
    // user-editable field.
    view = finder.findRequiredView(source, R.id.ed_price, "field 'edPrice'");
    target.edPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ed_num, "field 'edNum'");
    target.edNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_totleprice, "field 'tvTotleprice'");
    target.tvTotleprice = (TextView) view;
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to their views.
   */
  public static void reset(com.garnozo.ui.activity.mairuActivity target) {
    target.back = null;
    target.tvName = null;
    target.tvTdProduct = null;
    target.tvThProduct = null;
    target.lrPng = null;
    target.lrPng2 = null;
    target.tvCommit = null;
    target.tvWzi1 = null;
    target.tvWzi2 = null;
    target.tvWzi3 = null;
    target.edPrice = null;
    target.edNum = null;
    target.tvTotleprice = null;
  }
}
