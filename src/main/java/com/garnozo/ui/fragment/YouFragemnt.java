/*
 * Fills several views from one server record on a pull-to-refresh screen: a text in the asset
 * font, a multiplier line, a scrolling text built from repeated content and an image chosen by a
 * num value. Some views are clickable and open activities. onRefresh turns on the spinner and
 * posts gethome one second later. gethome signs a timestamped parameter map with MD5 and sends it
 * through RxHttp, and the callback updates views only while the fragment still has its view.
 * initData allows the pull gesture only while the scroll view is at its top, and onDestroyView
 * cancels any pending delayed load before ButterKnife clears the view fields.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseFragment;
import com.garnozo.bean.Newsstorebean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.ui.activity.home.SuoyouActivity;
import com.garnozo.ui.activity.user.NewxsActivity;
import com.garnozo.utils.AppUtil;
import com.garnozo.utils.AutoHorizontalScrollTextView;
import com.garnozo.utils.MyScrollView;
import com.garnozo.utils.SwipeRefreshLayoutCompat;

import java.util.SortedMap;
import java.util.TreeMap;

public class YouFragemnt extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    @InjectView(R.id.tv_younum)
    TextView tvYounum;
    @InjectView(R.id.tv_fenhon)
    TextView tvFenhon;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.scrollView)
    MyScrollView scrollView;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayoutCompat swipeRefresh;
    @InjectView(R.id.umcomk)
    ImageView umcomk;
    @InjectView(R.id.tv_context1)
    AutoHorizontalScrollTextView tvContext1;
    @InjectView(R.id.tv_peishu)
    TextView tvPeishu;

    /**
     * Payload of the last response with code "0"; only that branch sets and reads it.
     */
    Newsstorebean info;
    /**
     * Bound to the looper of the constructing thread. It holds the delayed refresh until the
     * refresh runs or onDestroyView clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initView() {
        //加载字体样式
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LETSGODIGITALREGULAR.TTF");
        // Only tvYounum gets the asset font, and the font is loaded again on every initView call.
        tvYounum.setTypeface(typeface);
        // The initial load uses the same delayed path as a manual pull.
        onRefresh();
    }
    @Override
    protected int intiLayout() {
        return R.layout.fragment_you;
    }



    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        // gethome runs after 1000 ms, and the spinner stops as soon as gethome returns, not when
        // the response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gethome();
                swipeRefresh.setRefreshing(false);
            }
        }, 1000);
    }
    private void gethome(){
        // createTime is read once because it is both a parameter and the start of the signed text.
        final String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, String> parameters = new TreeMap<String, String>();
        TreeMap<String, String> map = new TreeMap<>();
        parameters.put("createTime", createTime);
        // Whatever encrypt writes into map is what gets serialized and signed, since toJson runs
        // after it.
        GlobalParams.encrypt(map, parameters);
        final String json = new Gson().toJson(map);
        // The signed text is the timestamp followed by map as JSON. For example, createTime "T"
        // with map {a=1} gives T{"a":"1"}.
        // sign is added only after hashing, so it is never part of its own input.
        parameters.put("sign", MD5.getMD5Str(createTime + json));

        new RxHttp<BaseResult<Newsstorebean>>().send(ApiManager.getService().news_store(parameters),
                new Response<BaseResult<Newsstorebean>>(getActivity(),false,"") {

                    @Override
                    public void onNext(BaseResult<Newsstorebean> model) {
                        super.onNext(model);
                        if (getView() == null) return; // left meanwhile: the view is gone
                        if(model.response.toString().equals("0")){
                            info = model.data;
                            // Values are shown as the server sent them, and only a "0" code
                            // reaches this point.
                            tvYounum.setText(info.getGold());
                            // A fixed suffix follows the multiplier: a math_num of "3" shows "3"
                            // followed by the suffix text.
                            tvPeishu.setText(info.getMath_num() + "倍进入油箱");
                            // The content is repeated five times, each copy followed by nine
                            // spaces, trailing spaces included; a content of "AB" yields "AB" plus
                            // nine spaces, five times over.
                            tvContext1.setText(info.getContent()+"         "+ info.getContent()+"         "+info.getContent()+
                                    "         "+ info.getContent()+"         "+
                                    info.getContent()+"         ");
                            // A num of "0" selects biaopan0, and "1" to "6" select biaopan2 to
                            // biaopan7; any other value leaves the image already shown.
                            if(info.getNum().equals("0")){
                                umcomk.setImageResource(R.mipmap.biaopan0);
                            }else   if(info.getNum().equals("1")){
                                umcomk.setImageResource(R.mipmap.biaopan2);
                            }else   if(info.getNum().equals("2")){
                                umcomk.setImageResource(R.mipmap.biaopan3);
                            }else   if(info.getNum().equals("3")){
                                umcomk.setImageResource(R.mipmap.biaopan4);
                            }else   if(info.getNum().equals("4")){
                                umcomk.setImageResource(R.mipmap.biaopan5);
                            }else   if(info.getNum().equals("5")){
                                umcomk.setImageResource(R.mipmap.biaopan6);
                            }else   if(info.getNum().equals("6")){
                                umcomk.setImageResource(R.mipmap.biaopan7);
                            }



                        }else   if(model.response.toString().equals("40000")){
                            // Code 40000 sends a "garnozo" broadcast instead of updating any view.
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            // The explicit component means only MyReceiver in package com.garnozo
                            // receives this "garnozo" broadcast.
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            getActivity().sendBroadcast(intent);
                        } else   if(model.response.toString().equals("90000")){

                        }else {
                            // Codes other than 0, 40000 and 90000 show desc as a long toast; 90000
                            // is ignored without a message.
                            toastLong(model.desc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures are only logged after the base handling, so the views keep
                        // their earlier values.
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
            // Pulls are routed to this fragment's onRefresh, the same method that initView calls.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields bind against the root from the base class, which must hold every injected id with
        // the declared view types.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a queued delayed refresh, so it cannot reach gethome or swipeRefresh after
        // ButterKnife.reset nulls the fields below.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }


    @OnClick({R.id.tv_fenhon, R.id.tv_commit,R.id.umcomk})
    public void onViewClicked(View view) {
        // tv_fenhon and umcomk each open an activity, while tv_commit is matched but starts
        // nothing.
        switch (view.getId()) {
            case R.id.tv_fenhon:
                startActivity(new Intent(getActivity(), SuoyouActivity.class));
                break;
            case R.id.tv_commit:
                break;
            case R.id.umcomk:
                startActivity(new Intent(getActivity(), NewxsActivity.class));
                break;
        }
    }
}
