/*
 * Binds the views of the selling screen's layout to the matching fields of a maichuActivity
 * instance, and routes clicks on the back and commit views to its onViewClicked method. inject
 * must run after the layout is set so that each id can be found. reset later sets every bound
 * field back to null.
 */
package com.garnozo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class maichuActivity$$ViewInjector {
  /**
   * Looks up each view in source through the finder, casts it to the field's declared type and
   * stores it on target; a missing id makes findRequiredView fail, and the quoted text names the
   * field and method in its message.
   */
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.maichuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // Both click listeners pass on the clicked view itself, so onViewClicked tells back from
    // commit by the view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvTdProduct = (TextView) finder.findRequiredView(source, R.id.tv_td_product, "field 'tvTdProduct'");
    target.tvThProduct = (TextView) finder.findRequiredView(source, R.id.tv_th_product, "field 'tvThProduct'");
    target.lrPng = (ImageView) finder.findRequiredView(source, R.id.lr_png, "field 'lrPng'");
    target.lrPng2 = (ImageView) finder.findRequiredView(source, R.id.lr_png2, "field 'lrPng2'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvWzi1 = (TextView) finder.findRequiredView(source, R.id.tv_wzi1, "field 'tvWzi1'");
    target.tvWzi2 = (TextView) finder.findRequiredView(source, R.id.tv_wzi2, "field 'tvWzi2'");
    target.tvWzi3 = (TextView) finder.findRequiredView(source, R.id.tv_wzi3, "field 'tvWzi3'");
    target.edPrice = (TextView) finder.findRequiredView(source, R.id.ed_price, "field 'edPrice'");
    target.edNum = (EditText) finder.findRequiredView(source, R.id.ed_num, "field 'edNum'");
    target.tvTotleprice = (TextView) finder.findRequiredView(source, R.id.tv_totleprice, "field 'tvTotleprice'");
  }

  /**
   * Drops all thirteen view references held by target so they are not kept after unbinding.
   */
  public static void reset(com.garnozo.ui.activity.maichuActivity target) {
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
