/*
 * Drives the real-name, team, wallet and invite screens under Robolectric against the test server,
 * and also checks the API answers behind them. Each test builds its own users with signUp and
 * links them into invite chains by passing the inviter's code() as the new user's code. Balances
 * are then moved with Deals.buy and Deals.lock before a screen is opened. Screens load
 * asynchronously, so loaded content is awaited with waitFor, and list contents are read through
 * rows, which lays the RecyclerView out first. The expected team rewards and wallet amounts follow
 * from generation rates of 10, 5 and 2 percent, which the invite screen displays.
 */
package com.garnozo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garnozo.bean.infobean;
import com.garnozo.bean.info_goldbean;
import com.garnozo.bean.share_infobean;
import com.garnozo.bean.userbean;
import com.garnozo.http.BroadcastReceiver.MyReceiver;
import com.garnozo.ui.activity.user.MyteamActivity;
import com.garnozo.ui.activity.user.MyteamlvActivity;
import com.garnozo.ui.activity.user.MyyuelvActivity;
import com.garnozo.ui.activity.user.MyyuerActivity;
import com.garnozo.ui.activity.user.ShimrenzActivity;
import com.garnozo.ui.activity.user.YaoqianActivity;
import com.garnozo.ui.activity.user.YaoqianpayActivivty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garnozo.Deals.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification, my team, my wallet and its ledger, invite and share. */
public class TeamWalletTest extends AppTest {

    @Test
    public void realNameAsksForEachFieldInOrderThenVerifiesAndLocksTheForm() {
        // The new user stays logged in, so the form below loads this account's phone into
        // ed_user_sfzphone.
        userbean u = signUp(newPhone(), "888888");
        ShimrenzActivity form = Robolectric.buildActivity(ShimrenzActivity.class).setup().get();
        // The phone field is prefilled by the load, not by the test, so the test waits for it
        // before touching the form.
        waitFor(() -> text(form, R.id.ed_user_sfzphone).equals(u.getPhone()));
        assertFalse(form.findViewById(R.id.ed_user_sfzphone).onCheckIsTextEditor()); // the account's phone, not typed
        ((TextView) form.findViewById(R.id.ed_user_sfzphone)).setText("");
        // The field ids are not in screen order: sfzname4 (bank name) is checked before sfzname3
        // (card number), and sfzname6 before sfzname5. The phone field is emptied above so that
        // it, too, produces a prompt in its turn.
        Object[][] fields = {{R.id.ed_user_sfzname, "张三"}, {R.id.ed_user_sfzname2, "110101199001011234"},
                {R.id.ed_user_sfzname4, "工商银行"}, {R.id.ed_user_sfzname3, "6222020000001234"},
                {R.id.ed_user_sfzphone, u.getPhone()}, {R.id.ed_user_sfzname6, "zs@alipay.cn"}, {R.id.ed_user_sfzname5, "wx_zs"}};
        List<String> asked = new ArrayList<>();
        // Each pass clicks submit before filling its field, so the toast names the first field
        // still empty. This yields seven prompts whose order is the form's checking order.
        for (Object[] f : fields) {
            form.findViewById(R.id.comnit2).performClick();
            asked.add(lastToast());
            ((TextView) form.findViewById((Integer) f[0])).setText((String) f[1]);
        }
        assertEquals(Arrays.asList("请输入真实姓名", "请输入身份证号", "请输入银行名称", "请输入银行卡号", "请输入银行预留手机",
                "请输入支付宝账号", "请输入微信账号"), asked);
        // With all seven fields filled, the submit goes to the server, and the form closes on
        // success.
        form.findViewById(R.id.comnit2).performClick();
        waitFor(() -> "恭喜您，验证通过".equals(lastToast()));
        assertTrue(form.isFinishing());

        // A fresh form reloads the saved values. Waiting on the name field shows the load has
        // landed before every field is compared.
        ShimrenzActivity again = Robolectric.buildActivity(ShimrenzActivity.class).setup().get();
        waitFor(() -> text(again, R.id.ed_user_sfzname).equals("张三"));
        for (Object[] f : fields) {
            assertEquals(f[1], text(again, (Integer) f[0]));
        }
        // Once verified, the form is read-only: the last field is disabled and the submit button
        // is hidden.
        assertFalse(again.findViewById(R.id.ed_user_sfzname5).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.comnit2).getVisibility());
    }

    @Test
    public void myTeamShowsGenerationsCountsHeaderSearchAndRewardRecords() {
        // The chain is a → b and b2, b → c, c → d. For a, this gives generations of 2, 1 and 1
        // members.
        userbean a = signUp(newPhone(), "888888");
        String codeA = code();
        userbean b = signUp(newPhone(), codeA);
        String codeB = code();
        userbean b2 = signUp(newPhone(), codeA);
        userbean c = signUp(newPhone(), codeB);
        String codeC = code();
        userbean d = signUp(newPhone(), codeC);
        // Each buy of 10 is a reward source for the buyer's uplines. b is a's first generation, c
        // the second and d the third, while b2 buys nothing.
        Deals.buy(b.getPhone(), "10");
        Deals.buy(c.getPhone(), "10");
        Deals.buy(d.getPhone(), "10");
        // signUp left d logged in, so a signs in again before the team screen loads a's view.
        signIn(a.getPhone(), "123456");

        MyteamActivity team = Robolectric.buildActivity(MyteamActivity.class).setup().get();
        waitFor(() -> rows(team, R.id.tv_name).size() == 2);
        // The four columns are the ID plus three numbers per member. For b these read "1 1 0"
        // after b's own single buy of 10; b2 shows zeros because it never bought.
        assertEquals(Arrays.asList("ID:" + b.getId() + " 1 1 0", "ID:" + b2.getId() + " 0 0 0"),
                rows(team, R.id.tv_name, R.id.tv_ordernum, R.id.tv_orderdanjia, R.id.tv_orderzonjia));
        // Generation counts for a: 2 direct invitees (b, b2), 1 in the second generation (c) and 1
        // in the third (d).
        assertEquals("2 1 1", text(team, R.id.tv_yidainum1) + " " + text(team, R.id.tv_yidainum2) + " " + text(team, R.id.tv_yidainum3));
        // There are 4 team members in total, and 30 is the sum of the three buys of 10. The last
        // three fields show 10 for each generation, since one buy of 10 sits in each.
        assertEquals("4 30 10 10 10", text(team, R.id.tv_td_product) + " " + text(team, R.id.tv_th_product) + " "
                + text(team, R.id.tv_yijiname) + " " + text(team, R.id.tv_yijiname2) + " " + text(team, R.id.tv_yijiname3));
        assertTrue(text(team, R.id.tv_ID).endsWith("油箱总数：0滴"));
        // ll_llbt5 switches to the second generation and ll_ll6 to the third, so each shows its
        // single member. ll_llbt4 then returns to the two direct invitees.
        team.findViewById(R.id.ll_llbt5).performClick();
        waitFor(() -> rows(team, R.id.tv_name).equals(Arrays.asList("ID:" + c.getId())));
        team.findViewById(R.id.ll_ll6).performClick();
        waitFor(() -> rows(team, R.id.tv_name).equals(Arrays.asList("ID:" + d.getId())));
        team.findViewById(R.id.ll_llbt4).performClick();
        waitFor(() -> rows(team, R.id.tv_name).size() == 2);
        // The search only runs on the IME search action. Setting the text alone does not filter
        // the list.
        EditText search = team.findViewById(R.id.ed_seack);
        search.setText(b2.getId());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(team, R.id.tv_name).equals(Arrays.asList("ID:" + b2.getId())));

        // Reward records are listed newest first: d's buy gives 10 × 2% = 0.2, c's gives 10 × 5% =
        // 0.5, and b's gives 10 × 10% = 1.
        team.findViewById(R.id.jilu).performClick();
        MyteamlvActivity records = next(team, MyteamlvActivity.class);
        waitFor(() -> rows(records, R.id.xiuname).size() == 3);
        assertEquals(Arrays.asList("三代奖励 0.2", "二代奖励 0.5", "一代奖励 1"), rows(records, R.id.xiuname, R.id.tv_price));
    }

    @Test
    public void walletShowsBalancesAndEachBalanceLedgerBySignAndTab() {
        // w invites x, so x's buys reward w as first generation.
        userbean w = signUp(newPhone(), "888888");
        String codeW = code();
        userbean x = signUp(newPhone(), codeW);
        Deals.buy(x.getPhone(), "20");   // w: score 2 (10 %)
        Deals.buy(w.getPhone(), "100");  // w: gold 100
        Deals.lock(w.getPhone(), "40");  // w: gold 60, pool 60
        ok(api().get_pool(signed()));    // w: pool 70
        MyyuerActivity wallet = Robolectric.buildActivity(MyyuerActivity.class).setup().get();
        // Waiting on the gold balance of 60 shows the wallet has loaded. Score and pool are read
        // right after: 2 and 70.
        waitFor(() -> text(wallet, R.id.tv_contentnum1).equals("60"));
        assertEquals("2 70", text(wallet, R.id.tv_contentnum2) + " " + text(wallet, R.id.tv_contentnum3));
        String flags = "";
        // These three buttons each start a screen whose "flag" extra picks a balance. The
        // concatenated flags must be "0", "0", "1" in click order.
        for (int id : new int[]{R.id.jilu, R.id.tv_comitlv1, R.id.tv_comitlv2}) {
            wallet.findViewById(id).performClick();
            flags += shadowOf(wallet).getNextStartedActivity().getStringExtra("flag");
        }
        assertEquals("001", flags);
        wallet.findViewById(R.id.tv_comitlv3).performClick();
        // tv_comitlv3 opens the ledger with flag "2", which is the pool balance. It shows the 10
        // from get_pool and the 60 from the lock.
        MyyuelvActivity ledger = next(wallet, MyyuelvActivity.class);
        assertEquals("2", ledger.getIntent().getStringExtra("flag"));
        waitFor(() -> rows(ledger, R.id.xiuname).size() == 2);
        assertEquals(Arrays.asList("分享奖励 +10 滴", "锁油 +60 滴"), rows(ledger, R.id.xiuname, R.id.tv_price));
        // a page of two rows: the second is the last one and gets the bottom background
        RecyclerView list = ledger.findViewById(R.id.recyclerview);
        View last = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_bg);
        assertEquals(R.drawable.ipd_baisebackbottom, shadowOf(last.getBackground()).getCreatedFromResId());

        // The ledger keeps two selections, the balance tab and the in/out sign. Each click changes
        // one of them and keeps the other. tv_btm1 with the current sign shows the buy of 100, and
        // switching to maichu shows the lock's −40.
        ledger.findViewById(R.id.tv_btm1).performClick();
        waitFor(() -> rows(ledger, R.id.xiuname, R.id.tv_price).equals(Arrays.asList("买入 +100 滴")));
        ledger.findViewById(R.id.maichu).performClick();
        waitFor(() -> rows(ledger, R.id.xiuname, R.id.tv_price).equals(Arrays.asList("锁油 -40 滴")));
        // tv_btm2 keeps maichu selected and has no outgoing lines, hence empty. Switching to mairu
        // then shows the single incoming first-generation reward of 2 (20 × 10%).
        ledger.findViewById(R.id.tv_btm2).performClick();
        waitFor(() -> rows(ledger, R.id.xiuname).isEmpty());
        ledger.findViewById(R.id.mairu).performClick();
        waitFor(() -> rows(ledger, R.id.xiuname, R.id.tv_price).equals(Arrays.asList("一代奖励 +2 张")));

        // an expired session is reported to the app's session receiver, as on every other screen
        server.expireTokens(w.getPhone());
        ledger.findViewById(R.id.tv_btm1).performClick();
        // The next load after expireTokens fails on the server side. The app's answer to that is a
        // broadcast, which is captured by the shadow application.
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("garnozo " + MyReceiver.class.getName(), sent.getAction() + " " + sent.getComponent().getClassName());
    }

    @Test
    public void inviteShowsCountsAndRatesAndSharesTheInviteImage() {
        // The chain is a → two invitees, and one of them → one more. This gives a 2 direct
        // invitees and 3 team members in all.
        userbean a = signUp(newPhone(), "888888");
        String codeA = code();
        signUp(newPhone(), codeA);
        String codeB = code();
        signUp(newPhone(), codeA);
        signUp(newPhone(), codeB);
        signIn(a.getPhone(), "123456");
        YaoqianActivity invite = Robolectric.buildActivity(YaoqianActivity.class).setup().get();
        waitFor(() -> text(invite, R.id.tv_ordernum).equals("2"));
        // The team total of 3 is followed by the three generation rates the reward tests rely on.
        assertEquals("3 10% 5% 2%", text(invite, R.id.tv_ordernum2) + " " + text(invite, R.id.tv_yidaibl1) + " "
                + text(invite, R.id.tv_yidaibl2) + " " + text(invite, R.id.tv_yidaibl3));
        // comnit2 opens the share screen with flag "1". Its title carries a's ID once the user
        // data has loaded.
        invite.findViewById(R.id.comnit2).performClick();
        YaoqianpayActivivty pay = next(invite, YaoqianpayActivivty.class);
        assertEquals("1", pay.getIntent().getStringExtra("flag"));
        waitFor(() -> text(pay, R.id.tv_name1).equals("我是 - ID:" + a.getId()));
        View image = pay.findViewById(R.id.im_qccone);
        assertTrue(image.isLongClickable());
        ShadowToast.reset();
        image.performLongClick(); // the share stand-in completes; from the invite screen it claims nothing
        ShadowLooper.idleMainLooper();
        // No toast and an is_pool still at "0" show the long-press share from this screen did not
        // claim the pool reward. Compare poolRewardIsPaidOnce, where get_pool sets is_pool to "1".
        assertNull(lastToast());
        assertEquals("0", api().find(signed()).blockingFirst().data.getIs_pool());
    }

    @Test
    public void rewardsGoToThreeGenerationsAtShareInfoRatesAsScore() {
        userbean[] chain = new userbean[5];
        String code = "888888";
        // Each user signs up with the previous user's code, so chain[i] is chain[i+1]'s direct
        // inviter. code() reads the code of the user just created, who stays logged in.
        for (int i = 0; i < chain.length; i++) {
            chain[i] = signUp(newPhone(), code);
            code = code();
        }
        // The rates are read from the server rather than hard-coded. Gen 1 uses parent, gen 2
        // grand and gen 3 old.
        share_infobean rates = api().share_info(signed()).blockingFirst().data;
        Deals.buy(chain[4].getPhone(), "25");
        String[] pct = {rates.getParent(), rates.getGrand(), rates.getOld()};
        for (int gen = 1; gen <= 3; gen++) {
            signIn(chain[4 - gen].getPhone(), "123456");
            // Worked example with rates 10, 5 and 2: the buy of 25 gives 2.5, 1.25 and 0.5.
            // Dividing by 100 always terminates, so divide needs no rounding mode.
            BigDecimal reward = new BigDecimal("25").multiply(new BigDecimal(pct[gen - 1])).divide(new BigDecimal("100"));
            List<infobean> info = api().info(signed("page", 0)).blockingFirst().data;
            assertEquals(1, info.size());
            assertEquals(String.valueOf(gen), info.get(0).getLevel());
            // compareTo ignores scale, so "2.50" from the server equals the computed 2.5. The
            // score balance must equal that single reward, since each user has had nothing else.
            assertEquals(0, reward.compareTo(new BigDecimal(info.get(0).getNum())));
            assertEquals(0, reward.compareTo(new BigDecimal(api().getprice(signed()).blockingFirst().data.getScore())));
        }
        // neither the fourth generation up nor the buyer himself gets a reward
        for (int i : new int[]{0, 4}) {
            signIn(chain[i].getPhone(), "123456");
            assertTrue(api().info(signed("page", 0)).blockingFirst().data.isEmpty());
            assertEquals("0", api().getprice(signed()).blockingFirst().data.getScore());
        }
    }

    @Test
    public void poolRewardIsPaidOnceAndLedgerLinesAreTheUsersOwn() {
        // The user from signUp is left logged in, so signed() below acts as this user.
        signUp(newPhone(), "888888");
        ok(api().get_pool(signed()));
        // A second claim is refused with its own desc, and the balance below stays at one payment
        // of 10.
        assertEquals("您已领取", api().get_pool(signed()).blockingFirst().desc);
        assertEquals("1 10", api().find(signed()).blockingFirst().data.getIs_pool() + " " + api().getprice(signed()).blockingFirst().data.getPool());
        // Level "2" is the pool ledger. Scene "0" holds the incoming line and scene "1" the
        // outgoing lines, of which there are none.
        List<info_goldbean> lines = api().info_gold(signed("level", "2", "page", 0, "scene", "0")).blockingFirst().data;
        assertEquals(1, lines.size());
        assertEquals("分享奖励 10", lines.get(0).getTitle() + " " + lines.get(0).getNum());
        assertTrue(api().info_gold(signed("level", "2", "page", 0, "scene", "1")).blockingFirst().data.isEmpty());
        // A second new user, now logged in, sees none of the first user's line.
        signUp(newPhone(), "888888");
        assertTrue(api().info_gold(signed("level", "2", "page", 0, "scene", "0")).blockingFirst().data.isEmpty());
    }

    @Test
    public void rewardRecordsAndLedgerLoadAgainThePageAFailedLoadMoreMissed() {
        userbean a = signUp(newPhone(), "888888");
        userbean b = signUp(newPhone(), code());
        // Eleven buys by b each give a one first-generation reward entry. This gives both lists
        // more than one entry to page through.
        for (int i = 0; i < 11; i++) Deals.buy(b.getPhone(), "1");
        signIn(a.getPhone(), "123456");
        retriesAFailedLoadMore(Robolectric.buildActivity(MyteamlvActivity.class).setup().get(), 1);
        // Flag "1" opens the ledger on the score balance, where a's rewards appear.
        Intent scores = new Intent(RuntimeEnvironment.getApplication(), MyyuelvActivity.class).putExtra("flag", "1");
        retriesAFailedLoadMore(Robolectric.buildActivity(MyyuelvActivity.class, scores).setup().get(), 1);
    }

    // ---- helpers ----

    /** The invite code of the user logged in last. */
    private static String code() {
        // Reads the invite code from the server for whoever signed() authenticates as, which is
        // the user from the latest signUp or signIn.
        return api().getuser(signed()).blockingFirst().data.getCode();
    }

    /** The rows of the screen's list, laid out, top to bottom: for each row holding ids[0], its texts joined by " ". */
    private static List<String> rows(Activity a, int... ids) {
        // Without a measure and layout the RecyclerView creates no children under Robolectric. The
        // 4000-pixel height lets every row of a loaded page be laid out at once.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Children lacking the first id are not data rows, so they are skipped rather than
            // failing on a missing view.
            if (row.findViewById(ids[0]) == null) {
                continue;
            }
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                s.append(s.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            }
            out.add(s.toString());
        }
        return out;
    }
}
