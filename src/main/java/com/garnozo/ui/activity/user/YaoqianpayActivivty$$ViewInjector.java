/*
 * Binds the views of YaoqianpayActivivty through ButterKnife's Finder. inject looks up each
 * required view in source by its resource id, casts it and stores it in the matching field, and
 * routes clicks on back to target.onViewClicked. reset clears the same six fields so the activity
 * no longer holds the views.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;
import com.garnozo.tool.RoundAngleImageView;

public class YaoqianpayActivivty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YaoqianpayActivivty target, Object source) {
    View view;
    // The string is the description ButterKnife uses in its error when the id is missing. The view
    // is kept in the local so the click listener can be attached after the field is set.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked();
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName1 = (TextView) finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
    target.tvName2 = (TextView) finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.userIm = (RoundAngleImageView) finder.findRequiredView(source, R.id.user_im, "field 'userIm'");
    target.imQccone = (ImageView) finder.findRequiredView(source, R.id.im_qccone, "field 'imQccone'");
  }

  public static void reset(YaoqianpayActivivty target) {
    target.back = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.userIm = null;
    target.imQccone = null;
  }
}
