/*
 * Connects SuoyouActivity's annotated fields to views looked up by id in source, and sends clicks
 * on three of those views to the activity's single onViewClicked handler. inject fills the fields
 * and attaches the listeners; reset nulls the same ten fields so the activity no longer references
 * those views.
 */
package com.garnozo.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class SuoyouActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, and for clickable views also the method, so
   * a missing id can be reported against the member that needed it. The target is final so the
   * anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final SuoyouActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // The listener forwards the clicked view itself, which lets onViewClicked tell back, tv_commt
    // and tv_zuidabtm apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.convenientBanner = (LinearLayout) finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_commt, "field 'tvCommt' and method 'onViewClicked'");
    target.tvCommt = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.edTolleprice = (EditText) finder.findRequiredView(source, R.id.ed_tolleprice, "field 'edTolleprice'");
    target.tvYidi = (TextView) finder.findRequiredView(source, R.id.tv_yidi, "field 'tvYidi'");
    target.tvZuidanum = (TextView) finder.findRequiredView(source, R.id.tv_zuidanum, "field 'tvZuidanum'");
    target.tvZonjia = (TextView) finder.findRequiredView(source, R.id.tv_zonjia, "field 'tvZonjia'");
    view = finder.findRequiredView(source, R.id.tv_zuidabtm, "field 'tvZuidabtm' and method 'onViewClicked'");
    target.tvZuidabtm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvContentall = (TextView) finder.findRequiredView(source, R.id.tv_contentall, "field 'tvContentall'");
  }

  /**
   * Clears exactly the fields that inject assigned; the click listeners set on the views
   * themselves stay attached.
   */
  public static void reset(SuoyouActivity target) {
    target.back = null;
    target.tvName = null;
    target.convenientBanner = null;
    target.tvCommt = null;
    target.edTolleprice = null;
    target.tvYidi = null;
    target.tvZuidanum = null;
    target.tvZonjia = null;
    target.tvZuidabtm = null;
    target.tvContentall = null;
  }
}
