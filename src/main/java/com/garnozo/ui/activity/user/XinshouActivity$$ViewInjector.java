/*
 * Binds XinshouActivity's title and back views. inject looks both up by id, stores them on the
 * target and makes a click on back call target.onViewClicked(); reset sets both fields back to
 * null.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class XinshouActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.user.XinshouActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
  }

  public static void reset(com.garnozo.ui.activity.user.XinshouActivity target) {
    target.back = null;
    target.tvName = null;
  }
}
