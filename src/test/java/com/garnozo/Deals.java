package com.garnozo;

import com.garnozo.bean.orderlistbean;
import com.garnozo.http.BaseResult;
import com.garnozo.ui.activity.user.IssueOrderActivity;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/**
 * State the main-tab and team-wallet tests need and only completed deals make: gold, ledger lines
 * and team rewards. Everything goes through the app's service as the trading screens send it.
 */
final class Deals {
    static final String SEED = "13800000000";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private Deals() { }

    static String ok(Observable<? extends BaseResult> call) {
        BaseResult r = call.blockingFirst();
        assertEquals(r.desc, "0", r.response);
        return r.desc;
    }

    /**
     * The user with this phone buys num drops at today's price from the seed account, pays with a
     * proof and the seed confirms: a completed deal. Leaves the buyer logged in.
     */
    static void buy(String phone, String num) {
        AppTest.signIn(phone, "123456");
        place(phone, false, num);
        // the seed sells until the buy is matched (earlier queued buys of others match first)
        for (int i = 0; i < 10 && !list(0, 0).isEmpty(); i++) {
            AppTest.signIn(SEED, "123456");
            place(SEED, true, num);
            AppTest.signIn(phone, "123456");
        }
        List<orderlistbean> deals = list(0, 1);
        for (orderlistbean d : deals) {
            assertEquals("10000", d.getSeller_id());
            Map<String, RequestBody> parts = new HashMap<>();
            parts.put("dir", IssueOrderActivity.getTextRequestBody("row"));
            parts.put("pic\";filename=\"p.png", RequestBody.create(MediaType.parse("image/png"), PNG));
            ok(AppTest.api().order_cert(AppTest.signed("cert", AppTest.api().uploadPic(parts).blockingFirst().data, "row_id", d.getRow_id())));
        }
        AppTest.signIn(SEED, "123456");
        for (orderlistbean d : deals) {
            ok(AppTest.api().order_sure(AppTest.signed("row_id", d.getRow_id())));
        }
        AppTest.signIn(phone, "123456");
    }

    /** Locks num drops of the logged-in user's gold into his pool, as the lock screen does. */
    static void lock(String phone, String num) {
        ok(AppTest.api().newCode(AppTest.signed("phone", phone)));
        ok(AppTest.api().gold_store(AppTest.signed("num", num, "result", AppTest.server.smsCode(phone))));
    }

    private static void place(String phone, boolean sell, String num) {
        ok(sell ? AppTest.api().sellerCode(AppTest.signed("num", num, "total", "0")) : AppTest.api().buyCode(AppTest.signed("num", num, "total", "0")));
        Map body = AppTest.signed("high_money", "1", "money", "1.50", "num", num, "result", AppTest.server.smsCode(phone));
        ok(sell ? AppTest.api().group_seller(body) : AppTest.api().group_buy(body));
    }

    private static List<orderlistbean> list(int type, int category) {
        return AppTest.api().order_list(AppTest.signed("category", category, "page", 0, "type", type)).blockingFirst().data;
    }
}
