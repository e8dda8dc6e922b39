// Replacement for the app's API server (the real one can't be had): accounts, SMS codes, login,
// password reset, the profile (getuser), real-name verification (finish) and the service image.
package stubserver;

import stubserver.ApiServer.Handler;
import stubserver.ApiServer.Refuse;
import stubserver.ApiServer.Req;
import stubserver.Store.User;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.ApiServer.ok;

final class AccountHandlers {
    private AccountHandlers() { }

    static void register(Map<String, Handler> m) {
        m.put("vcode", AccountHandlers::vcode);
        m.put("register", AccountHandlers::registerUser);
        m.put("fastCode", r -> codeForUser(r));
        m.put("findCode", r -> codeForUser(r));
        m.put("login", AccountHandlers::login);
        m.put("loginF", AccountHandlers::loginF);
        m.put("findPassword", AccountHandlers::findPassword);
        m.put("getuser", AccountHandlers::getuser);
        m.put("finish", AccountHandlers::finish);
        m.put("getServer", r -> ok("成功", r.server.fileUrl(r.store.seed("images.service"))));
    }

    static String phone(Req r) {
        String p = r.str("phone");
        if (!p.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号码");
        return p;
    }

    /** Checks the code last sent to the phone and uses it up (codes are single use). */
    static void useCode(Req r, String phone, String code) {
        if (!r.store.codeMatches(phone, code)) throw new Refuse("验证码错误");
        r.store.useCode(phone);
    }

    /** The six userbean keys; open_price = the subscription rate (yuan per drop) of seed buy_info. */
    static Map<String, Object> userbean(Req r, User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("appuser_id", u.id);
        if (token != null) m.put("token", token);
        m.put("phone", u.phone);
        m.put("ry_token", u.ryToken);
        m.put("open_price", r.store.seed("buy_info.open_price"));
        return m;
    }

    /** Registration code: sent to any valid phone (register itself refuses a taken phone). */
    static Map<String, Object> vcode(Req r) {
        r.store.sendCode(phone(r));
        return ok("验证码已发送");
    }

    /** fastCode / findCode: only for a registered phone. */
    static Map<String, Object> codeForUser(Req r) {
        String p = phone(r);
        if (r.store.byPhone(p) == null) throw new Refuse("该手机号未注册");
        r.store.sendCode(p);
        return ok("验证码已发送");
    }

    static Map<String, Object> registerUser(Req r) {
        String p = phone(r);
        if (r.store.byPhone(p) != null) throw new Refuse("该手机号已注册");
        if (!r.store.codeMatches(p, r.str("result"))) throw new Refuse("验证码错误");
        if (r.str("password").isEmpty()) throw new Refuse("请输入密码");
        User inviter = r.store.byCode(r.str("inviteCode"));
        if (inviter == null) throw new Refuse("邀请码不存在");
        r.store.useCode(p);
        User u = r.store.newUser(p, r.str("password"), inviter.id);
        return ok("注册成功", userbean(r, u, r.store.newToken(u)));
    }

    static Map<String, Object> login(Req r) {
        User u = r.store.byPhone(r.str("phone"));
        if (u == null) throw new Refuse("该手机号未注册");
        if (!u.password.equals(r.str("password"))) throw new Refuse("密码错误");
        return ok("登录成功", userbean(r, u, r.store.newToken(u)));
    }

    static Map<String, Object> loginF(Req r) {
        User u = r.store.byPhone(r.str("phone"));
        if (u == null) throw new Refuse("该手机号未注册");
        useCode(r, u.phone, r.str("result"));
        return ok("登录成功", userbean(r, u, r.store.newToken(u)));
    }

    static Map<String, Object> findPassword(Req r) {
        User u = r.store.byPhone(r.str("phone"));
        if (u == null) throw new Refuse("该手机号未注册");
        if (r.str("password").isEmpty()) throw new Refuse("请输入新的密码");
        useCode(r, u.phone, r.str("result"));
        u.password = r.str("password");
        return ok("找回密码成功", userbean(r, u, null));
    }

    static Map<String, Object> getuser(Req r) {
        User u = r.user;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("logo", r.server.fileUrl(r.store.seed("images.avatar")));
        m.put("id", u.id);
        m.put("code", u.code);
        m.put("finish", u.finish);
        m.put("yk_no", r.store.cards.stream().filter(c -> c.userId.equals(u.id)).map(c -> c.ykNo).findFirst().orElse(""));
        m.put("truename", u.truename);
        m.put("card_id", u.cardId);
        m.put("bank_no", u.bankNo);
        m.put("bank_name", u.bankName);
        m.put("wechat_no", u.wechatNo);
        m.put("alipay_no", u.alipayNo);
        m.put("phone", u.phone);
        m.put("qq_key", r.store.seed("qq_key"));
        return ok("成功", m);
    }

    /** Real-name verification: all seven fields, once; finish becomes 1 and the form is locked. */
    static Map<String, Object> finish(Req r) {
        User u = r.user;
        if (u.finish == 1) throw new Refuse("您已完成实名认证");
        String[] keys = {"truename", "card_id", "bank_name", "bank_no", "bank_phone", "alipay_no", "wechat_no"};
        for (String k : keys) if (r.str(k).isEmpty()) throw new Refuse("请填写完整的实名信息");
        u.truename = r.str("truename");
        u.cardId = r.str("card_id");
        u.bankName = r.str("bank_name");
        u.bankNo = r.str("bank_no");
        u.alipayNo = r.str("alipay_no");
        u.wechatNo = r.str("wechat_no");
        u.finish = 1;
        return ok("认证成功");
    }
}
