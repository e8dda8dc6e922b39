/*
 * Shows a paged list of reward records with pull-to-refresh and load-more. initData sets up the
 * swipe layout and the list, wraps RecycleAdapter in LuRecyclerViewAdapter to get a loading
 * footer, and starts the first refresh. Refresh asks for page 0 after clearing the list, and
 * load-more asks for the next page. Both paths go through sellerAdd, which signs a request, sends
 * it through RxHttp and hands the returned items to the adapter. mCurrentCounter is the page state
 * these paths share.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.infobean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.Base2Result;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.tool.ListBaseAdapter;
import com.garnozo.tool.SuperViewHolder;
import com.garnozo.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class MyteamlvActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Each successful response reassigns this to that page's data just before it is passed to
     * recycleAdapter.addAll.
     */
    private List<infobean> list = new ArrayList<>();
    RecycleAdapter recycleAdapter;
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;

    RelativeLayout rl_ckan;
    ImageView im_ovl;
    TextView tv_time,tv_xtcontext,tv_telte;
    /**
     * Page index sent to the server. Refresh resets it to 0 and each load-more adds one before the
     * request; a load-more that fails takes it back, so the next one asks for the same page.
     */
    private int mCurrentCounter = 0;
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    //加载更多和下拉刷新视图
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initView() {
        tvName.setText("记录");
    }

    @Override
    public void initData() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(this, 48)); //Used to reposition the progress spinner.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            // Registering this activity makes a pull gesture call onRefresh.
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter = new MyteamlvActivity.RecycleAdapter(this);
        // The wrapper adds the load-more footer around recycleAdapter. Change notifications below
        // therefore go to mLuRecyclerViewAdapter rather than to the inner adapter.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(recycleAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);

        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");

        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request so that sellerAdd reads the new value.
                // Starting from page 0, the first load-more asks for page 1.
                mCurrentCounter++;
                sellerAdd(1);
            }
        });
    /*
    * 首次刷新数据
    * */
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Paging is reset and the shown items are cleared before page 0 is requested, so a refresh
        // replaces the list instead of extending it. Both spinners are switched on here, and every
        // callback branch switches them off again.
        mCurrentCounter = 0;
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);
        recycleAdapter.clear();
        sellerAdd(0);//调用接口http
    }

    /*
    * 获取记录
    * */
    private void sellerAdd(final int type) {
        // type 0 marks a refresh and 1 a load-more. Only type 1 undoes the page step when the
        // request does not succeed.
        String createTime = MyTimeUtils.getStringDate();
        // TreeMap keeps its keys sorted, so the JSON of info comes out in a fixed key order and
        // the same content always gives the same signature.
        SortedMap<String, Object> parmas = new TreeMap<>();
        SortedMap<String, Object> info = new TreeMap<>();
        info.put("page", mCurrentCounter);

        parmas.put("createTime", createTime);
        // info is serialized only after this call, so the signature covers whatever state encrypt
        // leaves in info.
        GlobalParams.encrypt(info, parmas);
        String json = new Gson().toJson(info);
        // The signature is the MD5 of the timestamp string followed directly by that JSON, and it
        // travels in parmas next to createTime.
        String sign = MD5.getMD5Str(createTime + json);
        parmas.put("sign", sign);

        RxHttp<Base2Result<infobean>> rxHttp = new RxHttp<>();
        Response<Base2Result<infobean>> base2ResultResponse = new Response<Base2Result<infobean>>(MyteamlvActivity.this, false, "") {
            @Override
            public void onNext(Base2Result<infobean> baseResult) {
                super.onNext(baseResult);
                // Any code other than "0" counts as a failed page. For example, if load-more page
                // 3 fails, the counter drops back to 2, and the next scroll asks for page 3 again.
                if (type == 1 && !baseResult.response.toString().equals("0")) {
                    mCurrentCounter--;
                }
                // Both branches append the page in the same way. Refresh and load-more differ only
                // in whether onRefresh cleared the adapter first.
                if (baseResult.response.toString().equals("0")) {
                    list = baseResult.data;
                    if (type == 0) {
                        recycleAdapter.addAll(list);
                        recyclerview.refreshComplete(10);
                        swipeRefreshLayout.setRefreshing(false);
                        mLuRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        recycleAdapter.addAll(list);
                        recyclerview.refreshComplete(10);
                        swipeRefreshLayout.setRefreshing(false);
                        mLuRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else if(baseResult.response.toString().equals("40000")) {

                    // The list is settled as in every other outcome. Then an explicit broadcast
                    // with action "garnozo" is sent to the receiver class named in the component.
                    recyclerview.refreshComplete(10);
                    swipeRefreshLayout.setRefreshing(false);
                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    //指定要接收消息的哪各receiver
                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));

                    sendBroadcast(intent);
                }else if (baseResult.response.toString().equals("90000")){
                    // The remaining codes only end the loading indicators and leave the data
                    // unchanged.
                    recyclerview.refreshComplete(10);
                    swipeRefreshLayout.setRefreshing(false);
                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                }else {
                    recyclerview.refreshComplete(10);
                    swipeRefreshLayout.setRefreshing(false);
                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error is handled like a failed code: a load-more gives back its page step.
                if (type == 1) {
                    mCurrentCounter--;
                }
                if (recyclerview!=null) {
                    recyclerview.refreshComplete(10);
                    swipeRefreshLayout.setRefreshing(false);
                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
        // Only parmas is sent here. info reaches this call only through whatever
        // GlobalParams.encrypt placed in parmas.
        rxHttp.send(ApiManager.getService().info(parmas), base2ResultResponse);
    }

    /*
    * 适配器
    * */
    public class RecycleAdapter extends ListBaseAdapter<infobean> {

        /**
         * This is reassigned from getDataList() on every bind, so it always reflects the adapter's
         * current data.
         */
        private List<infobean> menu = new ArrayList<>();
        private Context context;

        public RecycleAdapter(Context context) {
            super(context);
            this.context = context;
        }


        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            menu=getDataList();
            RelativeLayout rl_bg = holder.getView(R.id.rl_bg);
            ImageView Imphoto = holder.getView(R.id.Imphoto);
            TextView xiuname = holder.getView(R.id.xiuname);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_price = holder.getView(R.id.tv_price);

            // A level of "1" or "2" picks the matching label and icon; any other level string
            // falls through to the third.
            if (menu.get(position).getLevel().equals("1")){
                xiuname.setText("一代奖励");
                Imphoto.setImageResource(R.mipmap.icon_yidajiangli);
            }else if (menu.get(position).getLevel().equals("2")){
                xiuname.setText("二代奖励");
                Imphoto.setImageResource(R.mipmap.icon_erdaijiangli);
            }else {
                xiuname.setText("三代奖励");
                Imphoto.setImageResource(R.mipmap.icon_sandaijiangli);
            }
            tv_time.setText(menu.get(position).getCreatedate());
            tv_price.setText(menu.get(position).getNum());

            // Row 0 takes the top shape, the last row the bottom shape, and rows in between the
            // centre shape. A one-item list gets the top shape because position 0 is tested first;
            // in a three-item list, row 1 gets the centre shape.
            if (position == 0) {
                rl_bg.setBackgroundResource(R.drawable.ipd_baisebacktop);
            } else if (position == menu.size() - 1) {
                rl_bg.setBackgroundResource(R.drawable.ipd_baisebackbottom);
            } else {
                rl_bg.setBackgroundResource(R.drawable.ipd_baisebackcnter);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_teamlvitem;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The annotated view fields stay null until this call fills them.
        ButterKnife.inject(this);

    }


    @Override
    public int intiLayout() {
        return R.layout.activity_myteamlv;
    }


    /**
     * The generated injector attaches this handler to the back view, and tapping it closes the
     * activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
