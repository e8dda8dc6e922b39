/*
 * Binds YaoqianActivity's nine views and wires two of them for clicks. inject looks each view up
 * by id, casts it to its field's type and stores it on the target. back and comnit2 each get a
 * listener that calls target.onViewClicked(v) with the clicked view, so one method serves both and
 * tells them apart by id. reset nulls all nine fields, and the activity must not use them after
 * that until inject runs again.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class YaoqianActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.user.YaoqianActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.llBotton = (LinearLayout) finder.findRequiredView(source, R.id.ll_botton, "field 'llBotton'");
    target.tvOrdernum = (TextView) finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum'");
    target.tvOrdernum2 = (TextView) finder.findRequiredView(source, R.id.tv_ordernum2, "field 'tvOrdernum2'");
    // Reuses the view variable for the second clickable view; each listener passes its own clicked
    // view v, not this variable.
    view = finder.findRequiredView(source, R.id.comnit2, "field 'comnit2' and method 'onViewClicked'");
    target.comnit2 = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvYidaibl1 = (TextView) finder.findRequiredView(source, R.id.tv_yidaibl1, "field 'tvYidaibl1'");
    target.tvYidaibl2 = (TextView) finder.findRequiredView(source, R.id.tv_yidaibl2, "field 'tvYidaibl2'");
    target.tvYidaibl3 = (TextView) finder.findRequiredView(source, R.id.tv_yidaibl3, "field 'tvYidaibl3'");
  }

  public static void reset(com.garnozo.ui.activity.user.YaoqianActivity target) {
    target.back = null;
    target.tvName = null;
    target.llBotton = null;
    target.tvOrdernum = null;
    target.tvOrdernum2 = null;
    target.comnit2 = null;
    target.tvYidaibl1 = null;
    target.tvYidaibl2 = null;
    target.tvYidaibl3 = null;
  }
}
