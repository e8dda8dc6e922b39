package com.garnozo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnozo.bean.userbean;
import com.garnozo.http.ApiManager;
import com.garnozo.http.ApiService;
import com.garnozo.http.BaseResult;
import com.garnozo.http.GlobalParams;
import com.garnozo.http.MD5;
import com.garnozo.http.MyTimeUtils;
import com.garnozo.http.Response;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one replacement server per JVM, pointed at through api.url, and the
 * waits that a call on the io thread needs before its answer is handed to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.url", server.url());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, built and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static ApiService api() {
        return ApiManager.getService();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the latest toast: the app's own toast view (nam_tos) or a plain toast. */
    protected static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view != null ? ((TextView) view.findViewById(R.id.nam_tos)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in a view tree, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            out.append(text.length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : text.getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * With the first page (ten rows) of the screen's list shown, the first load-more fails as the
     * server answers 503; scrolling down again must bring the page it missed, of nextRows rows.
     */
    protected static void retriesAFailedLoadMore(Activity a, int nextRows) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        ShadowToast.reset();
        server.failNext();
        rv.scrollBy(0, 10000);
        waitFor(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 10000);
        waitFor(() -> rv.getAdapter().getItemCount() == 11 + nextRows);
    }

    private static int phones;

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** A body signed the way the screens sign it. */
    protected static SortedMap<String, Object> signed(Object... keysAndValues) {
        SortedMap<String, Object> body = new TreeMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        String createTime = MyTimeUtils.getStringDate();
        SortedMap<String, Object> sent = new TreeMap<>();
        sent.put("createTime", createTime);
        GlobalParams.encrypt(body, sent);
        sent.put("sign", MD5.getMD5Str(createTime + new Gson().toJson(body)));
        return sent;
    }

    /**
     * Registers a new user (password 123456) invited by inviteCode through the app's service and
     * stores its login in "garnozoInfo" as the login screen does.
     */
    protected static userbean signUp(String phone, String inviteCode) {
        assertEquals("0", ApiManager.getService().vcode(signed("phone", phone)).blockingFirst().response);
        BaseResult<userbean> result = ApiManager.getService().register(signed("inviteCode", inviteCode,
                "password", "123456", "phone", phone, "result", server.smsCode(phone), "source", "1")).blockingFirst();
        assertEquals(result.desc, "0", result.response);
        store(result.data);
        return result.data;
    }

    /** Logs in by password through the app's service and stores the login. */
    protected static userbean signIn(String phone, String password) {
        BaseResult<userbean> result = ApiManager.getService().login(signed("password", password, "phone", phone)).blockingFirst();
        assertEquals(result.desc, "0", result.response);
        store(result.data);
        return result.data;
    }

    private static void store(userbean user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE).edit()
                .putString("id", user.getId()).putString("appuser_id", user.getAppuser_id())
                .putString("token", user.getToken()).putString("phone", user.getPhone()).commit();
        // a Response hands the http layer this test's context, so later calls carry the token
        new Response<Object>(RuntimeEnvironment.getApplication(), false, "");
    }
}
