/*
 * Lists the user's saved cards. On start getlist fetches them into yklv and shows them in lvYoula.
 * A tap returns the row's yk_no to the caller with result code 119 and closes the screen. A long
 * press asks for confirmation before remove deletes the card on the server and drops the row.
 * comnit2 submits a new card from the name and number fields through Addcat, which closes the
 * screen on success. yklv and youkapdAdater are set together in getlist and used by remove, so a
 * deletion relies on the list having loaded first.
 */
package com.garnozo.ui.activity.user;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.bean.ykbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.Base2Result;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;
import com.garnozo.ui.activity.Adater.YoukapdAdater;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class YoukapdActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.user_sfzname)
    TextView userSfzname;
    @InjectView(R.id.ed_user_sfzname)
    EditText edUserSfzname;
    @InjectView(R.id.user_sfzname2)
    TextView userSfzname2;
    @InjectView(R.id.ed_user_sfzname2)
    EditText edUserSfzname2;
    @InjectView(R.id.user_sfzname4)
    TextView userSfzname4;
    @InjectView(R.id.ed_user_sfzname4)
    EditText edUserSfzname4;
    @InjectView(R.id.comnit2)
    Button comnit2;
    @InjectView(R.id.lv_youla)
    ListView lvYoula;
    private String truename;
    private String yk_no;
    /**
     * Created in getlist for the fetched list. remove calls notifyDataSetChanged on it after
     * dropping a row.
     */
    YoukapdAdater youkapdAdater;
    /**
     * Replaced by the reply's list in getlist, so the adapter shows that list rather than the
     * starting empty one.
     */
    public  List<ykbean> yklv=new ArrayList<>();

    @Override
    public void initView() {
        tvName.setText("油卡绑定");
    }


    @Override
    public void initData() {
        getlist();
    }
    /**
     * Both buttons share this handler and are told apart by id.
     */
    @OnClick({R.id.back, R.id.comnit2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comnit2:
                // The name field is checked before the card number, so with both empty only the
                // name prompt appears. Addcat runs only when neither field is empty, and
                // whitespace-only input counts as filled.
                if(!edUserSfzname.getText().toString().equals("")){
                    if(!edUserSfzname2.getText().toString().equals("")){
                        Addcat();
                    }else{
                        toastLong("请输入卡号");
                    }
                }else{
                    toastLong("请输入姓名");
                }
                break;
        }
    }
    private void Addcat() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<Object, Object> map = new TreeMap<>();
        SortedMap<Object, Object> paramMap = new TreeMap<>();
        // Only paramMap carries the form values: yk_no from edUserSfzname2 and truename from
        // edUserSfzname. In a TreeMap truename comes before yk_no because 't' sorts before 'y',
        // which fixes the key order of the JSON that is signed.
        paramMap.put("yk_no", edUserSfzname2.getText().toString());
        paramMap.put("truename", edUserSfzname.getText().toString());
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().updateCard(map), new Response<BaseResult>(this, false, "") {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                if (baseResult.response.toString().equals("0")) {
                    toastLong("添加成功");
                    // Success closes the screen instead of refreshing yklv, so the new card shows
                    // only when the list is fetched again.
                    finish();
                } else if (baseResult.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    ComponentName componentName = new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver");
                    intent.setComponent(componentName);
                    YoukapdActivity.this.sendBroadcast(intent);
                } else if (!baseResult.response.toString().equals("90000")) {
                    toastLong("" + baseResult.desc);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
    private void getlist() {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<Object, Object> map = new TreeMap<>();
        SortedMap<Object, Object> paramMap = new TreeMap<>();
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().getlist(map), new Response<Base2Result<ykbean>>(this, false, "") {
            @Override
            public void onNext(Base2Result<ykbean> supplyList) {
                super.onNext(supplyList);
                // "0" installs the list, "40000" sends the explicit broadcast to MyReceiver,
                // "90000" is ignored, and any other code toasts desc. On any code but "0" no
                // adapter or listeners are set, so the list stays empty.
                if (supplyList.response.toString().equals("0")) {
                    // The reply's list becomes yklv itself, so the adapter, both listeners and
                    // remove all share one list object.
                    yklv = supplyList.data;
                    youkapdAdater = new YoukapdAdater(YoukapdActivity.this, yklv);
                    lvYoula.setAdapter(youkapdAdater);
                    lvYoula.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            // Passes the row's yk_id and position; the position is used later to
                            // drop the row locally. The press is consumed, so no row click (pick
                            // and finish) follows it.
                            Tos(yklv.get(position).getYk_id(),position);
                            return true;
                        }
                    });
                    // A tap hands the row's yk_no back through setResult with code 119 and closes
                    // the screen. Nothing is sent to the server.
                    lvYoula.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("yk_no", yklv.get(position).getYk_no());
                            setResult(119, intent);
                            finish();
                        }
                    });

                } else if (supplyList.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    ComponentName componentName = new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver");
                    intent.setComponent(componentName);
                    YoukapdActivity.this.sendBroadcast(intent);
                } else if (!supplyList.response.toString().equals("90000")) {
                    toastLong("" + supplyList.desc);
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
     * Shows a confirmation dialog built from the tologin layout. yk_id and post are final so the
     * listeners can capture them. Only the commit view leads to remove, after the dialog is
     * dismissed, while qchu just dismisses it.
     */
    public  void Tos(final String yk_id, final int post){
        final Dialog dl = new Dialog(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.tologin, null);
        TextView commit = v.findViewById(R.id.commit);
        TextView tv_message = v.findViewById(R.id.tv_message);
        final TextView qchu = v.findViewById(R.id.qchu);
        tv_message.setText("                 确认删除？                    ");
        // Touching outside the dialog does not dismiss it, so a stray touch can't close the
        // prompt.
        dl.setCanceledOnTouchOutside(false);
        dl.setContentView(v);
        dl.show();
        qchu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dl.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dl.dismiss();
                remove(yk_id,post);
            }
        });
    }
    /**
     * Sends yk_id in paramMap, signed with createTime and MD5 like the other requests. The row
     * index post is used only locally, once the server reports success.
     */
    private void remove(String yk_id, final int post) {
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<Object, Object> paramMap = new TreeMap<>();
        SortedMap<Object, Object> map = new TreeMap<>();
        paramMap.put("yk_id", yk_id);
        map.put("createTime", createTime);
        GlobalParams.encrypt(paramMap, map);
        map.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(paramMap)));
        new RxHttp<>().send(ApiManager.getService().remove(map), new Response<BaseResult>(this, false,"") {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                if (baseResult.response.toString().equals("0")){
                    toastLong("删除成功");
                    // post is the position from the long click, so this assumes yklv has not
                    // changed since. yklv is the list handed to YoukapdAdater in getlist.
                    yklv.remove(post);
                    youkapdAdater.notifyDataSetChanged();

                }else if (baseResult.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    ComponentName componentName = new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver");
                    intent.setComponent(componentName);
                    YoukapdActivity.this.sendBroadcast(intent);
                } else if (!baseResult.response.toString().equals("90000")) {
                    toastLong(""+baseResult.desc);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_youkapd;
    }
}
