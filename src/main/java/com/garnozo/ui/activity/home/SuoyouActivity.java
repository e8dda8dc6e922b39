/*
 * Screen where the user enters a quantity, sees it converted at a server-supplied rate, and
 * submits it after entering a verification code. On start it sends two requests: one returns a
 * rate and maximum that configure the input field and its live total, the other returns a text
 * block for tvContentall. Pressing tv_commt with a non-empty quantity requests a code for the
 * stored phone and opens a popup; finishing the code entry fills the shared result field, and
 * confirming sends the quantity and that code through group_buy. Every request is signed the same
 * way and handles the server codes "40000", "90000" and others identically, differing only in the
 * success branch.
 */
package com.garnozo.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.news_infobean;
import com.garnozo.bean.wordbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.utils.PasswordEditText;

import java.math.BigDecimal;
import java.util.SortedMap;
import java.util.TreeMap;

public class SuoyouActivity extends BaseActivity {


    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.convenientBanner)
    LinearLayout convenientBanner;
    @InjectView(R.id.tv_commt)
    TextView tvCommt;
    @InjectView(R.id.ed_tolleprice)
    EditText edTolleprice;
    @InjectView(R.id.tv_yidi)
    TextView tvYidi;
    @InjectView(R.id.tv_zuidanum)
    TextView tvZuidanum;
    @InjectView(R.id.tv_zonjia)
    TextView tvZonjia;
    @InjectView(R.id.tv_zuidabtm)
    TextView tvZuidabtm;

    @InjectView(R.id.tv_contentall)
    TextView tvContentall;
    /**
     * Preferences file "garnozoInfo". Only its "phone" entry is read here, by setcode, which falls
     * back to an empty string when the entry is absent.
     */
    private SharedPreferences sp;

    @Override
    public void initView() {
        tvName.setText("锁油");
    }

    /**
     * Set only by a successful card_info response. The quantity watcher reads its rate on every
     * edit, and that watcher is attached only in the same branch that assigns info.
     */
    news_infobean info;

    @Override
    public void initData() {
        // sp must be assigned before any click can reach setcode, because setcode reads the phone
        // from it.
        sp = getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE);
        //获取基本的信息
        card_info();
        // The two requests run independently and update different views, so their responses may
        // arrive in either order.
        get_info();

    }

    /**
     * Fetches the text shown in tvContentall, sending type "2" as the only business parameter.
     */
    private void get_info() {
        String createTime = MyTimeUtils.getStringDate();
        // map carries the outgoing fields (createTime, then sign) and paramMap holds the business
        // parameters. Both are TreeMaps, so keys iterate in sorted order; this fixes the order in
        // which Gson writes paramMap to JSON, and therefore the exact string that is signed.
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("type", "2");
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        //生成验签
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        // The signature is the MD5 of createTime followed directly by the JSON of paramMap as it
        // stands after GlobalParams.encrypt. For example, time T with paramMap still {"type":"2"}
        // signs T{"type":"2"}. sign is added to map afterwards, so it is not part of what it
        // signs.
        String sign = MD5.getMD5Str(createTime + json);
        map.put("sign", sign);
        new RxHttp<>().send(ApiManager.getService().get(map), new Response<BaseResult<wordbean>>(this, true, "") {
            @Override
            public void onNext(BaseResult<wordbean> data) {
                super.onNext(data);
                // response is compared as a string. "0" shows the content, "40000" sends an
                // explicit broadcast to the MyReceiver component, "90000" is ignored, and any
                // other code shows the server's desc.
                if (data.response.toString().equals("0")) {
                    tvContentall.setText(data.data.getContent());
                } else if (data.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo",
                            "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    //发送广播
                    sendBroadcast(intent);
                } else if (!data.response.toString().equals("90000")) {
                    toastLong(data.desc);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure is only logged after the base Response handling; the views keep
                // whatever text they had.
                e.printStackTrace();

            }
        });

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_suoyou;
    }

    /**
     * Loads the record holding the conversion rate (getMath_num) and the maximum (getGold) that
     * configure the quantity field. It adds no business parameters, so the signed JSON is that of
     * an empty paramMap unless encrypt adds entries.
     */
    private void card_info() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        //生成验签
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        String sign = MD5.getMD5Str(createTime + json);
        map.put("sign", sign);
        new RxHttp<>().send(ApiManager.getService().news_info(map), new Response<BaseResult<news_infobean>>(this, true, "") {
            @Override
            public void onNext(BaseResult<news_infobean> data) {
                super.onNext(data);
                if (data.response.toString().equals("0")) {
                    info = data.data;
                    tvYidi.setText("1滴=" + info.getMath_num() + "滴");
                    tvZuidanum.setText(info.getGold());
                    // Caps the field at the number of characters in gold, not at its value. A gold
                    // of "500" allows up to three characters, so "999" still fits.
                    edTolleprice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getGold().length())});
                    // A new watcher is attached on each successful response. It recomputes the
                    // total from the whole field text after every edit.
                    edTolleprice.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String content = s.toString();
                            if (!content.equals("")) {
                                // When the rate is an empty string, the total is left as it was
                                // instead of being recomputed.
                                if (!info.getMath_num().equals("")) {
                                    Double num = Double.parseDouble(s.toString()) * Double.parseDouble(info.getMath_num());
                                    BigDecimal b = new BigDecimal(num);
                                    // Multiplies quantity by rate and rounds half-up to two
                                    // decimals: 7 × 0.125 = 0.875 becomes 0.88. The value passes
                                    // back through double, so trailing zeros drop; 3 × 1.5 shows
                                    // as 4.5, not 4.50.
                                    double cs2 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    tvZonjia.setText(cs2 + "");
                                }
                            } else {
                                // Clearing the field resets the total to "0".
                                tvZonjia.setText("0");
                            }

                        }
                    });
                } else if (data.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo",
                            "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    //发送广播
                    sendBroadcast(intent);
                } else if (!data.response.toString().equals("90000")) {
                    toastLong(data.desc);
                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler after the base onCreate. Any use
        // of those fields before this call finds them null.
        ButterKnife.inject(this);
    }


    @OnClick({R.id.back, R.id.tv_commt, R.id.tv_zuidabtm})
    public void onViewClicked(View view) {
        // One handler serves three views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_commt:
                // Only checks that the text is non-empty. The code request and the popup both
                // start before anything is submitted, and the quantity is read from the field
                // again when the code is confirmed.
                if (!edTolleprice.getText().toString().equals("")) {
                    //获取短信验证码
                    setcode();
                    //调整输入验证码
                    showPopupsettingWindow(tvCommt);
                } else {
                    toastLong("请输入充值数量");
                }
                break;
            case R.id.tv_zuidabtm:
                // Copies the displayed maximum into the quantity field. If card_info has attached
                // the watcher, this updates the total just as typing would.
                edTolleprice.setText(tvZuidanum.getText().toString());
                break;
        }
    }

    /**
     * The popup and its child views are created on the first show and reused afterwards. Later
     * shows only reset the entry, the result and the button listeners.
     */
    private PopupWindow popupmesssettingWindow;
    private View settingwindos;
    private Button queding;
    private ImageView Im_missnie;
    PasswordEditText passedit;
    @SuppressLint("WrongConstant")
    public void showPopupsettingWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        if (popupmesssettingWindow == null) {
            // Runs only on the first call: these lookups, the style setup, the finish listener and
            // the delayed focus all sit inside the creation branch.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            settingwindos = inflater.inflate(R.layout.tosminssine, null);
            queding = settingwindos.findViewById(R.id.queding);
            Im_missnie = settingwindos.findViewById(R.id.Im_missnie);
            passedit = settingwindos.findViewById(R.id.passedit);
            tv_psname = settingwindos.findViewById(R.id.tv_psname);

            tv_psname.setText("验证码");
            //设置各属性
            passedit.initStyle(R.drawable.ipdbais2, 6, 1f, R.color.colorAccentBAI, R.color.heise2, 30);
            passedit.setShowPwd(true);
            passedit.setOnTextFinishListener(new PasswordEditText.OnTextFinishListener() {
                @Override
                public void onFinish(String str) {
                    // The finished code is stored in the shared result field, which the confirm
                    // button and group_buy read. The soft keyboard is then hidden.
                    result = str;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passedit.getWindowToken(), 0);
                }
            });
            // Focus is requested 100 ms later rather than immediately. Because it sits inside the
            // creation branch, this happens only on the first show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    passedit.setFocus();
                }
            }, 100);

            popupmesssettingWindow = new PopupWindow(settingwindos, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Each show starts from an empty entry and an empty result, so a code typed into an
        // earlier popup is not resubmitted.
        passedit.clearText();
        result = "";
        // Confirm requires a finished code. It dismisses the popup before calling group_buy, so
        // the request runs with the popup closed.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!result.toString().equals("")) {
                    popupmesssettingWindow.dismiss();
                    group_buy();
                } else {
                    toastLong("请输入验证码");
                }
            }
        });
        Im_missnie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmesssettingWindow.dismiss();
            }
        });

        popupmesssettingWindow.setFocusable(true);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupmesssettingWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centred in the window regardless of where the anchor sits; the anchor view only supplies
        // the window token.
        popupmesssettingWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Submits the quantity and the entered code, signed like the other requests. On "0" it shows a
     * success toast and closes the screen.
     */
    private void group_buy() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();
        // num is sent as the field's raw text at confirm time, not as the converted total shown in
        // tvZonjia.
        paramMap.put("num", edTolleprice.getText().toString());
        paramMap.put("result", result);
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        //生成验签
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        String sign = MD5.getMD5Str(createTime + json);
        map.put("sign", sign);
        new RxHttp<>().send(ApiManager.getService().gold_store(map), new Response<BaseResult>(this, true, "") {
            @Override
            public void onNext(BaseResult data) {
                super.onNext(data);
                if (data.response.toString().equals("0")) {
                    toastLong("锁油成功");
                    finish();
                } else if (data.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo",
                            "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    //发送广播
                    sendBroadcast(intent);
                } else if (!data.response.toString().equals("90000")) {
                    toastLong(data.desc);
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
     * Requests a code for the phone saved in preferences; a missing entry sends an empty phone
     * string. Success only shows a toast, because the popup has already opened independently of
     * this response.
     */
    private void setcode() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("phone", sp.getString("phone", ""));
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        //生成验签
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        String sign = MD5.getMD5Str(createTime + json);
        map.put("sign", sign);
        new RxHttp<>().send(ApiManager.getService().newCode(map), new Response<BaseResult>(this, true, "") {
            @Override
            public void onNext(BaseResult data) {
                super.onNext(data);
                if (data.response.toString().equals("0")) {
                    toastLong("验证码已发送成功，请注意查收！");
                } else if (data.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo",
                            "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    //发送广播
                    sendBroadcast(intent);
                } else if (!data.response.toString().equals("90000")) {
                    toastLong(data.desc);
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
     * Public and shared by the popup's finish listener, its confirm button and group_buy. It is
     * reset to empty on every show.
     */
    public String result = "";
    /**
     * Label view inside the popup, assigned when the popup is first created.
     */
    private TextView tv_psname;
}
