/*
 * Connects the twenty-one annotated view fields of ShimrenzActivity to views found in a source,
 * and disconnects them again. inject looks up each id, casts the view to the field's declared
 * widget type and stores it on the target. Three of the views (back, the auth-code button and the
 * submit button) also get a click listener that passes the clicked view to the target's single
 * onViewClicked(View) handler, which tells them apart by id. reset sets every one of those fields
 * back to null.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class ShimrenzActivity$$ViewInjector {
    /**
     * Every lookup is required: if an id is absent from source, the finder fails with the quoted
     * description, and fields bound before that point stay set.
     */
    public static void inject(ButterKnife.Finder finder, final ShimrenzActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (FrameLayout) view;
        // The clicked view is passed through so that onViewClicked can branch on its id. The
        // listener captures target, so the view keeps the activity referenced for as long as this
        // listener is attached.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_sfzname, "field 'userSfzname'");
        target.userSfzname = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzname, "field 'edUserSfzname'");
        target.edUserSfzname = (EditText) view;
        view = finder.findRequiredView(source, R.id.user_sfzname2, "field 'userSfzname2'");
        target.userSfzname2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzname2, "field 'edUserSfzname2'");
        target.edUserSfzname2 = (EditText) view;
        view = finder.findRequiredView(source, R.id.user_sfzname3, "field 'userSfzname3'");
        target.userSfzname3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzname3, "field 'edUserSfzname3'");
        target.edUserSfzname3 = (EditText) view;
        view = finder.findRequiredView(source, R.id.user_sfzname4, "field 'userSfzname4'");
        target.userSfzname4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzname4, "field 'edUserSfzname4'");
        target.edUserSfzname4 = (EditText) view;
        view = finder.findRequiredView(source, R.id.user_sfzphone, "field 'userSfzphone'");
        target.userSfzphone = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzphone, "field 'edUserSfzphone'");
        // Cast to TextView to match the field's declared type; an EditText in the layout satisfies
        // this cast as well.
        target.edUserSfzphone = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_sfzcode, "field 'userSfzcode'");
        target.userSfzcode = (TextView) view;
        view = finder.findRequiredView(source, R.id.fg_code, "field 'fgCode'");
        target.fgCode = (EditText) view;
        // Second of the three clickable views; it uses the same handler as back and is recognised
        // there by R.id.bt_getAuthCode.
        view = finder.findRequiredView(source, R.id.bt_getAuthCode, "field 'btGetAuthCode' and method 'onViewClicked'");
        target.btGetAuthCode = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
        target.rlPhone = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.user_sfzname5, "field 'userSfzname5'");
        target.userSfzname5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzname5, "field 'edUserSfzname5'");
        target.edUserSfzname5 = (EditText) view;
        view = finder.findRequiredView(source, R.id.user_sfzname6, "field 'userSfzname6'");
        target.userSfzname6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_user_sfzname6, "field 'edUserSfzname6'");
        target.edUserSfzname6 = (EditText) view;
        // Clicks on the submit button lead to the field checks in onViewClicked and, when they
        // pass, to the finishto request.
        view = finder.findRequiredView(source, R.id.comnit2, "field 'comnit2' and method 'onViewClicked'");
        target.comnit2 = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Meant to be called after inject. It drops each view reference held by the target but leaves
     * the click listeners attached to the views themselves.
     */
    public static void reset(ShimrenzActivity target) {
        target.back = null;
        target.tvName = null;
        target.userSfzname = null;
        target.edUserSfzname = null;
        target.userSfzname2 = null;
        target.edUserSfzname2 = null;
        target.userSfzname3 = null;
        target.edUserSfzname3 = null;
        target.userSfzname4 = null;
        target.edUserSfzname4 = null;
        target.userSfzphone = null;
        target.edUserSfzphone = null;
        target.userSfzcode = null;
        target.fgCode = null;
        target.btGetAuthCode = null;
        target.rlPhone = null;
        target.userSfzname5 = null;
        target.edUserSfzname5 = null;
        target.userSfzname6 = null;
        target.edUserSfzname6 = null;
        target.comnit2 = null;
    }
}
