/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, then submits
 * the code with a new password. Both requests build sorted head and body maps, pass them to
 * GlobalParams.encrypt, and sign the head with an MD5 of the timestamp plus the body's JSON before
 * sending through RxHttp. A successful code request starts a 60-second TimeCount that disables the
 * code button and shows the seconds left, then restores it.
 */
package com.garnozo.ui.activity.Login;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.userbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;

import java.util.SortedMap;
import java.util.TreeMap;

public class ForgetActivity extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.fg_code)
    EditText fgCode;
    @InjectView(R.id.bt_getAuthCode)
    Button btGetAuthCode;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.et_psw)
    EditText etPsw;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.user_im)
    ImageView userIm;
    private SharedPreferences sp;
    /**
     * Created once in initView and reused for every code request; onDestroy cancels it.
     */
    private TimeCount time1;
    userbean userinfo;

    @Override
    public int intiLayout() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        // Counts down 60000 ms with a tick every 1000 ms, about sixty button updates.
        time1 = new TimeCount(60000, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so TimeCount does not touch btGetAuthCode after the activity is
        // destroyed.
        time1.cancel();
    }

    @OnClick({R.id.back, R.id.bt_getAuthCode, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.bt_getAuthCode:
                // Requires exactly 11 characters; the content itself is not checked, so any 11
                // characters pass.
                if (etPhone.getText().toString().equals("") || etPhone.getText().toString().length() != 11) {
                    toastLong("请输入正确的手机号码");
                } else {
                    setcode(etPhone.getText().toString());
                }
                break;
            case R.id.tv_commit:
                // Checks phone, then code, then password in order, showing only the first missing
                // field's toast; the phone length is not rechecked here.
                if (etPhone.getText().toString().equals("")) {
                    toastLong("请输入手机号");
                } else {
                    if (fgCode.getText().toString().equals("")) {
                        toastLong("请输入短信验证码");
                    } else {
                        if (etPsw.getText().toString().equals("")) {
                            toastLong("请输入新的密码");
                        } else {
                            findPassword();
                        }
                    }
                }
                break;
        }
    }

    private void findPassword() {
        // TreeMap keeps keys in sorted order, so Gson serializes the body with a fixed key order
        // and the signature is reproducible.
        SortedMap<String, String> head = new TreeMap<>();
        SortedMap<String, String> body = new TreeMap<>();

        //抓取当前时间
        String currTime = MyTimeUtils.getStringDate();


        body.put("phone", etPhone.getText().toString());
        // The SMS code is sent under the key "result".
        body.put("result", fgCode.getText().toString());
        body.put("password", etPsw.getText().toString());
        head.put("createTime", currTime);
        // Serialization and signing happen after encrypt receives both maps, so the sign covers
        // the body in whatever state that call leaves it.
        GlobalParams.encrypt(body, head);
        Gson gson = new Gson();
        String body_json = gson.toJson(body);
        // The sign is the MD5 of the createTime string directly followed by the body JSON, with no
        // separator.
        String sign = MD5.getMD5Str(currTime + body_json);
        head.put("sign", sign);

        RxHttp<BaseResult<userbean>> httpManager = new RxHttp<>();
        httpManager.send(ApiManager.getService().findPassword(head), new Response<BaseResult<userbean>

                        >(this, true, "") {

                    @Override
                    public void onNext(BaseResult<userbean> result) {
                        super.onNext(result);
                        // A response of "0" is the success branch; any other value shows the
                        // server's desc text.
                        if (result.response.toString().equals("0")) {
                            // Stores the returned user data before finish closes the screen.
                            userinfo = result.data;
                            toastLong("找回密码成功");
                            finish();
                        } else {
                            toastLong("" + result.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }
        );
    }

    /*获取验证码*/
    private void setcode(String vphone) {
        SortedMap<String, String> head = new TreeMap<>();
        SortedMap<String, String> body = new TreeMap<>();

        //抓取当前时间
        String currTime = MyTimeUtils.getStringDate();

        body.put("phone", vphone);
        head.put("createTime", currTime);
        GlobalParams.encrypt(body, head);
        Gson gson = new Gson();
        String body_json = gson.toJson(body);
        // Same signing scheme as findPassword: timestamp then body JSON, hashed, added to head as
        // "sign".
        String sign = MD5.getMD5Str(currTime + body_json);
        head.put("sign", sign);

        RxHttp httpManager = new RxHttp<BaseResult>();
        httpManager.send(ApiManager.getService().findCode(head), new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.response.toString().equals("0")) {
                            toastLong("验证码已发送成功，请注意查收！");
                            // The countdown starts only after the server confirms the code was
                            // sent, so a failed request leaves the button clickable.
                            time1.start();
                        } else {
                            toastLong(result.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Drives the code button's cooldown; it reads btGetAuthCode from the enclosing activity on
     * each callback.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's label, clickability and default background once the countdown
            // ends.
            btGetAuthCode.setText("获取验证码");
            btGetAuthCode.setClickable(true);
            btGetAuthCode.setTextColor(Color.WHITE);
            btGetAuthCode.setBackgroundResource(R.mipmap.button_yanzhengma_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btGetAuthCode.setClickable(false);
            // Integer division truncates, so 59400 ms left shows "59秒" and the last tick shows the
            // whole seconds remaining.
            btGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
            btGetAuthCode.setTextColor(Color.WHITE);
            btGetAuthCode.setBackgroundResource(R.mipmap.bg_button_yanzhengma_unclicked);

        }
    }
}
