/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 其他：版本更新、每日签到、配送车辆追踪。
 *
 * 签到（表 signs）：userId、date（yyyy-MM-dd）、integral。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.str;
import static backend.Store.toInt;

final class MiscApi {
    private MiscApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("updateFresh", MiscApi::updateFresh);
        r.put("getSignDay", MiscApi::getSignDay);
        r.put("setSignDay", MiscApi::setSignDay);
        r.put("getOrderview", MiscApi::getOrderview);
    }

    /**
     * 最新版本（UpdateApp.BodyEntity：ver、changes、forceUpdate、title、date、url）。
     * 应用把 ver 与自己的 versionName 比较，较新时才提示；测试用 Store.setLatestVersion 设置。
     */
    static Object updateFresh(Call c) {
        Map<String, Object> v = c.store.versionInfo();
        String url = str(v.get("url"));
        return Store.m("ver", str(v.get("ver")), "changes", str(v.get("changes")),
                "forceUpdate", toInt(v.get("forceUpdate"), 0), "title", str(v.get("title")),
                "date", str(v.get("date")), "url", url.isEmpty() ? "/files/app-release.apk" : url);
    }

    // ================================================================ 每日签到

    static List<Map<String, Object>> signsOf(Store s, Object userId) {
        List<Map<String, Object>> out = new ArrayList<>(s.where("signs", "userId", userId));
        Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b.get("date")).compareTo(str(a.get("date")));
            }
        });
        return out;
    }

    /** 连续签到天数（到今天或昨天为止）。 */
    static int streak(Store s, Object userId) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long day = 24L * 3600 * 1000;
        List<Map<String, Object>> signs = signsOf(s, userId);
        long cursor = System.currentTimeMillis();
        if (signs.isEmpty()) {
            return 0;
        }
        if (!str(signs.get(0).get("date")).equals(f.format(new java.util.Date(cursor)))) {
            cursor -= day;
        }
        int n = 0;
        for (Map<String, Object> x : signs) {
            if (str(x.get("date")).equals(f.format(new java.util.Date(cursor)))) {
                n++;
                cursor -= day;
            } else {
                break;
            }
        }
        return n;
    }

    /** 签到送的积分：连续第 n 天送 min(5 + n - 1, 10)。 */
    static int reward(int nthDay) {
        return Math.min(10, 4 + Math.max(1, nthDay));
    }

    static Map<String, Object> signBody(Call c, Map<String, Object> u, int added, Page p) {
        List<Object> detail = new ArrayList<>();
        for (Map<String, Object> x : p.slice(signsOf(c.store, u.get("userId")))) {
            detail.add(m("date", str(x.get("date")), "integral", toInt(x.get("integral"), 0)));
        }
        int streak = streak(c.store, u.get("userId"));
        boolean today = !signsOf(c.store, u.get("userId")).isEmpty()
                && Store.today().equals(str(signsOf(c.store, u.get("userId")).get(0).get("date")));
        return m("signDay", streak, "integral", toInt(u.get("integral"), 0), "day", streak, "addIntegral", added,
                "tomorrowIntegral", reward((today ? streak : 0) + 1), "detailed", detail);
    }

    /** 签到记录：{signDay, integral, day, addIntegral, tomorrowIntegral, detailed[{date, integral}]}。body: pageNo, pageSize。 */
    static Object getSignDay(Call c) {
        Map<String, Object> u = c.user();
        Page p = c.page();
        return Reply.ok(signBody(c, u, 0, p)).page(p);
    }

    /** 今天签到（每天一次），送积分。 */
    static Object setSignDay(Call c) {
        Map<String, Object> u = c.user();
        List<Map<String, Object>> signs = signsOf(c.store, u.get("userId"));
        if (!signs.isEmpty() && Store.today().equals(str(signs.get(0).get("date")))) {
            throw new Fail("今天已经签到过了");
        }
        int pts = reward(streak(c.store, u.get("userId")) + 1);
        c.store.insert("signs", m("userId", u.get("userId"), "date", Store.today(), "integral", pts));
        u.put("integral", toInt(u.get("integral"), 0) + pts);
        u.put("signDay", 1);
        return Reply.ok(signBody(c, u, pts, new Page(1, 10)), "签到成功，获得" + pts + "积分");
    }

    // ================================================================ 配送车辆追踪

    /**
     * 配送车辆的实时信息。回复顶层带 code（1 有数据）与 data{pageNo, pageSize, totalCount, result[...]}
     * （应用直接从顶层读）。body: flag, orderId, pageNo, pageSize；没有 orderId 时为该用户所有在途（待收货）订单的车辆。
     */
    static Object getOrderview(Call c) {
        String uid = c.userId();
        String orderId = c.s("orderId");
        List<Object> trucks = new ArrayList<>();
        for (Map<String, Object> o : orderId.isEmpty() ? OrderApi.ordersOf(c.store, uid) : c.store.where("orders", "orderId", orderId)) {
            if (toInt(o.get("status"), 0) != 1) {
                continue;
            }
            Map<String, Object> cons = mapOf(o.get("consignee"));
            trucks.add(m("truckid", "T" + str(o.get("id")), "gpsno", "GPS" + str(o.get("id")), "carnum", "鲁A·" + (10000 + toInt(o.get("id"), 0)),
                    "orgcode", "JN01", "orgname", "济南配送中心", "devicetype", 1, "time", Store.now(),
                    "driverinfo", m("driverid", "D1", "drivername", "刘师傅"),
                    "elecinfo", m("voltage", "12.6", "elecvalue", "80", "elecstatus", "正常"),
                    "siteinfo", m("siteid", "S1", "sitename", "济南仓"), "acc", "开", "compressor", "开", "door", "关",
                    "speed", "35", "lat", Store.toDouble(cons.get("latitude"), 36.67), "lng", Store.toDouble(cons.get("longitude"), 117.0),
                    "otheralarm", 0, "probeinfo", Collections.singletonList(m("probeid", 1, "probename", "冷藏厢",
                            "probetemp", "4.0", "probedampness", "60", "probestatus", "正常"))));
        }
        Page p = c.page();
        List<Object> page = p.slice(trucks);
        Map<String, Object> data = m("pageNo", p.no, "pageSize", str(p.size), "totalCount", str(trucks.size()), "result", page);
        Reply r = trucks.isEmpty() ? Reply.fail(0, "暂无车辆信息", null) : Reply.ok(data);
        return r.top("code", trucks.isEmpty() ? 0 : 1).top("data", trucks.isEmpty() ? null : data);
    }
}
