/*
 * Binds the registration screen's views to rigterActivity's fields and wires its clicks. inject
 * looks up each required view by id in source, casts it to the field's widget type and stores it
 * on target. Four of them (back, the code button, commit and tvXiazai) also get a listener that
 * forwards the click to target.onViewClicked. reset nulls every field that inject set, and is
 * meant for when the views are no longer used.
 */
package com.garnozo.ui.activity.Login;

import android.view.View;

import butterknife.ButterKnife;

import com.garnozo.R;

public class rigterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.Login.rigterActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // The cast must match the widget type used in the layout for this id, or a ClassCastException
    // is thrown here.
    target.back = (android.widget.FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on so that onViewClicked can switch on its id, since all
          // four listeners share that one method.
          target.onViewClicked(p0);
        }
      });
    target.tvName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.etPhone = (android.widget.EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.fgCode = (android.widget.EditText) finder.findRequiredView(source, R.id.fg_code, "field 'fgCode'");
    view = finder.findRequiredView(source, R.id.bt_getAuthCode, "field 'btGetAuthCode' and method 'onViewClicked'");
    target.btGetAuthCode = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.rlPhone = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.etPsw = (android.widget.EditText) finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etCode = (android.widget.EditText) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_xiazai, "field 'tvXiazai' and method 'onViewClicked'");
    target.tvXiazai = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.userIm = (android.widget.ImageView) finder.findRequiredView(source, R.id.user_im, "field 'userIm'");
  }

  /**
   * Clears the same eleven fields that inject assigned, so target keeps no references to the
   * views.
   */
  public static void reset(com.garnozo.ui.activity.Login.rigterActivity target) {
    target.back = null;
    target.tvName = null;
    target.etPhone = null;
    target.fgCode = null;
    target.btGetAuthCode = null;
    target.rlPhone = null;
    target.etPsw = null;
    target.etCode = null;
    target.tvCommit = null;
    target.tvXiazai = null;
    target.userIm = null;
  }
}
