// Replacement for the app's API server (the real one can't be had): help texts, fuel cards and
// their top-up, and the oil lock (gold into the pool) with the You tab's figures.
package stubserver;

import stubserver.ApiServer.Handler;
import stubserver.ApiServer.Refuse;
import stubserver.ApiServer.Req;
import stubserver.Store.Card;
import stubserver.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.ok;
import static stubserver.Store.dec;
import static stubserver.Store.plain;

final class CardHandlers {
    private CardHandlers() { }

    static void register(Map<String, Handler> m) {
        m.put("get", CardHandlers::text);
        m.put("card_info", CardHandlers::cardInfo);
        m.put("getlist", CardHandlers::list);
        m.put("updateCard", CardHandlers::add);
        m.put("remove", CardHandlers::remove);
        m.put("cardCode", CardHandlers::code);
        m.put("card", CardHandlers::topUp);
        m.put("news_info", CardHandlers::newsInfo);
        m.put("newCode", CardHandlers::code);
        m.put("gold_store", CardHandlers::lock);
        m.put("news_store", CardHandlers::newsStore);
    }

    /** get: the help text of a screen: type "1" card top-up, "2" oil lock, "3" subscription. */
    static Map<String, Object> text(Req r) {
        if (!r.store.seed.getAsJsonObject("get").has(r.str("type"))) throw new Refuse("参数错误");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", r.store.seed("get." + r.str("type")));
        return ok("成功", m);
    }

    static List<Card> cards(Req r) {
        List<Card> l = new ArrayList<>();
        for (Card c : r.store.cards) if (c.userId.equals(r.user.id)) l.add(c);
        return l;
    }

    /** card_info: open_price = yuan per drop for top-ups; gold = the user's gold. */
    static Map<String, Object> cardInfo(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("open_price", r.store.seed("card_info.open_price"));
        m.put("gold", plain(r.user.gold));
        return ok("成功", m);
    }

    static Map<String, Object> list(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Card c : cards(r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("yk_id", c.id);
            m.put("truename", c.truename);
            m.put("yk_no", c.ykNo);
            rows.add(m);
        }
        return ok("成功", rows);
    }

    /** updateCard: binds a card (name and number) to the user; the same number only once per user. */
    static Map<String, Object> add(Req r) {
        if (r.str("truename").isEmpty()) throw new Refuse("请输入姓名");
        if (r.str("yk_no").isEmpty()) throw new Refuse("请输入卡号");
        for (Card c : cards(r)) if (c.ykNo.equals(r.str("yk_no"))) throw new Refuse("该油卡已绑定");
        Card c = new Card();
        c.id = r.store.nextCardId();
        c.userId = r.user.id;
        c.ykNo = r.str("yk_no");
        c.truename = r.str("truename");
        r.store.cards.add(c);
        return ok("添加成功");
    }

    static Map<String, Object> remove(Req r) {
        for (Card c : cards(r))
            if (c.id.equals(r.str("yk_id"))) {
                r.store.cards.remove(c);
                return ok("删除成功");
            }
        throw new Refuse("油卡不存在");
    }

    /** cardCode / newCode: a code to the logged-in user's phone. */
    static Map<String, Object> code(Req r) {
        r.store.sendCode(r.user.phone);
        return ok("验证码已发送");
    }

    /**
     * card: num = the top-up amount in yuan; it costs num / open_price drops of gold (rounded half
     * up to 2 places, as YoukaczActivity shows it); refused when gold is short.
     */
    static Map<String, Object> topUp(Req r) {
        User u = r.user;
        BigDecimal num = TradeHandlers.positive(r, "num");
        if (cards(r).stream().noneMatch(c -> c.ykNo.equals(r.str("yk_no")))) throw new Refuse("请选择油卡");
        BigDecimal cost = num.divide(dec(r.store.seed("card_info.open_price")), 2, RoundingMode.HALF_UP);
        if (u.gold.compareTo(cost) < 0) throw new Refuse("余额不足");
        AccountHandlers.useCode(r, u.phone, r.str("result"));
        u.gold = u.gold.subtract(cost);
        r.store.addLedger(u, "1", "0", "油卡充值", cost);
        return ok("充值成功");
    }

    /** news_info: math_num = drops into the pool per drop of gold locked; gold = the user's gold (the maximum). */
    static Map<String, Object> newsInfo(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("math_num", r.store.seed("lock_rate"));
        m.put("gold", plain(r.user.gold));
        return ok("成功", m);
    }

    /** gold_store: locks num drops of gold; the pool gets num x math_num; refused when gold is short. */
    static Map<String, Object> lock(Req r) {
        User u = r.user;
        BigDecimal num = TradeHandlers.positive(r, "num");
        if (u.gold.compareTo(num) < 0) throw new Refuse("余额不足");
        AccountHandlers.useCode(r, u.phone, r.str("result"));
        BigDecimal into = num.multiply(dec(r.store.seed("lock_rate"))).setScale(2, RoundingMode.HALF_UP);
        u.gold = u.gold.subtract(num);
        u.pool = u.pool.add(into);
        r.store.addLedger(u, "1", "0", "锁油", num);
        r.store.addLedger(u, "0", "2", "锁油", into);
        return ok("锁油成功");
    }

    /** news_store (You tab): the user's gold, the lock rate, the news text and the pool dial. */
    static Map<String, Object> newsStore(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gold", plain(r.user.gold));
        m.put("math_num", r.store.seed("lock_rate"));
        m.put("content", r.store.seed("news_content"));
        m.put("num", r.store.dial(r.user));
        return ok("成功", m);
    }
}
