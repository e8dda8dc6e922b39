/*
 * Collects a user's real name, card id, bank name, bank card number, bank phone and two payment
 * account ids, and submits them to the server. initData opens the preference store and loads the
 * user's current record. When that record's finish flag is 1, the form is filled in and locked;
 * otherwise the submit button is shown. The submit click checks each input in turn and calls
 * finishto only when none is empty. Both requests sign their parameters the same way and handle
 * the reply codes in the same way.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.userinfobean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;

import java.util.SortedMap;
import java.util.TreeMap;

public class ShimrenzActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.user_sfzname)
    TextView userSfzname;
    @InjectView(R.id.ed_user_sfzname)
    EditText edUserSfzname;
    @InjectView(R.id.user_sfzname2)
    TextView userSfzname2;
    @InjectView(R.id.ed_user_sfzname2)
    EditText edUserSfzname2;
    @InjectView(R.id.user_sfzname3)
    TextView userSfzname3;
    @InjectView(R.id.ed_user_sfzname3)
    EditText edUserSfzname3;
    @InjectView(R.id.user_sfzname4)
    TextView userSfzname4;
    @InjectView(R.id.ed_user_sfzname4)
    EditText edUserSfzname4;
    @InjectView(R.id.user_sfzphone)
    TextView userSfzphone;
    /**
     * Holds the value sent as bank_phone; getuserinfo fills it from the record's phone in both of
     * its branches.
     */
    @InjectView(R.id.ed_user_sfzphone)
    TextView edUserSfzphone;
    @InjectView(R.id.user_sfzcode)
    TextView userSfzcode;
    @InjectView(R.id.fg_code)
    EditText fgCode;
    @InjectView(R.id.bt_getAuthCode)
    Button btGetAuthCode;
    /**
     * Hidden together with the submit button once the record is complete.
     */
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.user_sfzname5)
    TextView userSfzname5;
    @InjectView(R.id.ed_user_sfzname5)
    EditText edUserSfzname5;
    @InjectView(R.id.user_sfzname6)
    TextView userSfzname6;
    @InjectView(R.id.ed_user_sfzname6)
    EditText edUserSfzname6;
    @InjectView(R.id.comnit2)
    Button comnit2;

    @Override
    public int intiLayout() {
        return R.layout.activity_shiming;
    }

    private SharedPreferences sp;

    @Override
    public void initView() {
        tvName.setText("实名认证");
    }

    /**
     * The last record received with response 0; it stays null until getuserinfo succeeds.
     */
    userinfobean info;

    @Override
    public void initData() {
        sp = getSharedPreferences("garnozoInfo", MODE_PRIVATE);
        getuserinfo();
    }


    @OnClick({R.id.back, R.id.bt_getAuthCode, R.id.comnit2})
    public void onViewClicked(View view) {
        // One handler serves all three bound clicks. A new clickable id needs both an entry in
        // @OnClick and a case here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_getAuthCode:
                break;
            // Checks run in this order: name, card id, bank name (field 4), bank card (field 3),
            // bank phone, the alipay_no field (6), then the wechat_no field (5). Only the first
            // empty field is reported. For example, with the name filled and field 2 empty, only
            // the card-id prompt shows. The test compares against the empty string only, so a
            // value made of spaces passes.
            case R.id.comnit2:
                if (edUserSfzname.getText().toString().equals("")) {
                    toastLong("请输入真实姓名");
                } else if (edUserSfzname2.getText().toString().equals("")) {
                    toastLong("请输入身份证号");
                } else if (edUserSfzname4.getText().toString().equals("")) {
                    toastLong("请输入银行名称");
                } else if ((edUserSfzname3.getText().toString().equals(""))) {
                    toastLong("请输入银行卡号");
                } else if ((edUserSfzphone.getText().toString().equals(""))) {
                    toastLong("请输入银行预留手机");
                } else if ((edUserSfzname6.getText().toString().equals(""))) {
                    toastLong("请输入支付宝账号");
                } else if ((edUserSfzname5.getText().toString().equals(""))) {
                    toastLong("请输入微信账号");
                } else {
                    finishto();
                }
                break;
        }
    }


    private void getuserinfo() {
        // The same timestamp is sent as createTime and is also put in front of the signed text, so
        // both must come from this one value.
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> byMap = new TreeMap<>();
        TreeMap<String, String> dataMap = new TreeMap<>();
        byMap.put("createTime", createTime);
        // The JSON and the sign are built after this call, so they reflect the maps as encrypt
        // leaves them.
        GlobalParams.encrypt(dataMap, byMap);
        String params = new Gson().toJson(dataMap);
        // The sign is the MD5 of createTime followed by the data map's JSON. Because TreeMap keeps
        // its keys sorted, equal contents always give the same JSON and therefore the same digest.
        String sgin = MD5.getMD5Str(createTime + params);
        // Added only after signing, so the sign is not part of its own input.
        byMap.put("sign", sgin);
        new RxHttp<BaseResult<userinfobean>>().send(ApiManager.getService().getuser(byMap),
                new Response<BaseResult<userinfobean>>(this, false, "") {
                    @Override
                    public void onNext(BaseResult<userinfobean> result) {
                        super.onNext(result);
                        if (result.response.toString().equals("0")) {
                            info = result.data;
                            // A finish value of 1 marks a completed record. Every input is filled
                            // and made read-only by disabling it, removing focus and dropping its
                            // key listener. The submit button and the phone row are both hidden,
                            // so the record cannot be sent again from this screen.
                            if (info.getFinish() == 1) {
                                edUserSfzname.setText(info.getTruename());
                                edUserSfzname2.setText(info.getCard_id());
                                edUserSfzname3.setText(info.getBank_no());
                                edUserSfzname4.setText(info.getBank_name());
                                edUserSfzname5.setText(info.getWechat_no());
                                edUserSfzname6.setText(info.getAlipay_no());
                                edUserSfzphone.setText(info.getPhone());
                                edUserSfzname.setEnabled(false);
                                edUserSfzname.setFocusable(false);
                                edUserSfzname.setKeyListener(null);
                                edUserSfzname2.setEnabled(false);
                                edUserSfzname2.setFocusable(false);
                                edUserSfzname2.setKeyListener(null);
                                edUserSfzname3.setEnabled(false);
                                edUserSfzname3.setFocusable(false);
                                edUserSfzname3.setKeyListener(null);
                                edUserSfzname4.setEnabled(false);
                                edUserSfzname4.setFocusable(false);
                                edUserSfzname4.setKeyListener(null);
                                edUserSfzname5.setEnabled(false);
                                edUserSfzname5.setFocusable(false);
                                edUserSfzname5.setKeyListener(null);
                                edUserSfzname6.setEnabled(false);
                                edUserSfzname6.setFocusable(false);
                                edUserSfzname6.setKeyListener(null);
                                comnit2.setVisibility(View.GONE);
                                rlPhone.setVisibility(View.GONE);
                            } else {
                                comnit2.setVisibility(View.VISIBLE);
                                edUserSfzphone.setText(info.getPhone());
                            }
                        } else if (result.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            // Explicit component, so only this receiver gets the "garnozo" action.
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (!result.response.toString().equals("90000")) {
                            toastLong("" + result.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first. After that the stack trace is only printed,
                        // so the form keeps whatever state it already had.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Sends the seven form values under fixed keys and signs them the same way getuserinfo does.
     * Within this class, only the submit branch of onViewClicked calls it.
     */
    public void finishto() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> byMap = new TreeMap<>();
        SortedMap<String, String> dataMap = new TreeMap<>();
        // The TreeMap sorts the keys, so the order of these puts does not affect the JSON or the
        // sign.
        dataMap.put("alipay_no", edUserSfzname6.getText().toString());
        dataMap.put("bank_name", edUserSfzname4.getText().toString());
        dataMap.put("bank_no", edUserSfzname3.getText().toString());
        dataMap.put("bank_phone", edUserSfzphone.getText().toString());
        dataMap.put("card_id", edUserSfzname2.getText().toString());
        dataMap.put("truename", edUserSfzname.getText().toString());
        dataMap.put("wechat_no", edUserSfzname5.getText().toString());
        byMap.put("createTime", createTime);
        GlobalParams.encrypt(dataMap, byMap);
        String params = new Gson().toJson(dataMap);
        String sgin = MD5.getMD5Str(createTime + params);
        byMap.put("sign", sgin);
        new RxHttp<BaseResult>().send(ApiManager.getService().finish(byMap),
                new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // On code 0 the screen closes right after the toast; nothing is stored
                        // locally.
                        if (result.response.toString().equals("0")) {
                            toastLong("恭喜您，验证通过");
                            finish();
                        } else if (result.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (!result.response.toString().equals("90000")) {
                            // Unlike getuserinfo, desc is passed straight through here, without
                            // the empty-string prefix.
                            toastLong(result.desc);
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
