/*
 * Shows a static screen whose only behaviour is its title text and a back button that finishes the
 * activity. It loads no data, so initData is empty. Its views are bound by ButterKnife in
 * onCreate, after super.onCreate returns.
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

/**
 * 新手必读
 */
public class XinshouActivity extends BaseActivity {


    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.back)
    FrameLayout back;

    @Override
    public void initView() {
        tvName.setText("新手必读");
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_xinshou;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
    @Override
    public void initData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
