/*
 * Shows a share page. On start it requests share data, fills an avatar, an ID line and a second
 * image from the reply, and makes a long press on that image open a share sheet. flag is read from
 * the launching intent in initView, and the share callback compares it with "2" to decide whether
 * to call get_pool. datainfo carries the image URL from the share_info reply to showShare. Both
 * requests build the same signed parameter map and handle the reply codes the same way.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.tool.RoundAngleImageView;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class YaoqianpayActivivty extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_name1)
    TextView tvName1;
    @InjectView(R.id.tv_name2)
    TextView tvName2;
    @InjectView(R.id.user_im)
    RoundAngleImageView userIm;
    @InjectView(R.id.im_qccone)
    ImageView imQccone;
    /**
     * Image URL from the last successful share_info reply. It is empty until then, and showShare
     * sends it as the shared image.
     */
    private String datainfo = "";
    /**
     * Read from the intent extras in initView. Only the value "2" makes a completed share call
     * get_pool.
     */
    private String flag;

    @Override
    public void initView() {
        tvName.setText("油闪充");
        flag = getIntent().getExtras().getString("flag");
    }


    @Override
    public void initData() {
        share_info();
    }

    private void share_info() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<Object, Object> map = new TreeMap<>();
        SortedMap<Object, Object> paramMap = new TreeMap<>();
        map.put("createTime", createTime);
        // The sign is added only after encrypt, so encrypt sees map without it. paramMap is
        // serialized after this call, so the sign covers whatever paramMap then holds.
        GlobalParams.encrypt(paramMap, map);
        // The sign is the MD5 of the same createTime string followed by the Gson JSON of paramMap.
        // As a TreeMap, paramMap serializes its keys in sorted order, so equal contents give the
        // same JSON.
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().share(map), new Response<BaseResult>(this, false, "") {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                // Reply codes: "0" fills the page, "40000" sends an explicit broadcast to
                // MyReceiver, "90000" is ignored, and any other code shows desc in a toast.
                if (baseResult.response.toString().equals("0")) {
                    // Only the avatar request has an error image. Both requests cache on disk with
                    // DiskCacheStrategy.ALL.
                    RequestOptions requestOptions = new RequestOptions().error(R.mipmap.ct_13).diskCacheStrategy(DiskCacheStrategy.ALL);
                    RequestOptions requestOptions1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(YaoqianpayActivivty.this).load("" + baseResult.data2).apply(requestOptions).into(userIm);
                    tvName1.setText("我是 - ID:" + baseResult.data3);
                    Glide.with(YaoqianpayActivivty.this).load("" + baseResult.data).apply(requestOptions1).into(imQccone);
                    datainfo="" + baseResult.data;
                    // The listener is attached only here, after datainfo is set, so showShare
                    // can't run with the empty initial URL. Returning false leaves the long press
                    // unconsumed.
                    imQccone.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showShare();
                            return false;
                        }
                    });
                } else if (baseResult.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    // The ComponentName makes the intent explicit, so it goes only to that
                    // receiver class in the com.garnozo package. No extras are added.
                    intent.setAction("garnozo");
                    ComponentName componentName = new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver");
                    intent.setComponent(componentName);
                    YaoqianpayActivivty.this.sendBroadcast(intent);
                } else if (!baseResult.response.toString().equals("90000")) {
                    toastLong("" + baseResult.desc);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_yaoqianpay;
    }

    /**
     * Opens the OnekeyShare sheet for datainfo. Only a completed share has any effect, and only
     * when flag is "2". Errors and cancels are ignored.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImageUrl(datainfo);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (flag.equals("2")) {
                    get_pool();
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // For QQ the text and title are cleared, and datainfo is used as both the title URL and
        // the image URL. For QZone the text and title are cleared and only the image URL is set.
        // Other platforms keep the settings made on oks above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(datainfo);
                    paramsToShare.setImageUrl(datainfo);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setImageUrl(datainfo);
                }
            }
        });
        oks.show(this);
    }
    /**
     * Sends the same signed request as share_info with no extra parameters. On "0" it only shows a
     * toast, and the other codes are handled as in share_info.
     */
    private void get_pool() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<Object, Object> map = new TreeMap<>();
        SortedMap<Object, Object> paramMap = new TreeMap<>();
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().get_pool(map), new Response<BaseResult>(this, false, "") {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                if (baseResult.response.toString().equals("0")) {
                   toastLong("领取成功");
                } else if (baseResult.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    ComponentName componentName = new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver");
                    intent.setComponent(componentName);
                    YaoqianpayActivivty.this.sendBroadcast(intent);
                } else if (!baseResult.response.toString().equals("90000")) {
                    toastLong(baseResult.desc);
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
