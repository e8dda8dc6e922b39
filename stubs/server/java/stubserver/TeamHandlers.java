// Replacement for the app's API server (the real one can't be had): team, rewards, wallet and
// ledger, invite and share, the Home tab and the pool reward.
package stubserver;

import stubserver.ApiServer.Handler;
import stubserver.ApiServer.Req;
import stubserver.ApiServer.Refuse;
import stubserver.Store.Deal;
import stubserver.Store.Ledger;
import stubserver.Store.Reward;
import stubserver.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.ok;
import static stubserver.Store.dec;
import static stubserver.Store.plain;

final class TeamHandlers {
    private TeamHandlers() { }

    static void register(Map<String, Handler> m) {
        m.put("teamlist", TeamHandlers::teamlist);
        m.put("info", TeamHandlers::info);
        m.put("getprice", TeamHandlers::getprice);
        m.put("info_gold", TeamHandlers::infoGold);
        m.put("share_info", TeamHandlers::shareInfo);
        m.put("share", TeamHandlers::share);
        m.put("find", TeamHandlers::find);
        m.put("get_pool", TeamHandlers::getPool);
    }

    /** Drops a user bought in completed deals. */
    static BigDecimal bought(Store s, User u) {
        BigDecimal b = BigDecimal.ZERO;
        for (Deal d : s.deals) if (d.state == 2 && d.buyerId.equals(u.id)) b = b.add(d.num);
        return b;
    }

    static BigDecimal bought(Store s, List<User> us) {
        BigDecimal b = BigDecimal.ZERO;
        for (User u : us) b = b.add(bought(s, u));
        return b;
    }

    /**
     * teamlist: members of generation level (1/2/3), narrowed to ids containing the search text.
     * Row first/second/three = that member's own team counts, pool = his pool. data2: first/second/three
     * = my team's counts, group = all three together, *_buy = drops bought in completed deals.
     */
    static Map<String, Object> teamlist(Req r) {
        Store s = r.store;
        int level = r.str("level").equals("2") ? 2 : r.str("level").equals("3") ? 3 : 1;
        List<User> l1 = s.team(r.user, 1), l2 = s.team(r.user, 2), l3 = s.team(r.user, 3);
        List<User> members = new ArrayList<>();
        for (User u : level == 1 ? l1 : level == 2 ? l2 : l3)
            if (r.str("id").isEmpty() || u.id.contains(r.str("id"))) members.add(u);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : Store.page(members, r.page())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("logo", r.server.fileUrl(s.seed("images.avatar")));
            m.put("id", u.id);
            m.put("first", String.valueOf(s.team(u, 1).size()));
            m.put("second", String.valueOf(s.team(u, 2).size()));
            m.put("three", String.valueOf(s.team(u, 3).size()));
            m.put("createtime", u.createtime);
            m.put("pool", plain(u.pool));
            rows.add(m);
        }
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("first", String.valueOf(l1.size()));
        top.put("second", String.valueOf(l2.size()));
        top.put("three", String.valueOf(l3.size()));
        top.put("group", String.valueOf(l1.size() + l2.size() + l3.size()));
        BigDecimal b1 = bought(s, l1), b2 = bought(s, l2), b3 = bought(s, l3);
        top.put("all_buy", plain(b1.add(b2).add(b3)));
        top.put("first_buy", plain(b1));
        top.put("second_buy", plain(b2));
        top.put("three_buy", plain(b3));
        Map<String, Object> a = ok("成功", rows);
        a.put("data2", top);
        return a;
    }

    /** info: my team rewards (score), newest first; level = the buyer's generation. */
    static Map<String, Object> info(Req r) {
        List<Reward> mine = new ArrayList<>();
        for (int i = r.store.rewards.size() - 1; i >= 0; i--)
            if (r.store.rewards.get(i).userId.equals(r.user.id)) mine.add(r.store.rewards.get(i));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Reward w : Store.page(mine, r.page())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("level", w.level);
            m.put("createdate", w.createdate);
            m.put("num", plain(w.num));
            rows.add(m);
        }
        return ok("成功", rows);
    }

    static Map<String, Object> getprice(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gold", plain(r.user.gold));
        m.put("score", plain(r.user.score));
        m.put("pool", plain(r.user.pool));
        return ok("成功", m);
    }

    /** info_gold: my ledger lines of one balance (level) and one direction (scene), newest first. */
    static Map<String, Object> infoGold(Req r) {
        List<Ledger> mine = new ArrayList<>();
        for (int i = r.store.ledger.size() - 1; i >= 0; i--) {
            Ledger l = r.store.ledger.get(i);
            if (l.userId.equals(r.user.id) && l.scene.equals(r.str("scene")) && l.level.equals(r.str("level")))
                mine.add(l);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Ledger l : Store.page(mine, r.page())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", plain(l.num));
            m.put("title", l.title);
            m.put("createtime", l.createtime);
            m.put("icon", "");
            rows.add(m);
        }
        return ok("成功", rows);
    }

    /** share_info: first = people I invited, num = my whole team (3 generations), and the reward rates in %. */
    static Map<String, Object> shareInfo(Req r) {
        Store s = r.store;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("first", String.valueOf(s.team(r.user, 1).size()));
        m.put("num", String.valueOf(s.team(r.user, 1).size() + s.team(r.user, 2).size() + s.team(r.user, 3).size()));
        m.put("parent", s.seed("rewards.parent"));
        m.put("grand", s.seed("rewards.grand"));
        m.put("old", s.seed("rewards.old"));
        return ok("成功", m);
    }

    /** share: data = the invite image, data2 = my avatar, data3 = my id. */
    static Map<String, Object> share(Req r) {
        Map<String, Object> a = ok("成功", r.server.fileUrl(r.store.seed("images.invite")));
        a.put("data2", r.server.fileUrl(r.store.seed("images.avatar")));
        a.put("data3", r.user.id);
        return a;
    }

    /** find (Home tab): pool, wallet = gold, is_pool "0" until the pool reward is claimed, the pool dial. */
    static Map<String, Object> find(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pool", plain(r.user.pool));
        m.put("wallet", plain(r.user.gold));
        m.put("is_pool", r.user.poolClaimed ? "1" : "0");
        m.put("num", r.store.dial(r.user));
        return ok("成功", m);
    }

    /** get_pool: the share reward (seed pool.reward drops) into the pool, once per user. */
    static Map<String, Object> getPool(Req r) {
        if (r.user.poolClaimed) throw new Refuse("您已领取");
        BigDecimal reward = dec(r.store.seed("pool.reward"));
        r.user.poolClaimed = true;
        r.user.pool = r.user.pool.add(reward);
        r.store.addLedger(r.user, "0", "2", "分享奖励", reward);
        return ok("领取成功");
    }
}
