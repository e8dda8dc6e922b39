/*
 * Looks up the views of SimoActivity's layout by resource id and stores each one in the matching
 * activity field. Five of them (back, tvCommt, commmt, tvZuidabtm, rlGengduo) also get a click
 * listener that forwards to the activity's single onViewClicked handler. inject fills twenty
 * fields and reset sets the same twenty back to null, so a field added to one method must also be
 * added to the other.
 */
package com.garnozo.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

/**
 * Has only static methods and keeps no state of its own; it writes straight into the target's
 * package-visible fields.
 */
public class SimoActivity$$ViewInjector {
  /**
   * source is where the finder searches; findRequiredView fails with an error naming the quoted
   * field when an id is absent, so every id used here must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final SimoActivity target, Object source) {
    View view;
    // The view is held in the shared local so the same object can be cast into the field and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // Each listener passes on only the clicked view, so onViewClicked must tell the sources apart
    // by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    // Fields without a method get no listener; the cast must match the layout's widget type or
    // binding fails right here.
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.convenientBanner = (LinearLayout) finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_commt, "field 'tvCommt' and method 'onViewClicked'");
    target.tvCommt = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.commmt, "field 'commmt' and method 'onViewClicked'");
    target.commmt = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    target.tvYidi = (TextView) finder.findRequiredView(source, R.id.tv_yidi, "field 'tvYidi'");
    target.tvZuidanum = (TextView) finder.findRequiredView(source, R.id.tv_zuidanum, "field 'tvZuidanum'");
    target.tvZonjia = (TextView) finder.findRequiredView(source, R.id.tv_zonjia, "field 'tvZonjia'");
    // Bound as EditText, unlike its neighbours, because the activity both reads the typed input
    // and writes into it.
    target.edTolleprice = (EditText) finder.findRequiredView(source, R.id.ed_tolleprice, "field 'edTolleprice'");
    view = finder.findRequiredView(source, R.id.tv_zuidabtm, "field 'tvZuidabtm' and method 'onViewClicked'");
    target.tvZuidabtm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    target.tvContentall = (TextView) finder.findRequiredView(source, R.id.tv_contentall, "field 'tvContentall'");
    // These are typed TextView even where the name starts with ed; the activity only sets their
    // text.
    target.edUserSfzname3 = (TextView) finder.findRequiredView(source, R.id.ed_user_sfzname3, "field 'edUserSfzname3'");
    target.userSfzname = (TextView) finder.findRequiredView(source, R.id.user_sfzname, "field 'userSfzname'");
    target.edUserSfzname = (TextView) finder.findRequiredView(source, R.id.ed_user_sfzname, "field 'edUserSfzname'");
    target.userSfzname2 = (TextView) finder.findRequiredView(source, R.id.user_sfzname2, "field 'userSfzname2'");
    target.edUserSfzname2 = (TextView) finder.findRequiredView(source, R.id.ed_user_sfzname2, "field 'edUserSfzname2'");
    target.userSfzname4 = (TextView) finder.findRequiredView(source, R.id.user_sfzname4, "field 'userSfzname4'");
    target.edUserSfzname4 = (TextView) finder.findRequiredView(source, R.id.ed_user_sfzname4, "field 'edUserSfzname4'");
    target.llBotton1 = (LinearLayout) finder.findRequiredView(source, R.id.ll_botton1, "field 'llBotton1'");
    view = finder.findRequiredView(source, R.id.rl_gengduo, "field 'rlGengduo' and method 'onViewClicked'");
    target.rlGengduo = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Drops every view reference the target holds; listeners already attached to the views are not
   * removed.
   */
  public static void reset(SimoActivity target) {
    target.back = null;
    target.tvName = null;
    target.convenientBanner = null;
    target.tvCommt = null;
    target.commmt = null;
    target.tvYidi = null;
    target.tvZuidanum = null;
    target.tvZonjia = null;
    target.edTolleprice = null;
    target.tvZuidabtm = null;
    target.tvContentall = null;
    target.edUserSfzname3 = null;
    target.userSfzname = null;
    target.edUserSfzname = null;
    target.userSfzname2 = null;
    target.edUserSfzname2 = null;
    target.userSfzname4 = null;
    target.edUserSfzname4 = null;
    target.llBotton1 = null;
    target.rlGengduo = null;
  }
}
