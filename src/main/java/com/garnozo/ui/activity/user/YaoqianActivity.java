/*
 * Shows sharing figures fetched from the server and opens a follow-up screen. initData calls
 * share_info, which sends a signed request with no business parameters. On response "0" it writes
 * five fields of the returned share_infobean into text views, three of them as percentages. The
 * back view finishes the activity and comnit2 starts YaoqianpayActivivty with extra "flag" set to
 * "1"; both clicks go through onViewClicked.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.share_infobean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;

import java.util.SortedMap;
import java.util.TreeMap;

public class YaoqianActivity extends BaseActivity {


    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @InjectView(R.id.tv_ordernum2)
    TextView tvOrdernum2;
    @InjectView(R.id.comnit2)
    Button comnit2;
    @InjectView(R.id.ll_botton)
    LinearLayout llBotton;
    @InjectView(R.id.tv_yidaibl1)
    TextView tvYidaibl1;
    @InjectView(R.id.tv_yidaibl2)
    TextView tvYidaibl2;
    @InjectView(R.id.tv_yidaibl3)
    TextView tvYidaibl3;
    /**
     * The last share_infobean received; it is set only on a "0" response and is null until then.
     */
    share_infobean info;

    @Override
    public void initView() {
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_yaoqian;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the nine views and both click listeners through YaoqianActivity$$ViewInjector.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        share_info();
    }

    private void share_info() {
        String time= MyTimeUtils.getStringDate();
        SortedMap<String, Object> allMap = new TreeMap<>();
        //业务参数
        SortedMap<String, Object> app_data = new TreeMap<>();
        allMap.put("createTime",time);
        GlobalParams.encrypt(app_data,allMap);
        // No business parameter is put into app_data here. The sign is still built as in the other
        // signed requests: the MD5 of createTime followed by the Gson JSON of app_data.
        allMap.put("sign",MD5.getMD5Str(time+ new Gson().toJson(app_data)));
        new RxHttp<>().send(ApiManager.getService().share_info(allMap),
                new Response<BaseResult<share_infobean>>(this, false, "") {
                    @Override
                    public void onNext(BaseResult<share_infobean> result) {
                        super.onNext(result);
                        if (result.response.toString().equals("0")) {
                            info=result.data;
                            tvOrdernum.setText(info.getFirst());
                            tvOrdernum2.setText(info.getNum());
                            // parent, grand and old are shown with "%" appended; a returned 5
                            // reads "5%".
                            tvYidaibl1.setText(info.getParent()+"%");
                            tvYidaibl2.setText(info.getGrand()+"%");
                            tvYidaibl3.setText(info.getOld()+"%");
                        } else if (result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo",
                                    "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        } else if (!result.response.toString().equals("90000")){
                            // Concatenating with "" turns a null desc into the text "null" instead
                            // of passing null to toastLong.
                            toastLong(""+result.desc);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error only prints the stack trace; the text views keep whatever they
                        // showed.
                        e.printStackTrace();
                    }
                });
    }
    @OnClick({R.id.back, R.id.comnit2})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; only back and comnit2 are wired to this method.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comnit2:
                Intent intent = new Intent(this, YaoqianpayActivivty.class);
                // The flag is passed as the string "1", not an int, so YaoqianpayActivivty must
                // read it as a string extra.
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
        }
    }


}
