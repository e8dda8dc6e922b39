/*
 * Recharge screen: on load it requests the current item record and shows its num and money, then
 * lets the user type a merchant order number and submit it together with the record's item_id.
 * Both requests are built the same way: a sorted parameter map holds createTime and whatever
 * GlobalParams.encrypt adds, plus an MD5 sign. Both replies are sorted by the same response codes.
 * item_infobean is the state that links the two calls, since item_info fills it and item_add reads
 * it.
 */
package com.garnozo.ui.activity.home;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.Item_infobean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;

import java.util.SortedMap;
import java.util.TreeMap;

public class MairupayActivityy extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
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
    EditText edUserSfzname4;
    @InjectView(R.id.comnit2)
    Button comnit2;
    /**
     * Null until item_info gets a "0" reply; item_add reads it at submit time.
     */
    Item_infobean item_infobean;


    @Override
    public void initView() {
        tvName.setText("充值");

    }

    @Override
    public void initData() {
        item_info();
    }

    private void item_info() {
        // encrypt 这里开始赋值
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> requestParams = new TreeMap<String, String>();
        // A TreeMap keeps keys in sorted order, so the same entries always give the same JSON for
        // the sign.
        SortedMap<String, Object> encrypt = new TreeMap<String, Object>();

        requestParams.put("createTime", createTime);
        GlobalParams.encrypt(encrypt, requestParams);
        // Here encrypt holds no entries, so the sign is the MD5 of createTime followed by the JSON
        // text {}.
        requestParams.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(encrypt)));
        new RxHttp<>().send(ApiManager.getService().item_info(requestParams), new Response<BaseResult<Item_infobean>>(MairupayActivityy.this, true, "") {
            @Override
            public void onNext(BaseResult<Item_infobean> result) {
                super.onNext(result);
                if (result.response.toString().equals("0")) {
                    item_infobean=result.data;
                    edUserSfzname.setText(item_infobean.getNum());
                    edUserSfzname2.setText(item_infobean.getMoney());

                } else if(result.response.toString().equals("40000")){
                    // Code 40000 is answered with a broadcast rather than a message; 90000 is
                    // ignored with no feedback, and any other code shows desc as a long toast.
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    // The explicit component limits delivery to MyReceiver in the com.garnozo
                    // package.
                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    sendBroadcast(intent);
                } else if(result.response.toString().equals("90000")){

                }else
                    toastLong(result.desc);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only reaches the base Response handling and the log; the screen keeps
                // its earlier values and item_infobean is left as it was.
                super.onError(e);
                e.printStackTrace();
            }
        });

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mairupay;
    }

    @OnClick({R.id.back, R.id.comnit2})
    public void onViewClicked(View view) {
        // back and comnit2 both arrive here through the injector, and the switch picks the action
        // by view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.comnit2:
                // Only an exactly empty field is refused; text made of spaces is submitted as
                // typed.
                if (!edUserSfzname4.getText().toString().equals("")){
                    item_add();
                }else
                    toastLong("请输入您的商户单号");
                break;
        }
    }

    private void item_add() {
        // encrypt 这里开始赋值
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> requestParams = new TreeMap<String, String>();
        SortedMap<String, Object> encrypt = new TreeMap<String, Object>();
        // Both values go into encrypt before GlobalParams.encrypt and signing, so the sign covers
        // them.
        // Until item_info answers "0" no record is held, and the server refuses the empty id.
        encrypt.put("item_id",item_infobean == null ? "" : item_infobean.getItem_id());
        // trade_id is the order number just typed; with an id of 7 and the text A1 the JSON is
        // {"item_id":"7","trade_id":"A1"}, keys in sorted order.
        encrypt.put("trade_id",edUserSfzname4.getText().toString());

        requestParams.put("createTime", createTime);
        GlobalParams.encrypt(encrypt, requestParams);
        // The sign is computed after GlobalParams.encrypt has been given both maps, from
        // createTime followed by that JSON.
        requestParams.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(encrypt)));
        new RxHttp<>().send(ApiManager.getService().item_add(requestParams), new Response<BaseResult>(MairupayActivityy.this, true, "") {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.response.toString().equals("0")) {
                    toastLong("提交成功，等待后台审核");
                    // On success the screen closes after the toast; on any other code it stays
                    // open so the number can be sent again.
                    finish();
                } else if(result.response.toString().equals("40000")){
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    // Same code handling as item_info: 40000 broadcasts to MyReceiver, and 90000
                    // does nothing.
                    sendBroadcast(intent);
                } else if(result.response.toString().equals("90000")){

                }else
                    toastLong(result.desc);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });

    }

}
