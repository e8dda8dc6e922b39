/*
 * Binds YoukapdActivity's views through ButterKnife's Finder. inject looks up each required view
 * by id, casts it to the declared field type and assigns it. It wires both back and comnit2 to the
 * same onViewClicked(View), which tells them apart by id. reset nulls every field that inject set,
 * ten in all.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class YoukapdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YoukapdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          // The clicked view p0 is passed on, so the target's switch on view.getId() picks the
          // action.
          target.onViewClicked(p0);
        }
      });
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.userSfzname = (TextView) finder.findRequiredView(source, R.id.user_sfzname, "field 'userSfzname'");
    target.edUserSfzname = (EditText) finder.findRequiredView(source, R.id.ed_user_sfzname, "field 'edUserSfzname'");
    target.userSfzname2 = (TextView) finder.findRequiredView(source, R.id.user_sfzname2, "field 'userSfzname2'");
    target.edUserSfzname2 = (EditText) finder.findRequiredView(source, R.id.ed_user_sfzname2, "field 'edUserSfzname2'");
    target.userSfzname4 = (TextView) finder.findRequiredView(source, R.id.user_sfzname4, "field 'userSfzname4'");
    target.edUserSfzname4 = (EditText) finder.findRequiredView(source, R.id.ed_user_sfzname4, "field 'edUserSfzname4'");
    // view is reused for comnit2. The back listener is already attached, so reassigning the local
    // does not affect it.
    view = finder.findRequiredView(source, R.id.comnit2, "field 'comnit2' and method 'onViewClicked'");
    target.comnit2 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.lvYoula = (ListView) finder.findRequiredView(source, R.id.lv_youla, "field 'lvYoula'");
  }

  public static void reset(YoukapdActivity target) {
    target.back = null;
    target.tvName = null;
    target.userSfzname = null;
    target.edUserSfzname = null;
    target.userSfzname2 = null;
    target.edUserSfzname2 = null;
    target.userSfzname4 = null;
    target.edUserSfzname4 = null;
    target.comnit2 = null;
    target.lvYoula = null;
  }
}
