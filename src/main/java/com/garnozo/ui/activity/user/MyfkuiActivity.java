/*
 * Shows the feedback screen: it sets the title, and a back click closes the activity. comnit2 is
 * bound but has no click handling here, and initData loads nothing.
 */
package com.garnozo.ui.activity.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.garnozo.R;
import com.garnozo.base.BaseActivity;

//意见反馈
public class MyfkuiActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.comnit2)
    Button comnit2;

    @Override
    public int intiLayout() {
        return R.layout.activity_yjianfkui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate so the fields and the back listener bind to views
        // that exist.
        ButterKnife.inject(this);
    }

    @Override
    public void initView() {
        tvName.setText("意见反馈");
    }

    /**
     * Nothing to load, because the screen shows only its layout and title.
     */
    @Override
    public void initData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
