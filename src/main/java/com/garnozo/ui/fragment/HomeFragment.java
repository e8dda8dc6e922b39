/*
 * Shows the home summary from the server: pool and wallet values, a background for the tv_shouqu
 * button that depends on state, and one of seven dial images. Every onResume and every pull-down
 * calls onRefresh, which posts gethome on a shared Handler after one second. gethome sends a
 * signed request, and its callback fills the views and stores the result in homebean, which the
 * click handler checks before opening a screen. initData lets a pull start a refresh only when the
 * scroll view is at the top, and onDestroyView drops fetches that have not run yet.
 */
package com.garnozo.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseFragment;
import com.garnozo.bean.Homebean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.ui.activity.YoukaczActivity;
import com.garnozo.ui.activity.user.NewxsActivity;
import com.garnozo.ui.activity.user.YaoqianpayActivivty;
import com.garnozo.utils.AppUtil;
import com.garnozo.utils.MyScrollView;
import com.garnozo.utils.SwipeRefreshLayoutCompat;

import java.util.SortedMap;
import java.util.TreeMap;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.tv_younum)
    TextView tvYounum;
    @InjectView(R.id.tv_shouqu)
    TextView tvShouqu;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.scrollView)
    MyScrollView scrollView;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayoutCompat swipeRefresh;
    @InjectView(R.id.umcomk)
    ImageView umcomk;
    @InjectView(R.id.tv_shoyi)
    TextView tvShoyi;

    @Override
    protected int intiLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        Typeface typeface = Typeface.createFromAsset(
                getActivity().getAssets(), "fonts/LETSGODIGITALREGULAR.TTF");
        tvYounum.setTypeface(typeface);
    }


    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is shown at once and turned off inside the delayed task, right after gethome
        // is called.
        swipeRefresh.setRefreshing(true);
        // The 1000 ms fetch is queued on the fragment's handler, so onDestroyView can cancel it if
        // the view goes away first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                gethome();
                swipeRefresh.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Stays null until a response with code "0" arrives; onViewClicked checks it before reading
     * is_pool.
     */
    Homebean homebean;
    private final Handler handler = new Handler();

    @Override
    protected void initData() {

        if (swipeRefresh != null) {
            // The spinner's end offset is 48 dp, converted to pixels for the current screen.
            swipeRefresh.setProgressViewOffset(false, 0, AppUtil.dip2px(
                    getActivity(), 48));
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            swipeRefresh.setOnRefreshListener(this);
        }
        // 滚动监听，决定是否显示下拉刷新
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Refresh is enabled only when scrollY is exactly 0, so dragging down
                        // inside scrolled content scrolls back up instead of refreshing.
                        swipeRefresh.setEnabled(scrollView.getScrollY() == 0);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending Runnable and message on this handler, including any
        // delayed gethome.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both maps are TreeMaps, so keys stay sorted and the JSON text that is signed comes out in a
     * fixed order.
     */
    private void gethome() {
        String date = MyTimeUtils.getStringDate();
        SortedMap<String, Object> smap = new TreeMap<String, Object>();
        SortedMap<String, Object> pMap = new TreeMap<>();
        smap.put("createTime", date);

        GlobalParams.encrypt(pMap, smap);
        Gson gson = new Gson();
        String json_p = gson.toJson(pMap);
        // The signature is the MD5 of the createTime string followed by the JSON of pMap; the same
        // date value goes into smap, so both come from one clock read.
        String sign = MD5.getMD5Str(date + json_p);
        smap.put("sign", sign);
        new RxHttp<BaseResult<Homebean>>().send(ApiManager.getService().find(smap),
                new Response<BaseResult<Homebean>>(getActivity(), false, "") {
                    @Override
                    public void onNext(BaseResult<Homebean> o) {
                        super.onNext(o);
                        if (getView() == null) return; // left meanwhile: the view is gone
                        // Response codes are compared as strings; "0" means the data can be shown.
                        if (o.response.toString().equals("0")) {
                            homebean = o.data;
                            tvYounum.setText(homebean.getPool());
                            tvShoyi.setText(homebean.getWallet());
                            // is_pool "0" selects one background and any other value selects the
                            // other; the click handler makes the same test.
                            if (homebean.getIs_pool().equals("0")) {
                                tvShouqu.setBackgroundResource(R.mipmap.button_yanzhengma_default);
                            } else {
                                tvShouqu.setBackgroundResource(R.mipmap.bg_button_yanzhengma_unclicked);
                            }
                            // num "0" to "6" pick one of seven dial images (for example "3" gives
                            // biaopan4); any other value leaves the current image.
                            if (homebean.getNum().equals("0")) {
                                umcomk.setImageResource(R.mipmap.biaopan0);
                            } else if (homebean.getNum().equals("1")) {
                                umcomk.setImageResource(R.mipmap.biaopan2);
                            } else if (homebean.getNum().equals("2")) {
                                umcomk.setImageResource(R.mipmap.biaopan3);
                            } else if (homebean.getNum().equals("3")) {
                                umcomk.setImageResource(R.mipmap.biaopan4);
                            } else if (homebean.getNum().equals("4")) {
                                umcomk.setImageResource(R.mipmap.biaopan5);
                            } else if (homebean.getNum().equals("5")) {
                                umcomk.setImageResource(R.mipmap.biaopan6);
                            } else if (homebean.getNum().equals("6")) {
                                umcomk.setImageResource(R.mipmap.biaopan7);
                            }


                        } else if (o.response.toString().equals("40000")) {
                            // Code "40000" sends an explicit broadcast with its action and
                            // component set to MyReceiver in the app package.
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            getActivity().sendBroadcast(intent);
                        } else if (o.response.toString().equals("90000")) {

                        } else {
                            // Code "90000" is ignored; every other code shows the server's desc in
                            // a long toast.
                            toastLong(o.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the views keep whatever they last showed.
                        e.printStackTrace();
                    }
                });
    }

    @OnClick({R.id.tv_shouqu, R.id.tv_commit, R.id.umcomk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shouqu:
                // home data not loaded yet
                if (homebean == null) {
                    break;
                }
                // Opens the payment screen with flag "2" only when is_pool is "0"; otherwise a
                // toast is shown.
                if (homebean.getIs_pool().equals("0")) {
                    Intent intent = new Intent(getActivity(), YaoqianpayActivivty.class);
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                } else {
                    toastLong("您已领取");
                }
                break;
            case R.id.tv_commit:
                startActivity(new Intent(getActivity(), YoukaczActivity.class));
                break;
            case R.id.umcomk:
                startActivity(new Intent(getActivity(), NewxsActivity.class));
                break;
        }
    }
}
