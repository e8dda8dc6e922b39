/*
 * Binds NewxsActivity's back and title views from a source through the finder, and clears them
 * again. inject stores both views on the target and sends back clicks to onViewClicked; reset
 * nulls both fields.
 */
package com.garnozo.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnozo.R;

public class NewxsActivity$$ViewInjector {
    /**
     * Both lookups are required, so a source without a back or tv_name view fails here with the
     * quoted description instead of leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final NewxsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (FrameLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
    }

    public static void reset(NewxsActivity target) {
        target.back = null;
        target.tvName = null;
    }
}
