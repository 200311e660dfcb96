/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 内存数据库：启动时从旁边的 seed.json 读入，之后所有写操作都改这里，后续的读能看到。
 */
package backend;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 表 = 记录（Map）的列表，表名如 users、categories、commodities、carts、orders……
 * 记录的 id 是数字；字段值是 JSON 的原样类型（字符串、数字、布尔、List、Map）。
 * 所有方法都在服务器的同一把锁里调用；测试从外面读写时请用 {@code synchronized (store)}。
 */
public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** 杂项设置：version（最新版本信息）等。 */
    private final Map<String, Object> settings = new LinkedHashMap<>();
    /** 每个手机号最后一次发出的短信验证码。 */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** 按顺序记下所有发出的短信：mobile、smsType、code。 */
    private final List<Map<String, Object>> smsLog = new ArrayList<>();
    /** 上传 / 生成的文件：路径（files/ 之后的部分）→ 内容。 */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private int smsSeq = 0;
    /** 每张表发出过的最大 id：删掉的记录的 id 不再发给新记录。 */
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> seed) {
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if ("settings".equals(e.getKey()) && e.getValue() instanceof Map) {
                settings.putAll((Map<String, Object>) e.getValue());
            } else if (e.getValue() instanceof List) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Object o : (List<Object>) e.getValue()) {
                    if (o instanceof Map) {
                        rows.add((Map<String, Object>) o);
                    }
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    /** 读 seed.json：先在类路径（backend/seed.json），找不到再试源目录。 */
    @SuppressWarnings("unchecked")
    static Store loadSeed() {
        ObjectMapper om = new ObjectMapper();
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                File f = new File("stubs/backend/backend/seed.json");
                if (!f.exists()) {
                    f = new File("/work/main/stubs/backend/backend/seed.json");
                }
                in = new FileInputStream(f);
            }
            try {
                return new Store(om.readValue(in, LinkedHashMap.class));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json 读取失败", e);
        }
    }

    // ---------------------------------------------------------------- 表操作

    /** 整张表（不存在时建一张空表）。 */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** 第一条 key 等于 value 的记录（按字符串比较）；没有时为 null。 */
    public Map<String, Object> find(String table, String key, Object value) {
        String v = str(value);
        for (Map<String, Object> r : table(table)) {
            if (str(r.get(key)).equals(v)) {
                return r;
            }
        }
        return null;
    }

    /** 按 id 找记录。 */
    public Map<String, Object> byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** 所有 key 等于 value 的记录。 */
    public List<Map<String, Object>> where(String table, String key, Object value) {
        String v = str(value);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (str(r.get(key)).equals(v)) {
                out.add(r);
            }
        }
        return out;
    }

    /** 插入一条记录；没有 id 时分配一个（见 nextId）。 */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id") || str(row.get("id")).isEmpty()) {
            row.put("id", nextId(table));
        }
        lastIds.merge(table, toInt(row.get("id"), 0), Math::max);
        table(table).add(row);
        return row;
    }

    /** 表内和发出过的最大 id + 1；同一个 id 不发两次。 */
    public int nextId(String table) {
        int max = lastIds.getOrDefault(table, 0);
        for (Map<String, Object> r : table(table)) {
            max = Math.max(max, toInt(r.get("id"), 0));
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    public boolean remove(String table, Map<String, Object> row) {
        return table(table).remove(row);
    }

    public Map<String, Object> settings() {
        return settings;
    }

    // ---------------------------------------------------------------- 用户

    /** 按登录名（手机号）找用户。 */
    public Map<String, Object> user(String mobile) {
        return find("users", "mobile", mobile);
    }

    public Map<String, Object> userById(Object userId) {
        return find("users", "userId", userId);
    }

    /** head 里的 userId + token 对得上时返回该用户。 */
    Map<String, Object> userByToken(String userId, String token) {
        if (userId.isEmpty() || token.isEmpty()) {
            return null;
        }
        Map<String, Object> u = userById(userId);
        if (u != null && token.equals(str(u.get("token")))) {
            return u;
        }
        return null;
    }

    /** 用户的 token；第一次登录时生成，之后保持不变。 */
    String tokenOf(Map<String, Object> user) {
        String t = str(user.get("token"));
        if (t.isEmpty()) {
            t = UUID.randomUUID().toString().replace("-", "");
            user.put("token", t);
        }
        return t;
    }

    // ---------------------------------------------------------------- 短信

    /** 发一条验证码（6 位，按顺序生成）并记下。 */
    String sendSms(String mobile, String smsType) {
        smsSeq++;
        String code = String.valueOf(100000 + (smsSeq * 7919 + mobile.hashCode() & 0x7fffffff) % 900000);
        smsCodes.put(mobile, code);
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("mobile", mobile);
        log.put("smsType", smsType);
        log.put("code", code);
        log.put("time", now());
        smsLog.add(log);
        return code;
    }

    /** 该手机号最后一次收到的验证码；没有时为 null。 */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public List<Map<String, Object>> smsLog() {
        return smsLog;
    }

    boolean checkSms(String mobile, String code) {
        String c = smsCodes.get(mobile);
        return c != null && !code.isEmpty() && c.equals(code);
    }

    // ---------------------------------------------------------------- 版本

    /**
     * 设置服务器上的最新版本；之后 updateFresh 就报这个版本。
     * 版本号与应用的 versionName 比较（如 "1.9" 比 "1.8" 新）。
     */
    public void setLatestVersion(String ver, String changes, int forceUpdate) {
        Map<String, Object> v = versionInfo();
        v.put("ver", ver);
        v.put("changes", changes);
        v.put("forceUpdate", forceUpdate);
        v.put("date", today());
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> versionInfo() {
        Object v = settings.get("version");
        if (!(v instanceof Map)) {
            v = new LinkedHashMap<String, Object>();
            settings.put("version", v);
        }
        return (Map<String, Object>) v;
    }

    // ---------------------------------------------------------------- 工具

    public static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(o);
    }

    public static int toInt(Object o, int def) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        String s = str(o).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static double toDouble(Object o, double def) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        String s = str(o).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 金额保留两位小数（作为数字）。 */
    public static double money(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** 金额的两位小数字符串，如 "12.50"。 */
    public static String money2(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.getBytes("UTF-8"));
            String h = new BigInteger(1, d).toString(16);
            while (h.length() < 32) {
                h = "0" + h;
            }
            return h;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 的毫秒数；读不出时为 -1。 */
    public static long millis(String time) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(time).getTime();
            } catch (java.text.ParseException e) {
                // 换下一种格式
            }
        }
        return -1;
    }

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** 新建一个有序 Map：m("a", 1, "b", 2)。 */
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return out;
    }

    /** 从记录里按给定的键挑出字段（记录里没有的键给 null）。 */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, row.get(k));
        }
        return out;
    }

    /** 深拷贝（Map / List 递归复制，其他值原样）。 */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                out.put(e.getKey(), deepCopy(e.getValue()));
            }
            return (T) out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) {
                out.add(deepCopy(x));
            }
            return (T) out;
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> listOf(Object o) {
        if (o instanceof List) {
            return (List<Object>) o;
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> mapOf(Object o) {
        if (o instanceof Map) {
            return (Map<String, Object>) o;
        }
        return new LinkedHashMap<>();
    }
}
