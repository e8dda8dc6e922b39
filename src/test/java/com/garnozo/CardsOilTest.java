/*
 * Covers the fuel-card screens under Robolectric: YoukapdActivity lists, adds and deletes cards
 * and returns a picked one, YoukaczActivity tops a card up, SuoyouActivity locks gold into the
 * pool, followed by the server's balance rules called straight through the service. goldAndPool
 * reads the user's gold and pool balances before and after an action so each test can check the
 * exact change. Top-up and lock confirm with an SMS code typed into a popup window that the
 * helpers reach by reflection. Tests that need gold log in as SEED_PHONE with password 123456; the
 * others register a fresh user, who has no gold.
 */
package com.garnozo;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnozo.bean.pricebean;
import com.garnozo.bean.ykbean;
import com.garnozo.ui.activity.YoukaczActivity;
import com.garnozo.ui.activity.home.SuoyouActivity;
import com.garnozo.ui.activity.user.YoukapdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fuel cards, topping one up, locking oil, and the balance rules behind them. */
public class CardsOilTest extends AppTest {
    /**
     * Logged into with signIn, never registered here, so the server must already know it; the
     * tests that move gold rely on its balance.
     */
    private static final String SEED_PHONE = "13800000000";
    /**
     * Toast shown once a code request succeeds; the popup is filled only after it.
     */
    private static final String SENT = "验证码已发送成功，请注意查收！";

    private static void toast(String expected) {
        // Toasts follow a server answer delivered on the main looper, so this polls instead of
        // reading lastToast once.
        waitFor(() -> expected.equals(lastToast()));
    }

    private static BigDecimal[] goldAndPool() {
        // Balances come back as strings; BigDecimal keeps the checks exact, so subtracting 10.5
        // leaves no binary rounding.
        pricebean p = api().getprice(signed()).blockingFirst().data;
        return new BigDecimal[]{new BigDecimal(p.getGold()), new BigDecimal(p.getPool())};
    }

    private static String addCard(String name, String no) {
        // Adds a card through the service and returns its desc, the success text or a refusal.
        return api().updateCard(signed("truename", name, "yk_no", no)).blockingFirst().desc;
    }

    /** The code popup of the top-up / lock screen, open. */
    private static View popup(Activity a) throws Exception {
        // The popup is a private field, so reflection reaches it; getDeclaredField searches only
        // the activity's own class, so the field must be declared there.
        Field f = a.getClass().getDeclaredField("popupmesssettingWindow");
        f.setAccessible(true);
        PopupWindow window = (PopupWindow) f.get(a);
        // Fails fast when the code popup has not been opened by the commit click.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Types the code into the popup and confirms it. */
    private static void confirmCode(Activity a, String code) throws Exception {
        View popup = popup(a);
        ((EditText) popup.findViewById(R.id.passedit)).setText(code);
        // queding confirms the code and sends the top-up or lock request.
        popup.findViewById(R.id.queding).performClick();
    }

    private static ListView rows(Activity a, int count) {
        ListView lv = a.findViewById(R.id.lv_youla);
        // Waits for the adapter count and for that many laid-out child rows, since row() reads the
        // children.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count && lv.getChildCount() == count);
        return lv;
    }

    private static String row(ListView lv, int i) {
        // getChildAt indexes visible rows, which match adapter positions only while the list is
        // unscrolled, as it is with so few rows.
        View v = lv.getChildAt(i);
        return ((TextView) v.findViewById(R.id.youkano)).getText() + " " + ((TextView) v.findViewById(R.id.youkanoname)).getText();
    }

    @Test
    public void managesFuelCards() {
        signUp(newPhone(), "888888");
        YoukapdActivity add = Robolectric.buildActivity(YoukapdActivity.class).setup().get();
        // An empty name, then an empty number, are refused by toast at once, before any call.
        click(add, R.id.comnit2);
        assertEquals("请输入姓名", lastToast());
        type(add, R.id.ed_user_sfzname, "张三");
        click(add, R.id.comnit2);
        assertEquals("请输入卡号", lastToast());
        type(add, R.id.ed_user_sfzname2, "1000111");
        click(add, R.id.comnit2);
        toast("添加成功");
        assertTrue(add.isFinishing());
        // A second card through the service, so the list screen built next loads two rows in the
        // order added.
        addCard("李四", "1000222");

        YoukapdActivity list = Robolectric.buildActivity(YoukapdActivity.class).setup().get();
        ListView lv = rows(list, 2);
        assertEquals("1000111 张三", row(lv, 0));
        assertEquals("1000222 李四", row(lv, 1));

        // a long press on a row asks to delete it and picks nothing when the finger is lifted
        long t = SystemClock.uptimeMillis();
        // DOWN held for two seconds of looper time makes a long press; the later UP must not count
        // as a tap that picks the row and finishes the screen.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(list.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        toast("删除成功");
        // After the delete the list reloads with the other card only, and the server agrees it
        // holds one.
        assertEquals("1000222 李四", row(rows(list, 1), 0));
        assertEquals(1, api().getlist(signed()).blockingFirst().data.size());

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertTrue(list.isFinishing());
        // A tap returns the row with result code 119 and its yk_no, the result the top-up screen
        // reads.
        assertEquals(119, shadowOf(list).getResultCode());
        assertEquals("1000222", shadowOf(list).getResultIntent().getStringExtra("yk_no"));
    }

    @Test
    public void topsUpThePickedCard() throws Exception {
        signIn(SEED_PHONE, "123456");
        // Numbers come from the clock so the shared seed account never meets a number it already
        // bound; two cards give the picker a choice.
        String no = "88" + System.nanoTime() % 100000000;
        assertEquals("添加成功", addCard("王五", no + "1"));
        assertEquals("添加成功", addCard("王五", no));
        BigDecimal before = goldAndPool()[0];
        List<ykbean> cards = api().getlist(signed()).blockingFirst().data;

        ActivityController<YoukaczActivity> controller = Robolectric.buildActivity(YoukaczActivity.class).setup();
        YoukaczActivity top = controller.get();
        String help = api().get(signed("type", "1")).blockingFirst().data.getContent();
        // Help text, rate and first card arrive by separate calls, so all three are awaited before
        // the balance is read.
        waitFor(() -> text(top, R.id.tv_contentall).equals(help) && text(top, R.id.tv_yidi).equals("1滴=2元")
                && text(top, R.id.tv_ykno).equals(cards.get(0).getYk_no()));
        // The largest amount offered equals the user's gold.
        assertEquals(0, before.compareTo(new BigDecimal(text(top, R.id.tv_zuidanum))));

        click(top, R.id.rl_message);
        // pause, receiveResult and resume mimic leaving for the picker and coming back; yklv is
        // nulled so the wait can tell when resume has reloaded the card list.
        controller.pause();
        YoukapdActivity picker = next(top, YoukapdActivity.class);
        int row = 0;
        while (!cards.get(row).getYk_no().equals(no)) row++;
        ListView lv = rows(picker, cards.size());
        lv.performItemClick(lv.getChildAt(row), row, 0);
        shadowOf(top).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        top.yklv = null;
        controller.resume();
        waitFor(() -> top.yklv != null);
        assertEquals(no, text(top, R.id.tv_ykno));

        // the picked card deleted in the picker, then back: the first card left is shown
        click(top, R.id.rl_message);
        controller.pause();
        picker = next(top, YoukapdActivity.class);
        lv = rows(picker, cards.size());
        // The long-click listener is called directly, then the picked card is deleted; back
        // returns no result, so the screen must fall back to the first card left.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row), row, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        toast("删除成功");
        picker.onBackPressed();
        top.yklv = null;
        controller.resume();
        waitFor(() -> top.yklv != null);
        assertEquals(cards.get(0).getYk_no(), text(top, R.id.tv_ykno));

        // The max button copies the largest amount into the field; typing 21 at 1滴=2元 shows 21 / 2
        // = 10.5.
        click(top, R.id.tv_zuidabtm);
        assertEquals(text(top, R.id.tv_zuidanum), text(top, R.id.ed_shuruprice));
        type(top, R.id.ed_shuruprice, "21");
        assertEquals("10.5", text(top, R.id.tv_zonjia));
        click(top, R.id.tv_commt);
        toast(SENT);
        confirmCode(top, server.smsCode(SEED_PHONE));
        toast("充值成功");
        assertTrue(top.isFinishing());
        // Gold falls by the total 10.5, not by the typed 21.
        assertEquals(0, before.subtract(new BigDecimal("10.5")).compareTo(goldAndPool()[0]));
    }

    @Test
    public void locksOilIntoThePool() throws Exception {
        signIn(SEED_PHONE, "123456");
        BigDecimal[] before = goldAndPool();

        SuoyouActivity lock = Robolectric.buildActivity(SuoyouActivity.class).setup().get();
        String help = api().get(signed("type", "2")).blockingFirst().data.getContent();
        // At 1滴=1.5滴, locking 7 shows 7 × 1.5 = 10.5; gold then falls by 7 and the pool grows by
        // 10.5.
        waitFor(() -> text(lock, R.id.tv_contentall).equals(help) && text(lock, R.id.tv_yidi).equals("1滴=1.5滴"));
        assertEquals(0, before[0].compareTo(new BigDecimal(text(lock, R.id.tv_zuidanum))));

        type(lock, R.id.ed_tolleprice, "7");
        assertEquals("10.5", text(lock, R.id.tv_zonjia));
        click(lock, R.id.tv_commt);
        toast(SENT);
        confirmCode(lock, server.smsCode(SEED_PHONE));
        toast("锁油成功");
        assertTrue(lock.isFinishing());
        BigDecimal[] after = goldAndPool();
        assertEquals(0, before[0].subtract(new BigDecimal("7")).compareTo(after[0]));
        assertEquals(0, before[1].add(new BigDecimal("10.5")).compareTo(after[1]));
    }

    @Test
    public void topUpScreenRefusesWithoutCardAmountOrBalance() throws Exception {
        signUp(newPhone(), "888888");
        ActivityController<YoukaczActivity> c = Robolectric.buildActivity(YoukaczActivity.class).setup();
        YoukaczActivity top = c.get();
        waitFor(() -> text(top, R.id.tv_yidi).equals("1滴=2元"));
        // A new user has no card, so the placeholder text shows, and 0 gold as the largest amount.
        assertEquals("选择油卡 0", text(top, R.id.tv_ykno) + " " + text(top, R.id.tv_zuidanum));
        click(top, R.id.tv_commt);
        assertEquals("请输入充值数量", lastToast());
        type(top, R.id.ed_shuruprice, "4");
        click(top, R.id.tv_commt);
        toast(SENT);
        confirmCode(top, "123456");
        // Checked without waiting, so the missing card is refused by the screen itself, whatever
        // code was typed.
        assertEquals("请选择油卡", lastToast());

        addCard("赵六", "2000111");
        addCard("钱七", "2000222");
        // Pausing and resuming makes the screen reload its cards and show the first one added.
        c.pause().resume();
        waitFor(() -> text(top, R.id.tv_ykno).equals("2000111"));
        click(top, R.id.tv_commt);
        toast(SENT);
        // The new user's phone comes from the preferences signUp wrote; with a valid code and
        // card, zero gold is refused and the screen stays open.
        confirmCode(top, server.smsCode(top.getSharedPreferences("garnozoInfo", 0).getString("phone", "")));
        toast("余额不足");
        assertFalse(top.isFinishing());
    }

    @Test
    public void balanceRules() {
        // a user without gold can neither top up nor lock; a number bound twice or another's card is refused
        signUp(newPhone(), "888888");
        assertEquals("添加成功", addCard("甲", "3000111"));
        String othersCard = api().getlist(signed()).blockingFirst().data.get(0).getYk_id();
        signUp(newPhone(), "888888");
        assertEquals("添加成功", addCard("乙", "3000222"));
        // Binding the same number twice is refused.
        assertEquals("该油卡已绑定", addCard("乙", "3000222"));
        // The first user's card cannot be removed while logged in as the second.
        assertEquals("油卡不存在", api().remove(signed("yk_id", othersCard)).blockingFirst().desc);
        api().cardCode(signed()).blockingFirst();
        // Expected even though 000000 may not be the sent code, so for a user without gold the
        // balance refusal comes first.
        assertEquals("余额不足", api().card(signed("num", "2", "result", "000000", "yk_no", "3000222")).blockingFirst().desc);
        assertEquals("余额不足", api().gold_store(signed("num", "1", "result", "000000")).blockingFirst().desc);

        // with gold: a wrong or used code, another's card, a bad amount change nothing
        signIn(SEED_PHONE, "123456");
        BigDecimal[] before = goldAndPool();
        api().newCode(signed("phone", SEED_PHONE)).blockingFirst();
        String code = server.smsCode(SEED_PHONE);
        // One code serves the whole sequence; refused requests do not use it up, since the lock
        // with it still succeeds afterwards.
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals("验证码错误", api().gold_store(signed("num", "1", "result", wrong)).blockingFirst().desc);
        // 3000222 belongs to the last new user, so for the seed account it counts as no card
        // picked.
        assertEquals("请选择油卡", api().card(signed("num", "2", "result", code, "yk_no", "3000222")).blockingFirst().desc);
        assertEquals("请输入正确的数量", api().gold_store(signed("num", "-1", "result", code)).blockingFirst().desc);
        assertEquals("余额不足", api().gold_store(signed("num", before[0].add(BigDecimal.ONE).toPlainString(), "result", code)).blockingFirst().desc);
        assertEquals("锁油成功", api().gold_store(signed("num", "1", "result", code)).blockingFirst().desc);
        // Reusing the code after the successful lock is refused, so a code works once.
        assertEquals("验证码错误", api().gold_store(signed("num", "1", "result", code)).blockingFirst().desc);
        BigDecimal[] after = goldAndPool();
        // Only the single successful lock moved balances: gold −1, pool +1 × 1.5 = 1.5.
        assertEquals(0, before[0].subtract(BigDecimal.ONE).compareTo(after[0]));
        assertEquals(0, before[1].add(new BigDecimal("1.5")).compareTo(after[1]));
    }
}
