/*
 * Shows the signed-in user's profile page and routes its menu taps. On resume, when a stored token
 * exists, two signed requests run after a one-second delay. One fills `info` and the header views;
 * the other stores an image address in `pic`. Taps go through `onViewClicked`, which opens other
 * activities, reads `info` for extras or a group key, shows a full-screen popup that displays
 * `pic`, or asks before clearing all stored preferences and going to login. The pending delayed
 * requests and the popup are both torn down in `onDestroyView`.
 */
package com.garnozo.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseFragment;
import com.garnozo.bean.userinfobean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.tool.RoundAngleImageView;
import com.garnozo.ui.activity.Login.LoginActivity;
import com.garnozo.ui.activity.user.MydealListActivity;
import com.garnozo.ui.activity.user.MyteamActivity;
import com.garnozo.ui.activity.user.MyyuerActivity;
import com.garnozo.ui.activity.user.ShimrenzActivity;
import com.garnozo.ui.activity.user.XinshouActivity;
import com.garnozo.ui.activity.user.YaoqianActivity;
import com.garnozo.ui.activity.user.YoukapdActivity;

import java.util.SortedMap;
import java.util.TreeMap;

public class UserinfoFragment extends BaseFragment {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_id)
    TextView tvId;
    @InjectView(R.id.ll_llbt1)
    LinearLayout llLlbt1;
    @InjectView(R.id.ll_llbt2)
    LinearLayout llLlbt2;
    @InjectView(R.id.ll_ll3)
    LinearLayout llLl3;
    @InjectView(R.id.user_im)
    RoundAngleImageView userIm;
    @InjectView(R.id.user_shiming)
    RelativeLayout userShiming;
    @InjectView(R.id.user_forget)
    RelativeLayout userForget;
    @InjectView(R.id.user_phone)
    RelativeLayout userPhone;
    @InjectView(R.id.user_ysi)
    RelativeLayout userYsi;
    @InjectView(R.id.user_qchu)
    RelativeLayout userQchu;
    @InjectView(R.id.user_ver)
    RelativeLayout userVer;
    @InjectView(R.id.user_tologin)
    TextView userTologin;
    /**
     * Profile of the current user. It stays null until the first successful `getuserinfo`
     * response, and the click cases that read it do nothing until then.
     */
    userinfobean info;
    @InjectView(R.id.renmpool)
    TextView renmpool;
    @InjectView(R.id.renmpoo2)
    TextView renmpoo2;
    @InjectView(R.id.user_youla)
    RelativeLayout userYoula;
    @InjectView(R.id.user_fkui)
    RelativeLayout userFkui;
    /**
     * Popup content view and the popup itself. Both are created lazily on the first
     * `showPopupsettingWindow` call and reused afterwards.
     */
    private View settingwindos;
    private PopupWindow popupmesssettingWindow;
    private ImageView colse;
    private ImageView iMbg;
    private TextView tv_context;
    private Button bt_colse;
    private ImageView Im_missnie;
    private SharedPreferences sp;
    /**
     * Image address set by `getServer` and loaded into the popup each time it opens.
     */
    public String pic = "";
    /**
     * Bound to the main thread because it is created during fragment construction. The delayed
     * request runnable therefore runs on the UI thread, and `removeCallbacksAndMessages(null)` can
     * cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected int intiLayout() {
        return R.layout.fragment_userinfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are reread on every resume. After logout clears the store, a later resume
        // sees no token and skips both requests.
        sp = getActivity().getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE);
        if (!(sp.getString("token", "") == null) && !sp.getString("token", "").equals("")) {
            // The two requests start one second after resume. Switching tabs within that second
            // still fires them; onDestroyView drops them.
            handler.postDelayed(new Runnable() {
                public void run() {
                    getuserinfo();
                    getServer();
                }
            }, 1000);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        // The popup is anchored to a view in this fragment's hierarchy, so it is dismissed
        // together with that view.
        if (popupmesssettingWindow != null) {
            popupmesssettingWindow.dismiss();
        }
    }

    /**
     * Signing works the same way in both requests. `createTime` goes into `aps`, then both maps
     * are handed to `GlobalParams.encrypt`. `param` is serialized with Gson; as a `TreeMap` its
     * keys come out in sorted order, so the JSON is stable. `sign` is the MD5 of `createTime`
     * followed by that JSON. `sign` is added to `aps` after `encrypt` has already run.
     */
    private void getuserinfo() {
        String createTime =MyTimeUtils.getStringDate();
        final SortedMap<String, String> param = new TreeMap<String, String>();
        SortedMap<String, String> aps = new TreeMap<String, String>();
        aps.put("createTime",createTime);
        GlobalParams.encrypt(param, aps);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        aps.put("sign", MD5.getMD5Str(createTime+json));

        RxHttp<BaseResult<userinfobean>> rxHttp = new RxHttp<>();
        rxHttp.send(ApiManager.getService().getuser(aps),
                new Response<BaseResult<userinfobean>>(getActivity(), false, "") {
                    @Override
                    public void onNext(BaseResult<userinfobean> result) {
                        super.onNext(result);
                        if (getView() == null) return; // left meanwhile: the view is gone
                        // The response code is compared as text. "0" is the success branch,
                        // "40000" sends a broadcast, "90000" is ignored silently, and any other
                        // code shows the server's `desc` as a toast.
                        if(result.response.toString().equals("0")){
                            info=result.data;
                            RequestOptions options = new RequestOptions()
                                    .error(R.mipmap.ct_13)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                            // The `+""` turns a null logo into the string "null". That load fails
                            // and Glide shows `ct_13`, the same as for any bad address, thanks to
                            // the error option above.
                            Glide.with(getActivity()).load(info.getLogo()+"").apply(options).into(userIm);
                            tvName.setText( "代号:"+info.getId());
                            tvId.setText(info.getCode());
                            // A `getFinish()` of exactly 1 selects the first label; every other
                            // value, including 0, selects the second.
                            if(info.getFinish()==1){
                                renmpool.setText("已认证");

                            }else {
                                renmpool.setText("未认证");
                            }
                        }else if(result.response.toString().equals("40000")){
                            Intent intent=new Intent();
                            intent.setAction("garnozo");
                            // An explicit component targets only this receiver class in the app's
                            // own package, so the broadcast does not depend on intent filters.
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            getActivity().sendBroadcast(intent);
                        }else if(result.response.toString().equals("90000")){

                        }else {
                            toastLong("" + result.desc);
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
    protected void initData() {

    }

    @Override
    protected void initView() {


    }


    /**
     * The ids listed here must match those the injector wires. `user_im` is wired but falls into
     * an empty case, so tapping the avatar does nothing.
     */
    @OnClick({R.id.user_youla,R.id.ll_ll3, R.id.user_im, R.id.ll_llbt1, R.id.ll_llbt2, R.id.user_shiming, R.id.user_forget, R.id.user_phone, R.id.user_fkui, R.id.user_ysi, R.id.user_qchu, R.id.user_ver, R.id.user_tologin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_llbt1:
                startActivity(new Intent(getActivity(), MydealListActivity.class));


                break;
            case R.id.user_youla:
                // This case does nothing until `getuserinfo` has filled `info`.
                if(info!=null){
                    // A null or empty `yk_no` sends both extras as empty strings rather than
                    // omitting them, so the receiving activity always finds both keys. Otherwise
                    // it gets the stored `yk_no` and `truename`.
                    if( info.getYk_no()==null || info.getYk_no().equals("")){
                        Intent intent=new Intent(getActivity(), YoukapdActivity.class);
                        intent.putExtra("yk_no","");
                        intent.putExtra("truename","");
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getActivity(), YoukapdActivity.class);
                        intent.putExtra("yk_no",info.getYk_no());
                        intent.putExtra("truename",info.getTruename());
                        startActivity(intent);
                    }

                }

                break;
            case R.id.ll_ll3:
                toastLong("开发中");


                break;
            case R.id.user_im:

                break;
            case R.id.ll_llbt2:
                startActivity(new Intent(getActivity(), MyyuerActivity.class));

                break;
            case R.id.user_shiming:
                startActivity(new Intent(getActivity(), ShimrenzActivity.class));

                break;
            case R.id.user_forget:
                startActivity(new Intent(getActivity(), MyteamActivity.class));

                break;
            case R.id.user_phone:
                startActivity(new Intent(getActivity(), YaoqianActivity.class));

                break;
            case R.id.user_fkui:
                toastLong("开发中");

                break;
            case R.id.user_ysi:
                startActivity(new Intent(getActivity(), XinshouActivity.class));

                break;
            case R.id.user_qchu:
                // The popup is shown with `userQchu` as its anchor, which only supplies the window
                // token. Placement itself is centred.
                showPopupsettingWindow(userQchu);

                break;
            case R.id.user_ver:
                if(info!=null){

                    // If `info` is null the tap is ignored. Otherwise the key is appended
                    // unencoded to the deep-link URL.
                    joinQQGroup(info.getQq_key());
                }

                break;
            case R.id.user_tologin:
                tologin();

                break;
        }
    }


    /**
     * Returns true when an activity accepted the intent. When nothing on the device handles this
     * URI scheme, `startActivity` throws and the catch turns that into false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Signed exactly like `getuserinfo`, but the request goes to the `getServer` endpoint. On
     * success only `pic` changes. The popup reads `pic` when it opens, so an open popup does not
     * update.
     */
    private void getServer() {
        String createTime =MyTimeUtils.getStringDate();
        final SortedMap<String, String> param = new TreeMap<String, String>();
        SortedMap<String, String> aps = new TreeMap<String, String>();
        aps.put("createTime",createTime);
        GlobalParams.encrypt(param, aps);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        aps.put("sign", MD5.getMD5Str(createTime+json));

        RxHttp<BaseResult<String>> rxHttp = new RxHttp<>();
        rxHttp.send(ApiManager.getService().getServer(aps),
                new Response<BaseResult<String>>(getActivity(), false, "") {
                    @Override
                    public void onNext(BaseResult<String> result) {
                        super.onNext(result);
                        if (getView() == null) return; // left meanwhile: the view is gone
                        if(result.response.toString().equals("0")){
                            pic=result.data;
                        }else if(result.response.toString().equals("40000")){
                            Intent intent=new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            getActivity().sendBroadcast(intent);
                        }else if(result.response.toString().equals("90000")){

                        }else {
                            toastLong("" + result.desc);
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
     * The first call inflates the layout and builds a full-screen popup. Every call reloads `pic`
     * into the background image and reattaches the close listener, which replaces the previous
     * one. The popup is then shown centred.
     */
    @SuppressLint("WrongConstant")
    public void showPopupsettingWindow(View view) {

        if (popupmesssettingWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            settingwindos = mLayoutInflater.inflate(R.layout.tosminssine2, null);
            colse = settingwindos.findViewById(R.id.colse);
            iMbg = settingwindos.findViewById(R.id.iMbg);
            popupmesssettingWindow = new PopupWindow(settingwindos,
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getActivity()).load(pic).apply(options).into(iMbg);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupmesssettingWindow.dismiss();
            }
        });
        // A non-focusable popup does not take key focus from the activity. The second
        // `setSoftInputMode` call replaces the value set by the first.
        popupmesssettingWindow.setFocusable(false);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupmesssettingWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupmesssettingWindow.setBackgroundDrawable(new BitmapDrawable());
        popupmesssettingWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a fresh confirmation dialog on each call. `qchu` only closes it; `commit` closes it,
     * clears the stored preferences and opens the login screen.
     */
    public void tologin(){
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tologin, null);
        TextView commit = view.findViewById(R.id.commit);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView qchu = view.findViewById(R.id.qchu);
        tv_message.setText( "                 是否退出当前账号                    ");
        // Touches outside the dialog do not dismiss it, so it closes only through one of its two
        // buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        qchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sp = getActivity().getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE);
                // Removes every key in "garnozoInfo", token included. commit writes synchronously,
                // so the store is already empty when LoginActivity starts.
                sp.edit().clear().commit();
                // Only the login activity is started. This fragment's host activity is not
                // finished here and stays on the back stack.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }


        });
    }


}
