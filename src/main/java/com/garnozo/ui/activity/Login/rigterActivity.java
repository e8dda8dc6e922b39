/*
 * Runs a phone-number registration screen: it requests an SMS code for the entered phone, then
 * posts the registration and stores the returned user. initView sets the title font, underlines
 * tvXiazai and creates the 60-second TimeCount that guards the code button. onViewClicked routes
 * the clicks: the code button calls setcode, which starts the countdown only on a success reply,
 * and commit calls Righster once every field is filled. Both requests build a sorted field map and
 * a createTime/sign map in the same way and send them through RxHttp.
 */
package com.garnozo.ui.activity.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.garnozo.MainActivity;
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

public class rigterActivity extends BaseActivity {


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
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_xiazai)
    TextView tvXiazai;
    @InjectView(R.id.user_im)
    ImageView userIm;

    /**
     * Countdown shared by setcode, which starts it, and onDestroy, which cancels it; it is created
     * once in initView.
     */
    private TimeCount time1;
    private SharedPreferences sp;
    /**
     * The user returned by a successful registration; its getters supply the values saved to
     * preferences.
     */
    userbean userinfo;


    @Override
    public int intiLayout() {
        return R.layout.activity_rigter;
    }

    @Override
    public void initView() {
            //设置字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/REDOCN.TTF");
        tvName.setTypeface(typeface);
        //创建对象
        time1 = new TimeCount(60000, 1000);
        tvXiazai.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not keep updating the button after the activity is
        // gone; it relies on initView having set time1.
        time1.cancel();
    }
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
           // Restores the text, clickability, colour and background that onTick changed, which
           // allows a new code request.
           btGetAuthCode.setText("获取验证码");
            btGetAuthCode.setClickable(true);
            btGetAuthCode.setTextColor(Color.WHITE);
            btGetAuthCode.setBackgroundResource(R.mipmap.button_yanzhengma_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Keeps the button unclickable for the whole countdown, so a second code request
            // cannot start while the timer runs.
            btGetAuthCode.setClickable(false);
            // Whole seconds left, by integer division: 42300 ms remaining shows 42 followed by the
            // seconds suffix.
            btGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
            btGetAuthCode.setTextColor(Color.WHITE);
            btGetAuthCode.setBackgroundResource(R.mipmap.bg_button_yanzhengma_unclicked);
        }
    }

    @OnClick({R.id.back, R.id.bt_getAuthCode, R.id.tv_commit, R.id.tv_xiazai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_getAuthCode:
                 // Requires exactly 11 characters. For example, a 10-character entry gets the
                 // toast and no request is sent.
                 if (!etPhone.getText().toString().equals("")&&etPhone.getText().toString().length()==11){
                     setcode(etPhone.getText().toString());
                 }else {
                     toastLong("请输入正确的手机号码");
                 }

                break;
            case R.id.tv_commit:
                // Checks phone, the code in fgCode, password and invite code in that order. The
                // first empty one shows its own toast and Righster is not called. Here the phone
                // is only checked for being non-empty.
                if (!etPhone.getText().toString().equals("")){
                    if (!fgCode.getText().toString().equals("")){
                        if (!etPsw.getText().toString().equals("")){
                            if (!etCode.getText().toString().equals("")){
                                Righster();
                            }else {
                                toastLong("请输入邀请码");
                            }

                        }else {
                            toastLong("请输入密码");
                        }
                    }else {
                        toastLong("请输入短信验证码");
                    }
                }else {
                    toastLong("请输入手机号");
                }
                break;

        }
    }

    /**
     * Registers the user: builds the signed request, posts it through the register call and, on a
     * success reply, saves the session and opens MainActivity.
     */
    private void Righster() {
        String createtim = MyTimeUtils.getStringDate();
        // map is what the register call receives and mapsing holds the form fields; both are
        // TreeMaps, so their keys iterate in sorted order.
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, Object> mapsing = new TreeMap<>();
        mapsing.put("phone",etPhone.getText().toString());
        mapsing.put("result" ,fgCode.getText().toString());
        mapsing.put("password",etPsw.getText().toString());
        mapsing.put("inviteCode" ,etCode.getText().toString());
        mapsing.put("source","1");
        map.put("createTime" ,createtim);
        GlobalParams.encrypt(mapsing, map);
        // The sign is the MD5 of createTime followed by mapsing as JSON. Because mapsing is a
        // TreeMap, Gson writes its keys sorted (inviteCode, password, phone, result, source), so
        // equal inputs give the same string. It is computed after the encrypt call, from mapsing
        // as it stands then.
        map.put("sign", MD5.getMD5Str(createtim + new Gson().toJson(mapsing)));
        new RxHttp<BaseResult<userbean>>().send(ApiManager.getService().register(map),
                new Response<BaseResult<userbean>>(rigterActivity.this,true,"") {
                    @Override
                    public void onNext(BaseResult<userbean> account) {
                        super.onNext(account);
                        // A response of 0 means success; any other value shows the desc from the
                        // reply instead.
                        if (account.response.toString().equals("0")){
                            userinfo = account.data;
                            // Each field is written with its own synchronous commit before the
                            // broadcasts below are sent.
                            sp = getSharedPreferences("garnozoInfo", MODE_PRIVATE);
                            sp.edit().putString("id", userinfo.getId()).commit();
                            sp.edit().putString("appuser_id", userinfo.getAppuser_id()).commit();
                            sp.edit().putString("token", userinfo.getToken()).commit();
                            sp.edit().putString("phone", userinfo.getPhone()).commit();
                            sp.edit().putString("rytoken", userinfo.getRy_token()).commit();
                            sp.edit().putString("open_price", userinfo.getOpen_price()).commit();
                            // Implicit broadcasts identified only by their action names; no extras
                            // are put in either intent.
                            Intent intenpul = new Intent("pullview");
                            sendBroadcast(intenpul);
                            Intent inteHome = new Intent("homettype");
                            sendBroadcast(inteHome);
                            Intent intent1 = new Intent(rigterActivity.this, MainActivity.class);
                            rigterActivity.this.startActivity(intent1);
                            toastLong("注册成功");
                            // Closes the registration screen so that it is not left behind
                            // MainActivity.
                            finish();
                        }else {
                            toastLong(""+account.desc);
                        }


                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Beyond what the base Response does, this only prints the stack trace.
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Requests an SMS code for number, signed the same way as Righster but with only phone in
     * mapsing. On a 0 response it toasts and starts time1; otherwise it toasts desc.
     */
    private void setcode(String number) {
        String createtim = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, Object> mapsing = new TreeMap<>();
        mapsing.put("phone",number);
        map.put("createTime" ,createtim);
        GlobalParams.encrypt(mapsing, map);
        map.put("sign", MD5.getMD5Str(createtim + new Gson().toJson(mapsing)));
        new RxHttp<BaseResult>().send(ApiManager.getService().vcode(map),
                new Response<BaseResult>(rigterActivity.this,true,"") {
                    @Override
                    public void onNext(BaseResult account) {

                        super.onNext(account);
                        if (account.response.toString().equals("0")){
                            toastLong("验证码已发送成功，请注意查收！");
                            // The countdown starts only after the server accepts, so a failed
                            // request leaves the button clickable for a retry.
                            time1.start();
                        }else {
                             toastLong(account.desc);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }
}
