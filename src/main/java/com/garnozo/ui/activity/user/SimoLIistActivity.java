/*
 * Shows a server-side list of items page by page, with pull-to-refresh, load-more and cancelling
 * of single items. initData wraps RecycleAdapter in LuRecyclerViewAdapter, registers the refresh
 * and load-more listeners, then calls onRefresh so the first page loads on start. Refresh and
 * load-more both end in sellerAdd, which signs a request for page mCurrentCounter and appends the
 * returned rows to the adapter. Long-pressing a row whose status is "0" opens a confirmation
 * dialog. Confirming calls item_cancel, which marks that row with status "3" when the server
 * answers "0".
 */
package com.garnozo.ui.activity.user;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.Item_infobean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.Base2Result;
import com.garnozo.http.BaseResult;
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
 * 充值记录
 */

public class SimoLIistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every row shown: sellerAdd appends to it and onRefresh clears it. It is wrapped by
     * mLuRecyclerViewAdapter, which is the adapter actually set on the recycler view.
     */
    RecycleAdapter recycleAdapter;
    /**
     * Page number sent to the server as "page". onRefresh resets it to 0 and each load-more raises
     * it by one before the request, so requests ask for pages 0, 1, 2 and so on; a load-more that
     * fails lowers it again, so the next one asks for the same page.
     */
    private int mCurrentCounter = 0;
    /**
     * The wrapper set on recyclerview in initData; each page response notifies it, whatever the
     * result.
     */
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Holds only the most recent page from sellerAdd and is replaced on each "0" response; the
     * accumulated rows live in recycleAdapter.
     */
    private List<Item_infobean> list = new ArrayList<>();
    @Override
    public void initView() {
        tvName.setText("充值记录");
    }

    @Override
    public void initData() {
        if (swipeRefreshLayout != null) {
            // Sets the refresh spinner's end position 48 dp down, converted to pixels for this
            // device.
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(this, 48));
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter = new RecycleAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(recycleAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);
        /***加载更多*/
        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentCounter++;
                sellerAdd(1);
            }
        });
        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int post) {
                // post indexes recycleAdapter's data list directly. Only rows with status "0" can
                // be cancelled, and long presses on other rows do nothing. The same index is
                // carried through Tos to item_cancel.
                if(recycleAdapter.getDataList().get(post).getStatus().equals("0")){
                    Tos(recycleAdapter.getDataList().get(post).getItem_id(),post);
                }
            }
        });
        // Loads page 0 as soon as the views and listeners are ready.
        onRefresh();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_simolv;
    }

    @Override
    public void onRefresh() {
        mCurrentCounter = 0;
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);
        // Clears the rows before the request, so the page 0 response replaces the list instead of
        // adding to it; the list stays empty while the request runs.
        recycleAdapter.clear();
        sellerAdd(0);
    }
    /**
     * Signs and sends a request for page mCurrentCounter and handles the answer. type is 0 for a
     * refresh and 1 for a load-more. Both types add rows the same way, and type matters only on
     * failure, where it decides whether mCurrentCounter is lowered again.
     */
    private void sellerAdd(int type) {
        /*加密字段*/
        String time= MyTimeUtils.getStringDate();
        // Request fields; as TreeMaps, both maps keep their keys in sorted order.
        SortedMap<String, Object> allMap = new TreeMap<>();

        //业务参数
        SortedMap<String, Object> app_data = new TreeMap<>();
        // Read at send time, so the page is whatever onRefresh or the load-more listener last left
        // in mCurrentCounter.
        app_data.put("page", mCurrentCounter);

        allMap.put("createTime",time);
        GlobalParams.encrypt(app_data,allMap);
        // The sign is the MD5 of the same createTime string followed by the Gson JSON of app_data.
        // Because app_data is a TreeMap, its keys serialize in sorted order. For example, with
        // app_data holding only page 2, the JSON part is {"page":2}.
        allMap.put("sign",MD5.getMD5Str(time+ new Gson().toJson(app_data)));
        new RxHttp<>().send(ApiManager.getService().info_page(allMap),
                new Response<Base2Result<Item_infobean>>(this, false, "") {
                    @Override
                    public void onNext(Base2Result<Item_infobean> result) {
                        super.onNext(result);
                        // For example, a load-more for page 3 that gets any non-"0" answer drops
                        // mCurrentCounter back to 2, so the next scroll asks for page 3 again.
                        if (type == 1 && !result.response.toString().equals("0")) {
                            mCurrentCounter--;
                        }
                        // Only response "0" counts as success. "40000" broadcasts to MyReceiver,
                        // and any other code stops the spinners.
                        if (result.response.toString().equals("0")) {
                            list = result.data;
                            if(type==0){
                                // After a refresh the adapter was just cleared, so this leaves
                                // exactly page 0; after a load-more it appends to the rows already
                                // shown.
                                recycleAdapter.addAll(list);
                                recyclerview.refreshComplete(10);
                                swipeRefreshLayout.setRefreshing(false);
                                mLuRecyclerViewAdapter.notifyDataSetChanged();
                            }else {
                                recycleAdapter.addAll(list);
                                recyclerview.refreshComplete(10);
                                swipeRefreshLayout.setRefreshing(false);
                                mLuRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } else if (result.response.toString().equals("40000")){
                            // Ends both loading states first, then sends an explicit broadcast
                            // with action "garnozo" to MyReceiver in the app's own package. No
                            // rows are added.
                            recyclerview.refreshComplete(10);
                            swipeRefreshLayout.setRefreshing(false);
                            mLuRecyclerViewAdapter.notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo",
                                    "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }else {
                            recyclerview.refreshComplete(10);
                            swipeRefreshLayout.setRefreshing(false);
                            mLuRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error on a load-more rolls the page back just as a non-"0" answer
                        // does. A refresh needs no rollback, since onRefresh sets the page to 0
                        // each time.
                        if (type == 1) {
                            mCurrentCounter--;
                        }
                        // Skips the view calls once the injector's reset has nulled the view
                        // fields.
                        if(recyclerview!=null){
                            recyclerview.refreshComplete(10);
                            swipeRefreshLayout.setRefreshing(false);
                            mLuRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Wired to the back view by the view injector; closes this screen.
        finish();
    }
    /**
     * Binds each Item_infobean to a simoitem_lv row, showing its num, its trade_id and a label for
     * its status.
     */
    public class RecycleAdapter extends ListBaseAdapter<Item_infobean> {
        /**
         * Reloaded from getDataList() on every bind, so it always matches the list the base
         * adapter holds.
         */
        private List<Item_infobean> menu = new ArrayList<>();
        private Context context;
        public RecycleAdapter(Context context) {
            super(context);
            this.context=context;
        }
        @Override
        public int getLayoutId() {
            return R.layout.simoitem_lv;
        }
        @Override
        public void onBindItemHolder( SuperViewHolder holder, int post) {
            menu=getDataList();
            TextView tv_mobile=holder.getView(R.id.ed_user_sfzname);
            TextView tv_yzm=holder.getView(R.id.ed_user_sfzname2);
            TextView tv_type=holder.getView(R.id.ed_user_sfzname4);
            tv_mobile.setText(menu.get(post).getNum());
            tv_yzm.setText(menu.get(post).getTrade_id());
            // Statuses "0" to "3" each map to a fixed label, and "3" is the value item_cancel sets
            // after a successful cancel. Any other status leaves tv_type's text as it was.
            if(menu.get(post).getStatus().equals("0")){
                tv_type.setText("未充值");
            }else if(menu.get(post).getStatus().equals("1")){
                tv_type.setText("已充值");
            }else   if(menu.get(post).getStatus().equals("2")){
                tv_type.setText("已审核");
            }else  if(menu.get(post).getStatus().equals("3")){
                tv_type.setText("已取消");
            }
        }
    }
    /*弹出框*/
    public void Tos(final String item_id, final int post) {
        final Dialog dl = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.tologin, null);
        TextView commit = view.findViewById(R.id.commit);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView qchu = view.findViewById(R.id.qchu);
        tv_message.setText("                   确认取消充值？                   ");
        // A touch outside the dialog does not close it; qchu closes it without any request.
        dl.setCanceledOnTouchOutside(false);
        dl.setContentView(view);
        dl.show();
        qchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then sends the cancel request for the row at post.
                dl.dismiss();
                item_cancel(item_id,post);
            }
        });
    }
    /*订单取消*/
    private void item_cancel(String item_id,final int post) {
        /*加密字段*/
        String time= MyTimeUtils.getStringDate();
        // Cancels one item on the server. The sign is built the same way as in sellerAdd, here
        // over {"item_id": item_id}.
        SortedMap<String, Object> allMap = new TreeMap<>();

        //业务参数
        SortedMap<String, Object> app_data = new TreeMap<>();
        // The item's id is the only business field; no page is sent.
        app_data.put("item_id", item_id);

        allMap.put("createTime",time);
        GlobalParams.encrypt(app_data,allMap);
        allMap.put("sign",MD5.getMD5Str(time+ new Gson().toJson(app_data)));
        new RxHttp<>().send(ApiManager.getService().item_cancel(allMap),
                new Response<BaseResult>(this, true, "") {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.response.toString().equals("0")) {
                            // Updates the row in place to status "3" instead of reloading the
                            // list. The row then shows the "3" label and no longer qualifies for a
                            // long-press cancel.
                            recycleAdapter.getDataList().get(post).setStatus("3");
                            recycleAdapter.notifyDataSetChanged();
                        } else if (result.response.toString().equals("40000")){
                            Intent intent = new Intent();
                            intent.setAction("garnozo");
                            intent.setComponent(new ComponentName("com.garnozo",
                                    "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                            sendBroadcast(intent);
                        }else if (!result.response.toString().equals("90000")){
                            toastLong(result.desc);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error only prints the stack trace, and the row keeps its status.
                        e.printStackTrace();
                    }
                });
    }
}
