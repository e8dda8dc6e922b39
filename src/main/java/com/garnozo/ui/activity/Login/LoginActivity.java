/*
 * Login screen with two modes held in type. With 1, the SMS-code mode and the starting value, the
 * shared button requests a code and commit calls CodeLogin. With 2, the password mode, the same
 * button opens ForgetActivity and commit calls Login. Each request sorts its inputs in TreeMaps,
 * stamps them with createTime, and signs them with an MD5 sent in requestSign. On a "0" response
 * the user data is saved to the "garnozoInfo" preferences, two broadcasts go out, and MainActivity
 * replaces this screen. TimeCount shows the 60-second wait after a code is sent.
 */
package com.garnozo.ui.activity.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garnozo.utils.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    /**
     * Runs the setup the rest of the class depends on. It registers with AppManager so AppExit can
     * close this activity. It applies the asset font to tvName and creates the 60 s countdown that
     * ticks once a second, which setcode starts and onDestroy cancels.
     */
    @Override
    public void initView() {
        AppManager.getAppManager().addActivity(this);
        Typeface mTypeFaceDroidSerif = Typeface.createFromAsset(getAssets(),"fonts/REDOCN.TTF");    //加载自定义字体
        tvName.setTypeface(mTypeFaceDroidSerif);
        time = new TimeCount(60000, 1000);

    }

    @Override
    public void initData() {

    }
    /**
     * Read by onViewClicked to choose the request, and by TimeCount to leave the button alone in
     * password mode.
     */
    public int type=1;
    @InjectView(R.id.pswlogin)
    TextView pswlogin;
    @InjectView(R.id.codelogin)
    TextView codelogin;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.fg_code)
    EditText fgCode;
    @InjectView(R.id.bt_getAuthCode)
    Button btGetAuthCode;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_rigsht)
    TextView tvRigsht;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long oldBackTime ;
    @InjectView(R.id.user_im)
    ImageView userIm;

    /**
     * Single click handler for the five views wired in the injector. The shared button and the
     * commit view both act according to the current type.
     */
    @OnClick({R.id.bt_getAuthCode, R.id.codelogin, R.id.pswlogin, R.id.tv_commit, R.id.tv_rigsht})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_getAuthCode:
                if(type==2){
                    Intent i=new Intent(LoginActivity.this,ForgetActivity.class);
                    startActivity(i);
                }else{
                    // Only an 11-digit entry passes, and an empty entry also fails the length
                    // test. For example, "1380013800" has 10 characters, so it shows the toast and
                    // sends no request.
                    if(etPhone.getText().toString().equals("")||etPhone.getText().toString().length()!=11){
                        toastLong("请输入正确的手机号码");
                    }else{
                        setcode(etPhone.getText().toString());
                    }

                }
                break;
            case R.id.codelogin:
                // Enters password mode. It moves the underline and dark text color to this tab and
                // masks the input. It turns the shared button into the forgot-password link.
                type=2;
                // 获取drawable资源
                Drawable drawable = getResources().getDrawable(
                        R.mipmap.xiahuaxian);
// 指定drawable的边界，否则不能呈现在控件上
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
// 设置TextView的底部，即下划线

                codelogin.setCompoundDrawables(null, null, null, drawable);

                pswlogin.setCompoundDrawables(null,null,null,null);
                codelogin.setTextColor(Color.BLACK);
                pswlogin.setTextColor(Color.rgb(135, 135, 135));
                fgCode.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                fgCode.setHint("请输入密码");
                btGetAuthCode.setText("忘记密码");
                // A countdown may have left the button unclickable. Clickability is restored here,
                // and TimeCount skips its updates while type is 2, so the link stays usable.
                btGetAuthCode.setClickable(true);
                btGetAuthCode.setBackgroundResource(R.mipmap.button_yanzhengma_default);

                break;

            case R.id.pswlogin:
                // Enters SMS-code mode with the input shown in plain text. Clickability and
                // background are not touched here. If a countdown is still running, its next tick
                // sets the text back to the seconds left and disables the button again.
                type=1;
                // 获取drawable资源
                Drawable drawable1 = getResources().getDrawable(
                        R.mipmap.xiahuaxian);
// 指定drawable的边界，否则不能呈现在控件上
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                        drawable1.getMinimumHeight());
// 设置TextView的底部，即下划线

                pswlogin.setCompoundDrawables(null, null, null, drawable1);

                codelogin.setCompoundDrawables(null,null,null,null);
                pswlogin.setTextColor(Color.BLACK);
                codelogin.setTextColor(Color.rgb(135, 135, 135));
                fgCode.setHint("请输入验证码");
                fgCode.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                btGetAuthCode.setText("获取验证码");


                break;
            case R.id.tv_commit:
                // Only checks that both fields are non-empty; no length check is made at this
                // point.
                if(type==2){
                    if(!etPhone.getText().toString().equals("")){
                        if(!fgCode.getText().toString().equals("")){
                            Login();
                        }else{
                            toastLong("请输入密码");
                        }
                    }else{
                        toastLong("请输入账号");
                    }
                }else{
                    if(!etPhone.getText().toString().equals("")){
                        if(!fgCode.getText().toString().equals("")){
                            CodeLogin();
                        }else{
                            toastLong("请输入短信验证码");
                        }
                    }else{
                        toastLong("请输入手机号");
                    }
                }

                break;
            case R.id.tv_rigsht:
                Intent i=new Intent(LoginActivity.this, rigterActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Password login. The phone and password go into inputParams, but only requestSign, holding
     * createTime, the sign and whatever GlobalParams.encrypt adds, is passed to the login call.
     */
    private void Login() {
        String createTime = MyTimeUtils.getStringDate();
        // TreeMap keeps keys sorted, so Gson writes inputParams in a fixed key order and the
        // signed JSON is the same for the same inputs.
        SortedMap<String, String> requestSign = new TreeMap<String, String>();
        SortedMap<String, String> inputParams = new TreeMap<String, String>();
        inputParams.put("phone", etPhone.getText().toString());
        inputParams.put("password", fgCode.getText().toString());
        requestSign.put("createTime", createTime);
        GlobalParams.encrypt(inputParams, requestSign);
        // The MD5 is taken over createTime joined directly to the JSON of inputParams as it stands
        // after encrypt. For a time string T with inputs phone=n and password=p, sorted order
        // gives MD5 of T{"password":"p","phone":"n"}.
        String sign = MD5.getMD5Str(createTime + new Gson().toJson(inputParams));
        requestSign.put("sign", sign);
        RxHttp<BaseResult<userbean>> rxHttp = new RxHttp<BaseResult<userbean>>();
        rxHttp.send(ApiManager.getService().login(requestSign),
                new Response<BaseResult<userbean>>(LoginActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult<userbean> user) {
                        super.onNext(user);
                        // The string "0" marks success. Any other value shows desc instead.
                        if (user.response.toString().equals("0")) {
                            userinfo = user.data;
                            // Six keys are saved, each with its own commit. The "token" written
                            // here is what WlcomeActivity checks on the next launch to skip this
                            // screen.
                            sp = getSharedPreferences("garnozoInfo", MODE_PRIVATE);
                            sp.edit().putString("id", userinfo.getId()).commit();
                            sp.edit().putString("appuser_id", userinfo.getAppuser_id()).commit();
                            sp.edit().putString("token", userinfo.getToken()).commit();
                            sp.edit().putString("phone", userinfo.getPhone()).commit();
                            sp.edit().putString("rytoken", userinfo.getRy_token()).commit();
                            sp.edit().putString("open_price",userinfo.getOpen_price()).commit();
                            // Sends the "pullview" and "homettype" actions to whatever receivers
                            // are registered for them.
                            Intent intent = new Intent( "pullview" );
                            sendBroadcast(intent);
                            Intent intent1 = new Intent( "homettype" );
                            sendBroadcast(intent1);
                            Intent i = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(i);
                            toastLong("登录成功");
                            // Finishing means back from MainActivity does not return to login.
                            finish();

                        } else {
                            // Appending "" turns a null desc into the text "null" instead of
                            // passing null.
                            toastLong(user.desc + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }
    /**
     * Same request shape and success path as Login, except the SMS code goes under "result" and
     * the loginF call is used.
     */
    private void CodeLogin() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> requestSign = new TreeMap<String, String>();
        SortedMap<String, String> inputParams = new TreeMap<String, String>();
        inputParams.put("phone", etPhone.getText().toString());
        inputParams.put("result", fgCode.getText().toString());
        requestSign.put("createTime", createTime);
        GlobalParams.encrypt(inputParams, requestSign);
        String sign = MD5.getMD5Str(createTime + new Gson().toJson(inputParams));
        requestSign.put("sign", sign);
        RxHttp<BaseResult<userbean>> rxHttp = new RxHttp<BaseResult<userbean>>();
        rxHttp.send(ApiManager.getService().loginF(requestSign),
                new Response<BaseResult<userbean>>(LoginActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult<userbean> user) {
                        super.onNext(user);
                        if (user.response.toString().equals("0")) {
                            userinfo = user.data;
                            sp = getSharedPreferences("garnozoInfo", MODE_PRIVATE);
                            sp.edit().putString("id", userinfo.getId()).commit();
                            sp.edit().putString("appuser_id", userinfo.getAppuser_id()).commit();
                            sp.edit().putString("token", userinfo.getToken()).commit();
                            sp.edit().putString("phone", userinfo.getPhone()).commit();
                            sp.edit().putString("rytoken", userinfo.getRy_token()).commit();
                            sp.edit().putString("open_price",userinfo.getOpen_price()).commit();
                            Intent intent = new Intent( "pullview" );
                            sendBroadcast(intent);
                            Intent intent1 = new Intent( "homettype" );
                            sendBroadcast(intent1);
                            Intent i = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(i);
                            toastLong("登录成功");
                            finish();

                        } else {
                            toastLong(user.desc+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }
    /**
     * Set from the response data on a successful login before its fields are saved.
     */
    userbean userinfo;

    //获取验证码
    private void setcode(String phone) {
        // Requests an SMS code for a phone that already passed the 11-digit check. Only the phone
        // is signed, using the same createTime and MD5 scheme as the logins.
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> requestSign = new TreeMap<String, String>();
        SortedMap<String, String> inputParams = new TreeMap<String, String>();
        inputParams.put("phone", phone);
        requestSign.put("createTime", createTime);
        GlobalParams.encrypt(inputParams, requestSign);
        String sign = MD5.getMD5Str(createTime + new Gson().toJson(inputParams));
        requestSign.put("sign", sign);
        RxHttp<BaseResult> rxHttp = new RxHttp<BaseResult>();
        rxHttp.send(ApiManager.getService().fastCode(requestSign),
                new Response<BaseResult>(LoginActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult user) {
                        super.onNext(user);
                        if (user.response.toString().equals("0")) {
                            toastLong("验证码已发送成功，请注意查收！");
                            // The countdown starts only after the server reports success, so a
                            // failed request leaves the button clickable.
                            time.start();
                        } else {
                            toastLong(user.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });

    }
    private TimeCount time;
    private SharedPreferences sp;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(System.currentTimeMillis()-oldBackTime > 2000){
                oldBackTime = System.currentTimeMillis();
                Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show() ;
            }else{
                AppManager.getAppManager().AppExit(this);
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
    }

    /**
     * Drives the countdown on the send-code button in SMS-code mode. The button stays unclickable
     * until onFinish restores it; in password mode it is the forgot-password link and is left alone.
     */
    class TimeCount extends CountDownTimer {
        /**
         * Built once in initView with 60000 ms and a 1000 ms step.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }
        @Override
        public void onFinish() {// 计时完毕时触发
            if(type==2){
                return;
            }
            btGetAuthCode.setText("获取验证码");
            btGetAuthCode.setClickable(true);
            btGetAuthCode.setTextColor(Color.WHITE);
            btGetAuthCode.setBackgroundResource(R.mipmap.button_yanzhengma_default);
        }
        /**
         * Runs once per step while the countdown lasts.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if(type==2){
                return;
            }
            btGetAuthCode.setClickable(false);
            // Integer division drops the remainder, so 59400 ms left shows as 59秒.
            btGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
            btGetAuthCode.setTextColor(Color.WHITE);
            btGetAuthCode.setBackgroundResource(R.mipmap.bg_button_yanzhengma_unclicked);

        }
    }

}
