/*
 * Fills LoginActivity's view fields by resource id through ButterKnife's Finder and routes clicks
 * on five of those views to the activity's one onViewClicked handler, which then branches on the
 * clicked view's id. inject assigns all ten fields, so the source passed in must already contain
 * every one of these views. reset sets the same ten fields back to null, so the activity stops
 * referring to the views.
 */
package com.garnozo.ui.activity.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class LoginActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails with the given description when the
     * id is absent, so a layout missing any of these ids stops injection at that view. The local
     * view is reused for each lookup in turn. The cast on the next line must match the widget type
     * declared in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.garnozo.ui.activity.Login.LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.pswlogin, "field 'pswlogin' and method 'onViewClicked'");
        target.pswlogin = (TextView) view;
        // The listener captures the final target, and every click handler in this method calls the
        // same onViewClicked. Adding a clickable view means adding a case there as well as a
        // listener here.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.codelogin, "field 'codelogin' and method 'onViewClicked'");
        target.codelogin = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.fg_code, "field 'fgCode'");
        target.fgCode = (EditText) view;
        view = finder.findRequiredView(source, R.id.bt_getAuthCode, "field 'btGetAuthCode' and method 'onViewClicked'");
        target.btGetAuthCode = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // rlPhone and userIm get no listener and are only assigned.
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
        target.rlPhone = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_rigsht, "field 'tvRigsht' and method 'onViewClicked'");
        target.tvRigsht = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.user_im, "field 'userIm'");
        target.userIm = (ImageView) view;
    }

    /**
     * Every field that inject assigns is cleared here. A field added to inject needs a matching
     * line here.
     */
    public static void reset(com.garnozo.ui.activity.Login.LoginActivity target) {
        target.tvName = null;
        target.pswlogin = null;
        target.codelogin = null;
        target.etPhone = null;
        target.fgCode = null;
        target.btGetAuthCode = null;
        target.rlPhone = null;
        target.tvCommit = null;
        target.tvRigsht = null;
        target.userIm = null;
    }
}
