// Replacement for the app's API server (the real one can't be had): subscriptions (认购) and their
// records: subscribe, pay by merchant order number, list, cancel.
package stubserver;

import stubserver.ApiServer.Handler;
import stubserver.ApiServer.Refuse;
import stubserver.ApiServer.Req;
import stubserver.Store.Item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.ok;
import static stubserver.Store.dec;
import static stubserver.Store.money;
import static stubserver.Store.plain;

final class SubscriptionHandlers {
    private SubscriptionHandlers() { }

    static void register(Map<String, Handler> m) {
        m.put("buy_info", SubscriptionHandlers::buyInfo);
        m.put("buy", SubscriptionHandlers::buy);
        m.put("item_info", SubscriptionHandlers::itemInfo);
        m.put("item_add", SubscriptionHandlers::itemAdd);
        m.put("info_page", SubscriptionHandlers::infoPage);
        m.put("item_cancel", SubscriptionHandlers::itemCancel);
    }

    /** The user's records, newest first. */
    static List<Item> items(Req r) {
        List<Item> l = new ArrayList<>();
        for (int i = r.store.items.size() - 1; i >= 0; i--)
            if (r.store.items.get(i).userId.equals(r.user.id)) l.add(r.store.items.get(i));
        return l;
    }

    static Map<String, Object> row(Item it) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("item_id", it.id);
        m.put("num", plain(it.num));
        m.put("money", money(it.money));
        m.put("trade_id", it.tradeId);
        m.put("status", it.status);
        return m;
    }

    /** buy_info: open_price = yuan per drop, gold = most drops one subscription may take; data2 = the latest record or {}. */
    static Map<String, Object> buyInfo(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("open_price", r.store.seed("buy_info.open_price"));
        m.put("gold", r.store.seed("buy_info.gold"));
        Map<String, Object> a = ok("成功", m);
        a.put("data2", latest(r));
        return a;
    }

    /** The user's latest record, or {} when he has none. */
    static Map<String, Object> latest(Req r) {
        List<Item> l = items(r);
        return l.isEmpty() ? new LinkedHashMap<>() : row(l.get(0));
    }

    /** buy: records a subscription of num drops (at most buy_info gold) costing num x open_price, status "0". */
    static Map<String, Object> buy(Req r) {
        BigDecimal num = TradeHandlers.positive(r, "num");
        if (num.compareTo(dec(r.store.seed("buy_info.gold"))) > 0) throw new Refuse("超过最大认购数量");
        Item it = new Item();
        it.id = r.store.nextItemId();
        it.userId = r.user.id;
        it.num = num;
        it.money = num.multiply(dec(r.store.seed("buy_info.open_price")));
        r.store.items.add(it);
        return ok("认购成功");
    }

    /** item_info: the same record as buy_info's data2. */
    static Map<String, Object> itemInfo(Req r) {
        return ok("成功", latest(r));
    }

    static Item mine(Req r) {
        for (Item it : items(r)) if (it.id.equals(r.str("item_id"))) return it;
        throw new Refuse("认购记录不存在");
    }

    /** item_add: an unpaid record takes the merchant order number and status "1" (waits for review). */
    static Map<String, Object> itemAdd(Req r) {
        if (r.str("trade_id").isEmpty()) throw new Refuse("请输入您的商户单号");
        Item it = mine(r);
        if (!it.status.equals("0")) throw new Refuse("该记录已提交或已取消");
        it.tradeId = r.str("trade_id");
        it.status = "1";
        return ok("提交成功");
    }

    static Map<String, Object> infoPage(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item it : Store.page(items(r), r.page())) rows.add(row(it));
        return ok("成功", rows);
    }

    /** item_cancel: only an unpaid record ("0") may be cancelled; it becomes "3". */
    static Map<String, Object> itemCancel(Req r) {
        Item it = mine(r);
        if (!it.status.equals("0")) throw new Refuse("只有未充值的记录可以取消");
        it.status = "3";
        return ok("取消成功");
    }
}
