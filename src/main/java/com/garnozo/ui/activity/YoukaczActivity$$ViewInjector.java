/*
 * Binds YoukaczActivity's views to its fields. inject looks up each id in source through
 * finder.findRequiredView, casts the view to its field's type and stores it in target, setting
 * twelve fields in one pass. Four of those views (back, rl_message, tv_commt and tv_zuidabtm) also
 * get a click listener that passes the clicked view to target.onViewClicked, which switches on its
 * id. reset clears the same twelve fields, so the two methods must list the same members.
 */
package com.garnozo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class YoukaczActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Each description string names the
   * field, and the method where there is one, that the view was meant for; findRequiredView uses
   * it in its error when the id is missing. A view whose class differs from the cast fails with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final YoukaczActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commt, "field 'tvCommt' and method 'onViewClicked'");
    target.tvCommt = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yidi, "field 'tvYidi'");
    target.tvYidi = (TextView) view;
    view = finder.findRequiredView(source, R.id.ed_shuruprice, "field 'edShuruprice'");
    target.edShuruprice = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_zuidanum, "field 'tvZuidanum'");
    target.tvZuidanum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zonjia, "field 'tvZonjia'");
    target.tvZonjia = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ykno, "field 'tvYkno'");
    target.tvYkno = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zuidabtm, "field 'tvZuidabtm' and method 'onViewClicked'");
    target.tvZuidabtm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contentall, "field 'tvContentall'");
    target.tvContentall = (TextView) view;
  }

  /**
   * Nulls every field that inject set. The click listeners stay on the views themselves and are
   * not removed here.
   */
  public static void reset(YoukaczActivity target) {
    target.back = null;
    target.tvName = null;
    target.convenientBanner = null;
    target.rlMessage = null;
    target.tvCommt = null;
    target.tvYidi = null;
    target.edShuruprice = null;
    target.tvZuidanum = null;
    target.tvZonjia = null;
    target.tvYkno = null;
    target.tvZuidabtm = null;
    target.tvContentall = null;
  }
}
