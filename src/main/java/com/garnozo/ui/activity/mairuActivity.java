/*
 * Screen for placing a buy order: it loads a current and a high price, keeps a total equal to
 * quantity times price, and confirms the order with a code typed into a popup. initData fetches
 * prices through gethome and watches the quantity field. The commit button first requests a code
 * with setcode, then shows the popup, whose confirm button calls group_buy once a code is present.
 * Each request signs createTime plus the JSON of its body map, and each reply is routed by its
 * response code. The popup is built once and reused, and result carries the typed code from the
 * popup's listener to group_buy.
 */
package com.garnozo.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import butterknife.ButterKnife;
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

public class mairuActivity extends BaseActivity {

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

    EditText edt_hour1;
    EditText edt_hour2;
    EditText edt_hour3;
    EditText edt_hour4;
    EditText edt_hour5;
    EditText edt_hour6;

    //定义控件
    private Button queding;        //提交
    /**
     * Created lazily on the first showPopupsettingWindow call and reused after that, together with
     * queding, passedit and Im_missnie.
     */
    private PopupWindow popupmesssettingWindow;
    PasswordEditText passedit;//输入框
    private ImageView imtop;
    private ImageView Im_missnie;
    /**
     * Holds the code from the popup's finish listener; it is reset to empty on each show, and
     * group_buy sends it.
     */
    private String result = "";
    //布局转化
    private View settingwindos;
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
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Filled by a successful gethome reply; it stays null until then.
     */
    Order_infobean order_infobean;

    @Override
    public void initView() {
        tvName.setText("买入");
        // The same digital font asset is applied to both price labels; they show the current price
        // and the high price.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/LETSGODIGITALREGULAR.TTF");
        tvTdProduct.setTypeface(typeFace);
        tvThProduct.setTypeface(typeFace);

    }

    @Override
    public void initData() {
        gethome();
        // Recomputes the total on every edit. Example: quantity 2 with price 1.5 gives 3.0, and
        // the label shows "3.0" because string concatenation drops trailing zeros. Clearing the
        // quantity shows "0.00".
        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    // If the price has not loaded yet, the total is left unchanged.
                    if (!edPrice.getText().toString().equals("")) {
                        double tl = Double.parseDouble(s.toString()) * Double.parseDouble(edPrice.getText().toString());
                        BigDecimal bd2 = new BigDecimal(tl);
                        // Rounds half-up to two decimals; BigDecimal is built from the exact
                        // binary value of the double product.
                        double d1 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tvTotleprice.setText("" + d1);
                    }
                } else {
                    tvTotleprice.setText("0.00");
                }

            }
        });
    }

    private void gethome() {
        String createTime = MyTimeUtils.getStringDate();
        // The TreeMaps keep their keys sorted, so Gson writes the body keys in a fixed order and
        // the signed JSON is reproducible.
        SortedMap<String, String> params = new TreeMap<>();
        SortedMap<String, Object> params2 = new TreeMap<>();
        params2.put("type", "0");
        params.put("createTime", createTime);

        //接口加密
        GlobalParams.encrypt(params2, params);
        String json = new Gson().toJson(params2);
        // The signature is computed after GlobalParams.encrypt has received both maps, over
        // createTime followed by the JSON of params2 as it then stands.
        String sign = MD5.getMD5Str(createTime + json);
        params.put("sign", sign);
        new RxHttp<BaseResult<Order_infobean>>().send(ApiManager.getService().order_info(params),
                new Response<BaseResult<Order_infobean>>(mairuActivity.this, false, "") {
                    @Override
                    public void onNext(BaseResult<Order_infobean> o) {
                        super.onNext(o);
                        // "0" fills both price labels and the price field from the reply. "40000"
                        // sends an explicit broadcast to the package's MyReceiver. "90000" is
                        // silent, and any other code shows the server's desc.
                        if ((o.response).toString().equals("0")) {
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
                        // Errors are printed after the base Response handling; the labels keep
                        // their previous text.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });


    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mairu;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and @OnClick handler through the generated injector.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_commit:
                // Both fields must be non-empty before a code is requested; otherwise a toast asks
                // for the price and quantity.
                if(edPrice.getText().toString().equals("")||edNum.getText().toString().equals("")){
                    toastLong("请输入今日指导价和数量");
                }else {
                    // The code request is sent asynchronously, so the popup opens straight away
                    // without waiting for the reply.
                    setcode();
                    showPopupsettingWindow(tvCommit);
                }
                break;
        }
    }
    /*
  弹出框输入验证码
   */
    @SuppressLint("WrongConstant")
    public void showPopupsettingWindow(View view) {
        //创建popupwindow
        if (popupmesssettingWindow == null) {
            //布局转化
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, then placed into a full-screen PopupWindow created at
            // the end of this block.
            settingwindos = inflater.inflate(R.layout.tosminssine, null);

            //初始化控件
            queding = settingwindos.findViewById(R.id.queding);
            passedit = settingwindos.findViewById(R.id.passedit);
            Im_missnie = settingwindos.findViewById(R.id.Im_missnie);
            //设置样式
            passedit.initStyle(R.drawable.ipdbais2, 6, 1.0F, R.color.colorAccentBAI, R.color.heise2, 30);
            //是否以密码方式显示
            passedit.setShowPwd(false);
            //输入结束监听
            passedit.setOnTextFinishListener(new PasswordEditText.OnTextFinishListener() {
                @Override
                public void onFinish(String str) {
                    // Stores the finished code and hides the keyboard; confirming happens
                    // separately through queding.
                    result = str;
                    final InputMethodManager imm = (InputMethodManager) mairuActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passedit.getWindowToken(), 0);
                }
            });
            //获取焦点，弹出键盘
            final Handler handler = new Handler();
            // Focus is requested after a 100 ms delay and only when the popup is first built;
            // later shows do not repeat this.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    passedit.setFocus();
                }
            }, 100);
            //popupwindow的宽和高
            popupmesssettingWindow = new PopupWindow(settingwindos, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The input box and result are emptied on every show.
        passedit.clearText();
        // Clearing the input and result on every show means a code from an earlier attempt cannot
        // be resubmitted.
        result = "";

        // The listeners are set again on every show; each one replaces the previous listener on
        // the same view.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result is non-empty only after the finish listener has fired, so a partly typed
                // code is rejected with a toast.
                if(!result.toString().equals("")){
                    popupmesssettingWindow.dismiss();
                    group_buy();
                }else{
                    toastLong("请输入验证码");
                }

            }
        });
        // Closing only dismisses the popup; no request is sent.
        Im_missnie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmesssettingWindow.dismiss();
            }
        });

        //点击外部消失
        popupmesssettingWindow.setFocusable(true);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //防止虚拟软键盘被弹出菜单遮住
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //PopupWindow窗口背景
        popupmesssettingWindow.setBackgroundDrawable(new BitmapDrawable());
        //显示的位置为:屏幕的宽度的一半-popupWindow的一半
        popupmesssettingWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Submits the order using the price label, the typed quantity and the code held in result.
     */
    private void group_buy() {

        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> params = new TreeMap<>();
        SortedMap<String, Object> params2 = new TreeMap<>();
        // The money value is read from the current-price label that gethome fills, not from
        // edPrice.
        params2.put("money", tvTdProduct.getText().toString());
        params2.put("num", edNum.getText().toString());
        params2.put("high_money", "1");
        // result must already be set by the popup; showPopupsettingWindow only calls this after
        // checking it is non-empty.
        params2.put("result", result);
        params.put("createTime", createTime);

        //接口加密
        GlobalParams.encrypt(params2, params);
        String json = new Gson().toJson(params2);
        String sign = MD5.getMD5Str(createTime + json);
        params.put("sign", sign);
        new RxHttp<BaseResult>().send(ApiManager.getService().group_buy(params),
                new Response<BaseResult>(mairuActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult o) {
                        super.onNext(o);
                        // On success the screen closes; the other codes are handled the same way
                        // as in gethome.
                        if ((o.response).toString().equals("0")) {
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
     * Requests the confirmation code, sending the quantity and the displayed total.
     */
    private void setcode() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> params = new TreeMap<>();
        SortedMap<String, Object> params2 = new TreeMap<>();
        params2.put("num", edNum.getText().toString());
        // The total is sent as the label text, for example "3.0" or "0.00", exactly as the
        // quantity watcher formatted it.
        params2.put("total", tvTotleprice.getText().toString());
        params.put("createTime", createTime);

        //接口加密
        GlobalParams.encrypt(params2, params);
        String json = new Gson().toJson(params2);
        String sign = MD5.getMD5Str(createTime + json);
        params.put("sign", sign);
        new RxHttp<BaseResult>().send(ApiManager.getService().buyCode(params),
                new Response<BaseResult>(mairuActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult o) {
                        super.onNext(o);
                        // Only a toast follows success; the typed code is collected separately by
                        // the popup.
                        if ((o.response).toString().equals("0")) {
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
