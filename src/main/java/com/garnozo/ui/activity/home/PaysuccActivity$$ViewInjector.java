/*
 * Binds the payment-success screen's views into a PaysuccActivity and makes the back view call its
 * no-argument onViewClicked; reset clears the three fields. Every lookup is required, so each id
 * must exist in source.
 */
package com.garnozo.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class PaysuccActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaysuccActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The clicked view is dropped because the target method takes no argument.
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
  }

  public static void reset(PaysuccActivity target) {
    target.back = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
