/*
 * Shows the total passed in by the launching intent, prefixed with ¥, and closes when back is
 * tapped; initData does nothing.
 */
package com.garnozo.ui.activity.home;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.garnozo.R;
import com.garnozo.base.BaseActivity;

/**
 * 支付成功
 */
public class PaysuccActivity extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_price)
    TextView tvPrice;

    private String totalprice;

    @Override
    public void initView() {
        // The launching intent must carry extras with a totalprice string; for 12.50 the text
        // becomes ¥12.50.
        totalprice = getIntent().getExtras().getString("totalprice");
        tvPrice.setText("¥"+totalprice+"");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field binding and the back click listener are set up here, after super.onCreate returns.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_pausucc;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
