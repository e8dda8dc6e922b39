/*
 * Fills four text views from one server record on a pull-to-refresh screen, and has two buttons
 * that each open an activity. onRefresh turns on the spinner and posts gethome to the handler one
 * second later. gethome builds a timestamped, MD5-signed parameter map and sends it with RxHttp,
 * and the callback writes the record into the views only while the fragment still has its view.
 * initData allows the pull gesture only while the scroll view is at its top. onDestroyView cancels
 * any pending delayed load before ButterKnife clears the view fields.
 */
package com.garnozo.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseFragment;
import com.garnozo.bean.Order_storebean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.ui.activity.maichuActivity;
import com.garnozo.ui.activity.mairuActivity;
import com.garnozo.utils.AppUtil;
import com.garnozo.utils.MyScrollView;
import com.garnozo.utils.SwipeRefreshLayoutCompat;

import java.util.SortedMap;
import java.util.TreeMap;

public class GarnozoFragemnt extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    @InjectView(R.id.tv_td_product)
    TextView tvTdProduct;
    @InjectView(R.id.tv_th_product)
    TextView tvThProduct;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_commit2)
    TextView tvCommit2;
    @InjectView(R.id.scrollView)
    MyScrollView scrollView;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayoutCompat swipeRefresh;
    @InjectView(R.id.tv_num1)
    TextView tvNum1;
    @InjectView(R.id.tv_num2)
    TextView tvNum2;

    /**
     * Holds the payload of the last response whose code is "0"; it is assigned and read only
     * inside that branch.
     */
    Order_storebean info;
    /**
     * Created with the fragment, so delayed runnables run on the looper of the constructing
     * thread; onDestroyView empties its queue.
     */
    private final Handler handler = new Handler();
    @Override
    protected void initView() {
        //加载字体样式
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LETSGODIGITALREGULAR.TTF");
        // The asset font is applied only to these two values, not to tvNum1 or tvNum2, and it is
        // loaded again on each initView call.
        tvTdProduct.setTypeface(typeface);
        tvThProduct.setTypeface(typeface);
        // The first load goes through the same path as a manual pull, spinner and one-second delay
        // included.
        onRefresh();
    }
    @Override
    protected int intiLayout() {
        return R.layout.fragment_garnozo;
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        // After 1000 ms gethome sends the request, and the spinner is switched off as soon as
        // gethome returns, without waiting for the response callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gethome();
                swipeRefresh.setRefreshing(false);
            }
        }, 1000);
    }
    private void gethome(){
        // The same createTime value goes into the parameters and into the sign prefix; reading the
        // clock twice could make them differ.
        final String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> parameters = new TreeMap<String, String>();
        TreeMap<String, String> map = new TreeMap<>();
        parameters.put("createTime", createTime);
        // map is serialized only after encrypt runs, so whatever encrypt places in map is what the
        // sign covers.
        GlobalParams.encrypt(map, parameters);
        final String json = new Gson().toJson(map);
        // The signed text is the timestamp followed by map as JSON. For example, createTime "T"
        // with map {a=1} gives T{"a":"1"}.
        // sign is added only after hashing, so it is not part of its own input.
        parameters.put("sign", MD5.getMD5Str(createTime + json));

        new RxHttp<BaseResult<Order_storebean>>().send(ApiManager.getService().order_store(parameters),
                new Response<BaseResult<Order_storebean>>(getActivity(),false,"") {

                    @Override
                    public void onNext(BaseResult<Order_storebean> model) {
                        super.onNext(model);
                        if (getView() == null) return; // left meanwhile: the view is gone
                        // The code is compared by its string form, and "0" means fill the views.
                        if(model.response.toString().equals("0")){
                            info = model.data;
                            tvNum1.setText(info.getNow_price());
                            // The percent sign is appended as text: an increase of "3.5" shows as
                            // "3.5%".
                            tvNum2.setText(info.getIncrease()+"%");
                            tvTdProduct.setText(info.getAll_money());
                            tvThProduct.setText(info.getFinish());
                        }else   if(model.response.toString().equals("40000")){
                            // Code 40000 sends a "garnozo" broadcast instead of updating any view.
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            // The explicit component limits delivery to MyReceiver in package
                            // com.garnozo.
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            getActivity().sendBroadcast(intent);
                        } else   if(model.response.toString().equals("90000")){

                        }else {
                            // Codes other than 0, 40000 and 90000 show the server's desc as a long
                            // toast and leave the views as they were; 90000 changes nothing and
                            // shows no toast.
                            toastLong(model.desc);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures are only logged here after the base handling, so the views keep
                        // their previous values.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void initData() {
        //初始化下拉刷新
        if (swipeRefresh != null) {
            //设置进度圈的位置
            swipeRefresh.setProgressViewOffset(false, 0, AppUtil.dip2px(getActivity(), 48f));
            //设置进度动画的颜色
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            // The fragment itself handles pulls, so a pull runs the same onRefresh that initView
            // calls.
            swipeRefresh.setOnRefreshListener(this);
        }
        //处理scrollView的滑动和下拉刷新的滑动冲突
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 当不处于顶部时,设置不可用下拉刷新
                swipeRefresh.setEnabled(scrollView.getScrollY() == 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed refresh, so its run cannot call gethome or use swipeRefresh
        // after ButterKnife.reset nulls it on the next line.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound against the root the base class returns, which must contain every
        // injected id.
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick({R.id.tv_commit, R.id.tv_commit2})
    public void onViewClicked(View view) {
        // Each button opens its own activity, and any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_commit:
                startActivity(new Intent(getActivity(), mairuActivity.class));
                break;
            case R.id.tv_commit2:
                startActivity(new Intent(getActivity(), maichuActivity.class));
                break;
        }
    }
}
