/*
 * Lets the user pick and crop an image, upload it, and then attach the returned reference to the
 * row whose row_id came in the starting intent. Tapping tv_srue opens the picker. onActivityResult
 * takes the picked path and Sethead uploads the file. A successful upload stores the server's data
 * string in LOGO and shows the image. Tapping bt_tologon calls order_cert only once LOGO is
 * non-empty. order_cert sends cert and row_id with a timestamp and a signature. On success it
 * returns result code 10010 to the caller and closes. Both requests send a broadcast to MyReceiver
 * when the response code is "40000".
 */
package com.garnozo.ui.activity.user;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garnozo.R;
import com.garnozo.base.BaseActivity;
import com.garnozo.http.ApiManager;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.garnozo.http.RxHttp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//上传凭证
public class IssueOrderActivity extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_srue2)
    TextView tvSrue2;
    @InjectView(R.id.photoIm)
    ImageView photoIm;
    @InjectView(R.id.tv_srue)
    FrameLayout tvSrue;
    @InjectView(R.id.bt_tologon)
    Button btTologon;

    /**
     * Local path of the last picked image. It is set in onActivityResult and read by Sethead and
     * its success callback.
     */
    String temppath;
    private SharedPreferences sp;
    private String row_id = "";
    /**
     * Server reference of the uploaded image. It stays empty until an upload succeeds, which keeps
     * bt_tologon blocked.
     */
    private String LOGO = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_issueorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and click bindings. Every handler below relies on this
        // having run.
        ButterKnife.inject(this);

    }

    @Override
    public void initView() {
        tvName.setText("上传凭证");
    }

    @Override
    public void initData() {
        sp = getSharedPreferences("garnozoInfo", MODE_PRIVATE);
        // The starting intent must carry extras, since getExtras() returns null without them.
        // row_id is sent unchanged in order_cert.
        row_id = getIntent().getExtras().getString("row_id");
    }


    @OnClick({R.id.back, R.id.tv_srue, R.id.bt_tologon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_tologon://上传凭证
                // An empty LOGO means no upload has succeeded yet, so nothing is submitted.
                if (!LOGO.equals("")) {
                    order_cert();
                } else {
                    toastLong("请选择图片");
                }
                break;

            case R.id.tv_srue:
                // Opens the image gallery with cropping to a 1:1, 350x350 result and compression
                // on. The result comes back to onActivityResult under request code 101.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)
                        .cropWH(350, 350)
                        .withAspectRatio(1, 1)
                        .compress(true)
                        .selectionMode(1)
                        .forResult(101);
                break;

        }
    }

    private void order_cert() {
        // createTime goes out in plain params and is also the prefix of the signed string, so both
        // carry the same value.
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, Object> params = new TreeMap<>();
        // TreeMap keeps keys sorted, so Gson serialises enParams in a fixed key order ("cert"
        // before "row_id"). The signature depends on that order.
        SortedMap<String, Object> enParams = new TreeMap<>();
        enParams.put("cert", LOGO);
        enParams.put("row_id", row_id);
        params.put("createTime", createTime);
        GlobalParams.encrypt(enParams, params);
        // The sign is computed after encrypt, over enParams in whatever state that call leaves it.
        // The input is createTime followed directly by the JSON text.
        String sign = MD5.getMD5Str(createTime + new Gson().toJson(enParams));
        params.put("sign", sign);

        new RxHttp<>().send(ApiManager.getService().order_cert(params), new Response<BaseResult>(this, true, "") {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.response.toString().equals("0")) {
                    toastLong("上传成功");
                    Intent data = new Intent();
                    // The caller sees result code 10010 with an empty intent in its own
                    // onActivityResult.
                    IssueOrderActivity.this.setResult(10010, data);
                    IssueOrderActivity.this.finish();
                } else if (result.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    // The explicit component sends the broadcast only to MyReceiver in the
                    // com.garnozo package.
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    sendBroadcast(intent);
                } else {
                    toastLong("" + result.desc);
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
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The list is read before the request code is checked. The code assumes at least one
            // item, because get(0) throws on an empty list.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (requestCode == 101) {
                // A cropped pick has a separate cut path. That path is used so the cropped file,
                // not the original, is uploaded.
                if (localMedias.get(0).isCut()) {
                    temppath = localMedias.get(0).getCutPath();
                } else {
                    temppath = localMedias.get(0).getPath();
                }
                Sethead(temppath);
            }
        }

    }


    /**
     * Reads the file from temppath, which onActivityResult sets to the same value it passes in as
     * path.
     */
    private void Sethead(String path) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("dir", getTextRequestBody("row"));
        map.put("appuser_id", getTextRequestBody(sp.getString("appuser_id", "")));
        // The quotes inside the key close the part name and append a filename made of the current
        // milliseconds plus ".png". This only works where the key is written into a multipart
        // header.
        map.put("pic\";filename=\"" + System.currentTimeMillis() + ".png", getImageRequestBody(temppath));


        new RxHttp<>().send(ApiManager.getService().uploadPic(map), new Response<BaseResult<String>>(this, false, "") {
            @Override
            public void onNext(BaseResult<String> result) {
                super.onNext(result);
                if (result.response.equals("0")) {
                    // LOGO is replaced only on success, so a failed upload keeps any earlier
                    // reference.
                    LOGO = result.data;
                    Bitmap bitmap = BitmapFactory.decodeFile(temppath);
                    photoIm.setImageBitmap(bitmap);
                    // Hiding tvSrue2 lets the decoded image show in photoIm.
                    tvSrue2.setVisibility(View.GONE);
                } else if (result.response.toString().equals("40000")) {
                    Intent intent = new Intent();
                    intent.setAction("garnozo");
                    intent.setComponent(new ComponentName("com.garnozo", "com.garnozo.http.BroadcastReceiver.MyReceiver"));
                    sendBroadcast(intent);
                } else {
                    toastLong("" + result.desc);
                }
            }
        });

    }

    /**
     * The whole file at imagePath becomes the body, labelled image/png whatever its real format.
     */
    public static RequestBody getImageRequestBody(String imagePath) {
        return RequestBody.create(MediaType.parse("image/png"), new File(imagePath));
    }

    /**
     * Wraps a plain string as a request body for a text form field such as dir or appuser_id.
     */
    public static RequestBody getTextRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plan"), param);
    }
}
