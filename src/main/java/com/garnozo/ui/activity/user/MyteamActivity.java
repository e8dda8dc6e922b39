/*
 * Shows a paged list of team members for one of three levels, with summary counts above the list.
 * The list reloads on pull-to-refresh, on load-more, when a level tab is tapped and when an ID is
 * searched. initData sets up the swipe layout and a LuRecyclerView that wraps RecycleAdapter, then
 * calls onRefresh. onRefresh and the load-more listener both call sellerAdd, which builds a signed
 * request from page, level and id and applies the reply to the adapter and to the count views.
 * mCurrentCounter, level and id are the state every request reads; the tab clicks and the search
 * box change level or id before calling onRefresh.
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garnozo.bean.teamlistbean;
import com.garnozo.bean.teamtopbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseteamListResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.tool.ListBase2Adapter;
import com.garnozo.tool.RoundAngleImageView;
import com.garnozo.tool.SuperTwoViewHolder;
import com.garnozo.tool.SuperViewHolder;
import com.garnozo.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 团队管理
 */
public class MyteamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.jilu)
    FrameLayout jilu;
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.ll_llbt4)
    LinearLayout llLlbt4;
    @InjectView(R.id.ll_llbt5)
    LinearLayout llLlbt5;
    @InjectView(R.id.ll_ll6)
    LinearLayout llLl6;
    @InjectView(R.id.im_yidainum1)
    ImageView imYidainum1;
    @InjectView(R.id.tv_yidainum1)
    TextView tvYidainum1;
    @InjectView(R.id.im_yidainum2)
    ImageView imYidainum2;
    @InjectView(R.id.tv_yidainum2)
    TextView tvYidainum2;
    @InjectView(R.id.im_yidainum3)
    ImageView imYidainum3;
    @InjectView(R.id.tv_yidainum3)
    TextView tvYidainum3;
    ImageView im_ovl;
    /**
     * Page index sent as "page": onRefresh resets it to 0 and each load-more raises it by one
     * before the request; a load-more that fails lowers it again, so the next one asks for the
     * same page.
     */
    private int mCurrentCounter = 0;
    /**
     * ID filter sent with every request. It starts empty, is replaced by the search box text, and
     * is kept when the level tab changes.
     */
    private String id = "";
    /**
     * Level sent with every request, one of "1", "2" or "3" as set by the three tabs. It starts at
     * "1", matching the tab whose image is shown as selected first in onViewClicked's order.
     */
    private String level = "1";
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Rows of the latest successful reply only. The field is replaced on each success, while the
     * adapter keeps the rows added across pages.
     */
    private List<teamlistbean> list = new ArrayList<teamlistbean>();
    RecycleAdapter recycleAdapter;
    /**
     * Summary from the latest successful reply, read both by the three count texts and by the
     * adapter's top row, which binds nothing while this is null.
     */
    private teamtopbean listtop;
    RelativeLayout rl_ckan;
    TextView tv_xtcontext;
    TextView tv_telte;
    TextView tv_time;

    /**
     * Dereferences recyclerview and creates recycleAdapter before onRefresh uses it, so the
     * injected fields must already be set when this runs.
     */
    @Override
    public void initData() {
        if (swipeRefreshLayout != null) {
            // Moves the spinner's start position down by 48 dp, converted to pixels for this
            // screen's density.
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(MyteamActivity.this,
                    48));
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                    android.R.color.holo_red_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);

            swipeRefreshLayout.setOnRefreshListener(this);
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter = new RecycleAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(recycleAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page goes up before the request so that sellerAdd sends the next page: with
                // pages 0 and 1 loaded, the next load-more asks for page 2.
                mCurrentCounter++;
                sellerAdd(1);
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Empties the adapter before the request is sent, so the list stays empty until the reply
        // arrives, and also stays empty on failure. Both spinners are turned on here and turned
        // off again in every branch of the reply.
        mCurrentCounter = 0;
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);//当前正在刷新
        recycleAdapter.clear();
        sellerAdd(0);
    }

    /**
     * type 0 marks a refresh and type 1 a load-more. The only thing type decides is whether a
     * failed reply rolls mCurrentCounter back.
     */
    private void sellerAdd(final int type) {
        // The same createTime goes into map and into the signed string, so the signature only
        // matches if both use this one value.
        String createTime = MyTimeUtils.getStringDate();
        // TreeMap keeps keys sorted, so paramMap serializes as id, level, page in that order.
        SortedMap<String, Object> map = new TreeMap<>();
        SortedMap<String, Object> paramMap = new TreeMap<>();
        paramMap.put("page", mCurrentCounter);
        paramMap.put("level", level);
        paramMap.put("id", id);
        map.put("createTime", createTime);     //公共参数

        // Runs before serialization, so the signature covers paramMap as this call leaves it.
        GlobalParams.encrypt(paramMap, map);

        String json =
                new Gson().toJson(paramMap);    //map转json
        // Sign is computed over createTime followed by the JSON. If paramMap is left unchanged with
        // id "7", level "1", page 0, the input is createTime + {"id":"7","level":"1","page":0}.
        String sign =
                MD5.getMD5Str(
                        createTime
                                + json);    //签名
        map.put("sign", sign);   //签名

        // Only map is passed to teamlist. paramMap reaches the request only through the encrypt
        // call.
        new RxHttp<BaseteamListResult<teamlistbean>>()
                .send(ApiManager.getService().teamlist(map),
                        new Response<BaseteamListResult<teamlistbean>>(this, false, "") {
                            @Override
                            public void onNext(BaseteamListResult<teamlistbean> baseResult) {
                                super.onNext(baseResult);
                                // A load-more answered with any code other than "0" undoes the
                                // page increment. For example, load-more raises the page from 0 to
                                // 1, and a reply of "90000" brings it back to 0.
                                if (type == 1 && !baseResult.response.toString().equals("0")) {
                                    mCurrentCounter--;
                                }
                                // Only code "0" changes the data: its rows are appended to the
                                // adapter, and the three count texts are filled from data2.
                                if (baseResult.response.toString().equals("0")) {
                                    list =
                                            baseResult.data;
                                    listtop = baseResult.data2;

                                    tvYidainum1.setText(listtop.getFirst());
                                    tvYidainum2.setText(listtop.getSecond());
                                    tvYidainum3.setText(listtop.getThree());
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
                                } else if (baseResult.response.toString().equals("40000")) {
                                    // Code "40000" ends the refresh state, then sends an explicit
                                    // broadcast with action "garnozo" to the receiver class named
                                    // by the component in package com.garnozo.
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");//这个是自己定义的一个action
                                    intent.setComponent(new ComponentName(
                                            "com.garnozo",
                                            "com.garnozo.http.BroadcastReceiver.MyReceiver"));//这个类名就是你自己的广播所在的类的全路径
                                    MyteamActivity.this.sendBroadcast(intent);

                                } else if (baseResult.response.toString().equals("90000")) {
                                    // Code "90000", like any other non-zero code in the final
                                    // branch, only ends the refresh state and leaves the adapter
                                    // as it is.
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                } else {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A load-more gets the same page rollback here as after a non-zero
                                // reply. The null check on recyclerview covers an error that
                                // arrives after the injected fields have been cleared.
                                super.onError(e);
                                if (type == 1) {
                                    mCurrentCounter--;
                                }
                                if (recyclerview != null) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                }

                            }
                        });
    }

    /**
     * Binds rows through ListBase2Adapter, using two layouts and two bind methods.
     * onBindItemHolder fills the summary and search box from listtop, and onBindItem2Holder fills
     * one member per position from the adapter's data list.
     */
    public class RecycleAdapter extends ListBase2Adapter<teamlistbean> {
        /**
         * Reassigned from getDataList() on every member bind, so reads go to the adapter's current
         * rows rather than to this initial empty list.
         */
        private List<teamlistbean> menu = new ArrayList<teamlistbean>();
        private Context context;

        public RecycleAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_teamitem;
        }

        @Override
        public int getLayouttopId() {
            return R.layout.activity_teamtop;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            TextView tv_td_product = holder.getView(R.id.tv_td_product);
            TextView tv_th_product = holder.getView(R.id.tv_th_product);
            TextView tv_yijiname3 = holder.getView(R.id.tv_yijiname3);
            TextView tv_yijiname2 = holder.getView(R.id.tv_yijiname2);
            TextView tv_yijiname = holder.getView(R.id.tv_yijiname);
            EditText ed_seack = holder.getView(R.id.ed_seack);

            // Nothing in this row is bound, and the search listener is not attached, until a
            // successful reply has set listtop.
            if (listtop != null) {
                tv_td_product.setText(listtop.getGroup());
                tv_th_product.setText(listtop.getAll_buy());
                tv_yijiname.setText(listtop.getFirst_buy());
                tv_yijiname2.setText(listtop.getSecond_buy());
                tv_yijiname3.setText(listtop.getThree_buy());
                ed_seack.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软键盘按下搜索键时按输入的ID重新查询
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            id = v.getText().toString();
                            onRefresh();
                        }
                        // Returning false lets the editor's default handling of the action run as
                        // well. Searching with empty text sets id back to "", its starting value.
                        return false;
                    }
                });
            }

        }

        @Override
        public void onBindItem2Holder(SuperTwoViewHolder holder, int position) {//根据获取内容設置
            menu = getDataList();

            RoundAngleImageView user_im = holder.getView(R.id.user_im);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_ID = holder.getView(R.id.tv_ID);
            TextView tv_ordernum = holder.getView(R.id.tv_ordernum);
            TextView tv_orderdanjia = holder.getView(R.id.tv_orderdanjia);
            TextView tv_orderzonjia = holder.getView(R.id.tv_orderzonjia);


            RequestOptions options = new RequestOptions().error(R.mipmap.ct_13).diskCacheStrategy(DiskCacheStrategy.ALL);
            // The index is position minus one, so position 1 binds entry 0 of getDataList().
            // Prefixing "" turns a null logo into the string "null" rather than passing null to
            // Glide. A failed load shows ct_13, and DiskCacheStrategy.ALL caches both the fetched
            // image and its transformed versions.
            Glide.with(context).load("" + menu.get(position - 1).getLogo()).apply(options).into(user_im);

            tv_name.setText("ID:" + menu.get(position - 1).getId());
            tv_ordernum.setText(menu.get(position - 1).getFirst());
            tv_orderdanjia.setText(menu.get(position - 1).getSecond());
            tv_orderzonjia.setText(menu.get(position - 1).getThree());
            tv_ID.setText("注册时间：" + menu.get(position - 1).getCreatetime() + "        "
                            + "油箱总数：" + menu.get(position - 1).getPool() + "滴");

        }
    }

    /**
     * back closes the screen, and jilu opens MyteamlvActivity. Each of the three tab cases marks
     * its own image as selected and the other two as default, sets level to "1", "2" or "3", and
     * reloads from page 0. id is left unchanged, so an active search carries over to the new
     * level.
     */
    @OnClick({R.id.back, R.id.jilu, R.id.ll_llbt4, R.id.ll_llbt5, R.id.ll_ll6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jilu:
                Intent intent = new Intent(MyteamActivity.this, MyteamlvActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_llbt4:
                imYidainum1.setImageResource(R.mipmap.pic_yidai_selected);
                imYidainum2.setImageResource(R.mipmap.pic_erdai_default);
                imYidainum3.setImageResource(R.mipmap.pic_sandai_default);
                level = "1";
                onRefresh();
                break;
            case R.id.ll_llbt5:
                imYidainum1.setImageResource(R.mipmap.pic_yidai_default);
                imYidainum2.setImageResource(R.mipmap.pic_erdai_selected);
                imYidainum3.setImageResource(R.mipmap.pic_sandai_default);
                level = "2";
                onRefresh();
                break;
            case R.id.ll_ll6:
                imYidainum1.setImageResource(R.mipmap.pic_yidai_default);
                imYidainum2.setImageResource(R.mipmap.pic_erdai_default);
                imYidainum3.setImageResource(R.mipmap.pic_sandai_selected);
                level = "3";
                onRefresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and attaches the @OnClick bindings through
        // MyteamActivity$$ViewInjector. Any code that uses those fields has to run after this
        // call.
        ButterKnife.inject(this);

    }

    @Override
    public void initView() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_newteam;
    }


}
