/*
 * Binds MyteamActivity's view fields to the views in its layout and wires their clicks, then
 * clears those fields again. inject looks up each id through the Finder, casts the result to the
 * field's declared type and stores it on the target. Five of the views also get a listener that
 * passes the clicked view to target.onViewClicked, which tells them apart by id. reset sets every
 * field that inject assigned back to null, so it belongs after inject, once the views are no
 * longer needed.
 */
package com.garnozo.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.garnozo.R;

// Generated code from Butter Knife. Do not modify!
public class MyteamActivity$$ViewInjector {
  /**
   * source is the object the Finder searches. The third argument of each findRequiredView call
   * names the field and method for the error raised when that id is absent, so a layout that lacks
   * any of these ids fails here instead of leaving a null field to fail later.
   */
  public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.user.MyteamActivity target, Object source) {
    // One local is reused for each clickable view because it is needed twice: once for the cast
    // into the field and once for attaching the listener.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jilu, "field 'jilu' and method 'onViewClicked'");
    target.jilu = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // recyclerview and swipeRefreshLayout get no listener, and neither do the six image and text
    // views below; MyteamActivity drives them itself.
    target.recyclerview = (LuRecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_llbt4, "field 'llLlbt4' and method 'onViewClicked'");
    target.llLlbt4 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_llbt5, "field 'llLlbt5' and method 'onViewClicked'");
    target.llLlbt5 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ll6, "field 'llLl6' and method 'onViewClicked'");
    target.llLl6 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.imYidainum1 = (ImageView) finder.findRequiredView(source, R.id.im_yidainum1, "field 'imYidainum1'");
    target.tvYidainum1 = (TextView) finder.findRequiredView(source, R.id.tv_yidainum1, "field 'tvYidainum1'");
    target.imYidainum2 = (ImageView) finder.findRequiredView(source, R.id.im_yidainum2, "field 'imYidainum2'");
    target.tvYidainum2 = (TextView) finder.findRequiredView(source, R.id.tv_yidainum2, "field 'tvYidainum2'");
    target.imYidainum3 = (ImageView) finder.findRequiredView(source, R.id.im_yidainum3, "field 'imYidainum3'");
    target.tvYidainum3 = (TextView) finder.findRequiredView(source, R.id.tv_yidainum3, "field 'tvYidainum3'");
  }

  /**
   * Clears the same thirteen fields that inject sets, so none of them keeps pointing at old views.
   */
  public static void reset(com.garnozo.ui.activity.user.MyteamActivity target) {
    target.back = null;
    target.jilu = null;
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
    target.llLlbt4 = null;
    target.llLlbt5 = null;
    target.llLl6 = null;
    target.imYidainum1 = null;
    target.tvYidainum1 = null;
    target.imYidainum2 = null;
    target.tvYidainum2 = null;
    target.imYidainum3 = null;
    target.tvYidainum3 = null;
  }
}
