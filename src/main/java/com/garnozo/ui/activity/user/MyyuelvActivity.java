/*
 * Shows a paged history of info_gold records, filtered by a two-tab scene toggle and a three-tab
 * level selector. The starting level comes from the "flag" extra. Every tab change updates scene
 * or level and calls onRefresh, which resets the page to 0 and has sellerAdd replace the list. The
 * list's load-more callback instead bumps the page and has sellerAdd append. sellerAdd signs each
 * request and ends both loading indicators on its reply, and RecycleAdapter renders rows using the
 * activity's current scene and level.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.info_goldbean;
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

/**
 * Implementing OnRefreshListener gives the swipe gesture, the first load in initData and every tab
 * click one shared entry point: onRefresh.
 */
public class MyyuelvActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.tv_btm1)
    TextView tvBtm1;
    @InjectView(R.id.tv_btm2)
    TextView tvBtm2;
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.mairu)
    TextView mairu;
    @InjectView(R.id.maichu)
    TextView maichu;
    @InjectView(R.id.im_line1)
    ImageView imLine1;
    @InjectView(R.id.im_line2)
    ImageView imLine2;
    @InjectView(R.id.tv_btm3)
    TextView tvBtm3;
    RecycleAdapter recycleAdapter;
    RelativeLayout rl_ckan;
    ImageView im_ovl;
    TextView tv_xtcontext;
    TextView tv_telte;
    TextView tv_time;
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Sent as "scene": "0" for the mairu tab and "1" for maichu. The adapter also reads it to
     * choose the + or - sign on each row.
     */
    private String scene = "0";
    private String flag;
    /**
     * Sent as "level". It starts as the flag extra, then becomes "0", "1" or "2" from the bottom
     * tabs, and the adapter reads it to pick the unit.
     */
    private String level;

    @Override
    public void initView() {
        // The "flag" extra picks both the starting level and which bottom tab is drawn black. Any
        // value other than "0" or "1" highlights the third tab while level keeps that raw value,
        // so "2" highlights tvBtm3 and sends level "2".
        flag = getIntent().getExtras().getString("flag");
        level = flag;
        if (flag.equals("0")) {
            tvBtm1.setTextColor(Color.BLACK);
            tvBtm2.setTextColor(Color.GRAY);
            tvBtm3.setTextColor(Color.GRAY);

        } else if (flag.equals("1")) {
            tvBtm1.setTextColor(Color.GRAY);
            tvBtm2.setTextColor(Color.BLACK);
            tvBtm3.setTextColor(Color.GRAY);
        } else {
            tvBtm1.setTextColor(Color.GRAY);
            tvBtm2.setTextColor(Color.GRAY);
            tvBtm3.setTextColor(Color.BLACK);
        }
    }
    /**
     * Zero-based page number sent as "page". onRefresh resets it to 0 and each load-more bumps it
     * by one; a load-more that fails takes it back, so the next one asks for the same page.
     */
    private int mCurrentCounter = 0;
    @Override
    public void initData() {
        if (swipeRefreshLayout != null) {
            //设置刷新指示器的位置
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(this, 48));
            //下面是设置刷新时的颜色变化
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(this);
        }


        // LuRecyclerViewAdapter wraps RecycleAdapter to add the loading footer. Rows are added to
        // recycleAdapter, but change notifications go to the wrapper, as sellerAdd does.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter = new RecycleAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(recycleAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");
        //上拉加载下一页
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment happens before the request, so sellerAdd sends the next page
                // number; the failure paths in sellerAdd undo it.
                mCurrentCounter++;
                sellerAdd(1);
            }
        });

        // The first load happens here, with page 0 and whatever scene and level are set by then.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // The counter is reset before sellerAdd(0) reads it, so a refresh asks for page 0 however
        // far load-more had gone.
        mCurrentCounter = 0;
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);
        sellerAdd(0);

    }
    /**
     * Holds only the last page received and is overwritten on each successful reply; the adapter
     * keeps the accumulated rows.
     */
    private List<info_goldbean> list = new ArrayList<>();
    /**
     * type 0 replaces the adapter's rows (refresh) and type 1 appends them (load-more). The sign
     * is built from map as it stands after GlobalParams.encrypt has run.
     */
    private void sellerAdd(final int type) {
        String createTime = MyTimeUtils.getStringDate();
        //发送的map
        SortedMap<Object, Object> mapPreSign = new TreeMap<>();
        //请求参数的map
        SortedMap<Object, Object> map = new TreeMap<>();
        // TreeMap keeps its keys sorted, so the JSON used for the sign lists level, page and scene
        // in that order every time.
        map.put("page", mCurrentCounter);
        map.put("scene", scene);
        map.put("level", level);
        //时间戳
        mapPreSign.put("createTime", createTime);
        //body加密
        GlobalParams.encrypt(map, mapPreSign);

        //生成签名
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The sign is the MD5 of the same createTime string placed in mapPreSign, followed by that
        // JSON; only mapPreSign is passed to info_gold.
        mapPreSign.put("sign", MD5.getMD5Str(createTime + json));
        RxHttp rxHttp = new RxHttp();
        rxHttp.send(ApiManager.getService().info_gold(mapPreSign), new Response<Base2Result<info_goldbean>>(this, false, "") {
                    @Override
                    public void onNext(Base2Result<info_goldbean> baseResult) {
                        super.onNext(baseResult);
                        // A load-more with any code other than "0" gives its page back. After two
                        // load-mores the counter is 2; a "40000" reply drops it to 1, so the next
                        // scroll asks for page 2 again.
                        if (type == 1 && !baseResult.response.toString().equals("0")) {
                            mCurrentCounter--;
                        }
                        // Code "0" is success and "40000" triggers the broadcast below. Any other
                        // code ends the loading state.
                        if (baseResult.response.toString().equals("0")) {
                            list = baseResult.data;
                            if(type ==0){
                                // Clearing before addAll means a refresh, including one after a
                                // tab switch, shows only page 0 of the new scene and level.
                                recycleAdapter.clear();
                                recycleAdapter.addAll(list);

                                recyclerview.refreshComplete(10);
                                swipeRefreshLayout.setRefreshing(false);
                                mLuRecyclerViewAdapter.notifyDataSetChanged();
                            }else{
                                // Appends the page; an empty page adds nothing but still ends the
                                // footer's loading state.
                                recycleAdapter.addAll(list);
                                recyclerview.refreshComplete(10);
                                swipeRefreshLayout.setRefreshing(false);
                                mLuRecyclerViewAdapter.notifyDataSetChanged();
                            }



                        } else if (baseResult.response.toString().equals("40000")) {
                            recyclerview.refreshComplete(10);
                            swipeRefreshLayout.setRefreshing(false);
                            mLuRecyclerViewAdapter.notifyDataSetChanged();
                            // The explicit component means only MyReceiver in the com.garnozo
                            // package receives this broadcast.
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);

                        } else {
                            recyclerview.refreshComplete(10);
                            swipeRefreshLayout.setRefreshing(false);
                            mLuRecyclerViewAdapter.notifyDataSetChanged();

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only load-more undoes the increment; a failed refresh leaves the counter
                        // at 0.
                        if (type == 1) {
                            mCurrentCounter--;
                        }

                        if (recyclerview != null) {
                            recyclerview.refreshComplete(10);
                            swipeRefreshLayout.setRefreshing(false);
                            mLuRecyclerViewAdapter.notifyDataSetChanged();
                        }

                    }
                }

        );



    }

    @Override
    public int intiLayout() {

        return R.layout.activity_myyuelv;
    }


    /**
     * Renders one info_goldbean per row. The row's position and the activity's current scene and
     * level decide its text and background.
     */
    public class RecycleAdapter extends ListBaseAdapter<info_goldbean> {
        private Context context;
        private List<info_goldbean> menu = new ArrayList<>();

        public RecycleAdapter(Context context) {
            super(context);
            this.context = context;

        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_yuelvitem;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // Re-reads the adapter's list on each bind, so size() below matches the rows being
            // shown.
            menu = getDataList();
            RelativeLayout rlBg = holder.getView(R.id.rl_bg);
            ImageView imPhoto = holder.getView(R.id.Imphoto);
            TextView xiuName = holder.getView(R.id.xiuname);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvPrice = holder.getView(R.id.tv_price);
            // The unit follows level ("张" for "1", "滴" otherwise) and the sign follows scene ("+"
            // for "0", "-" otherwise), so getNum 5 with level "1" and scene "1" shows "-5 张". Both
            // fields are read at bind time, so they reflect the current tabs, not the request the
            // row came from.
            if (MyyuelvActivity.this.level.equals("1")) {
                if (MyyuelvActivity.this.scene.equals("0")) {
                    tvPrice.setText("+"+menu.get(position).getNum() + " 张");
                } else {
                    tvPrice.setText("-"+menu.get(position).getNum() + " 张");
                }
            } else {
                if (MyyuelvActivity.this.scene.equals("0")) {
                    tvPrice.setText("+" + menu.get(position).getNum() + " 滴");
                } else {
                    tvPrice.setText("-" + menu.get(position).getNum() + " 滴");
                }
            }
            xiuName.setText(menu.get(position).getTitle());
            tvTime.setText(menu.get(position).getCreatetime() );

            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ct_13)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Concatenating with "" turns a null icon into the text "null". A failed load shows
            // ct_13, and DiskCacheStrategy.ALL caches both the source and the resized image.
            Glide.with(context).load("" + menu.get(position).getIcon()).apply(options).into(imPhoto);
            // The first row gets the top background, the last row the bottom one, and the rest the
            // middle one. A single row matches position 0 first, so it gets the top background.
            if(position==0){
                rlBg.setBackgroundResource(R.drawable.ipd_baisebacktop);
            }else if(position==menu.size()-1){
                rlBg.setBackgroundResource(R.drawable.ipd_baisebackbottom);
            }else{
                rlBg.setBackgroundResource(R.drawable.ipd_baisebackcnter);
            }

        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler to this activity's views.
        ButterKnife.inject(this);
    }


    /**
     * Tab clicks set scene or level and then call onRefresh, so the list restarts at page 0 with
     * the new filter.
     */
    @OnClick({R.id.tv_btm1, R.id.tv_btm2,  R.id.back, R.id.mairu, R.id.maichu, R.id.tv_btm3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.maichu:
                // 0xff878787 is an opaque gray for the inactive scene tab, and the underline image
                // follows the selected tab.
                mairu.setTextColor(0xff878787);
                maichu.setTextColor(Color.BLACK);
                imLine1.setVisibility(View.GONE);
                imLine2.setVisibility(View.VISIBLE);
                scene = "1";
                onRefresh();
                break;
            case R.id.mairu:
                mairu.setTextColor(Color.BLACK);
                maichu.setTextColor(0xff878787);
                imLine1.setVisibility(View.VISIBLE);
                imLine2.setVisibility(View.GONE);
                scene = "0";
                onRefresh();
                break;

            case R.id.tv_btm1:
                tvBtm1.setTextColor(Color.BLACK);
                tvBtm2.setTextColor(Color.GRAY);
                tvBtm3.setTextColor(Color.GRAY);
                level = "0";
                onRefresh();
                break;
            case R.id.tv_btm2:
                tvBtm1.setTextColor(Color.GRAY);
                tvBtm2.setTextColor(Color.BLACK);
                tvBtm3.setTextColor(Color.GRAY);
                level = "1";
                onRefresh();
                break;

            case R.id.tv_btm3:
                tvBtm1.setTextColor(Color.GRAY);
                tvBtm2.setTextColor(Color.GRAY);
                tvBtm3.setTextColor(Color.BLACK);
                level = "2";
                onRefresh();
                break;
        }
    }
}
