/*
 * Splash screen that waits 2 seconds and then opens MainActivity if a non-empty "token" is saved
 * in "garnozoInfo", or LoginActivity if not. It finishes itself in both cases, so back does not
 * return to it.
 */
package com.garnozo.ui.activity.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garnozo.MainActivity;
import com.garnozo.R;

public class WlcomeActivity extends AppCompatActivity {

    /**
     * 判断应用程序（或活动）是否显示在前台
     */
    public static boolean isForeground = false;
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    // 延时2s 跳转
    private static final long SPLASH_DELAY_MILLIS = 2000;
    // 判断是否是第一次启动
    boolean isFirstIn = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welome);
        initData();
    }
    private Intent intent;
    private SharedPreferences sp;
    /**
     * Holds the delayed navigation so onDestroy can remove it.
     */
    private final Handler handler = new Handler();
    private void initData() {
        sp = getSharedPreferences("garnozoInfo", MODE_PRIVATE);
        //选择去哪个页面
        isFirstIn = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).getBoolean("isFirstIn", true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getString falls back to "", so a missing token counts as empty and leads to
                // LoginActivity.
                if (sp.getString("token","")!=null&&!(sp.getString("token","").equals(""))) {
                    intent = new Intent(WlcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    intent = new Intent(WlcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_DELAY_MILLIS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the delayed navigation from starting an activity after
        // this screen is destroyed before the 2 seconds pass.
        handler.removeCallbacksAndMessages(null);
    }
}
