/*
 * Shows three balances fetched once from the getprice service and links to the history screen.
 * initView starts getuserinfo, which sends a signed request with no parameters of its own. On code
 * "0" it writes the reply's gold, score and pool values into the three counters. The other buttons
 * open MyyuelvActivity with a "flag" of "0", "1" or "2", which picks that screen's starting level.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.pricebean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;

import java.util.SortedMap;
import java.util.TreeMap;

public class MyyuerActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.jilu)
    FrameLayout jilu;
    @InjectView(R.id.imdi)
    ImageView imdi;
    @InjectView(R.id.tv_comitlv1)
    TextView tvComitlv1;
    @InjectView(R.id.imdi2)
    ImageView imdi2;
    @InjectView(R.id.tv_comitlv2)
    TextView tvComitlv2;
    @InjectView(R.id.tv_contentnum1)
    TextView tvContentnum1;
    @InjectView(R.id.tv_contentnum2)
    TextView tvContentnum2;
    @InjectView(R.id.imdi3)
    ImageView imdi3;
    @InjectView(R.id.tv_contentnum3)
    TextView tvContentnum3;
    @InjectView(R.id.tv_comitlv3)
    TextView tvComitlv3;
    /**
     * Holds the last successful getprice reply; it is set only on code "0".
     */
    pricebean info;

    @Override
    public void initView() {
        // The fetch starts from initView; initData has nothing to do.
        getuserinfo();


    }

    @Override
    public void initData() {

    }

    /**
     * Uses the same signing as the history screen: the sign is the MD5 of createTime followed by
     * the JSON of map after GlobalParams.encrypt, and only mapPreSign is sent.
     */
    private void getuserinfo() {
        String createTime = MyTimeUtils.getStringDate();
        //发送的map
        SortedMap<Object, Object> mapPreSign = new TreeMap<>();
        //请求参数的map
        SortedMap<Object, Object> map = new TreeMap<>();

        //时间戳
        mapPreSign.put("createTime", createTime);
        //body加密
        GlobalParams.encrypt(map, mapPreSign);

        //生成签名
        Gson gson = new Gson();
        String json = gson.toJson(map);
        mapPreSign.put("sign", MD5.getMD5Str(createTime + json));
        RxHttp rxHttp = new RxHttp();
        rxHttp.send(ApiManager.getService().getprice(mapPreSign), new Response<BaseResult<pricebean>>(this, false, "") {
                    @Override
                    public void onNext(BaseResult<pricebean> baseResult) {
                        super.onNext(baseResult);
                        // Code "0" fills the counters, "40000" broadcasts to MyReceiver, "90000"
                        // is ignored on purpose, and any other code toasts the server's desc text.
                        if (baseResult.response.toString().equals("0")) {
                            info = baseResult.data;
                            tvContentnum1.setText(info.getGold());
                            tvContentnum2.setText(info.getScore());
                            tvContentnum3.setText(info.getPool());
                        } else if (baseResult.response.toString().equals("40000")) {
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (baseResult.response.toString().equals("90000")) {
                            //不提示
                        } else {
                            toastLong("" + baseResult.desc);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // After the base Response handling, an error only prints its stack trace;
                        // the three counters are left unchanged.
                        e.printStackTrace();


                    }
                }

        );
    }


    @Override
    public int intiLayout() {

        return R.layout.activity_myyueer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);


    }

    @OnClick({R.id.back, R.id.jilu, R.id.tv_comitlv1, R.id.tv_comitlv2, R.id.tv_comitlv3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // jilu and tv_comitlv1 both open the history with flag "0", while tv_comitlv2 and
            // tv_comitlv3 pass "1" and "2". MyyuelvActivity uses the flag as its starting level
            // and highlighted tab.
            case R.id.jilu:
                //跳转到记录界面

                Intent jiluIntent=new Intent(this, MyyuelvActivity.class);
                jiluIntent.putExtra("flag","0");
                startActivity(jiluIntent);




                break;
            case R.id.tv_comitlv1:
                //跳转到记录界面

                Intent intent=new Intent(this, MyyuelvActivity.class);
                intent.putExtra("flag","0");
                startActivity(intent);



                break;
            case R.id.tv_comitlv2:
                Intent intent1=new Intent(this, MyyuelvActivity.class);
                intent1.putExtra("flag","1");
                startActivity(intent1);

                break;
            case R.id.tv_comitlv3:
                Intent intent12=new Intent(this, MyyuelvActivity.class);
                intent12.putExtra("flag","2");
                startActivity(intent12);
                break;
        }
    }
}
