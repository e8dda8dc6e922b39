/*
 * Shows a purchase screen. On each resume it fetches the price, the maximum amount and the latest
 * order, then recomputes a rounded total as the user types a quantity; a text block is loaded
 * separately by initData. Each request builds a sorted parameter map with a timestamp, passes it
 * with a body map to GlobalParams.encrypt, then adds an MD5 sign of the timestamp plus the body's
 * JSON before sending through RxHttp. All three replies are read the same way: code 0 is handled,
 * 40000 sends a broadcast, 90000 is ignored and any other code toasts the server's desc.
 */
package com.garnozo.ui.activity.home;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.Item_infobean;
import com.garnozo.bean.buy_infobean;
import com.garnozo.bean.wordbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.BaseforResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.ui.activity.user.SimoLIistActivity;

import java.math.BigDecimal;
import java.util.SortedMap;
import java.util.TreeMap;

public class SimoActivity extends BaseActivity {


    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.convenientBanner)
    LinearLayout convenientBanner;
    @InjectView(R.id.tv_commt)
    TextView tvCommt;
    @InjectView(R.id.commmt)
    FrameLayout commmt;
    @InjectView(R.id.tv_yidi)
    TextView tvYidi;
    @InjectView(R.id.tv_zuidanum)
    TextView tvZuidanum;
    @InjectView(R.id.tv_zonjia)
    TextView tvZonjia;
    @InjectView(R.id.ed_tolleprice)
    EditText edTolleprice;
    @InjectView(R.id.tv_zuidabtm)
    TextView tvZuidabtm;
    @InjectView(R.id.tv_contentall)
    TextView tvContentall;
    @InjectView(R.id.ed_user_sfzname3)
    TextView edUserSfzname3;
    @InjectView(R.id.user_sfzname)
    TextView userSfzname;
    @InjectView(R.id.ed_user_sfzname)
    TextView edUserSfzname;
    @InjectView(R.id.user_sfzname2)
    TextView userSfzname2;
    @InjectView(R.id.ed_user_sfzname2)
    TextView edUserSfzname2;
    @InjectView(R.id.user_sfzname4)
    TextView userSfzname4;
    @InjectView(R.id.ed_user_sfzname4)
    TextView edUserSfzname4;
    @InjectView(R.id.ll_botton1)
    LinearLayout llBotton1;
    @InjectView(R.id.rl_gengduo)
    RelativeLayout rlGengduo;
    /**
     * Unrounded quantity times price from the last watcher run; it stays null until the watcher
     * first sees non-empty input.
     */
    Double zonjia;
    /**
     * Kept so the next card_info reply can detach the old watcher before attaching a new one.
     */
    TextWatcher zonjiaWatcher;
    /**
     * Replaced on every card_info reply; the watcher reads info at each keystroke, so it always
     * uses the newest price.
     */
    buy_infobean info;
    Item_infobean data2;

    @Override
    public void initView() {
        tvName.setText("认购");
        // Makes the commmt button visible; clicking it opens MairupayActivityy.
        commmt.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        get_info();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a pushed screen refreshes the price, the
        // maximum and the order panel.
        card_info();
    }

    private void card_info() {
        String createtime = MyTimeUtils.getStringDate();//时间戳
        SortedMap<String, String> params_send = new TreeMap<>();
        // The body stays empty, so the sign covers only the timestamp followed by the JSON of an
        // empty map.
        SortedMap<String, String> body = new TreeMap<>();
        params_send.put("createTime", createtime);//加入时间戳
        GlobalParams.encrypt(body, params_send);
        // The sign is added after encrypt runs, so encrypt never sees it; TreeMap keeps keys
        // sorted, which gives Gson a stable key order for the hash.
        params_send.put("sign", MD5.getMD5Str(createtime + (new Gson().toJson(body))));

        new RxHttp<BaseforResult<buy_infobean>>().send(ApiManager.getService().buy_info(params_send),
                new Response<BaseforResult<buy_infobean>>(SimoActivity.this, true, "") {
                    @Override
                    public void onNext(BaseforResult<buy_infobean> de) {
                        super.onNext(de);
                        if (de.response.toString().equals("0")) {
                            info=de.data;
                            data2=de.data2;

                            // A null or empty order id hides the order panel; otherwise the panel
                            // shows the order's number, trade id and status label.
                            if (data2.getId() == null || data2.getId().equals("")) {
                                llBotton1.setVisibility(View.GONE);
                            } else {
                                llBotton1.setVisibility(View.VISIBLE);
                                edUserSfzname.setText(data2.getNum());
                                edUserSfzname2.setText(data2.getTrade_id());
                                // Status codes 0 to 3 each map to a fixed label; any other value
                                // leaves the previous text in place.
                                if (data2.getStatus().equals("0")) {
                                    edUserSfzname4.setText("未充值");
                                }else if (data2.getStatus().equals("1")) {
                                    edUserSfzname4.setText("已充值");
                                }else if (data2.getStatus().equals("2")) {
                                    edUserSfzname4.setText("已审核");
                                }else  if (data2.getStatus().equals("3")) {
                                    edUserSfzname4.setText("已取消");
                                }
                            }
                            tvYidi.setText("1滴=" + info.getOpen_price() + "元");
                            tvZuidanum.setText(info.getGold());
                            // Limits input to as many characters as the maximum has digits: with
                            // gold "500" at most three characters can be typed. This caps length,
                            // not value.
                            edTolleprice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getGold().length())});
                            // Without this removal, each resume would stack another watcher on the
                            // same field.
                            edTolleprice.removeTextChangedListener(zonjiaWatcher);
                            edTolleprice.addTextChangedListener(zonjiaWatcher = new TextWatcher() {
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                public void afterTextChanged(Editable editable) {
                                    // Empty input or an empty price shows 0.00 instead of parsing.
                                    if (!editable.toString().equals("") && !info.getOpen_price().equals("")) {
                                        zonjia = Double.parseDouble(editable.toString()) * Double.parseDouble(info.getOpen_price());
                                        BigDecimal bb = new BigDecimal(zonjia);
                                        // Rounds half up to two places. For example, 2 at price
                                        // 1.25 gives 2.5, shown as "2.5" because the double is
                                        // printed without padding, and 3 at 0.333 gives 1.0.
                                        double f1 = bb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        tvZonjia.setText(f1 + "");
                                    } else {
                                        tvZonjia.setText("0.00");
                                    }
                                }
                            });


                        } else if (de.response.toString().equals("40000")) {
                            // Code 40000 hands off to MyReceiver through this broadcast and leaves
                            // the screen unchanged.
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            // The explicit component means only MyReceiver in com.garnozo receives
                            // this broadcast.
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            SimoActivity.this.sendBroadcast(intent);
                        } else if (de.response.toString().equals("90000")) {

                        } else {
                            toastLong(de.desc);
                        }
                    }

                    public void onError(Throwable e) {
                        // Base handling runs first; no view is changed on failure.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Runs once from initData with body type 3, and shows the returned content in tvContentall.
     */
    private void get_info() {
        String time = MyTimeUtils.getStringDate();//时间戳
        SortedMap<String, String> params_send = new TreeMap<>();//最终结果
        SortedMap<String, String> body = new TreeMap<>();//body
        body.put("type", "3");//加入body
        params_send.put("createTime", time);//加入时间戳
        GlobalParams.encrypt(body, params_send);
        // Here the signed JSON includes the type entry, because it was put in the body before
        // signing.
        params_send.put("sign", MD5.getMD5Str(time + (new Gson().toJson(body))));
        new RxHttp<BaseResult<wordbean>>().send(ApiManager.getService().get(params_send),
                new Response<BaseResult<wordbean>>(SimoActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult<wordbean> de) {
                        super.onNext(de);
                        if (de.response.toString().equals("0")) {
                            tvContentall.setText(de.data.getContent());

                        } else if (de.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            SimoActivity.this.sendBroadcast(intent);
                        } else if (de.response.toString().equals("90000")) {

                        } else {
                            toastLong(de.desc);
                        }
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * All five bound click views end up here; the switch chooses the action by view id.
     */
    @OnClick({R.id.back, R.id.commmt, R.id.rl_gengduo, R.id.tv_commt, R.id.tv_zuidabtm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commmt:
                startActivity(new Intent(SimoActivity.this,MairupayActivityy.class));
                break;
            case R.id.rl_gengduo:
                startActivity(new Intent(SimoActivity.this,SimoLIistActivity.class));

                break;
            case R.id.tv_commt:
                // Only empty input is stopped; the quantity is sent exactly as typed, already
                // capped in length by the filter.
                if (edTolleprice.getText().toString().equals("")) {
                    toastLong("请输入充值数量");
                } else {
                    group_buy();
                }
                break;
            case R.id.tv_zuidabtm:
                // Fills in the maximum, capped at 288: a shown maximum of 500 puts 288, one of 120
                // puts 120. The label text must parse as a number.
                if (Double.parseDouble(tvZuidanum.getText().toString()) >= 288) {
                    edTolleprice.setText("288");
                } else {
                    edTolleprice.setText(tvZuidanum.getText().toString());
                }
                break;
        }
    }

    private void group_buy() {
        String time = MyTimeUtils.getStringDate();//时间戳
        SortedMap<String, String> params_send = new TreeMap<>();//最终结果
        SortedMap<String, String> body = new TreeMap<>();//body
        // The quantity is the only body entry, so the sign covers the timestamp plus this entry's
        // JSON.
        body.put("num", edTolleprice.getText().toString());//加入body
        params_send.put("createTime", time);//加入时间戳
        GlobalParams.encrypt(body, params_send);
        params_send.put("sign", MD5.getMD5Str(time + (new Gson().toJson(body))));
        new RxHttp<BaseResult>().send(ApiManager.getService().buy(params_send),
                new Response<BaseResult>(SimoActivity.this, true, "") {
                    @Override
                    public void onNext(BaseResult de) {
                        super.onNext(de);
                        if (de.response.toString().equals("0")) {
                            Intent intent = new Intent(SimoActivity.this, PaysuccActivity.class);
                            // zonjia is the unrounded product, so this extra can carry more
                            // decimals than tvZonjia shows.
                            intent.putExtra("totalprice",zonjia+"");
                            startActivity(intent);

                        }else if (de.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            SimoActivity.this.sendBroadcast(intent);
                        } else if (de.response.toString().equals("90000")){

                        } else {
                            toastLong(de.desc);
                        }
                    }

                    public void onError(Throwable e) {
                        // Failure only prints the stack trace after the base handling; the user
                        // stays on this screen.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public int intiLayout() {
        // Returns the layout that holds every id the injector looks up.
        return R.layout.activity_simo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every view field through the injector; it must run before any field is touched,
        // including in initView.
        ButterKnife.inject(this);
    }
}
