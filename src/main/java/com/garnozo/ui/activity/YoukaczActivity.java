/*
 * Runs a recharge screen. Each resume fetches card info, whose rate and maximum drive a live total
 * under the amount input, and the card list, which picks yk_no; get_info fills a description once,
 * from initData. Every request builds the same signed pair of maps: createTime goes in treeMap and
 * request fields in paramMap, GlobalParams.encrypt gets both, then an MD5 over the time plus
 * paramMap's JSON is stored in treeMap as sign. Submitting needs an amount, then requests a code
 * and opens a popup; confirming there needs a chosen card and an entered code, and then calls
 * group_buy. yk_no and salePwd are the state shared by the list, the chooser result, the popup and
 * the submit.
 */
package com.garnozo.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.Card_infobean;
import com.garnozo.bean.wordbean;
import com.garnozo.bean.ykbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.Base2Result;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.ui.activity.user.YoukapdActivity;
import com.garnozo.utils.PasswordEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class YoukaczActivity extends BaseActivity {


    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.convenientBanner)
    LinearLayout convenientBanner;
    @InjectView(R.id.rl_message)
    RelativeLayout rlMessage;
    @InjectView(R.id.tv_commt)
    TextView tvCommt;
    @InjectView(R.id.tv_yidi)
    TextView tvYidi;
    @InjectView(R.id.ed_shuruprice)
    EditText edShuruprice;
    @InjectView(R.id.tv_zuidanum)
    TextView tvZuidanum;
    @InjectView(R.id.tv_zonjia)
    TextView tvZonjia;
    @InjectView(R.id.tv_ykno)
    TextView tvYkno;
    @InjectView(R.id.tv_zuidabtm)
    TextView tvZuidabtm;
    /**
     * Views inside the popup, looked up on its first showing and reused on every later one.
     */
    private ImageView Im_missnie,imtop;
    private TextView tv_psname;
    private Button queding;
    private View settingwindos;
    /**
     * Null until showPopupsettingWindow first runs; after that the same window is shown again on
     * each submit.
     */
    private PopupWindow popupmesssettingWindow;
    PasswordEditText passedit;
    /**
     * Null until card_info succeeds. The watcher that reads it is created only after that
     * assignment, so the watcher never sees it null.
     */
    Card_infobean card_infobean;
    /**
     * Kept so that the next card_info can remove this watcher before adding its replacement.
     */
    TextWatcher zonjiaWatcher;
    /**
     * Replaced wholesale by the server list on each successful getlist; it starts empty.
     */
    public List<ykbean> yklv=new ArrayList<>();
    @InjectView(R.id.tv_contentall)
    TextView tvContentall;
    /**
     * Code typed in the popup. Each opening clears it, onFinish sets it, and group_buy sends it as
     * "result".
     */
    public String salePwd="";
    /**
     * Card number to recharge. An empty value means no card is chosen, and the confirm button
     * refuses to go on.
     */
    public String yk_no="";
    @Override
    public int intiLayout() {
        return R.layout.activity_youkacz;
    }

    @Override
    public void initView() {
        tvName.setText("充值油卡");

    }

    /**
     * get_info runs only from here. card_info and getlist run in onResume instead, so they refresh
     * each time the screen returns.
     */
    @Override
    public void initData() {
        get_info();
    }

    @Override
    protected void onResume() {
        super.onResume();
        card_info();
        getlist();
    }

    /**
     * 获取说明内容
     */
    private void get_info() {
        // The same time value has to go into treeMap as createTime and begin the signed string;
        // two separate calls to getStringDate could differ.
        final String time = MyTimeUtils.getStringDate();
        String sign = "";
        // treeMap is what the service call receives. paramMap is serialized for the hash, and its
        // TreeMap key order fixes the order of fields in that JSON.
        SortedMap<String, Object> treeMap = new TreeMap<>();
        SortedMap<String, Object> paramMap = new TreeMap<>();
        paramMap.put("type", "1");
        treeMap.put("createTime", time);
        // paramMap is serialized only after GlobalParams.encrypt has had it, so the signature
        // covers paramMap as it stands after that call.
        GlobalParams.encrypt(paramMap, treeMap);
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        // With time T and JSON J, the hashed text is T followed directly by J, with no separator.
        sign += time;
        sign += json;
        sign = MD5.getMD5Str(sign);
        // sign goes into treeMap only after hashing, and treeMap is not the map that was
        // serialized, so the signature never covers itself.
        treeMap.put("sign", sign);
        new RxHttp<BaseResult<wordbean>>().send(ApiManager.getService().get(treeMap),
                new Response<BaseResult<wordbean>>(this, true, "") {
                    @Override
                    public void onNext(BaseResult<wordbean> result) {
                        super.onNext(result);
                        // Only "0" fills the view. "40000" sends an explicit "garnozo" broadcast to
                        // MyReceiver. "90000" is silent. Any other code shows result.desc.
                        if (result.response.toString().equals("0")) {
                            tvContentall.setText(result.data.getContent());
                        }else if(result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }
                        else if(!result.response.toString().equals("90000")){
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
    /**
     * 油卡信息
     */
    private void card_info() {

        final String time = MyTimeUtils.getStringDate();
        String sign = "";
        SortedMap<String, Object> treeMap = new TreeMap<>();
        SortedMap<String, Object> paramMap = new TreeMap<>();
        // No request fields here. paramMap holds only what GlobalParams.encrypt puts into it, and
        // it serializes as {} if that is nothing.
        treeMap.put("createTime", time);
        GlobalParams.encrypt(paramMap, treeMap);
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        sign += time;
        sign += json;
        sign = MD5.getMD5Str(sign);
        treeMap.put("sign", sign);
        new RxHttp<BaseResult<Card_infobean>>().send(ApiManager.getService().card_info(treeMap),
                new Response<BaseResult<Card_infobean>>(this, true, "") {
                    @Override
                    public void onNext(BaseResult<Card_infobean> result) {
                        super.onNext(result);
                        if (result.response.toString().equals("0")) {
                            card_infobean=result.data;
                            // Shows the per-unit price from getOpen_price in the rate label.
                            tvYidi.setText("1滴="+card_infobean.getOpen_price()+"元");
                            tvZuidanum.setText(card_infobean.getGold());
                            // The input's maximum length is the character count of the gold
                            // string. For example, gold "1500" allows at most four characters.
                            edShuruprice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(card_infobean.getGold().length())});
                            // card_info runs on every resume. Removing the old watcher first keeps
                            // exactly one watcher recomputing the total instead of one more per
                            // return.
                            edShuruprice.removeTextChangedListener(zonjiaWatcher);
                            edShuruprice.addTextChangedListener(zonjiaWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Blank input or a blank rate shows 0.00. Otherwise the total
                                    // is the input divided by the rate.
                                    if(!editable.toString().equals("")&& !card_infobean.getOpen_price().equals("")){
                                        Double d= Double.parseDouble(editable.toString())/Double.parseDouble(card_infobean.getOpen_price());
                                        BigDecimal b = new BigDecimal(d);
                                        // Rounds half up to two places. Input "7" with rate "3"
                                        // gives 2.333… and then 2.33; input "100" with rate "2"
                                        // gives 50.0.
                                        double f2 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        // Concatenating a double prints Java's shortest form, so
                                        // 50.0 shows as "50.0" and not "50.00".
                                        tvZonjia.setText(""+f2);
                                    } else {
                                        tvZonjia.setText("0.00");
                                    }

                                }
                            });
                        } else if(result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }
                        else if(!result.response.toString().equals("90000")){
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

    /**
     * The injector registers these four ids to call this method, and the switch tells them apart
     * by view id.
     */
    @OnClick({R.id.back, R.id.rl_message, R.id.tv_commt,R.id.tv_zuidabtm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_message:
                // 119 is the request code that onActivityResult checks before it reads the chosen
                // card.
                startActivityForResult(new Intent(YoukaczActivity.this,YoukapdActivity.class),119);
                break;
            case R.id.tv_commt:
                // The code request in setcode is only sent here. The popup opens at once, without
                // waiting for its reply.
                if(!edShuruprice.getText().toString().equals("")){
                    setcode();
                    showPopupsettingWindow(tvCommt);
                }else {
                    toastLong("请输入充值数量");
                }
                break;
            case R.id.tv_zuidabtm:
                // Fills the input with the gold shown as the maximum.
                edShuruprice.setText(tvZuidanum.getText().toString());
                break;

        }
    }
    /**
     * 获取油卡列表
     */
    private void getlist() {
        final String time = MyTimeUtils.getStringDate();
        String sign = "";
        SortedMap<String, Object> treeMap = new TreeMap<>();
        SortedMap<String, Object> paramMap = new TreeMap<>();
        treeMap.put("createTime", time);
        GlobalParams.encrypt(paramMap, treeMap);
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        sign += time;
        sign += json;
        sign = MD5.getMD5Str(sign);
        treeMap.put("sign", sign);
        new RxHttp<Base2Result<ykbean>>().send(ApiManager.getService().getlist(treeMap),
                new Response<Base2Result<ykbean>>(this, false, "") {
                    @Override
                    public void onNext(Base2Result<ykbean> result) {
                        super.onNext(result);
                        if (result.response.toString().equals("0")) {
                            // The server list replaces the field, so any card chooser reading yklv
                            // sees the latest list.
                            yklv=result.data;
                            // With an empty list the placeholder is shown and yk_no keeps its
                            // previous value. A card picked before this resume stays chosen
                            // while the list still holds it.
                            if(yklv.size()!=0){
                                boolean held=false;
                                for(ykbean card:yklv){
                                    // If yk_no is "B", a list [A, B] sets held to true and keeps
                                    // B, while a list [A, C] leaves held false and falls back to
                                    // A.
                                    held|=card.getYk_no().equals(yk_no);
                                }
                                if(!held){
                                    yk_no=yklv.get(0).getYk_no();
                                }
                                // The chosen card is shown whether it was kept or just reset to
                                // the first entry.
                                tvYkno.setText(yk_no);
                            }else {
                                tvYkno.setText("选择油卡");
                            }


                        }else if(result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }
                        else if(!result.response.toString().equals("90000")){
                            toastLong(""+result.desc);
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
     * Asks the server to send a verification code. It sends no request fields of its own and, on
     * success, only shows a toast; the code itself is typed into the popup.
     */
    private void setcode() {
        final String time = MyTimeUtils.getStringDate();
        String sign = "";
        SortedMap<String, Object> treeMap = new TreeMap<>();
        SortedMap<String, Object> paramMap = new TreeMap<>();
        treeMap.put("createTime", time);
        GlobalParams.encrypt(paramMap, treeMap);
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        sign += time;
        sign += json;
        sign = MD5.getMD5Str(sign);
        treeMap.put("sign", sign);
        new RxHttp<BaseResult>().send(ApiManager.getService().cardCode(treeMap),
                new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // Only a success shows the confirmation toast. The popup is already open
                        // either way.
                        if (result.response.toString().equals("0")) {
                            toastLong("验证码已发送成功，请注意查收！");
                        }else if(result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }
                        else if(!result.response.toString().equals("90000")){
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
    /**
     * Builds the popup once and then, on each call, resets the code entry, registers the buttons
     * again and shows the window centered over parent.
     */
    @SuppressLint("WrongConstant")
    public void showPopupsettingWindow(View parent) {
        if (popupmesssettingWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            settingwindos = inflater.inflate(R.layout.tosminssine, null);
            queding = settingwindos.findViewById(R.id.queding);
            Im_missnie = settingwindos.findViewById(R.id.Im_missnie);
            passedit = settingwindos.findViewById(R.id.passedit);
            tv_psname=settingwindos.findViewById(R.id.tv_psname);
            tv_psname.setText("验证码");
            // Styles the code entry with the given drawable, counts, colors and size.
            passedit.initStyle(R.drawable.ipdbais2, 6, 1, R.color.colorAccentBAI, R.color.heise2, 30);
            passedit.setShowPwd(false);
            // onFinish stores the completed entry in salePwd and hides the keyboard. The confirm
            // button stays blocked until this has fired.
            passedit.setOnTextFinishListener(new PasswordEditText.OnTextFinishListener() {
                @Override
                public void onFinish(String str) {
                    salePwd=str;
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passedit.getWindowToken(), 0);
                }
            });
            // Focuses the entry after 100 ms. This sits inside the null check, so it runs only
            // when the popup is first built.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    passedit.setFocus();
                }

            }, 100);
            // The window matches the parent's width and height, so it covers the screen.
            popupmesssettingWindow = new PopupWindow(settingwindos, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        }
        // Each time the popup opens, the entry and the code start empty.
        passedit.clearText();
        salePwd="";
        // setOnClickListener replaces the previous listener, so registering it again on each
        // opening leaves one handler.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the card before the code. With neither set, the user sees only the card
                // prompt.
                if(!yk_no.toString().equals("")){
                    if(!salePwd.toString().equals("")){
                        // Closes the popup before sending, so a failed recharge leaves the popup
                        // shut and the user has to submit again.
                        popupmesssettingWindow.dismiss();
                        group_buy();
                    }else{
                        toastLong("请输入验证码");
                    }
                }else{
                    toastLong("请选择油卡");
                }
            }
        });
        Im_missnie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupmesssettingWindow.dismiss();
            }
        });
        popupmesssettingWindow.setFocusable(true);
        // The second setSoftInputMode call overwrites the first, so the mode in effect is
        // adjust-resize.
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupmesssettingWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown centered over parent with no offset.
        popupmesssettingWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);


    }


    /**
     * 提交油卡充值
     */
    private void group_buy() {
        // Submits the recharge with the amount, the code and the card. On success it shows a toast
        // and closes the screen.
        final String time = MyTimeUtils.getStringDate();
        String sign = "";
        SortedMap<String, Object> treeMap = new TreeMap<>();
        SortedMap<String, Object> paramMap = new TreeMap<>();
        // Sends the raw text typed in the amount field, not the computed total. TreeMap orders the
        // keys as num, result, yk_no in the hashed JSON.
        paramMap.put("num", edShuruprice.getText().toString());
        paramMap.put("result",salePwd );
        paramMap.put("yk_no", yk_no);
        treeMap.put("createTime", time);
        GlobalParams.encrypt(paramMap, treeMap);
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        sign += time;
        sign += json;
        sign = MD5.getMD5Str(sign);
        treeMap.put("sign", sign);
        new RxHttp<BaseResult>().send(ApiManager.getService().card(treeMap),
                new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // A success closes the screen, so the entered amount and the popup state
                        // go with it.
                        if (result.response.toString().equals("0")) {
                            toastLong("充值成功");
                            finish();
                        }else if(result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }
                        else if(!result.response.toString().equals("90000")){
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
    /**
     * Takes the card number returned by YoukapdActivity. resultCode is not checked, and a null
     * data, as when the chooser closes without setting a result, leaves yk_no unchanged. onResume
     * runs after this and calls getlist, which keeps this card while the list still holds it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 119 && data != null) {
            Bundle bundle = data.getExtras();
            yk_no=bundle.getString("yk_no");
            tvYkno.setText(yk_no);
        }

    }
}
