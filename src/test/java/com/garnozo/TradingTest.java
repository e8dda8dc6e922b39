/*
 * Exercises order placement, matching and settlement through the buy, sell, deal-list and
 * proof-upload screens, and directly through the API. An order takes two calls: a code request,
 * then the order carrying the SMS code read from the test server. place() repeats that sequence
 * without the screens. Orders are read back with list(type, category): as used here, type 0 is the
 * buy side and 1 the sell side, category 0 is queued orders and 1 is deals. Requests built with
 * signed() act as whoever signed in last, so helpers state whom they leave logged in and tests
 * sign in again before acting as the other party.
 */
package com.garnozo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnozo.bean.buttonViewbean;
import com.garnozo.bean.orderlistbean;
import com.garnozo.bean.userbean;
import com.garnozo.http.BaseResult;
import com.garnozo.ui.activity.maichuActivity;
import com.garnozo.ui.activity.mairuActivity;
import com.garnozo.ui.activity.user.IssueOrderActivity;
import com.garnozo.ui.activity.user.MydealListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy and sell orders, my deals, the payment proof, and the matching and balance rules. */
public class TradingTest extends AppTest {
    /**
     * Image bytes sent as the payment proof, both through the upload screen's file picker and
     * directly by cert.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    @Test
    public void buyOrderAsksForACodeAndQueues() {
        userbean buyer = signUp(newPhone(), "888888");
        mairuActivity a = Robolectric.buildActivity(mairuActivity.class).setup().get();
        // The guide price and the upper price fill in asynchronously; 1.50 is the price every
        // order here is placed at.
        waitFor(() -> text(a, R.id.tv_td_product).equals("1.50"));
        assertEquals("1.80", text(a, R.id.tv_th_product));
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入今日指导价和数量", lastToast());
        ((EditText) a.findViewById(R.id.ed_num)).setText("2");
        // The total updates as the quantity is typed: 2 × 1.50 = 3.0.
        assertEquals("3.0", text(a, R.id.tv_totleprice));

        View popup = askCode(a);
        popup.findViewById(R.id.queding).performClick();
        assertEquals("请输入验证码", lastToast());
        String code = server.smsCode(buyer.getPhone());
        ((EditText) popup.findViewById(R.id.passedit)).setText(code.equals("000000") ? "111111" : "000000");
        popup.findViewById(R.id.queding).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(a.isFinishing());

        // A refused code leaves the screen open. A fresh code must be requested, and the popup
        // found again, before retrying.
        popup = askCode(a);
        ((EditText) popup.findViewById(R.id.passedit)).setText(server.smsCode(buyer.getPhone()));
        popup.findViewById(R.id.queding).performClick();
        waitFor(() -> "发布成功".equals(lastToast()));
        assertTrue(a.isFinishing());
        // The order was not matched, so it sits first among the queued buy orders with its full
        // quantity.
        orderlistbean queued = list(0, 0).get(0);
        assertEquals("2", queued.getNum());
        assertEquals("取消成功", call(api().order_b_del(signed("row_buy_id", queued.getRow_buy_id()))));
    }

    @Test
    public void sellOrderIsRefusedBeyondTheBalance() {
        userbean seller = seller("2");
        maichuActivity a = Robolectric.buildActivity(maichuActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_td_product).equals("1.50"));
        assertEquals("1.80", text(a, R.id.tv_th_product));
        // The refused quantity comes first: the screen stays open after the refusal and only
        // finishes on success. Swapping the order would leave no screen for the second try.
        String[][] tries = {{"3", "余额不足"}, {"2", "发布成功"}};
        for (String[] t : tries) {
            ((EditText) a.findViewById(R.id.ed_num)).setText(t[0]);
            View popup = askCode(a);
            ((EditText) popup.findViewById(R.id.passedit)).setText(server.smsCode(seller.getPhone()));
            popup.findViewById(R.id.queding).performClick();
            waitFor(() -> t[1].equals(lastToast()));
        }
        assertTrue(a.isFinishing());
        orderlistbean queued = list(1, 0).get(0);
        assertEquals("2", queued.getNum());
        assertEquals("取消成功", call(api().order_s_del(signed("row_seller_id", queued.getRow_seller_id()))));
        // the refused order of 3 left nothing queued
        assertTrue(list(1, 0).isEmpty());
    }

    @Test
    public void myDealsCancelComplainCopyAndConfirm() {
        userbean seller = seller("2");
        // Saving the seller's real-name and payment details gives the deal's info dialog something
        // to show. The clipboard check later copies the alipay_no value.
        assertEquals("0", api().finish(signed("alipay_no", "s@pay", "bank_name", "工行", "bank_no", "6222",
                "bank_phone", seller.getPhone(), "card_id", "110101199001011234", "truename", "张三", "wechat_no", "swx")).blockingFirst().response);
        userbean buyer = signUp(newPhone(), "888888");
        // This is the buyer's own order of 1. It stays queued because the seller has no sell order
        // queued yet.
        assertEquals("发布成功", place(false, "1"));
        MydealListActivity deals = Robolectric.buildActivity(MydealListActivity.class).setup().get();
        View row = row(deals, 1, 0);
        // The row reads num/old_num, so 1/1 means nothing of the order has matched.
        assertEquals("1/1", text(row, R.id.btt));
        confirm(row, R.id.bt_1, "确认取消排单");
        waitFor(() -> "取消成功".equals(lastToast()));
        // After the cancel the adapter holds one item, which is the extra item row() accounts for
        // beyond the data rows.
        assertEquals(1, recycler(deals).getAdapter().getItemCount());

        // match leaves the seller logged in, so the buyer signs in again to see the deal from the
        // buyer's side, in tab tv_btm2.
        match(buyer, seller, "2");
        signIn(buyer.getPhone(), "123456");
        deals.findViewById(R.id.tv_btm2).performClick();
        row = row(deals, 1, 0);
        // bt_0 opens the payment-info dialog; its bt_c1 copies the seller's account to the
        // clipboard.
        row.findViewById(R.id.bt_0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_c1).performClick();
        assertEquals("s@pay", ((ClipboardManager) deals.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        confirm(row, R.id.bt_1, "您确定投诉卖家吗？");
        waitFor(() -> "提交成功".equals(lastToast()));
        row = row(deals, 1, 0);
        // A deal can be complained about once: the complain button is hidden after the submission.
        assertEquals(View.GONE, row.findViewById(R.id.bt_1).getVisibility());
        confirm(row, R.id.bt_2, "是否取消交易？");
        waitFor(() -> "取消成功".equals(lastToast()));
        assertEquals(1, recycler(deals).getAdapter().getItemCount());

        // The cancelled deal returned the seller's 2 held gold, so the same 2 can be matched
        // again.
        String rowId = match(buyer, seller, "2");
        signIn(buyer.getPhone(), "123456");
        assertEquals("上传成功", cert(rowId));
        signIn(seller.getPhone(), "123456");
        deals = Robolectric.buildActivity(MydealListActivity.class).setup().get();
        // The seller sees the deal on the sell side in the same in-progress tab, and can confirm
        // payment once the buyer's proof is attached.
        deals.findViewById(R.id.maichu).performClick();
        deals.findViewById(R.id.tv_btm2).performClick();
        row = row(deals, 1, 0);
        assertEquals("确认打款", text(row, R.id.bt_3));
        confirm(row, R.id.bt_3, "是否确认打款？");
        waitFor(() -> "操作成功".equals(lastToast()));
        deals.findViewById(R.id.tv_btm3).performClick();
        assertEquals("2", text(row(deals, 1, 0), R.id.tv_ordernum));
        // The seller's 2 left with the deal, and the confirmation hands them to the buyer.
        assertEquals("0", gold());
        signIn(buyer.getPhone(), "123456");
        assertEquals("2", gold());
    }

    @Test
    public void paymentProofIsUploadedAndAttached() throws Exception {
        userbean seller = seller("1");
        userbean buyer = signUp(newPhone(), "888888");
        String rowId = match(buyer, seller, "1");
        signIn(buyer.getPhone(), "123456");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IssueOrderActivity.class).putExtra("row_id", rowId);
        IssueOrderActivity a = Robolectric.buildActivity(IssueOrderActivity.class, start).setup().get();
        // Submitting before an image is picked is refused on the screen, with no upload.
        a.findViewById(R.id.bt_tologon).performClick();
        assertEquals("请选择图片", lastToast());

        a.findViewById(R.id.tv_srue).performClick();
        // tv_srue starts a content picker. The result is fed back by hand with a file URI pointing
        // at the PNG written to a temp file.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = File.createTempFile("proof", ".png");
        Files.write(png.toPath(), PNG);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // tv_srue2 is hidden once the picked image is shown, which marks the pick as processed
        // before submitting.
        waitFor(() -> a.findViewById(R.id.tv_srue2).getVisibility() == View.GONE);
        a.findViewById(R.id.bt_tologon).performClick();
        waitFor(a::isFinishing);
        assertEquals("上传成功", lastToast());
        // The screen finishes with this result code after the proof is attached, and the buyer's
        // deal then carries a non-empty cert.
        assertEquals(10010, shadowOf(a).getResultCode());
        assertFalse(list(0, 1).get(0).getCert().isEmpty());
        signIn(seller.getPhone(), "123456");
        // With the proof attached, the seller's confirm button turns on.
        assertEquals("1", list(1, 1).get(0).getButtonView().getSure_button());
    }

    @Test
    public void matchingTakesTheSmallerQuantityAndSkipsOwnOrders() {
        userbean seller = seller("3");
        // The same user holds a buy of 1 and a sell of 3. Neither side produces a deal, because
        // own orders are not matched with each other.
        assertEquals("发布成功", place(false, "1"));
        assertEquals("发布成功", place(true, "3"));
        assertTrue(list(0, 1).isEmpty());
        assertTrue(list(1, 1).isEmpty());
        assertEquals("取消成功", call(api().order_b_del(signed("row_buy_id", list(0, 0).get(0).getRow_buy_id()))));

        signUp(newPhone(), "888888");
        // The new buyer's order of 5 meets the seller's 3. The deal takes the smaller quantity, 3,
        // for 3 × 1.50 = 4.50. The other 2 stay queued as 2 out of 5.
        assertEquals("发布成功", place(false, "5"));
        orderlistbean deal = list(0, 1).get(0);
        assertEquals("3", deal.getNum());
        assertEquals("4.50", deal.getTotal());
        orderlistbean rest = list(0, 0).get(0);
        assertEquals("2/5", rest.getNum() + "/" + rest.getOld_num());
        assertEquals("取消成功", call(api().order_b_del(signed("row_buy_id", rest.getRow_buy_id()))));
        // A second cancel of the same row is refused, so a cancel cannot be repeated.
        assertEquals("该排单不存在或已匹配", call(api().order_b_del(signed("row_buy_id", rest.getRow_buy_id()))));
        signIn(seller.getPhone(), "123456");
        // The seller's sell order was used up entirely, so none is queued, and both parties see
        // the same deal row.
        assertTrue(list(1, 0).isEmpty());
        assertEquals(deal.getRow_id(), list(1, 1).get(0).getRow_id());

        // quantity, price and code are checked; a code serves one order only
        assertEquals("请输入正确的数量", call(api().buyCode(signed("num", "0", "total", "0"))));
        // Both a zero quantity and a three-decimal quantity are refused at the code request,
        // before any code is sent.
        assertEquals("请输入正确的数量", call(api().buyCode(signed("num", "1.234", "total", "0"))));
        assertEquals("0", api().buyCode(signed("num", "1", "total", "1.5")).blockingFirst().response);
        String code = server.smsCode(seller.getPhone());
        // A price other than the guide price is refused even with a valid code.
        assertEquals("价格须为今日指导价", call(api().group_buy(signed("high_money", "1", "money", "1.40", "num", "1", "result", code))));
        assertEquals("验证码错误", call(api().group_buy(signed("high_money", "1", "money", "1.50", "num", "1", "result", "x" + code))));
        assertEquals("发布成功", call(api().group_buy(signed("high_money", "1", "money", "1.50", "num", "1", "result", code))));
        // Reusing the code that just placed an order is refused.
        assertEquals("验证码错误", call(api().group_buy(signed("high_money", "1", "money", "1.50", "num", "1", "result", code))));
        assertEquals("取消成功", call(api().order_b_del(signed("row_buy_id", list(0, 0).get(0).getRow_buy_id()))));
    }

    @Test
    public void sellerGoldIsHeldUntilCancelledOrConfirmed() {
        userbean seller = seller("6");
        // Of 6 gold, 7 is refused, while 2 are taken from the balance as soon as the sell order is
        // queued. They return when the order is cancelled.
        assertEquals("余额不足", place(true, "7"));
        assertEquals("发布成功", place(true, "2"));
        assertEquals("4", gold());
        assertEquals("取消成功", call(api().order_s_del(signed("row_seller_id", list(1, 0).get(0).getRow_seller_id()))));
        assertEquals("6", gold());

        userbean buyer = signUp(newPhone(), "888888");
        // Matching 3 holds 3 of the 6 gold until the deal is settled or cancelled.
        String rowId = match(buyer, seller, "3");
        assertEquals("3", gold());
        // Before the proof, the seller can neither cancel nor confirm. The seller's confirm button
        // is off.
        assertEquals("只有买家可以取消交易", call(api().order_cancel(signed("row_id", rowId))));
        assertEquals("买家尚未上传凭证", call(api().order_sure(signed("row_id", rowId))));
        assertEquals("0", list(1, 1).get(0).getButtonView().getSure_button());
        signIn(buyer.getPhone(), "123456");
        buttonViewbean b = list(0, 1).get(0).getButtonView();
        // Before the proof, the buyer has all four buttons: info, complain, cancel and confirm.
        assertEquals("1111", b.getInfo_button() + b.getAngry_button() + b.getCancel_button() + b.getSure_button());
        assertEquals("只有卖家可以确认打款", call(api().order_sure(signed("row_id", rowId))));
        assertEquals("上传成功", cert(rowId));
        b = list(0, 1).get(0).getButtonView();
        // After the proof the buyer loses cancel and confirm, and cancelling is refused.
        assertEquals("00", b.getCancel_button() + b.getSure_button());
        assertEquals("已上传凭证，不能取消", call(api().order_cancel(signed("row_id", rowId))));

        signIn(seller.getPhone(), "123456");
        BaseResult<com.garnozo.bean.Order_storebean> before = api().order_store(signed()).blockingFirst();
        assertEquals("操作成功", call(api().order_sure(signed("row_id", rowId))));
        assertEquals("该交易已结束", call(api().order_sure(signed("row_id", rowId))));
        BaseResult<com.garnozo.bean.Order_storebean> after = api().order_store(signed()).blockingFirst();
        // Confirming once counts one more finished deal and adds the deal's total of 3 × 1.50 =
        // 4.50 to all_money. A second confirmation is refused.
        assertEquals(Integer.parseInt(before.data.getFinish()) + 1, Integer.parseInt(after.data.getFinish()));
        assertEquals(new java.math.BigDecimal(before.data.getAll_money()).add(new java.math.BigDecimal("4.50")),
                new java.math.BigDecimal(after.data.getAll_money()));
        assertEquals("3", gold());
        signIn(buyer.getPhone(), "123456");
        assertEquals("3", gold());

        // a cancelled deal gives the held gold back to the seller
        userbean other = signUp(newPhone(), "888888");
        // The seller still has 3 gold, and matching 3 holds all of it. The buyer's cancel before
        // any proof returns it.
        rowId = match(other, seller, "3");
        assertEquals("0", gold());
        signIn(other.getPhone(), "123456");
        assertEquals("取消成功", call(api().order_cancel(signed("row_id", rowId))));
        assertEquals("该交易已结束", call(api().order_cancel(signed("row_id", rowId))));
        signIn(seller.getPhone(), "123456");
        assertEquals("3", gold());
    }

    @Test
    public void doneDealsLoadAgainThePageAFailedLoadMoreMissed() {
        userbean buyer = signUp(newPhone(), "888888");
        for (int i = 0; i < 11; i++) Deals.buy(buyer.getPhone(), "1");
        MydealListActivity deals = Robolectric.buildActivity(MydealListActivity.class).setup().get();
        // Waiting for the first refresh to end keeps the initial load from landing after the
        // switch to the done tab.
        waitFor(() -> !((SwipeRefreshLayout) deals.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        deals.findViewById(R.id.tv_btm3).performClick();
        retriesAFailedLoadMore(deals, 1);
    }

    // ---- helpers ----

    /** The answer's desc (refusals and successes have distinct ones). */
    private static String call(Observable<? extends BaseResult> call) {
        // Only desc is returned. Callers tell outcomes apart by its text rather than by the
        // response code.
        return call.blockingFirst().desc;
    }

    /** Places a buy or sell order for the logged-in user as the order screens do: code, then the order. */
    private static String place(boolean sell, String num) {
        // The logged-in user's phone is read from the app's saved preferences. It is needed to
        // fetch the SMS code sent to that user.
        String phone = RuntimeEnvironment.getApplication().getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE).getString("phone", "");
        assertEquals("0", (sell ? api().sellerCode(signed("num", num, "total", "0")) : api().buyCode(signed("num", num, "total", "0")))
                .blockingFirst().response);
        // The code is fetched after the code request succeeds, so it is the one sent for this
        // order.
        Map body = signed("high_money", "1", "money", "1.50", "num", num, "result", server.smsCode(phone));
        return call(sell ? api().group_seller(body) : api().group_buy(body));
    }

    private static List<orderlistbean> list(int type, int category) {
        // Only page 0 is read, so callers look at the first entries of a list.
        return api().order_list(signed("category", category, "page", 0, "type", type)).blockingFirst().data;
    }

    private static String gold() {
        return api().card_info(signed()).blockingFirst().data.getGold();
    }

    /** Uploads a proof image as the logged-in user and attaches it to the deal. */
    private static String cert(String rowId) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("dir", IssueOrderActivity.getTextRequestBody("row"));
        // The part key carries a filename attribute after its closing quote, so the image goes up
        // as a file named p.png. The upload returns a reference that order_cert attaches to the
        // deal.
        parts.put("pic\";filename=\"p.png", RequestBody.create(MediaType.parse("image/png"), PNG));
        String ref = api().uploadPic(parts).blockingFirst().data;
        return call(api().order_cert(signed("cert", ref, "row_id", rowId)));
    }

    /** The buyer's buy of num, then the seller's sell of num: their deal's row_id. Leaves the seller logged in. */
    private static String match(userbean buyer, userbean seller, String num) {
        signIn(buyer.getPhone(), "123456");
        assertEquals("发布成功", place(false, num));
        signIn(seller.getPhone(), "123456");
        assertEquals("发布成功", place(true, num));
        // The seller's first deal is taken as the one just matched.
        return list(1, 1).get(0).getRow_id();
    }

    /** A new user holding num gold, bought from the seed account in a confirmed deal; logged in. */
    private static userbean seller(String num) {
        userbean seller = signUp(newPhone(), "888888");
        Deals.buy(seller.getPhone(), num);
        // The assertion also proves a new user starts with no gold, so the balance is exactly num.
        assertEquals(num, gold());
        return seller;
    }

    /** Clicks tv_commit with a quantity set, waits for the code and gives the code popup. */
    private static View askCode(Activity a) {
        // Old toasts are cleared so that waitFor sees the toast from this click, not one left over
        // from an earlier request.
        ShadowToast.reset();
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "验证码已发送成功，请注意查收！".equals(lastToast()));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static RecyclerView recycler(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /** Row i of the deal list once it holds n rows, laid out. */
    private static View row(Activity a, int n, int i) {
        RecyclerView rv = recycler(a);
        // The adapter holds one item beyond the n data rows, so a count of n + 1 means the page
        // has loaded.
        waitFor(() -> rv.getAdapter().getItemCount() == n + 1);
        // Measuring and laying out makes the view holder at position i exist before it is fetched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks a row's button and confirms its dialog, which must ask the given question. */
    private static void confirm(View row, int button, String question) {
        // Old toasts are cleared so callers can wait for the toast caused by this confirmation.
        ShadowToast.reset();
        row.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().trim());
        dialog.findViewById(R.id.commit).performClick();
    }
}
