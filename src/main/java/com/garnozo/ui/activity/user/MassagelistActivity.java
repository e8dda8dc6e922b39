/*
 * Shows a message list filled with six placeholder "2" strings, with no network request.
 * RecycleAdapter holds the rows and LuRecyclerViewAdapter wraps it so the list can show a
 * load-more footer. initData sets up the refresh layout and the list, then calls onRefresh once to
 * fill it. Each pull-to-refresh reloads the same six entries. A load-more request marks the list
 * as having no more data.
 */
package com.garnozo.ui.activity.user;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.tool.ListBaseAdapter;
import com.garnozo.tool.SuperViewHolder;
import com.garnozo.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

//消息
public class MassagelistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout; //SwipeRefreshLayout控件

    ImageView im_ovl;
    TextView tv_time;
    TextView tv_xtcontext;
    TextView tv_telte;
    RelativeLayout rl_ckan;
    /**
     * Page counter: onRefresh sets it to 0 and each load-more request adds one.
     */
    private int mCurrentCounter = 0;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    RecycleAdapter recycleAdapter;
    /**
     * Source rows for every refresh. The six entries are added once in initData.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_massgelist;
    }

    @Override
    public void initView() {
        tvName.setText("消息");
    }

    @Override
    public void initData() {
        if (swipeRefreshLayout != null) {
            // The spinner starts at the top (0) and ends 48dp lower, converted to pixels for this
            // device.
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(this, 48));
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);
            //刷新监听
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        recycleAdapter = new RecycleAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(recycleAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);

        // Sets the footer's colours and its three texts: loading, all loaded, and retry after a
        // network failure.
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentCounter += 1;
                // One load-more call is enough to move the footer to the "all loaded" state, so
                // scrolling stops asking for more.
                recyclerview.setNoMore(true);
            }
        });
        for (int i = 0; i < 6; i++) {
            list.add("2");
        }
        // The refresh listener only fires on a user pull, so it is called here to fill the list
        // the first time.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mCurrentCounter = 0;
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);
        // Clearing before addAll keeps repeated refreshes at six rows rather than adding six more
        // each time.
        recycleAdapter.clear();
        recycleAdapter.addAll(list);
        // Ends the list's own refresh state, passing 10 as the page size.
        recyclerview.refreshComplete(10);
        swipeRefreshLayout.setRefreshing(false);
        // The wrapper is notified, not recycleAdapter, because the wrapper is the adapter actually
        // set on the list.
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }


    public class RecycleAdapter extends ListBaseAdapter<String> {
        private List<String> menu = new ArrayList<>();
        private Context context;

        public RecycleAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_msaagitem;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // Only the data list is copied into menu and no views are set, so every row shows
            // activity_msaagitem as laid out.
            menu = getDataList();
        }


    }

    /**
     * Takes no View because back is its only binding.
     */
    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }


}
