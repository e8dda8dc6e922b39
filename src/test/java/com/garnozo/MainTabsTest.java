/*
 * Covers the main screen's four tab fragments and the profile rows against the server that
 * AppTest's api() reaches. Each test signs up a fresh user and may build state through Deals.buy
 * and Deals.lock. It then builds MainActivity under Robolectric and lets each tab's 1 s delayed
 * load run through page(). Because the tabs load asynchronously, waitFor polls until a view shows
 * the expected value. Fragments are looked up by index in the support fragment manager: 0 home, 1
 * oil, 2 order hall, 3 profile. The last two tests tear the screen down early and check that late
 * timers and late answers do not throw.
 */
package com.garnozo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.garnozo.bean.Order_storebean;
import com.garnozo.bean.userbean;
import com.garnozo.ui.activity.YoukaczActivity;
import com.garnozo.ui.activity.home.SuoyouActivity;
import com.garnozo.ui.activity.maichuActivity;
import com.garnozo.ui.activity.mairuActivity;
import com.garnozo.ui.activity.user.MydealListActivity;
import com.garnozo.ui.activity.user.MyteamActivity;
import com.garnozo.ui.activity.user.MyyuerActivity;
import com.garnozo.ui.activity.user.NewxsActivity;
import com.garnozo.ui.activity.user.ShimrenzActivity;
import com.garnozo.ui.activity.user.XinshouActivity;
import com.garnozo.ui.activity.user.YaoqianActivity;
import com.garnozo.ui.activity.user.YaoqianpayActivivty;
import com.garnozo.ui.activity.user.YoukapdActivity;
import com.garnozo.ui.fragment.UserinfoFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garnozo.Deals.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs and the profile, against the replacement server. */
public class MainTabsTest extends AppTest {

    @Test
    public void homeTabShowsPoolWalletDialAndClaimButtonAndOpensItsScreens() throws Exception {
        // The returned userbean supplies the phone for the deal helpers and the id shown on the
        // profile.
        userbean u = signUp(newPhone(), "888888");
        Deals.buy(u.getPhone(), "300");
        Deals.lock(u.getPhone(), "100"); // gold 200, pool 150 = dial "1"
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, 0);
        // The pool arrives asynchronously after the delayed load, so a direct read could still see
        // the text from before the answer.
        waitFor(() -> text(home, R.id.tv_younum).equals("150"));
        assertEquals("200", text(home, R.id.tv_shoyi));
        // Drawables are compared by the resource they were created from, read through the
        // Robolectric shadow, since a Drawable has no id of its own.
        assertEquals(R.mipmap.biaopan2, resId(((ImageView) home.findViewById(R.id.umcomk)).getDrawable()));
        assertEquals(R.mipmap.button_yanzhengma_default, resId(home.findViewById(R.id.tv_shouqu).getBackground()));

        // claimed meanwhile: a pull to refresh shows the larger pool and the spent claim button
        ok(api().get_pool(signed()));
        // The claim went through the service and not the screen, so the view keeps showing 150
        // until this refresh re-reads the pool, which must now read 160.
        pull(home);
        waitFor(() -> text(home, R.id.tv_younum).equals("160"));
        assertEquals(R.mipmap.bg_button_yanzhengma_unclicked, resId(home.findViewById(R.id.tv_shouqu).getBackground()));

        home.findViewById(R.id.tv_commit).performClick();
        // Each click must start exactly the expected screen; the helper checks the next started
        // activity.
        next(main, YoukaczActivity.class);
        home.findViewById(R.id.umcomk).performClick();
        next(main, NewxsActivity.class);
    }

    @Test
    public void homeClaimSharesThenCreditsThePoolOnce() {
        signUp(newPhone(), "888888");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = page(main, 0);
        // The click sits inside the polling loop because it is ignored until find has answered;
        // peek leaves the started intent in place for next() to take.
        waitFor(() -> {
            home.findViewById(R.id.tv_shouqu).performClick(); // does nothing until find has answered
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        YaoqianpayActivivty pay = next(main, YaoqianpayActivivty.class);
        // The pay screen gets flag "2" when it is opened from the home claim button.
        assertEquals("2", pay.getIntent().getStringExtra("flag"));
        View image = pay.findViewById(R.id.im_qccone);
        // A long click before the screen has made the image long-clickable would do nothing, so
        // wait for it.
        waitFor(image::isLongClickable);
        image.performLongClick();
        waitFor(() -> "领取成功".equals(lastToast()));

        controller.pause().resume(); // back on the main screen: the tabs reload after 1 s
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A fresh user starts with an empty pool, so the single claim shows as 10.
        waitFor(() -> text(home, R.id.tv_younum).equals("10"));
        // A second click must give the already-claimed toast and start no screen, which proves the
        // pool was credited only once.
        home.findViewById(R.id.tv_shouqu).performClick();
        assertEquals("您已领取", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void youTabShowsGoldRateNewsAndDialAndOpensTheLock() {
        userbean u = signUp(newPhone(), "888888");
        Deals.buy(u.getPhone(), "300");
        Deals.lock(u.getPhone(), "100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_you).performClick();
        // Running the main looper applies the pending fragment transaction, so visibility can be
        // read right after the click.
        ShadowLooper.idleMainLooper();
        // Tabs are switched by show and hide: the home fragment stays attached but hidden while
        // the oil tab shows.
        assertTrue(fragment(main, 1).isVisible() && fragment(main, 0).isHidden());
        View you = page(main, 1);
        // The oil tab shows the gold left after the lock: 300 bought minus 100 locked gives 200.
        waitFor(() -> text(you, R.id.tv_younum).equals("200"));
        assertEquals("1.5倍进入油箱", text(you, R.id.tv_peishu));
        String news = "锁油进入油箱，分享领取油箱奖励。         ";
        // The ticker text is one sentence with trailing spaces, repeated five times.
        assertEquals(news + news + news + news + news, text(you, R.id.tv_context1));
        assertEquals(R.mipmap.biaopan2, resId(((ImageView) you.findViewById(R.id.umcomk)).getDrawable()));
        you.findViewById(R.id.tv_fenhon).performClick();
        next(main, SuoyouActivity.class);
    }

    @Test
    public void orderHallTabShowsPriceIncreaseAndCompletedDeals() {
        userbean u = signUp(newPhone(), "888888");
        // The server keeps deals from other users and earlier runs, so the hall totals are checked
        // against this snapshot rather than as fixed numbers.
        Order_storebean before = api().order_store(signed()).blockingFirst().data;
        Deals.buy(u.getPhone(), "2"); // one more completed deal of 2 x 1.50
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_garnozo).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(main, 2).isVisible() && fragment(main, 0).isHidden());
        View hall = page(main, 2);
        waitFor(() -> text(hall, R.id.tv_num1).equals("1.50"));
        assertEquals("3.45%", text(hall, R.id.tv_num2)); // (1.50 - 1.45) / 1.45
        assertEquals(Integer.parseInt(before.getFinish()) + 1, Integer.parseInt(text(hall, R.id.tv_th_product)));
        // BigDecimal.equals compares scale as well as value, so a total of "10.00" plus 3.00 must
        // read "13.00" on screen; "13" would fail.
        assertEquals(new BigDecimal(before.getAll_money()).add(new BigDecimal("3.00")), new BigDecimal(text(hall, R.id.tv_td_product)));
        hall.findViewById(R.id.tv_commit).performClick();
        next(main, mairuActivity.class);
        hall.findViewById(R.id.tv_commit2).performClick();
        next(main, maichuActivity.class);
    }

    @Test
    public void profileTabShowsTheUserAndRoutesEveryRow() {
        userbean u = signUp(newPhone(), "888888");
        // The card name and number set here come back later as extras of the last profile row's
        // intent.
        ok(api().updateCard(signed("truename", "张三", "yk_no", "6228000011112222")));
        String code = api().getuser(signed()).blockingFirst().data.getCode();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(main, 3).isVisible() && fragment(main, 0).isHidden());
        View me = page(main, 3);
        // The profile polls until the user's id shows, because the name field is filled only by
        // the delayed load.
        waitFor(() -> text(me, R.id.tv_name).equals("代号:" + u.getId()));
        assertEquals(code, text(me, R.id.tv_id));
        // Before finish submits the identity data the profile reads unverified; the pause and
        // resume below make it reload and read verified.
        assertEquals("未认证", text(me, R.id.renmpool));
        ok(api().finish(signed("alipay_no", "a@b.c", "bank_name", "工行", "bank_no", "6222", "bank_phone", u.getPhone(),
                "card_id", "110101199001011234", "truename", "张三", "wechat_no", "wx1")));
        controller.pause().resume(); // back on the main screen: the tabs reload after 1 s
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> text(me, R.id.renmpool).equals("已认证"));

        // Each pair is a profile row and the screen its click must start; getNextStartedActivity
        // removes the intent it returns, so each click is checked on its own.
        Object[][] rows = {{R.id.ll_llbt1, MydealListActivity.class}, {R.id.ll_llbt2, MyyuerActivity.class},
                {R.id.user_shiming, ShimrenzActivity.class}, {R.id.user_forget, MyteamActivity.class},
                {R.id.user_phone, YaoqianActivity.class}, {R.id.user_ysi, XinshouActivity.class}, {R.id.user_youla, YoukapdActivity.class}};
        Intent started = null;
        for (Object[] row : rows) {
            me.findViewById((Integer) row[0]).performClick();
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        // After the loop, started holds the last row's intent, the card screen, which carries the
        // card number and name set through updateCard.
        assertEquals("6228000011112222", started.getStringExtra("yk_no"));
        assertEquals("张三", started.getStringExtra("truename"));

        me.findViewById(R.id.user_qchu).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The popup's image path is read from the fragment's pic field, which must point at the
        // service image.
        assertTrue(((UserinfoFragment) fragment(main, 3)).pic.endsWith("/files/service.png"));

        me.findViewById(R.id.user_ver).performClick(); // no QQ here: joinQQGroup answers false, no crash
        Intent qq = shadowOf(main).getNextStartedActivity();
        // The join intent's data carries the group key, URL-encoded, so the equals sign appears as
        // %3D.
        assertTrue(qq.getDataString().endsWith("k%3DgarnozoQQkey"));

        me.findViewById(R.id.ll_ll3).performClick();
        assertEquals("开发中", lastToast());
        // The toast is reset so that the second check cannot pass on the toast left by the first
        // click.
        ShadowToast.reset();
        me.findViewById(R.id.user_fkui).performClick();
        assertEquals("开发中", lastToast());
    }

    @Test
    public void fourTabsSwitchAfterARecreate() {
        signUp(newPhone(), "888888");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A tab other than home is chosen before the recreate, so the restored state is not the
        // default one.
        controller.get().findViewById(R.id.tab_user).performClick();
        MainActivity main = controller.recreate().get(); // a rotation: the fragment manager restores the tabs
        // The restored fragments are reused and not added again; a second set would make the count
        // 8 instead of 4.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        int[] tabs = {R.id.tab_home, R.id.tab_you, R.id.tab_garnozo, R.id.tab_user};
        // After each click exactly the matching fragment is visible and the other three are not.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, fragment(main, j).isVisible());
            }
        }
    }

    @Test
    public void leavingTheMainScreenWithinTheTabsReloadDelayDoesNotCrash() {
        signUp(newPhone(), "888888");
        // The screen is destroyed at once, before the tabs' 1 s delayed loads have run; the test
        // passes if nothing throws.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // when the tabs' delayed loads were due
    }

    @Test
    public void tabAnswersArrivingAfterTheMainScreenIsGoneDoNotCrash() {
        signUp(newPhone(), "888888");
        List<Runnable> requests = new ArrayList<>();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add)); // the tabs' requests wait here
        RxJavaPlugins.setErrorHandler(crashes::add); // what an answer's handler throws; on a device it kills the app
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The request count is read after the delayed loads have run; until then the tabs have
            // sent nothing.
            assertEquals(5, requests.size()); // home, oil, order hall, profile and its image
            controller.pause().stop().destroy();
            requests.forEach(Runnable::run); // the server answers only now
            ShadowLooper.idleMainLooper();
            // The message lists the collected throwables, so a failure shows what the answer
            // handlers threw.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Resetting in finally restores the IO scheduler and the error handler even on
            // failure, so later tests do not queue their requests into this test's list.
            RxJavaPlugins.reset();
        }
    }

    // ---- helpers ----

    private static Fragment fragment(MainActivity main, int i) {
        // The index is the position in the fragment manager's list, which the tests treat as the
        // tab order.
        return main.getSupportFragmentManager().getFragments().get(i);
    }

    /** The view of tab i, with its 1 s delayed load let go. */
    private static View page(MainActivity main, int i) {
        // Advancing the clock by 1 s lets the fragment's delayed load start before its view is
        // returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return fragment(main, i).getView();
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** A pull-to-refresh gesture: the layout calls its listener; the reload follows after 1 s. */
    private static void pull(View page) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // by reflection and called as a real gesture would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(page.findViewById(R.id.swipeRefresh))).onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
