/*
 * Binds ForgetActivity's nine view fields by resource id and, for back, bt_getAuthCode and
 * tv_commit, sets click listeners that forward the clicked view to target.onViewClicked. reset
 * nulls every bound field.
 */
package com.garnozo.ui.activity.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class ForgetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetActivity target, Object source) {
    View view;
    // The reused local view holds each clickable view so it can be both cast into its field and
    // given a listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // The target is final so the anonymous listener can call onViewClicked on it; the activity
    // then switches on the view's id to pick the action.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Plain fields are cast directly from findRequiredView, which fails on a missing id and uses
    // the quoted text in its message.
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.fgCode = (EditText) finder.findRequiredView(source, R.id.fg_code, "field 'fgCode'");
    view = finder.findRequiredView(source, R.id.bt_getAuthCode, "field 'btGetAuthCode' and method 'onViewClicked'");
    target.btGetAuthCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.rlPhone = (RelativeLayout) finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.etPsw = (EditText) finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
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
    target.userIm = (ImageView) finder.findRequiredView(source, R.id.user_im, "field 'userIm'");
  }

  /**
   * Nulls the same nine fields that inject sets, listener-bearing ones included.
   */
  public static void reset(ForgetActivity target) {
    target.back = null;
    target.tvName = null;
    target.etPhone = null;
    target.fgCode = null;
    target.btGetAuthCode = null;
    target.rlPhone = null;
    target.etPsw = null;
    target.tvCommit = null;
    target.userIm = null;
  }
}
