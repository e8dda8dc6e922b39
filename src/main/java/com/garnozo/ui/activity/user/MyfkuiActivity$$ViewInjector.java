/*
 * Binds the feedback screen's back button, title and comnit2 button to the activity. Only back
 * gets a click listener, which calls the no-argument onViewClicked.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class MyfkuiActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.garnozo.ui.activity.user.MyfkuiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // comnit2 is only stored. No listener is attached here.
    target.comnit2 = (Button) finder.findRequiredView(source, R.id.comnit2, "field 'comnit2'");
  }

  /**
   * This nulls the same three fields that inject assigns.
   */
  public static void reset(com.garnozo.ui.activity.user.MyfkuiActivity target) {
    target.back = null;
    target.tvName = null;
    target.comnit2 = null;
  }
}
