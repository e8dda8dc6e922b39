/*
 * Abstract base that sets up each activity in a fixed order: it optionally lightens the status
 * bar, inflates the subclass's layout, binds views with ButterKnife, then calls initView and
 * initData. Subclasses only supply the layout id and the two init hooks. toastLong shows a custom
 * centred toast through one static Toast shared by every instance of this class.
 */
package com.garnozo.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garnozo.R;
import com.garnozo.utils.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //改变状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M (API 23) onward, content is laid out behind the status bar and the
            // status bar icons are drawn dark so they stay visible on the white bar colour set
            // next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.white);
        }

        // The layout must be set before ButterKnife.inject, because injection looks up views in
        // the inflated layout; initView then runs before initData, so data can go into views that
        // already exist.
        setContentView(intiLayout());
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Static, so every instance shares this one Toast for the life of the process, and a new
     * message replaces the view of the same toast instead of stacking another one.
     */
    private static Toast toast;

    public abstract void initData();

    public abstract void initView();

    /**
     * Must return the layout resource id that onCreate passes to setContentView.
     */
    public abstract int intiLayout();

    public void toastLong(String content) {
        // A fresh view is inflated on every call, with no parent, and filled with the given text.
        final View toastRoot = LayoutInflater.from(this).inflate(R.layout.activity_toast, null);
        TextView textView = toastRoot.findViewById(R.id.nam_tos);
        textView.setText(content);
        // Only the first call creates the toast, using the application context and fixing its
        // centre gravity and LENGTH_SHORT duration.
        if (toast == null) {
            toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        } else {
            // Later calls keep the gravity and duration from the first call and only swap in the
            // new view before showing it again.
            toast.setView(toastRoot);
            toast.show();
        }
    }
}
