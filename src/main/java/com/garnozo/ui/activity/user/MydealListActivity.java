/*
 * Shows a paged list of order records fetched from the order_list endpoint and lets the user act
 * on single rows. Two tab groups set the fields category and typenum; each tap clears the list and
 * reloads from page 0 through onRefresh and sellerAdd. Swipe-to-refresh and the list's load-more
 * footer feed the same sellerAdd path, which keeps the page counter mCurrentCounter in step with
 * what succeeded. Row buttons open confirmation dialogs (Tos, Tos2, Tos3) or an info dialog
 * (Tosinfo). The confirmation dialogs call signed endpoints, then remove the row or reload the
 * list.
 */
package com.garnozo.ui.activity.user;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.orderlistbean;
import com.garnozo.bean.sellerViewbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseListResult;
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
 * Implementing OnRefreshListener lets the swipe gesture and the code itself share one reload entry
 * point, onRefresh.
 */
public class MydealListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.tv_btm1)
    TextView tvBtm1;
    @InjectView(R.id.tv_btm2)
    TextView tvBtm2;
    @InjectView(R.id.tv_btm3)
    TextView tvBtm3;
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
    @InjectView(R.id.recyclerview)
    LuRecyclerView recyclerview;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    int TotalPage;
    /**
     * Zero-based page index sent as "page". onRefresh sets it to 0, each load-more adds 1, and a
     * load-more that fails takes the 1 back off.
     */
    private int mCurrentCounter = 0;
    /**
     * 0 after tapping mairu, 1 after tapping maichu. It is sent as "type", chooses which delete
     * endpoint Tos calls, and decides what bt_3 does in each row.
     */
    private int category = 0;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    RecycleAdapter recycleAdapter;
    /**
     * 0, 1 or 2, set by the bottom tabs tv_btm1 to tv_btm3. It is sent as "category" and picks
     * which set of buttons each row shows.
     */
    public int typenum = 0;//大状态
    private List<orderlistbean> list = new ArrayList<>();

    /**
     * Layout resource returned to BaseActivity, which owns inflating it.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_mydeallist;
    }

    @Override
    public void initData() {
        // Only the setup of the refresh widget is guarded; the list setup below and onRefresh use
        // the views without a check.
        if (swipeRefreshLayout != null) {
            // The spinner's end position is 48dp, converted to pixels for this screen's density.
            swipeRefreshLayout.setProgressViewOffset(false, 0, AppUtil.dip2px(this, 48));
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The plain adapter holds the rows, and LuRecyclerViewAdapter wraps it for the list. That
        // is why the code updates the list through mLuRecyclerViewAdapter.notifyDataSetChanged
        // rather than through recycleAdapter.
        recycleAdapter = new RecycleAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(recycleAdapter);
        recyclerview.setAdapter(mLuRecyclerViewAdapter);
        recyclerview.setFooterViewColor(R.color.jindu, R.color.heise, R.color.colorAccentBAI);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部加载完毕!", "网络不给力啊，点击再试一次吧");
        // Load-more moves to the next page before sending the request. With type 1, sellerAdd
        // keeps the current rows and appends the new page. Example: after page 0 loads, scrolling
        // to the end sends page 1.
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentCounter++;
                sellerAdd(1);
            }
        });
        // The first load goes through onRefresh, so the screen starts from a cleared list at page
        // 0 with the spinners showing.
        onRefresh();
    }

    @Override
    public void initView() {

    }

    /**
     * Full reload: the counter goes back to 0 and both refresh indicators switch on. The adapter
     * is cleared before the request, so page 0 replaces the rows instead of being added after
     * them.
     */
    @Override
    public void onRefresh() {
        mCurrentCounter = 0;
        swipeRefreshLayout.setRefreshing(true);
        recyclerview.setRefreshing(true);
        recycleAdapter.clear();
        sellerAdd(0);
    }

    /**
     * type 0 means a reload and type 1 a load-more. The request is built the same way as in the
     * action methods below: business fields go in bodyParams, createTime in signParams, then a
     * sign over time plus JSON is added.
     */
    private void sellerAdd(final int type) {
        String time = MyTimeUtils.getStringDate();
        SortedMap signParams = new TreeMap<>();
        SortedMap bodyParams = new TreeMap<>();
        //业务参数
        bodyParams.put("page", mCurrentCounter);
        bodyParams.put("category", typenum);
        bodyParams.put("type", category);
        signParams.put("createTime", time);
        // GlobalParams.encrypt is given both maps before the JSON is built. So the signed JSON is
        // whatever bodyParams holds after that call.
        GlobalParams.encrypt(bodyParams, signParams);
        //MD5加密(time+json)
        String json = new Gson().toJson(bodyParams);
        signParams.put("sign", MD5.getMD5Str(time + json));
        new RxHttp<BaseListResult<orderlistbean>>()
                .send(ApiManager.getService().order_list(signParams),
                        new Response<BaseListResult<orderlistbean>>(this, false, "") {
                            @Override
                            public void onNext(BaseListResult<orderlistbean> response) {
                                super.onNext(response);
                                // A load-more that does not return code "0" gives its page number
                                // back. Example: the counter is 1, the load fails, and it returns
                                // to 0, so the next load-more asks for page 1 again.
                                if (type == 1 && !response.response.toString().equals("0")) {
                                    mCurrentCounter--;
                                }
                                // On code "0" the fetched page is appended. The two branches do
                                // the same work because onRefresh already cleared the adapter for
                                // a reload.
                                if (response.response.toString().equals("0")) {
                                    list = response.data;
                                    if (type == 0) {
                                        recycleAdapter.addAll(list);
                                        // Every branch ends the footer state and the swipe
                                        // spinner, even on failure; otherwise the list would keep
                                        // showing its loading state.
                                        recyclerview.refreshComplete(10);
                                        swipeRefreshLayout.setRefreshing(false);
                                        mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    } else {
                                        recycleAdapter.addAll(list);
                                        recyclerview.refreshComplete(10);
                                        swipeRefreshLayout.setRefreshing(false);
                                        mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                } else if (response.response.toString().equals("40000")) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");
                                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                                    sendBroadcast(intent);
                                } else if (response.response.toString().equals("90000")) {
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
                                super.onError(e);
                                // A transport error rolls back a load-more's page number, as a
                                // non-"0" code does in onNext.
                                if (type == 1) {
                                    mCurrentCounter--;
                                }
                                // The callback can arrive after the views were reset. Without this
                                // check the null list view would throw.
                                if (recyclerview != null) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            }
                        });
    }

    /**
     * Confirmation for the typenum 0 cancel button. Both ids arrive from the row, but category
     * decides which one is sent: 0 sends row_buy_id to order_b_del, 1 sends row_seller_id to
     * order_s_del. post is the row's adapter position, which is removed on success.
     */
    public void Tos(final String row_buy_id, final String row_seller_id, final int post) {
        final Dialog dialog2 = new Dialog(this, R.style.dialog);
        View view2 = LayoutInflater.from(this).inflate(R.layout.tologin, null);
        TextView commit = view2.findViewById(R.id.commit);
        TextView tv_message = view2.findViewById(R.id.tv_message);
        TextView qchu = view2.findViewById(R.id.qchu);
        tv_message.setText("                   确认取消排单                   ");
        // Touching outside does not close the dialog; the qchu and commit views close it.
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setContentView(view2);
        dialog2.show();
        qchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so a second tap cannot send it
                // twice from this dialog.
                dialog2.dismiss();
                if (category == 0) {
                    setorder_b_del(row_buy_id, post);
                } else {
                    setorder_s_del(row_seller_id, post);
                }
            }
        });
    }

    /**
     * Shared confirmation for two row actions, chosen by type. 0 shows the complaint text and
     * calls order_angry; any other value shows the cancel text and calls order_cancel.
     */
    public void Tos2(final String row_id, final int post, final int type) {
        final Dialog dialog2 = new Dialog(this, R.style.dialog);
        View view2 = LayoutInflater.from(this).inflate(R.layout.tologin, null);
        TextView commit = view2.findViewById(R.id.commit);
        TextView tv_message = view2.findViewById(R.id.tv_message);
        TextView qchu = view2.findViewById(R.id.qchu);
        if (type == 0) {
            tv_message.setText("                   您确定投诉卖家吗？                   ");
        } else {
            tv_message.setText("                   是否取消交易？                   ");
        }
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setContentView(view2);
        dialog2.show();
        qchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                if (type == 0) {
                    order_angry(row_id, post);
                } else {
                    order_cancel(row_id, post);
                }
            }
        });
    }

    /**
     * Confirmation for bt_3 when category is 1. On confirm it calls order_sure for the row.
     */
    public void Tos3(final String row_id, final int post) {
        final Dialog dialog2 = new Dialog(this, R.style.dialog);
        View view2 = LayoutInflater.from(this).inflate(R.layout.tologin, null);
        TextView commit = view2.findViewById(R.id.commit);
        TextView tv_message = view2.findViewById(R.id.tv_message);
        TextView qchu = view2.findViewById(R.id.qchu);
        tv_message.setText("                   是否确认打款？                   ");
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setContentView(view2);
        dialog2.show();
        qchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                order_sure(row_id, post);
            }
        });
    }

    /**
     * Signs and sends row_id the same way as sellerAdd. On code "0" the whole list reloads through
     * onRefresh, so the row shows its new server state rather than being removed.
     */
    private void order_sure(String row_id, final int post) {
        String time = MyTimeUtils.getStringDate();
        SortedMap signParams = new TreeMap<>();
        SortedMap bodyParams = new TreeMap<>();
        //业务参数
        bodyParams.put("row_id", row_id);
        signParams.put("createTime", time);
        GlobalParams.encrypt(bodyParams, signParams);
        //MD5加密(time+json)
        String json = new Gson().toJson(bodyParams);
        signParams.put("sign", MD5.getMD5Str(time + json));
        new RxHttp<BaseResult>()
                .send(ApiManager.getService().order_sure(signParams),
                        new Response<BaseResult>(this, true, "") {
                            @Override
                            public void onNext(BaseResult response) {
                                super.onNext(response);
                                if (response.response.toString().equals("0")) {
                                    onRefresh();
                                    toastLong("操作成功");
                                } else if (response.response.toString().equals("40000")) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");
                                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                                    sendBroadcast(intent);
                                } else if (response.response.toString().equals("90000")) {
                                } else {
                                    // For any code other than "0", "40000" or "90000", the
                                    // server's desc text is shown.
                                    toastLong("" + response.desc);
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
     * On success only the row at post is removed from the adapter, with no reload. post is the
     * position captured when the row was bound.
     */
    private void order_cancel(String row_id, final int post) {
        String time = MyTimeUtils.getStringDate();
        SortedMap signParams = new TreeMap<>();
        SortedMap bodyParams = new TreeMap<>();
        //业务参数
        bodyParams.put("row_id", row_id);
        signParams.put("createTime", time);
        GlobalParams.encrypt(bodyParams, signParams);
        //MD5加密(time+json)
        String json = new Gson().toJson(bodyParams);
        signParams.put("sign", MD5.getMD5Str(time + json));
        new RxHttp<BaseResult>()
                .send(ApiManager.getService().order_cancel(signParams),
                        new Response<BaseResult>(this, true, "") {
                            @Override
                            public void onNext(BaseResult response) {
                                super.onNext(response);
                                if (response.response.toString().equals("0")) {
                                    recycleAdapter.remove(post);
                                    toastLong("取消成功");
                                } else if (response.response.toString().equals("40000")) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");
                                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                                    sendBroadcast(intent);
                                } else if (response.response.toString().equals("90000")) {
                                } else {
                                    toastLong("" + response.desc);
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
     * Unlike order_cancel, success reloads the whole list through onRefresh instead of removing a
     * row.
     */
    private void order_angry(String row_id, final int post) {
        String time = MyTimeUtils.getStringDate();
        SortedMap signParams = new TreeMap<>();
        SortedMap bodyParams = new TreeMap<>();
        //业务参数
        bodyParams.put("row_id", row_id);
        signParams.put("createTime", time);
        GlobalParams.encrypt(bodyParams, signParams);
        //MD5加密(time+json)
        String json = new Gson().toJson(bodyParams);
        signParams.put("sign", MD5.getMD5Str(time + json));
        new RxHttp<BaseResult>()
                .send(ApiManager.getService().order_angry(signParams),
                        new Response<BaseResult>(this, true, "") {
                            @Override
                            public void onNext(BaseResult response) {
                                super.onNext(response);
                                if (response.response.toString().equals("0")) {
                                    toastLong("提交成功");
                                    onRefresh();
                                } else if (response.response.toString().equals("40000")) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");
                                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                                    sendBroadcast(intent);
                                } else if (response.response.toString().equals("90000")) {
                                } else {

                                    toastLong("" + response.desc);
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
     * Delete path for category 1. The row is identified by row_seller_id and removed from the
     * adapter at post on code "0".
     */
    private void setorder_s_del(final String row_seller_id, final int post) {
        String time = MyTimeUtils.getStringDate();
        SortedMap signParams = new TreeMap<>();
        SortedMap bodyParams = new TreeMap<>();
        //业务参数
        bodyParams.put("row_seller_id", row_seller_id);
        signParams.put("createTime", time);
        GlobalParams.encrypt(bodyParams, signParams);
        //MD5加密(time+json)
        String json = new Gson().toJson(bodyParams);
        signParams.put("sign", MD5.getMD5Str(time + json));
        new RxHttp<BaseResult>()
                .send(ApiManager.getService().order_s_del(signParams),
                        new Response<BaseResult>(this, true, "") {
                            @Override
                            public void onNext(BaseResult response) {
                                super.onNext(response);
                                if (response.response.toString().equals("0")) {
                                    recycleAdapter.remove(post);
                                    toastLong("取消成功");
                                } else if (response.response.toString().equals("40000")) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");
                                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                                    sendBroadcast(intent);
                                } else if (response.response.toString().equals("90000")) {
                                } else {
                                    toastLong("" + response.desc);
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
     * Delete path for category 0. The same as setorder_s_del except for the key "row_buy_id" and
     * the endpoint.
     */
    private void setorder_b_del(final String row_buy_id, final int post) {
        String time = MyTimeUtils.getStringDate();
        SortedMap signParams = new TreeMap<>();
        SortedMap bodyParams = new TreeMap<>();
        //业务参数
        bodyParams.put("row_buy_id", row_buy_id);
        signParams.put("createTime", time);
        GlobalParams.encrypt(bodyParams, signParams);
        //MD5加密(time+json)
        String json = new Gson().toJson(bodyParams);
        signParams.put("sign", MD5.getMD5Str(time + json));
        new RxHttp<BaseResult>()
                .send(ApiManager.getService().order_b_del(signParams),
                        new Response<BaseResult>(this, true, "") {
                            @Override
                            public void onNext(BaseResult response) {
                                super.onNext(response);
                                if (response.response.toString().equals("0")) {
                                    recycleAdapter.remove(post);
                                    toastLong("取消成功");
                                } else if (response.response.toString().equals("40000")) {
                                    recyclerview.refreshComplete(10);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mLuRecyclerViewAdapter.notifyDataSetChanged();
                                    Intent intent = new Intent();
                                    intent.setAction("garnozo");
                                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                                    sendBroadcast(intent);
                                } else if (response.response.toString().equals("90000")) {
                                } else {
                                    toastLong("" + response.desc);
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
     * Inner class, so binding can read the activity's typenum and category and call its dialog
     * methods directly. The rows come from ListBaseAdapter's data list, which sellerAdd fills with
     * addAll.
     */
    public class RecycleAdapter extends ListBaseAdapter<orderlistbean> {
        private Context context;
        /**
         * Set again from getDataList on every bind. Click handlers read it when tapped, not when
         * bound.
         */
        private List<orderlistbean> menu = new ArrayList<>();

        public RecycleAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_deallistitem;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // Holders are recycled, so each typenum branch below sets the visibility of every view
            // it uses. Otherwise a row could keep buttons left over from the row it showed before.
            menu = getDataList();
            Button bt_2, bt_3, bt_1, bt_0, btt;
            TextView tv_ordernum, tv_time, tv_orderdanjia;
            LinearLayout rl_bottom;
            FrameLayout rl_bottom11;
            bt_0 = holder.getView(R.id.bt_0);
            bt_1 = holder.getView(R.id.bt_1);
            bt_2 = holder.getView(R.id.bt_2);
            btt = holder.getView(R.id.btt);
            bt_3 = holder.getView(R.id.bt_3);
            tv_ordernum = holder.getView(R.id.tv_ordernum);
            tv_time = holder.getView(R.id.tv_time);
            tv_orderdanjia = holder.getView(R.id.tv_orderdanjia);
            rl_bottom = holder.getView(R.id.rl_bottom);
            rl_bottom11 = holder.getView(R.id.rl_bottom11);
            tv_ordernum.setText(menu.get(position).getNum());
            tv_orderdanjia.setText(menu.get(position).getTotal());
            tv_time.setText(menu.get(position).getCreatetime());
            // typenum 0 shows only the cancel button bt_1 and the count label btt. All other
            // buttons are hidden.
            if (typenum == 0) {
                rl_bottom.setVisibility(View.VISIBLE);
                rl_bottom11.setVisibility(View.VISIBLE);
                bt_0.setVisibility(View.GONE);
                bt_1.setVisibility(View.VISIBLE);
                bt_2.setVisibility(View.GONE);
                btt.setVisibility(View.VISIBLE);
                bt_3.setVisibility(View.GONE);
                bt_1.setText("取消排单");
                // Shows the row's num over its old_num, for example "3/5".
                btt.setText(menu.get(position).getNum() + "/" + menu.get(position).getOld_num());
                bt_1.setBackgroundResource(R.mipmap.button_bg_tousupaidan);
                // The listener captures position at bind time, so the tap acts on the row that was
                // bound here.
                bt_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tos(menu.get(position).getRow_buy_id(), menu.get(position).getRow_seller_id(), position);
                    }
                });
            } else if (typenum == 1) {
                // typenum 1 hides btt. The server's ButtonView flags decide each of the other four
                // buttons: "0" hides the button, and any other value shows it and sets its action.
                rl_bottom11.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                btt.setVisibility(View.GONE);
                if (menu.get(position).getButtonView().getInfo_button().equals("0")) {
                    bt_0.setVisibility(View.GONE);
                } else {
                    bt_0.setVisibility(View.VISIBLE);
                    bt_0.setText("对方信息");
                    bt_0.setBackgroundResource(R.mipmap.button_bg_duifangxinxi);
                    bt_0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tosinfo(menu.get(position).getSellerView());
                        }
                    });
                }
                if (menu.get(position).getButtonView().getAngry_button().equals("0")) {
                    bt_1.setVisibility(View.GONE);
                } else {
                    bt_1.setVisibility(View.VISIBLE);
                    bt_1.setText("投诉排单");
                    bt_1.setBackgroundResource(R.mipmap.button_bg_tousupaidan);
                    bt_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 0 makes Tos2 show the complaint text and call order_angry.
                            Tos2(menu.get(position).getRow_id(), position, 0);

                        }
                    });
                }
                if (menu.get(position).getButtonView().getCancel_button().equals("0")) {
                    bt_2.setVisibility(View.GONE);
                } else {
                    bt_2.setVisibility(View.VISIBLE);
                    bt_2.setText("取消");
                    bt_2.setBackgroundResource(R.drawable.button_bg_tousupaidan2);
                    bt_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 1 makes Tos2 show the cancel text and call order_cancel.
                            Tos2(menu.get(position).getRow_id(), position, 1);
                        }
                    });
                }

                // bt_3 is visible under the same sure_button flag for both values of category, but
                // its text and action differ. For 0 it opens IssueOrderActivity; for 1 it opens
                // the Tos3 confirmation.
                if (category == 0) {//买入
                    bt_3.setText("上传凭证");
                    bt_3.setBackgroundResource(R.mipmap.button_bg_shangchuanpinzheng);
                    if (menu.get(position).getButtonView().getSure_button().equals("0")) {
                        bt_3.setVisibility(View.GONE);
                    } else {
                        bt_3.setVisibility(View.VISIBLE);
                        bt_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MydealListActivity.this, IssueOrderActivity.class);
                                intent.putExtra("row_id", menu.get(position).getRow_id());
                                // Request code 10010 is what onActivityResult checks before it
                                // reloads the list.
                                startActivityForResult(intent, 10010);
                            }
                        });
                    }
                } else {
                    bt_3.setText("确认打款");
                    bt_3.setBackgroundResource(R.mipmap.button_bg_tousupaidan);
                    if (menu.get(position).getButtonView().getSure_button().equals("0")) {
                        bt_3.setVisibility(View.GONE);
                    } else {
                        bt_3.setVisibility(View.VISIBLE);
                        bt_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tos3(menu.get(position).getRow_id(), position);
                            }
                        });
                    }
                }
            } else {
                // Any typenum other than 0 or 1, which the tabs only set to 2, hides both bottom
                // bars, so the row has no actions.
                rl_bottom.setVisibility(View.GONE);
                rl_bottom11.setVisibility(View.GONE);
            }

        }
    }


    /**
     * One handler for the back button and both tab groups. Each tab tap sets its selector,
     * restyles its group, then calls onRefresh so the list starts again from page 0 with the new
     * filter.
     */
    @OnClick({R.id.back, R.id.mairu, R.id.maichu, R.id.tv_btm1, R.id.tv_btm2, R.id.tv_btm3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mairu:
                // The selected tab turns black and the other turns grey. Only the selected tab's
                // underline image stays visible.
                mairu.setTextColor(Color.BLACK);
                maichu.setTextColor(0xFF878787);
                imLine1.setVisibility(View.VISIBLE);
                imLine2.setVisibility(View.GONE);
                category = 0;
                onRefresh();
                break;
            case R.id.maichu:
                mairu.setTextColor(0xFF878787);
                maichu.setTextColor(Color.BLACK);
                imLine1.setVisibility(View.GONE);
                imLine2.setVisibility(View.VISIBLE);
                category = 1;
                onRefresh();
                break;
            case R.id.tv_btm1:
                tvBtm1.setTextColor(Color.BLACK);
                tvBtm2.setTextColor(Color.GRAY);
                tvBtm3.setTextColor(Color.GRAY);
                // Tab index maps straight to typenum: tv_btm1 gives 0, tv_btm2 gives 1, tv_btm3
                // gives 2.
                typenum = 0;
                onRefresh();
                break;
            case R.id.tv_btm2:
                tvBtm1.setTextColor(Color.GRAY);
                tvBtm2.setTextColor(Color.BLACK);
                tvBtm3.setTextColor(Color.GRAY);
                typenum = 1;
                onRefresh();
                break;
            case R.id.tv_btm3:
                tvBtm1.setTextColor(Color.GRAY);
                tvBtm2.setTextColor(Color.GRAY);
                tvBtm3.setTextColor(Color.BLACK);
                typenum = 2;
                onRefresh();
                break;
        }
    }

    /**
     * Shows the counterpart's payment and name details from sellerViewbean. Each copy button puts
     * the matching text on the clipboard and shows a toast.
     */
    public void Tosinfo(final sellerViewbean viewbean) {
        final Dialog dialog2 = new Dialog(this, R.style.dialog);
        View view2 = LayoutInflater.from(this).inflate(R.layout.userinfolayout, null);
        ImageView Im_missnie = view2.findViewById(R.id.Im_missnie);
        // These go into the activity's fields, not locals, and the copy handlers read the fields
        // when tapped. Each call to Tosinfo replaces the values those handlers copy.
        tv_aliid = view2.findViewById(R.id.tv_aliid);
        tv_wchatid = view2.findViewById(R.id.tv_wchatid);
        tv_ylname = view2.findViewById(R.id.tv_ylname);
        tv_yl_shop = view2.findViewById(R.id.tv_yl_shop);
        tv_yl_id = view2.findViewById(R.id.tv_yl_id);
        tv_nikname = view2.findViewById(R.id.tv_nikname);
        Button bt_c1name = view2.findViewById(R.id.bt_c1name);
        Button bt_c1 = view2.findViewById(R.id.bt_c1);
        Button bt_c2 = view2.findViewById(R.id.bt_c2);
        Button bt_c3 = view2.findViewById(R.id.bt_c3);
        Button bt_c4 = view2.findViewById(R.id.bt_c4);
        Button bt_c5 = view2.findViewById(R.id.bt_c5);
        tv_aliid.setText(viewbean.getAlipay_no());
        tv_wchatid.setText(viewbean.getWechat_no());
        tv_ylname.setText(viewbean.getBank_name());
        tv_yl_shop.setText(viewbean.getBank_open());
        tv_yl_id.setText(viewbean.getBank_no());
        tv_nikname.setText(viewbean.getTruename());


        // Only Im_missnie closes the dialog; touching outside does not.
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setContentView(view2);
        dialog2.show();
        Im_missnie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        bt_c1name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy handlers read the field's current text, not the bean, so they copy what
                // was displayed.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_nikname.getText().toString());
                toastLong("复制成功");
            }
        });
        bt_c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_aliid.getText().toString());
                toastLong("复制成功");
            }
        });
        bt_c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_wchatid.getText().toString());
                toastLong("复制成功");
            }
        });
        bt_c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_ylname.getText().toString());
                toastLong("复制成功");
            }
        });
        bt_c4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_yl_shop.getText().toString());
                toastLong("复制成功");
            }
        });
        bt_c5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_yl_id.getText().toString());
                toastLong("复制成功");
            }
        });
    }

    /**
     * Set by each Tosinfo call and read by its copy buttons.
     */
    TextView tv_aliid;
    TextView tv_wchatid;
    TextView tv_ylname;
    TextView tv_yl_shop;
    TextView tv_yl_id;
    TextView tv_nikname;

    /**
     * Reloads the list when IssueOrderActivity returns with request code 10010.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored, whatever its resultCode, so the list reloads
        // only when the other activity returns an Intent.
        if (data != null) {
            switch (requestCode) {
                case 10010:
                    onRefresh();
                    break;
            }
        }
    }
}
