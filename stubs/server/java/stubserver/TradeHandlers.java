// Replacement for the app's API server (the real one can't be had): the order hall. Buy and sell
// orders queue at today's guide price; queued buys and sells are matched into deals; the buyer
// uploads a payment proof and the seller confirms it, which moves the gold from seller to buyer.
package stubserver;

import stubserver.ApiServer.Handler;
import stubserver.ApiServer.Refuse;
import stubserver.ApiServer.Req;
import stubserver.Store.Deal;
import stubserver.Store.Order;
import stubserver.Store.Reward;
import stubserver.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.ok;
import static stubserver.Store.dec;
import static stubserver.Store.money;
import static stubserver.Store.plain;

final class TradeHandlers {
    private TradeHandlers() { }

    static void register(Map<String, Handler> m) {
        m.put("order_store", TradeHandlers::orderStore);
        m.put("order_info", TradeHandlers::orderInfo);
        m.put("buyCode", TradeHandlers::code);
        m.put("sellerCode", TradeHandlers::code);
        m.put("group_buy", r -> place(r, 0));
        m.put("group_seller", r -> place(r, 1));
        m.put("order_list", TradeHandlers::orderList);
        m.put("order_b_del", r -> cancelQueued(r, 0, r.str("row_buy_id")));
        m.put("order_s_del", r -> cancelQueued(r, 1, r.str("row_seller_id")));
        m.put("order_cancel", TradeHandlers::cancelDeal);
        m.put("order_angry", TradeHandlers::angry);
        m.put("order_cert", TradeHandlers::cert);
        m.put("order_sure", TradeHandlers::sure);
    }

    static BigDecimal nowPrice(Store s) { return dec(s.seed("order.now_price")); }

    /**
     * Order hall: now_price = today's guide price (seed order.now_price); increase = its change in %
     * from yesterday's close (seed order.last_price); all_money = money of the completed deals
     * (quantity x price); finish = number of completed deals.
     */
    static Map<String, Object> orderStore(Req r) {
        BigDecimal now = nowPrice(r.store), last = dec(r.store.seed("order.last_price"));
        BigDecimal all = BigDecimal.ZERO;
        int done = 0;
        for (Deal d : r.store.deals)
            if (d.state == 2) { all = all.add(d.num.multiply(d.money)); done++; }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("now_price", money(now));
        m.put("increase", money(now.subtract(last).multiply(BigDecimal.valueOf(100)).divide(last, 2, RoundingMode.HALF_UP)));
        m.put("all_money", money(all));
        m.put("finish", String.valueOf(done));
        return ok("成功", m);
    }

    static Map<String, Object> orderInfo(Req r) {
        if (!r.str("type").equals("0") && !r.str("type").equals("1")) throw new Refuse("参数错误");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("now_price", money(nowPrice(r.store)));
        m.put("high_price", r.store.seed("order.high_price"));
        return ok("成功", m);
    }

    static BigDecimal positive(Req r, String key) {
        BigDecimal n = dec(r.str(key));
        if (n == null || n.signum() <= 0 || n.scale() > 2) throw new Refuse("请输入正确的数量");
        return n;
    }

    /** buyCode / sellerCode: a code to the logged-in user's phone for the order being placed. */
    static Map<String, Object> code(Req r) {
        positive(r, "num");
        r.store.sendCode(r.user.phone);
        return ok("验证码已发送");
    }

    /**
     * group_buy / group_seller: the order queues at today's guide price (money must be it); a sell
     * order holds the seller's gold for its quantity until it is sold or cancelled.
     */
    static Map<String, Object> place(Req r, int side) {
        User u = r.user;
        BigDecimal num = positive(r, "num");
        BigDecimal price = dec(r.str("money"));
        if (price == null || price.compareTo(nowPrice(r.store)) != 0) throw new Refuse("价格须为今日指导价");
        if (side == 1 && u.gold.compareTo(num) < 0) throw new Refuse("余额不足");
        AccountHandlers.useCode(r, u.phone, r.str("result"));
        if (side == 1) u.gold = u.gold.subtract(num);
        Order o = new Order();
        o.id = r.store.nextOrderId();
        o.userId = u.id;
        o.side = side;
        o.money = price;
        o.num = num;
        o.oldNum = num;
        o.createtime = Store.now();
        r.store.orders.add(o);
        match(r.store);
        return ok("发布成功");
    }

    /**
     * Matching: the oldest queued buy meets the oldest queued sell of another user at the same
     * price; the deal takes the smaller quantity and the rest of the larger order stays queued.
     */
    static void match(Store s) {
        boolean found = true;
        while (found) {
            found = false;
            for (Order b : s.orders) {
                if (b.side != 0 || b.cancelled || b.num.signum() <= 0) continue;
                for (Order sl : s.orders) {
                    if (sl.side != 1 || sl.cancelled || sl.num.signum() <= 0 || sl.userId.equals(b.userId)
                            || sl.money.compareTo(b.money) != 0) continue;
                    BigDecimal q = b.num.min(sl.num);
                    b.num = b.num.subtract(q);
                    sl.num = sl.num.subtract(q);
                    Deal d = new Deal();
                    d.id = s.nextDealId();
                    d.buyOrderId = b.id;
                    d.sellOrderId = sl.id;
                    d.buyerId = b.userId;
                    d.sellerId = sl.userId;
                    d.num = q;
                    d.money = sl.money;
                    d.createtime = Store.now();
                    s.deals.add(d);
                    found = true;
                    break;
                }
                if (found) break;
            }
        }
    }

    /** order_list: type 0 my buys / 1 my sells; category 0 queued, 1 matched, 2 done; newest first. */
    static Map<String, Object> orderList(Req r) {
        int type = r.str("type").equals("1") ? 1 : 0;
        String cat = r.str("category");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (cat.equals("0") || cat.isEmpty()) {
            for (int i = r.store.orders.size() - 1; i >= 0; i--) {
                Order o = r.store.orders.get(i);
                if (o.side == type && o.userId.equals(r.user.id) && !o.cancelled && o.num.signum() > 0)
                    rows.add(orderRow(o));
            }
        } else {
            int state = cat.equals("1") ? 1 : 2;
            for (int i = r.store.deals.size() - 1; i >= 0; i--) {
                Deal d = r.store.deals.get(i);
                if (d.state == state && (type == 0 ? d.buyerId : d.sellerId).equals(r.user.id))
                    rows.add(dealRow(r, d, type == 0));
            }
        }
        return ok("成功", Store.page(rows, r.page()));
    }

    static Map<String, Object> orderRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("row_buy_id", o.side == 0 ? o.id : "");
        m.put("row_seller_id", o.side == 1 ? o.id : "");
        m.put("num", plain(o.num));
        m.put("old_num", plain(o.oldNum));
        m.put("total", money(o.num.multiply(o.money)));
        m.put("createtime", o.createtime);
        return m;
    }

    /**
     * A deal row. sellerView = the counterpart's payment details from real-name verification (the
     * buyer sees the seller's, the seller the buyer's; bank_open = the bank name, as finish sends no
     * branch). buttonView while matched: buyer info, angry (until he complained), cancel and sure
     * (= upload proof) until the proof is in; seller info, angry, sure (= confirm) once the proof is in.
     */
    static Map<String, Object> dealRow(Req r, Deal d, boolean asBuyer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("row_id", d.id);
        m.put("row_buy_id", d.buyOrderId);
        m.put("row_seller_id", d.sellOrderId);
        m.put("seller_id", d.sellerId);
        m.put("num", plain(d.num));
        m.put("old_num", plain(d.num));
        m.put("total", money(d.num.multiply(d.money)));
        m.put("cert", d.cert == null ? "" : d.cert);
        m.put("createtime", d.createtime);
        User other = r.store.users.get(asBuyer ? d.sellerId : d.buyerId);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("truename", other.truename);
        v.put("alipay_no", other.alipayNo);
        v.put("wechat_no", other.wechatNo);
        v.put("bank_name", other.bankName);
        v.put("bank_open", other.bankName);
        v.put("bank_no", other.bankNo);
        m.put("sellerView", v);
        boolean open = d.state == 1;
        m.put("buttonView", asBuyer
                ? buttons(open, open && !d.angryBuyer, open && d.cert == null, open && d.cert == null)
                : buttons(open, open && !d.angrySeller, false, open && d.cert != null));
        return m;
    }

    static Map<String, Object> buttons(boolean info, boolean angry, boolean cancel, boolean sure) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("info_button", info ? "1" : "0");
        b.put("angry_button", angry ? "1" : "0");
        b.put("cancel_button", cancel ? "1" : "0");
        b.put("sure_button", sure ? "1" : "0");
        return b;
    }

    /** order_b_del / order_s_del: cancels what is still queued of my order; a sell releases its held gold. */
    static Map<String, Object> cancelQueued(Req r, int side, String id) {
        Order o = null;
        for (Order x : r.store.orders) if (x.id.equals(id)) o = x;
        if (o == null || o.side != side || !o.userId.equals(r.user.id) || o.cancelled || o.num.signum() <= 0)
            throw new Refuse("该排单不存在或已匹配");
        o.cancelled = true;
        if (side == 1) r.user.gold = r.user.gold.add(o.num);
        return ok("取消成功");
    }

    static Deal deal(Req r) {
        for (Deal d : r.store.deals)
            if (d.id.equals(r.str("row_id")) && (d.buyerId.equals(r.user.id) || d.sellerId.equals(r.user.id))) {
                if (d.state != 1) throw new Refuse("该交易已结束");
                return d;
            }
        throw new Refuse("该交易不存在");
    }

    /** order_cancel: the buyer, before uploading a proof; the seller's held gold goes back to him. */
    static Map<String, Object> cancelDeal(Req r) {
        Deal d = deal(r);
        if (!d.buyerId.equals(r.user.id)) throw new Refuse("只有买家可以取消交易");
        if (d.cert != null) throw new Refuse("已上传凭证，不能取消");
        d.state = 3;
        User seller = r.store.users.get(d.sellerId);
        seller.gold = seller.gold.add(d.num);
        return ok("取消成功");
    }

    /** order_angry: each side may file one complaint on a matched deal; it is recorded, the deal goes on. */
    static Map<String, Object> angry(Req r) {
        Deal d = deal(r);
        boolean buyer = d.buyerId.equals(r.user.id);
        if (buyer ? d.angryBuyer : d.angrySeller) throw new Refuse("您已投诉过该交易");
        if (buyer) d.angryBuyer = true; else d.angrySeller = true;
        return ok("投诉成功");
    }

    /** order_cert: the buyer attaches an uploaded image (uploadPic's reference) as the payment proof, once. */
    static Map<String, Object> cert(Req r) {
        Deal d = deal(r);
        if (!d.buyerId.equals(r.user.id)) throw new Refuse("只有买家可以上传凭证");
        if (d.cert != null) throw new Refuse("凭证已上传");
        if (r.str("cert").isEmpty() || r.server.uploadedName(r.str("cert")) == null) throw new Refuse("请选择图片");
        d.cert = r.str("cert");
        return ok("上传成功");
    }

    /**
     * order_sure: the seller confirms the payment once the proof is in: the held gold goes to the
     * buyer, each side gets a ledger line, and the buyer's inviters of generation 1/2/3 get score
     * rewards of quantity x parent/grand/old % (share_info's rates).
     */
    static Map<String, Object> sure(Req r) {
        Deal d = deal(r);
        if (!d.sellerId.equals(r.user.id)) throw new Refuse("只有卖家可以确认打款");
        if (d.cert == null) throw new Refuse("买家尚未上传凭证");
        d.state = 2;
        User buyer = r.store.users.get(d.buyerId);
        buyer.gold = buyer.gold.add(d.num);
        r.store.addLedger(buyer, "0", "0", "买入", d.num);
        r.store.addLedger(r.user, "1", "0", "卖出", d.num);
        String[] rates = {"rewards.parent", "rewards.grand", "rewards.old"};
        String[] titles = {"一代奖励", "二代奖励", "三代奖励"};
        User up = buyer;
        for (int level = 1; level <= 3; level++) {
            up = up.parentId == null ? null : r.store.users.get(up.parentId);
            if (up == null) break;
            BigDecimal reward = d.num.multiply(dec(r.store.seed(rates[level - 1])))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            if (reward.signum() <= 0) continue;
            up.score = up.score.add(reward);
            Reward w = new Reward();
            w.userId = up.id;
            w.level = String.valueOf(level);
            w.num = reward;
            w.createdate = Store.now();
            r.store.rewards.add(w);
            r.store.addLedger(up, "0", "1", titles[level - 1], reward);
        }
        return ok("操作成功");
    }
}
