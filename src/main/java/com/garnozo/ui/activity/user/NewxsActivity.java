/*
 * Shows a screen with a fixed title text and a back control that finishes the activity. Its two
 * views are bound by ButterKnife.inject right after the base onCreate.
 */
package com.garnozo.ui.activity.user;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.garnozo.R;
import com.garnozo.base.BaseActivity;

public class NewxsActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }

    @Override
    public int intiLayout() {
        // The layout must contain back and tv_name views, because both bindings are required.
        return R.layout.activity_newshoy;
    }

    @Override
    public void initView() {
        tvName.setText("新手教程");
    }

    @Override
    public void initData() {

    }


    /**
     * Bound to the back view, so pressing it closes this screen and returns to whatever activity
     * is below it in the task.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
