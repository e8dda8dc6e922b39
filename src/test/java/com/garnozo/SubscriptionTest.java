/*
 * Tests subscribing to drops, paying a record by merchant order number, and the record list with
 * its states. The helpers call the service directly: buy() returns the answer's message text,
 * records() fetches page 0 newest first, and subscribe() opens the subscription screen once its
 * rate has loaded. From the assertions, a record moves from "0" (未充值) to "1" (已充值) through
 * item_add, or to "3" (已取消) through item_cancel, and each move is allowed once. The screens are
 * checked against these service answers, and pause then resume is used to make a screen reload its
 * latest record.
 */
package com.garnozo;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnozo.bean.Item_infobean;
import com.garnozo.ui.activity.home.MairupayActivityy;
import com.garnozo.ui.activity.home.PaysuccActivity;
import com.garnozo.ui.activity.home.SimoActivity;
import com.garnozo.ui.activity.user.SimoLIistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing, paying by merchant order number, the records and their states. */
public class SubscriptionTest extends AppTest {

    private static String buy(String num) {
        // The desc field holds a message such as "认购成功", so the callers compare message texts, not
        // codes.
        return api().buy(signed("num", num)).blockingFirst().desc;
    }

    private static List<Item_infobean> records() {
        // Page 0 lists the newest record first: after buying 1 and then 2, get(0) is the record
        // for 2.
        return api().info_page(signed("page", 0)).blockingFirst().data;
    }

    private static ActivityController<SimoActivity> subscribe() {
        ActivityController<SimoActivity> c = Robolectric.buildActivity(SimoActivity.class).setup();
        // Waiting for the rate text means the price is known before any amount is typed.
        waitFor(() -> text(c.get(), R.id.tv_yidi).equals("1滴=1.00元"));
        return c;
    }

    /** "num trade_id status" of the record list's row i, once laid out. */
    private static String row(RecyclerView rv, int i) {
        // The holder must be bound with its layout in place before its texts are read. An unpaid
        // record has an empty trade id, which gives two spaces, as in "11  未充值".
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null
                && rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ed_user_sfzname) != null);
        View v = rv.findViewHolderForAdapterPosition(i).itemView;
        return text(v, R.id.ed_user_sfzname) + " " + text(v, R.id.ed_user_sfzname2) + " " + text(v, R.id.ed_user_sfzname4);
    }

    @Test
    public void subscribes() {
        signUp(newPhone(), "888888");
        ActivityController<SimoActivity> c = subscribe();
        SimoActivity simo = c.get();
        // The help text is fetched straight from the service so the screen can be compared with
        // exactly what the server holds.
        String help = api().get(signed("type", "3")).blockingFirst().data.getContent();
        waitFor(() -> text(simo, R.id.tv_contentall).equals(help));
        // The shown maximum, 500, is the same limit that makes a buy of 501 fail.
        assertEquals("500", text(simo, R.id.tv_zuidanum));
        // With no record yet, the latest-record block stays hidden.
        assertEquals(View.GONE, simo.findViewById(R.id.ll_botton1).getVisibility());

        simo.findViewById(R.id.tv_commt).performClick();
        assertEquals("请输入充值数量", lastToast());
        ((EditText) simo.findViewById(R.id.ed_tolleprice)).setText("12");
        // The total is the amount times the rate: 12 drops at 1.00 gives "12.0".
        assertEquals("12.0", text(simo, R.id.tv_zonjia));
        simo.findViewById(R.id.tv_commt).performClick();
        waitFor(() -> shadowOf(simo).peekNextStartedActivity() != null);
        PaysuccActivity paid = next(simo, PaysuccActivity.class);
        assertEquals("¥12.0", text(paid, R.id.tv_price));

        // Resuming reloads the latest record, which is now the unpaid purchase of 12.
        c.pause().resume();
        waitFor(() -> simo.findViewById(R.id.ll_botton1).getVisibility() == View.VISIBLE);
        assertEquals("未充值", text(simo, R.id.ed_user_sfzname4));
        assertEquals("12", text(simo, R.id.ed_user_sfzname));
    }

    @Test
    public void paysByMerchantOrderNumber() {
        // The phone is kept so that this user's tokens can be expired later on.
        String phone = newPhone();
        signUp(phone, "888888");
        // no record yet: item_info answers an empty one, and item_add refuses it
        MairupayActivityy none = Robolectric.buildActivity(MairupayActivityy.class).setup().get();
        // The loading dialog is dismissed once item_info has answered; only then is the submit
        // checked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) none.findViewById(R.id.ed_user_sfzname4)).setText("M20240000");
        none.findViewById(R.id.comnit2).performClick();
        waitFor(() -> "认购记录不存在".equals(lastToast()));

        assertEquals("认购成功", buy("5"));
        ActivityController<SimoActivity> c = subscribe();
        c.get().findViewById(R.id.commmt).performClick();
        MairupayActivityy pay = next(c.get(), MairupayActivityy.class);
        // The pay screen shows the latest record's count and its amount at 1.00 per drop.
        waitFor(() -> text(pay, R.id.ed_user_sfzname).equals("5"));
        assertEquals("5.00", text(pay, R.id.ed_user_sfzname2));

        pay.findViewById(R.id.comnit2).performClick();
        assertEquals("请输入您的商户单号", lastToast());
        ((EditText) pay.findViewById(R.id.ed_user_sfzname4)).setText("M20240001");
        pay.findViewById(R.id.comnit2).performClick();
        waitFor(() -> "提交成功，等待后台审核".equals(lastToast()));
        // A successful submit closes the pay screen, and the record now holds status "1" and the
        // order number.
        assertTrue(pay.isFinishing());
        Item_infobean record = records().get(0);
        assertEquals("1", record.getStatus());
        assertEquals("M20240001", record.getTrade_id());

        c.pause().resume();
        waitFor(() -> text(c.get(), R.id.ed_user_sfzname4).equals("已充值"));
        assertEquals("M20240001", text(c.get(), R.id.ed_user_sfzname2));

        // item_info refused ("40000"), then submitted: the request goes without a record
        server.expireTokens(phone);
        MairupayActivityy refused = Robolectric.buildActivity(MairupayActivityy.class).setup().get();
        Dialog info = ShadowDialog.getLatestDialog();
        waitFor(() -> !info.isShowing());
        ((EditText) refused.findViewById(R.id.ed_user_sfzname4)).setText("M20240002");
        refused.findViewById(R.id.comnit2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsRecordsByPageAndCancelsAnUnpaidOne() {
        signUp(newPhone(), "888888");
        // Eleven records, newest first, so row 0 holds 11, row 9 holds 2 and row 10 holds 1.
        for (int i = 1; i <= 11; i++) buy(String.valueOf(i));
        SimoActivity simo = subscribe().get();
        simo.findViewById(R.id.rl_gengduo).performClick();
        SimoLIistActivity list = next(simo, SimoLIistActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals("11  未充值", row(rv, 0));
        rv.scrollToPosition(9);
        assertEquals("2  未充值", row(rv, 9));
        // Row 10, the eleventh, is reached only through the load-more step.
        retriesAFailedLoadMore(list, 1);
        assertEquals("1  未充值", row(rv, 10));

        rv.scrollToPosition(1);
        row(rv, 1);
        // A long click on an unpaid row opens the cancel confirmation; its commit button sends the
        // cancel.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认取消充值？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().trim());
        dialog.findViewById(R.id.commit).performClick();
        waitFor(() -> row(rv, 1).equals("10  已取消"));
        // The row's new text and the record's status "3" both show the cancel was applied.
        assertEquals("3", records().get(1).getStatus());
    }

    @Test
    public void recordStates() {
        String owner = newPhone();
        signUp(owner, "888888");
        // The amount must be between 1 and 500: 501 and 0 are refused with different messages.
        assertEquals("超过最大认购数量", buy("501"));
        assertEquals("请输入正确的数量", buy("0"));
        buy("1");
        buy("2");
        List<Item_infobean> l = records();
        String paid = l.get(1).getItem_id(), open = l.get(0).getItem_id();
        // buy_info returns the newest record, the one bought last.
        assertEquals(open, api().buy_info(signed()).blockingFirst().data2.getItem_id());

        // "0" -> "1" by item_add, once; a paid record can't be cancelled
        assertEquals("提交成功", api().item_add(signed("item_id", paid, "trade_id", "T1")).blockingFirst().desc);
        assertEquals("该记录已提交或已取消", api().item_add(signed("item_id", paid, "trade_id", "T2")).blockingFirst().desc);
        assertEquals("只有未充值的记录可以取消", api().item_cancel(signed("item_id", paid)).blockingFirst().desc);
        // "0" -> "3" by item_cancel, once; a cancelled record takes no order number
        assertEquals("取消成功", api().item_cancel(signed("item_id", open)).blockingFirst().desc);
        assertEquals("只有未充值的记录可以取消", api().item_cancel(signed("item_id", open)).blockingFirst().desc);
        assertEquals("该记录已提交或已取消", api().item_add(signed("item_id", open, "trade_id", "T3")).blockingFirst().desc);
        l = records();
        assertEquals("3 1", l.get(0).getStatus() + " " + l.get(1).getStatus());

        // another user's record is out of reach
        signUp(newPhone(), "888888");
        // A record that belongs to another user is answered as not existing.
        assertEquals("认购记录不存在", api().item_cancel(signed("item_id", paid)).blockingFirst().desc);

        // the list offers no cancel on a record that is not "0"
        signIn(owner, "123456");
        SimoLIistActivity list = Robolectric.buildActivity(SimoLIistActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals("2  已取消", row(rv, 0));
        assertEquals("1 T1 已充值", row(rv, 1));
        Dialog before = ShadowDialog.getLatestDialog();
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Long clicks on rows whose status is not "0" open no dialog, so the latest dialog is the
        // same object as before.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
