/*
 * Shows a pull-to-refresh list with two toggle tabs. initData sets up the SwipeRefreshLayout and
 * the LuRecyclerView, wraps RecycleAdapter in a LuRecyclerViewAdapter and then calls onRefresh.
 * onRefresh refills the adapter with three fixed "2" entries, and the same method runs on each
 * swipe. The two tabs switch colours, underline image and the category field. RecycleAdapter
 * supplies a top layout and an item layout but binds no data into them.
 */
package com.garnozo.ui.activity.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.tool.ListBase2Adapter;
import com.garnozo.tool.SuperTwoViewHolder;
import com.garnozo.tool.SuperViewHolder;
import com.garnozo.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class KuaijieActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.mairu)
    TextView mairu;
    @InjectView(R.id.maichu)
    TextView maichu;
    @InjectView(R.id.im_line1)
    ImageView imLine1;
    @InjectView(R.id.im_line2)
    ImageView imLine2;
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page counter: onRefresh resets it to 0 and each load-more callback adds 1.
     */
    private int mCurrentCounter = 0;
    /**
     * Set to 0 by a mairu click and to 1 by a maichu click.
     */
    private int category = 0;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private List<String> list = new  ArrayList<String>();
    int TotalPage;
    RecycleAdapter recycleAdapter;

    @Override
    public void initView() {
        tvName.setText("快捷交易");

    }

    @Override
    public void initData() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(this, 48f));
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        //init recyclerview
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        recycleAdapter = new RecycleAdapter(this);
        // recyclerview is given the wrapper rather than RecycleAdapter, which is why onRefresh
        // notifies mLuRecyclerViewAdapter.
        mLuRecyclerViewAdapter = new  LuRecyclerViewAdapter(recycleAdapter);

        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentCounter = mCurrentCounter + 1;
            }
        });
       // Must come after recycleAdapter and the wrapper are created, since onRefresh clears and
       // refills them.
       onRefresh();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_kuaijie;
    }

    @Override
    public void onRefresh() {
        mCurrentCounter = 0;
        // Both spinners are turned on here and off again within this same call, because the rows
        // are filled synchronously.
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);
        // The adapter and list are both cleared before adding, so after any refresh the adapter
        // holds exactly three entries instead of growing by three each time.
        recycleAdapter.clear();
        list.clear();
        list.add("2");
        list.add("2");
        list.add("2");
        recycleAdapter.addAll(list);
        recyclerview.refreshComplete(10);
        swipeRefreshLayout.setRefreshing(false);
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.back, R.id.mairu, R.id.maichu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mairu:
                // Colours are ARGB ints with full alpha. The selected tab gets the white
                // background and its underline image, while the other tab gets grey and its
                // underline hidden.
                mairu.setTextColor(0xff010101);
                maichu.setTextColor(0xff666666);
                imLine1.setVisibility(View.VISIBLE);
                imLine2.setVisibility(View.GONE);
                mairu.setBackgroundColor(0xffffffff);
                maichu.setBackgroundColor(0xffE6E6E6);
                category = 0;
                break;
            case R.id.maichu:
                mairu.setTextColor(0xff878787);
                maichu.setTextColor(0xff666666);
                imLine1.setVisibility(View.GONE);
                imLine2.setVisibility(View.VISIBLE);
                mairu.setBackgroundColor(0xffE6E6E6);
                maichu.setBackgroundColor(0xffffffff);
                category = 1;
                break;
        }
    }



    /**
     * Adapter over String rows that supplies two layouts, one from getLayouttopId and one from
     * getLayoutId; ListBase2Adapter decides where each is used.
     */
    public class RecycleAdapter extends  ListBase2Adapter<String> {
private List<String> menu = new ArrayList<>();
private Context context;
public RecycleAdapter(Context context) {
        super(context);
        this.context = context;
        }



@Override
public int getLayouttopId() {
        return R.layout.activity_kuaijietop;
        }

@Override
public int getLayoutId() {
        return R.layout.activity_kuaijieitem;
        }

@Override
public void onBindItem2Holder(SuperTwoViewHolder holder, int position) {

        }

@Override
public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Points menu at the adapter's current list on each bind; no views in holder are set.
        menu = getDataList();
        }
        }
}
