// Replacement for the app's API server (the real one can't be had): the state it keeps in memory,
// seeded from stubs/server/seed.json, and the small helpers that the handlers share.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final class User {
        String id, phone, password, code, parentId, createtime, ryToken;
        BigDecimal gold = BigDecimal.ZERO, score = BigDecimal.ZERO, pool = BigDecimal.ZERO;
        boolean poolClaimed;
        int finish;
        String truename = "", cardId = "", bankNo = "", bankName = "", wechatNo = "", alipayNo = "";
    }

    /** A queued order: side 0 buy, 1 sell. num = what is still queued, oldNum = what was placed. */
    static final class Order {
        String id, userId, createtime;
        int side;
        BigDecimal money, num, oldNum;
        boolean cancelled;
    }

    /** A deal matched from a buy and a sell order: state 1 matched, 2 done, 3 cancelled. */
    static final class Deal {
        String id, buyOrderId, sellOrderId, buyerId, sellerId, cert, createtime;
        BigDecimal num, money;
        int state = 1;
        boolean angryBuyer, angrySeller;
    }

    /** A subscription record: status "0" unpaid, "1" paid (merchant order no. given), "2" reviewed, "3" cancelled. */
    static final class Item {
        String id, userId, tradeId = "", status = "0";
        BigDecimal num, money;
    }

    static final class Card {
        String id, userId, ykNo, truename;
    }

    /** A ledger line: scene "0" income / "1" spending; level "0" gold, "1" score, "2" pool. */
    static final class Ledger {
        String userId, scene, level, title, createtime;
        BigDecimal num;
    }

    /** A team reward: level "1"/"2"/"3" = the generation of the buyer it came from. */
    static final class Reward {
        String userId, level, createdate;
        BigDecimal num;
    }

    final JsonObject seed;
    final File seedDir;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();      // token -> user id
    final Map<String, String> smsCodes = new HashMap<>();    // phone -> last code sent, until used
    final List<Order> orders = new ArrayList<>();
    final List<Deal> deals = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Ledger> ledger = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();        // uploaded files by name
    private final SecureRandom rnd = new SecureRandom();
    private int nextUser = 10000, nextOrder = 1, nextDeal = 1, nextItem = 1, nextCard = 1, nextFile = 1;

    Store(File seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        seedDir = seedFile.getAbsoluteFile().getParentFile();
        JsonObject a = seed.getAsJsonObject("account");
        User u = newUser(a.get("phone").getAsString(), a.get("password").getAsString(), null);
        u.code = a.get("invite_code").getAsString();
        u.gold = dec(a.get("gold").getAsString());
        u.score = dec(a.get("score").getAsString());
        u.pool = dec(a.get("pool").getAsString());
    }

    /** seed value at a dotted path, e.g. "order.now_price". */
    String seed(String path) {
        JsonElement e = seed;
        for (String k : path.split("\\.")) e = e.getAsJsonObject().get(k);
        return e.getAsString();
    }

    byte[] placeholder() throws IOException {
        return Files.readAllBytes(new File(seedDir, seed("images.placeholder")).toPath());
    }

    // ---- users, tokens, codes ----

    User newUser(String phone, String password, String parentId) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = password;
        u.parentId = parentId;
        u.createtime = now();
        u.ryToken = hex(16);
        String c;
        do { c = randomCode(); } while (byCode(c) != null);
        u.code = c;
        users.put(u.id, u);
        return u;
    }

    private String randomCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
        return b.toString();
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User byCode(String code) {
        for (User u : users.values()) if (u.code != null && u.code.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** A new token at each login; earlier tokens of the user stay valid until expired. */
    String newToken(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String sendCode(String phone) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
        return code;
    }

    /** The code last sent to the phone matches; it stays until used. */
    boolean codeMatches(String phone, String code) {
        String c = smsCodes.get(phone);
        return c != null && !code.isEmpty() && c.equals(code);
    }

    /** Codes are single use: a code that passed is dropped. */
    void useCode(String phone) {
        smsCodes.remove(phone);
    }

    String storeFile(String dir, String ext, byte[] bytes) {
        String name = dir.replaceAll("[^A-Za-z0-9]", "") + "_" + (nextFile++) + ext;
        files.put(name, bytes);
        return name;
    }

    String nextOrderId() { return String.valueOf(nextOrder++); }
    String nextDealId() { return String.valueOf(nextDeal++); }
    String nextItemId() { return String.valueOf(nextItem++); }
    String nextCardId() { return String.valueOf(nextCard++); }

    // ---- team ----

    /** Members of u's team at level 1 (invited by u), 2 (invited by level 1) or 3. */
    List<User> team(User u, int level) {
        List<User> cur = new ArrayList<>();
        cur.add(u);
        for (int l = 1; l <= level; l++) {
            List<User> next = new ArrayList<>();
            for (User p : cur)
                for (User c : users.values()) if (p.id.equals(c.parentId)) next.add(c);
            cur = next;
        }
        return cur;
    }

    void addLedger(User u, String scene, String level, String title, BigDecimal num) {
        Ledger l = new Ledger();
        l.userId = u.id; l.scene = scene; l.level = level; l.title = title; l.num = num; l.createtime = now();
        ledger.add(l);
    }

    /** Dial "0".."6": how full the user's pool (oil tank) is, one step per sixth of seed pool.full. */
    String dial(User u) {
        BigDecimal full = dec(seed("pool.full"));
        int n = u.pool.multiply(BigDecimal.valueOf(6)).divide(full, 0, RoundingMode.DOWN).intValue();
        return String.valueOf(Math.max(0, Math.min(6, n)));
    }

    // ---- helpers ----

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** A number as text, or null when it isn't one. */
    static BigDecimal dec(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Amounts (drops, points) shown without trailing zeros: "1000", "333.33". */
    static String plain(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Money and prices shown with two decimals: "1.50". */
    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * 10;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }
}
