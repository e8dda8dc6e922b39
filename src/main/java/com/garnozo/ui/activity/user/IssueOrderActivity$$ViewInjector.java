/*
 * Binds the proof-upload screen's views to the activity's fields and sends clicks on back, tv_srue
 * and bt_tologon to its single onViewClicked(View) handler. reset sets the same six fields back to
 * null.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class IssueOrderActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.garnozo.ui.activity.user.IssueOrderActivity target, Object source) {
    View view;
    // findRequiredView puts the quoted text into the error it raises when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // The clicked view is passed on so that onViewClicked can switch on its id. The other two
    // click bindings below work the same way.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tvName, tvSrue2 and photoIm are only stored, with no listener, because the activity only
    // writes to them.
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvSrue2 = (TextView) finder.findRequiredView(source, R.id.tv_srue2, "field 'tvSrue2'");
    target.photoIm = (ImageView) finder.findRequiredView(source, R.id.photoIm, "field 'photoIm'");
    view = finder.findRequiredView(source, R.id.tv_srue, "field 'tvSrue' and method 'onViewClicked'");
    target.tvSrue = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_tologon, "field 'btTologon' and method 'onViewClicked'");
    target.btTologon = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * This nulls the same six fields that inject assigns, so no view is reached through the activity
   * after reset.
   */
  public static void reset(com.garnozo.ui.activity.user.IssueOrderActivity target) {
    target.back = null;
    target.tvName = null;
    target.tvSrue2 = null;
    target.photoIm = null;
    target.tvSrue = null;
    target.btTologon = null;
  }
}
