/*
 * Sell screen: it loads the current and high prices and keeps a total up to date as the user types
 * a quantity. Submitting takes two steps: commit checks the price and quantity, asks the server to
 * send a verification code through setcode, and shows a popup where the code is typed into
 * passedit. Confirming with a non-empty code dismisses the popup and posts the sale through
 * group_buy. Each of the three requests builds a sorted parameter map, passes it with a createTime
 * map through GlobalParams.encrypt, signs it and branches on the same response codes. The popup
 * and the entered code live in fields shared between these steps.
 */
package com.garnozo.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.Order_infobean;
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

/**
 * 卖出
 */
public class maichuActivity extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_td_product)
    TextView tvTdProduct;
    @InjectView(R.id.tv_th_product)
    TextView tvThProduct;
    @InjectView(R.id.lr_png)
    ImageView lrPng;
    @InjectView(R.id.lr_png2)
    ImageView lrPng2;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_wzi1)
    TextView tvWzi1;
    @InjectView(R.id.tv_wzi2)
    TextView tvWzi2;
    @InjectView(R.id.tv_wzi3)
    TextView tvWzi3;
    @InjectView(R.id.ed_price)
    TextView edPrice;
    @InjectView(R.id.ed_num)
    EditText edNum;
    @InjectView(R.id.tv_totleprice)
    TextView tvTotleprice;
    EditText edt_hour1;
    EditText edt_hour2;
    EditText edt_hour3;
    EditText edt_hour4;
    EditText edt_hour5;
    EditText edt_hour6;
    private ImageView imtop;
    @Override
    public int intiLayout() {
        return R.layout.activity_maichu;
    }

    @Override
    public void initView() {
        tvName.setText("卖出");
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/LETSGODIGITALREGULAR.TTF");//form assets 直接获取ttf包
        tvTdProduct.setTypeface(typeFace);
        tvThProduct.setTypeface(typeFace);
    }

    @Override
    public void initData() {
        gethome();
        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works out the total again after every edit of the quantity; an empty quantity
                // shows "0.00", while an empty price leaves the previous total in place.
                if (!s.toString().equals("")) {
                    if (!edPrice.getText().toString().equals("")) {
                        // Example: quantity "2" and price "10.5" give p = 21.0; rounding keeps
                        // 21.0, and the view shows "21.0" because string concatenation prints the
                        // double without padding it to two decimals.
                        double p = Double.parseDouble(s.toString()) * Double.parseDouble(edPrice.getText().toString());
                        // new BigDecimal(double) takes the exact binary value of p, so HALF_UP
                        // rounds that value rather than the decimal the user sees.
                        double c = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvTotleprice.setText("" + c);
                    }
                } else {
                    tvTotleprice.setText("0.00");
                }
            }
        });
    }

    /**
     * Holds the last successful price reply from gethome.
     */
    Order_infobean order_infobean;

    /**
     * Requests the order info with type "1"; on response "0" the current price fills both the
     * large price display and edPrice, and the high price fills tvThProduct.
     */
    private void gethome() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();

        paramMap.put("type", "1");
        map.put("createTime", createTime);
        // Both maps are TreeMaps, so their keys come out in sorted order and Gson writes
        // paramMap's JSON in that order; the sign is the MD5 helper applied to createTime followed
        // by that JSON, which is why createTime is read once and reused for both.
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().order_info(map),
                new Response<BaseResult<Order_infobean>>(this, false, "") {
                    @Override
                    public void onNext(BaseResult<Order_infobean> o) {
                        super.onNext(o);
                        // Response codes shared by all three requests here: "0" is handled as
                        // success, "40000" sends an explicit broadcast with action "garnozo" to
                        // the MyReceiver component in package com.garnozo, "90000" is ignored with
                        // no message, and any other code shows the server's desc as a toast.
                        if (o.response.toString().equals("0")) {
                            order_infobean = o.data;
                            tvTdProduct.setText(order_infobean.getNow_price());
                            edPrice.setText(order_infobean.getNow_price());
                            tvThProduct.setText(order_infobean.getHigh_price());
                        } else if (o.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (!o.response.toString().equals("90000")) {
                            toastLong(o.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base class handles the failure, the error is only printed and
                        // the screen state is left unchanged.
                        super.onError(e);
                        e.printStackTrace();

                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_commit:
                // Commit needs both the price text and the quantity text to be non-empty;
                // otherwise only a prompt asking for them is shown.
                if (edPrice.getText().toString().equals("")||edNum.getText().toString().equals("")){
                    toastLong("请输入今日指导价和数量");
                }else{
                    // The code request is sent and the popup is opened together, without waiting
                    // for the reply, so the popup appears even when sending the code fails.
                    setcode();
                    showPopupsettingWindow(tvCommit);
                }
                break;
        }
    }

    private View settingwindos;
    private PopupWindow popupmesssettingWindow;
    private Button queding;
    PasswordEditText passedit;
    /**
     * The code typed in the popup; it is set when passedit reports a full entry, read by
     * group_buy, and reset to "" each time the popup opens.
     */
    private String result = "";
    private ImageView Im_missnie;

    @SuppressLint("WrongConstant")
    public void showPopupsettingWindow(View v) {
        // The popup and its views are built once and reused; only this first build wires the
        // finish listener and schedules the delayed focus.
        if (popupmesssettingWindow == null) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            settingwindos = layoutInflater.inflate(R.layout.tosminssine, null);
            queding = settingwindos.findViewById(R.id.queding);
            passedit = settingwindos.findViewById(R.id.passedit);
            Im_missnie = settingwindos.findViewById(R.id.Im_missnie);
            passedit.initStyle(R.drawable.ipdbais2, 6, 1f, R.color.colorAccentBAI, R.color.heise2, 30);
            passedit.setShowPwd(false);//设置是否显示密码
            passedit.setOnTextFinishListener(new PasswordEditText.OnTextFinishListener() {

                @Override
                public void onFinish(String str) {
                    /**
                     * 密码输入完后的结果回调
                     * */
                    result = str;
                    //输入完后将键盘隐藏
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passedit.getWindowToken(), 0);
                }
            });
            // Focus is requested 100 ms later, after the popup has been shown, so that the
            // keyboard can open on its input.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    passedit.setFocus();//初始化密码输入框自动弹出输入键盘
                }
            }, 100);
            popupmesssettingWindow = new PopupWindow(settingwindos, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Clearing the old entry and result each time the popup opens means a code typed in an
        // earlier attempt cannot be submitted again.
        passedit.clearText();
        result = "";

        // These listeners are set each time the popup opens, replacing the ones set the last time.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result only becomes non-empty through onFinish, so confirm is refused until the
                // code has been fully entered.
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

        // The popup must be focusable for passedit to receive keyboard input, and a background
        // drawable is set so the window can be dismissed by touching outside it or pressing back.
        popupmesssettingWindow.setFocusable(true);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //设置键盘不把整个屏幕顶上去
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupmesssettingWindow.setBackgroundDrawable(new BitmapDrawable());

        popupmesssettingWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Posts the sale: the text of tvTdProduct is sent as money, the quantity comes from edNum,
     * high_money is fixed at "1" and result carries the code. On success it shows a message and
     * closes the screen.
     */
    private void group_buy() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();

        paramMap.put("money", tvTdProduct.getText().toString());
        paramMap.put("num", edNum.getText().toString());
        paramMap.put("high_money", "1");
        paramMap.put("result", result);
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().group_seller(map),
                new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult o) {
                        super.onNext(o);
                        if (o.response.toString().equals("0")) {
                            toastLong("发布成功");
                            finish();
                        } else if (o.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (!o.response.toString().equals("90000")) {
                            toastLong(o.desc);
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
     * Asks the server to send a verification code for the quantity and total currently shown; on
     * success it only shows a notice telling the user to check for the code.
     */
    private void setcode() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> map = new TreeMap<>();
        SortedMap<String, String> paramMap = new TreeMap<>();

        paramMap.put("num", edNum.getText().toString());
        // The total is sent as displayed text, so it is whatever the watcher last wrote and may
        // look like "21.0" rather than having two decimals.
        paramMap.put("total", tvTotleprice.getText().toString());
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().sellerCode(map),
                new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult o) {
                        super.onNext(o);
                        if (o.response.toString().equals("0")) {
                            toastLong("验证码已发送成功，请注意查收！");
                        } else if (o.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (!o.response.toString().equals("90000")) {
                            toastLong(o.desc);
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
