/*
 * Binds the recharge screen's views to the fields of a MairupayActivityy. inject looks up each id
 * in source through the finder, casts the view to its field's widget type, and hooks the back and
 * comnit2 views to the activity's onViewClicked. reset clears the same nine fields. Every lookup
 * is required, so each id must exist in source when inject runs.
 */
package com.garnozo.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class MairupayActivityy$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MairupayActivityy target, Object source) {
    View view;
    // The text is the description ButterKnife puts in its error when this id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    // The clicked view is passed through so that onViewClicked can switch on its id; both
    // listeners share that one method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.userSfzname = (TextView) finder.findRequiredView(source, R.id.user_sfzname, "field 'userSfzname'");
    target.edUserSfzname = (TextView) finder.findRequiredView(source, R.id.ed_user_sfzname, "field 'edUserSfzname'");
    target.userSfzname2 = (TextView) finder.findRequiredView(source, R.id.user_sfzname2, "field 'userSfzname2'");
    target.edUserSfzname2 = (TextView) finder.findRequiredView(source, R.id.ed_user_sfzname2, "field 'edUserSfzname2'");
    target.userSfzname4 = (TextView) finder.findRequiredView(source, R.id.user_sfzname4, "field 'userSfzname4'");
    target.edUserSfzname4 = (EditText) finder.findRequiredView(source, R.id.ed_user_sfzname4, "field 'edUserSfzname4'");
    view = finder.findRequiredView(source, R.id.comnit2, "field 'comnit2' and method 'onViewClicked'");
    target.comnit2 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(MairupayActivityy target) {
    target.back = null;
    target.tvName = null;
    target.userSfzname = null;
    target.edUserSfzname = null;
    target.userSfzname2 = null;
    target.edUserSfzname2 = null;
    target.userSfzname4 = null;
    target.edUserSfzname4 = null;
    target.comnit2 = null;
  }
}
