/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 首页：首页数据（轮播、快捷入口、促销、品牌、首发……）、公告、推荐流。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class HomeApi {
    private HomeApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getHomePageList_v2", HomeApi::getHomePageList);
        r.put("getHomeMessage", HomeApi::getHomeMessage);
        r.put("getRefreshData", HomeApi::getRefreshData);
    }

    /** 设置里的一张图（PicBean）；没有时为 null。 */
    static Object pic(Store s, String key) {
        Map<String, Object> p = mapOf(s.settings().get(key));
        return p.isEmpty() ? null : p;
    }

    static Map<String, Object> picBean(Object id, String name, String pic, String link) {
        return m("id", id, "name", name, "pic", pic, "linkUrl", link, "jmpType", 0);
    }

    /** HomeBean：id、name、pic、price、unitId…… */
    static Map<String, Object> homeBean(Store s, Map<String, Object> c) {
        Map<String, Object> u = CatalogApi.firstUnit(c);
        return m("id", str(c.get("id")), "name", c.get("name"), "pic", c.get("pic"), "picUrl", c.get("pic"),
                "price", str(CatalogApi.price(u)), "unitId", str(u.get("unitId")), "unit", str(u.get("unitId")),
                "presellType", 2);
    }

    /** 首页数据。 */
    static Object getHomePageList(Call c) {
        Store s = c.store;
        Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("activeRool", toInt(s.settings().get("activeRool"), 0));
        body.put("activeRoolPic", s.settings().get("activeRoolPic"));
        body.put("banners", new ArrayList<Object>(s.table("banners")));
        body.put("mainAdvert", pic(s, "mainAdvert"));
        body.put("fristAdvert", pic(s, "fristAdvert"));
        body.put("secondAdvert", pic(s, "secondAdvert"));
        body.put("adFull", pic(s, "adFull"));
        body.put("adFull2", pic(s, "adFull2") != null ? pic(s, "adFull2") : pic(s, "adFull"));

        // 美鲜惠：id 0 秒杀，1 爆款，2 聚食惠，3 闪购，4 抄底价，5 抄底价（箱）
        String[] cx = {"秒杀", "爆款", "聚食惠", "闪购", "抄底价", "抄底价(箱)"};
        List<Object> cuxiao = new ArrayList<>();
        for (int i = 0; i < cx.length; i++) {
            cuxiao.add(picBean(i, cx[i], "/files/img/cuxiao" + i + ".png", ""));
        }
        body.put("cuxiao", cuxiao);

        body.put("kuaijiekou", m(
                "news", m("id", "1", "name", "新品上架", "pic", "/files/img/menu_news.png"),
                "sample", m("id", "2", "name", "样品区", "pic", "/files/img/menu_sample.png"),
                "money", m("id", "3", "name", "好货推荐", "pic", "/files/img/menu_money.png"),
                "order", m("id", "4", "name", "仓库", "pic", "/files/img/menu_store.png")));
        body.put("linqizhixiao", m(
                "expiring", m("id", "1", "name", "临期优惠", "pic", "/files/img/expiring.png"),
                "unsold", m("id", "2", "name", "滞销预警", "pic", "/files/img/unsold.png")));

        // 选品（手机图包）：销量前 6 的自营商品
        List<Map<String, Object>> all = new ArrayList<>(s.table("commodities"));
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(toInt(b.get("sales"), 0), toInt(a.get("sales"), 0));
            }
        });
        List<Object> shouji = new ArrayList<>();
        for (Map<String, Object> cm : all) {
            if (shouji.size() >= 6) {
                break;
            }
            Map<String, Object> u = CatalogApi.firstUnit(cm);
            shouji.add(m("id", str(cm.get("id")), "unit", str(u.get("unitId")), "name", cm.get("name"),
                    "pic", cm.get("pic"), "originalPrice", toDouble(u.get("originalPrice"), CatalogApi.price(u)),
                    "discount", 1.0, "sPrice", str(CatalogApi.price(u)), "isMaxUnit", toInt(u.get("isMaxUnit"), 0)));
        }
        body.put("shouji", shouji);

        List<Object> brands = new ArrayList<>();
        for (Map<String, Object> b : s.table("brands")) {
            brands.add(m("id", str(b.get("id")), "name", b.get("name"), "pic", b.get("pic")));
        }
        body.put("pinpai", brands);

        List<Object> shoufa = new ArrayList<>();
        for (Map<String, Object> cm : s.table("commodities")) {
            if (toInt(cm.get("isLaunch"), 0) == 1) {
                shoufa.add(homeBean(s, cm));
            }
        }
        body.put("shoufa", shoufa);
        // 预售：预售活动的商品进预售详情（presellType 1），预售商品进普通详情（2）
        List<Object> yushou = new ArrayList<>();
        for (Map<String, Object> p : PromotionApi.presales(s, null)) {
            if (!"qihuo".equals(str(p.get("group")))) {
                Map<String, Object> cm = CatalogApi.commodity(s, p.get("commodityId"));
                Map<String, Object> u = CatalogApi.unitOrFirst(cm, p.get("unitId"));
                Map<String, Object> item = homeBean(s, cm);
                item.putAll(m("price", str(CatalogApi.price(u)), "unitId", str(u.get("unitId")), "unit", str(u.get("unitId")),
                        "presellType", "huodong".equals(str(p.get("group"))) ? 1 : 2));
                yushou.add(item);
            }
        }
        body.put("yushou", yushou);
        body.put("tuijian", all.isEmpty() ? null : homeBean(s, all.get(0)));
        body.put("message", new ArrayList<Object>());

        Map<String, Object> u = c.userOrNull();
        body.put("tip", m("authTip", u != null && toInt(u.get("authStatus"), 0) == 1 ? 1 : 0));
        body.put("expireCoupon", u == null ? m("count", 0, "pirce", 0)
                : MoneyApi.expiringCoupons(s, str(u.get("userId"))));
        return body;
    }

    /** 首页公告：[{name, path}]。 */
    static Object getHomeMessage(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : c.store.table("notices")) {
            out.add(m("id", str(n.get("id")), "name", n.get("name"), "path", n.get("path"), "time", n.get("time")));
        }
        return out;
    }

    /** 首页推荐流：body {title, pageNo, datas}，head 带 pageNo。 */
    static Object getRefreshData(Call c) {
        Store s = c.store;
        List<Map<String, Object>> all = new ArrayList<>(s.table("commodities"));
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(toInt(b.get("sales"), 0), toInt(a.get("sales"), 0));
            }
        });
        Page p = c.page(10);
        List<Object> datas = new ArrayList<>();
        for (Map<String, Object> cm : p.slice(all)) {
            Map<String, Object> item = CatalogApi.listItem(s, cm);
            datas.add(item);
        }
        Object title = s.settings().get("recommendTitle");
        return Reply.ok(m("title", title == null ? "为你推荐" : title, "pageNo", String.valueOf(p.no), "datas", datas)).page(p);
    }
}
