/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 促销与专区：首页促销列表（美鲜惠、预售、手机专享、临期、滞销、好货推荐）、预售详情、
 * 积分商城（列表、分类、详情）、样品中心（样品、申请额度）、套餐加购。
 *
 * 预售（表 presales）：id、group（huodong 预售活动，qihuo 期货预售，zhenpin 预售商品）、commodityId、unitId、
 * deposit（定金；尾款为单位价格减定金）、limit（每人限购）、startCount、startTime、endTime、sendTime、rule。
 *
 * 积分商品（表 integralGoods）：id、name、pic、pics、integral、brand、code、typeId、stock、unitName、upTime。
 * 样品：commodities.sample = 1 的商品；每个用户的样品额度 user.sampleQuota（默认 settings.sampleQuota），
 * 已用 user.sampleUsed（样品下单时按单价累计）。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.listOf;
import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.money;
import static backend.Store.money2;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class PromotionApi {
    private PromotionApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getSales2", PromotionApi::getSales2);
        r.put("getPreSales2", PromotionApi::getPreSales2);
        r.put("getPhoneList", PromotionApi::getPhoneList);
        r.put("getExpiringUnsoldCommodityList", PromotionApi::getExpiringUnsoldCommodityList);
        r.put("getUnsoldCommodityList", PromotionApi::getUnsoldCommodityList);
        r.put("getRecommendedCommodityList", PromotionApi::getRecommendedCommodityList);
        r.put("getPromotionsCommodityInfo_2", PromotionApi::getPromotionsCommodityInfo);
        r.put("getIntegralList", PromotionApi::getIntegralList);
        r.put("getIntegralSearch", PromotionApi::getIntegralSearch);
        r.put("getIntegralInfo", PromotionApi::getIntegralInfo);
        r.put("getSampleList", PromotionApi::getSampleList);
        r.put("setRequestMoney", PromotionApi::setRequestMoney);
        r.put("getMySample", PromotionApi::getMySample);
        r.put("combinationCartAdd", PromotionApi::combinationCartAdd);
    }

    /** PromotionCommodityBean；showIdentifier：0 无，1 临期，2 滞销。 */
    static Map<String, Object> promo(Store s, Map<String, Object> cm, int showIdentifier) {
        Map<String, Object> u = CatalogApi.firstUnit(cm);
        Map<String, Object> shop = CatalogApi.shopOf(s, cm);
        double price = CatalogApi.price(u);
        double original = toDouble(u.get("originalPrice"), price);
        return m("id", str(cm.get("id")), "unit", str(u.get("unitId")), "name", cm.get("name"), "pic", cm.get("pic"),
                "price", money2(price), "sPrice", price, "discount", 1, "originalPrice", original,
                "originalprice", money2(original), "isMaxUnit", toInt(u.get("isMaxUnit"), 0),
                "showIdentifier", showIdentifier, "iconUrl", "", "shopid", shop == null ? "0" : str(shop.get("id")),
                "commoditySource", CatalogApi.source(s, cm), "shop_icon", shop == null ? "" : shop.get("logo"));
    }

    static List<Object> page(Store s, List<Map<String, Object>> list, Page p, int showIdentifier) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> cm : p.slice(list)) {
            out.add(promo(s, cm, showIdentifier));
        }
        return out;
    }

    static List<Map<String, Object>> commodities(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cm : s.table("commodities")) {
            if (toInt(cm.get("offShelf"), 0) == 0) {
                out.add(cm);
            }
        }
        return out;
    }

    static List<Map<String, Object>> bySales(Store s) {
        List<Map<String, Object>> all = commodities(s);
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(toInt(b.get("sales"), 0), toInt(a.get("sales"), 0));
            }
        });
        return all;
    }

    /** 降价幅度（原价 - 现价）/ 原价。 */
    static double cut(Map<String, Object> cm) {
        Map<String, Object> u = CatalogApi.firstUnit(cm);
        double p = CatalogApi.price(u);
        double o = toDouble(u.get("originalPrice"), p);
        return o <= 0 ? 0 : (o - p) / o;
    }

    static Map<String, Object> web(String pic, List<Object> items) {
        return m("pic", pic, "linkUrl", "", "jumpType", -1, "commoditys", items);
    }

    /** 美鲜惠：秒杀、爆款、聚食惠、闪购、抄底价、抄底价（箱）。body: pageNo, pageSize。 */
    static Object getSales2(Call c) {
        Store s = c.store;
        Page p = c.page();
        List<Map<String, Object>> seckill = new ArrayList<>();
        List<Map<String, Object>> discount = new ArrayList<>();
        List<Map<String, Object>> box = new ArrayList<>();
        List<Map<String, Object>> fresh = new ArrayList<>();
        for (Map<String, Object> cm : commodities(s)) {
            int pr = toInt(cm.get("promotions"), -1);
            if (pr == 0) {
                seckill.add(cm);
            }
            if (pr >= 4) {
                discount.add(cm);
            }
            if (listOf(cm.get("units")).size() > 1) {
                box.add(cm);
            }
            if (str(cm.get("shelfLife")).contains("天") || str(cm.get("shelfLife")).contains("鲜活")) {
                fresh.add(cm);
            }
        }
        List<Map<String, Object>> cheap = commodities(s);
        Collections.sort(cheap, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(cut(b), cut(a));
            }
        });
        return Reply.ok(m(
                "onemoney", m("pic", m("jumpType", -1, "linkUrl", "", "name", "秒杀", "pic", "/files/img/promo_seckill.jpg"),
                        "commoditys", page(s, seckill, new Page(p.no, p.size), 0), "commoditySource", "美鲜自营"),
                "baokuan", web("/files/img/promo_hot.jpg", page(s, bySales(s), new Page(p.no, p.size), 0)),
                "danpintuan", web("/files/img/promo_group.jpg", page(s, discount, new Page(p.no, p.size), 0)),
                "shangou", web("/files/img/promo_flash.jpg", page(s, fresh, new Page(p.no, p.size), 0)),
                "chaodijia", web("/files/img/promo_cheap.jpg", page(s, cheap, new Page(p.no, p.size), 0)),
                "chaodijiaxiang", web("/files/img/promo_box.jpg", page(s, box, new Page(p.no, p.size), 0)))).page(p);
    }

    /** 进行中（startTime ≤ 现在 ≤ endTime）的预售，按组（huodong、qihuo、zhenpin）；group 为 null 时不分组。 */
    static List<Map<String, Object>> presales(Store s, String group) {
        String now = Store.now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.table("presales")) {
            if ((group == null || group.equals(str(p.get("group")))) && str(p.get("startTime")).compareTo(now) <= 0
                    && str(p.get("endTime")).compareTo(now) >= 0 && CatalogApi.commodity(s, p.get("commodityId")) != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** 商品进行中的预售（huodong 或 qihuo）；没有时为 null。 */
    static Map<String, Object> presaleOf(Store s, Object commodityId, String group) {
        for (Map<String, Object> p : presales(s, group)) {
            if (str(p.get("commodityId")).equals(str(commodityId))) {
                return p;
            }
        }
        return null;
    }

    /** 预售列表项：按预售的单位给价格。 */
    static Map<String, Object> presaleItem(Store s, Map<String, Object> p) {
        Map<String, Object> cm = CatalogApi.commodity(s, p.get("commodityId"));
        Map<String, Object> u = CatalogApi.unitOrFirst(cm, p.get("unitId"));
        double price = CatalogApi.price(u);
        double original = toDouble(u.get("originalPrice"), price);
        Map<String, Object> item = promo(s, cm, 0);
        item.putAll(m("unit", str(u.get("unitId")), "price", money2(price), "sPrice", price, "originalPrice", original,
                "originalprice", money2(original), "isMaxUnit", toInt(u.get("isMaxUnit"), 0)));
        return item;
    }

    static Map<String, Object> presaleGroup(Store s, String pic, String group) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> p : presales(s, group)) {
            items.add(presaleItem(s, p));
        }
        return web(pic, items);
    }

    /** 预售：预售活动（huodong）、预售商品（zhenpin）、期货预售（qihuo）三组进行中的预售商品。 */
    static Object getPreSales2(Call c) {
        return m("huodong", presaleGroup(c.store, "/files/img/presale_event.jpg", "huodong"),
                "zhenpin", presaleGroup(c.store, "/files/img/presale_fine.jpg", "zhenpin"),
                "qihuo", presaleGroup(c.store, "/files/img/presale_futures.jpg", "qihuo"));
    }

    /** 用户购物车里这件预售商品（source group_buy）已有的数量。 */
    static int presaleInCart(Store s, String uid, Object commodityId) {
        int n = 0;
        for (Map<String, Object> l : CartOrderApi.cartLines(s, uid)) {
            if ("group_buy".equals(str(l.get("source"))) && str(l.get("commodityId")).equals(str(commodityId))) {
                n += toInt(l.get("count"), 0);
            }
        }
        return n;
    }

    /** 预售商品加购（cartAdd，source group_buy）：预售要在进行中，连同购物车里已有的不超过限购。 */
    static void checkPresale(Store s, String uid, Object commodityId, int count) {
        Map<String, Object> p = presaleOf(s, commodityId, "huodong");
        if (p == null) {
            p = presaleOf(s, commodityId, "qihuo");
        }
        if (p == null) {
            throw new Fail("该商品暂无预售活动");
        }
        int limit = toInt(p.get("limit"), 0);
        if (presaleInCart(s, uid, commodityId) + count > limit) {
            throw new Fail("预售商品每人限购" + limit + CatalogApi.unitOrFirst(CatalogApi.commodity(s, commodityId), p.get("unitId")).get("unitName"));
        }
    }

    /** 手机专享：{pics, commoditys}。 */
    static Object getPhoneList(Call c) {
        Page p = c.page();
        return Reply.ok(m("pics", listOf(c.store.settings().get("listBanners")),
                "commoditys", page(c.store, bySales(c.store), p, 0))).page(p);
    }

    /** 临期商品（保质期以天计的商品）：{jumType, linkUrl, pic, commoditys}。 */
    static Object getExpiringUnsoldCommodityList(Call c) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> cm : commodities(c.store)) {
            if (str(cm.get("shelfLife")).matches(".*\\d+天.*")) {
                hits.add(cm);
            }
        }
        Page p = c.page();
        return Reply.ok(m("jumType", -1, "linkUrl", "", "pic", "/files/img/expiring_banner.jpg",
                "commoditys", page(c.store, hits, p, 1))).page(p);
    }

    /** 滞销商品：销量低于 500。 */
    static boolean unsold(Map<String, Object> cm) {
        return toInt(cm.get("sales"), 0) < 500;
    }

    /** 滞销预警（销量低于 500 的商品）。 */
    static Object getUnsoldCommodityList(Call c) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> cm : commodities(c.store)) {
            if (unsold(cm)) {
                hits.add(cm);
            }
        }
        Page p = c.page();
        return Reply.ok(m("jumType", -1, "linkUrl", "", "pic", "/files/img/unsold_banner.jpg",
                "commoditys", page(c.store, hits, p, 2))).page(p);
    }

    /** 好货推荐（按销量）。 */
    static Object getRecommendedCommodityList(Call c) {
        Page p = c.page();
        return Reply.ok(m("jumType", -1, "linkUrl", "", "pic", "/files/img/recommend_banner.jpg",
                "commoditys", page(c.store, bySales(c.store), p, 0))).page(p);
    }

    /**
     * 预售商品详情（CommodityPromotionDetailBean）。body: commodityId, source（0 预售活动，1 期货预售）。
     * 价格为预售单位的价格，其中定金（deposit）先付，余下为尾款；preLimit 为除去购物车里已有的还可买的数量。
     */
    static Object getPromotionsCommodityInfo(Call c) {
        Map<String, Object> cm = CommodityApi.needCommodity(c.store, c.s("commodityId"));
        Map<String, Object> p = presaleOf(c.store, cm.get("id"), c.i("source", 0) == 1 ? "qihuo" : "huodong");
        if (p == null) {
            throw new Fail("该商品暂无预售活动");
        }
        Map<String, Object> user = c.userOrNull();
        Map<String, Object> u = CatalogApi.unitOrFirst(cm, p.get("unitId"));
        Map<String, Object> shop = CatalogApi.shopOf(c.store, cm);
        double price = CatalogApi.price(u);
        double deposit = toDouble(p.get("deposit"), 0);
        int limit = toInt(p.get("limit"), 0);
        int inCart = user == null ? 0 : presaleInCart(c.store, str(user.get("userId")), cm.get("id"));
        int left = Math.max(0, limit - inCart);
        long end = Store.millis(str(p.get("endTime")));
        long residue = end < 0 ? 0 : (end - System.currentTimeMillis()) / 1000;
        List<Object> imgs = new ArrayList<>();
        for (Object pic : listOf(cm.get("pics"))) {
            imgs.add(m("id", 0, "name", cm.get("name"), "pic", str(pic), "linkUrl", "", "jmpType", -1));
        }
        List<Object> evals = new ArrayList<>();
        for (Map<String, Object> e : CommodityApi.evaluationsOf(c.store, cm.get("id"))) {
            if (evals.size() < 2) {
                evals.add(CommodityApi.evaluateBean(c.store, e));
            }
        }
        String wh = "jinan_store";
        Map<String, Object> w = c.store.byId("warehouses", wh);
        List<Object> houses = new ArrayList<>();
        houses.add(m("id", wh, "name", w == null ? "" : w.get("name"), "inventory", str(CatalogApi.stock(u, wh)),
                "wareLimit", limit, "limit", left, "nums", inCart, "isdefault", 1, "maxNum", limit, "residueCount", left));
        return m("shopid", shop == null ? "0" : str(shop.get("id")), "id", str(cm.get("id")), "name", cm.get("name"),
                "price", price, "originalprice", money2(toDouble(u.get("originalPrice"), price)), "copyCode", 0,
                "unitId", str(u.get("unitId")), "unitName", u.get("unitName"), "startCount", toInt(p.get("startCount"), 1),
                "residueText", "距预售结束", "residueTime", str(Math.max(0, residue)),
                "rule", "定金￥" + money2(deposit) + "，尾款￥" + money2(price - deposit) + "。" + str(p.get("rule")),
                "preLimit", left, "preStartCount", toInt(p.get("startCount"), 1),
                "share", m("shareTitle", cm.get("name"), "share", "/files/share/commodity_" + str(cm.get("id")) + ".html"),
                "pictabUrl", "/files/detail/commodity_" + str(cm.get("id")) + ".html", "wareHouseId", wh,
                "shopNum", user == null ? 0 : CartOrderApi.cartCount(c.store, str(user.get("userId"))),
                "serviceTel", str(c.store.settings().get("serviceTel")), "preType", "", "evaluate", evals,
                "attached", new ArrayList<Object>(), "warehouse", houses, "imageurl", imgs, "imUrl", "",
                "sendTime", str(p.get("sendTime")), "isPaimian", 0, "paimianPrice", 0);
    }

    // ================================================================ 积分商城

    /** 积分商品列表：[{id, name, integral, pic}]。body: sort（0 默认，1 积分升序，2 积分降序）, searchType（分类，0 全部）, pageNo, pageSize。 */
    static Object getIntegralList(Call c) {
        String type = c.s("searchType");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> g : c.store.table("integralGoods")) {
            if (type.isEmpty() || "0".equals(type) || str(g.get("typeId")).equals(type)) {
                hits.add(g);
            }
        }
        final int sort = c.i("sort", 0);
        if (sort == 1 || sort == 2) {
            Collections.sort(hits, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int d = Integer.compare(toInt(a.get("integral"), 0), toInt(b.get("integral"), 0));
                    return sort == 1 ? d : -d;
                }
            });
        }
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : p.slice(hits)) {
            out.add(m("id", str(g.get("id")), "name", g.get("name"), "integral", str(g.get("integral")), "pic", g.get("pic")));
        }
        if (out.isEmpty() && p.no > 1) {
            return Reply.fail(0, "没有更多了", out).page(p);
        }
        return Reply.ok(out).page(p);
    }

    /** 积分商品分类：{type: [{id, name, isSelect}]}（第一项“全部”）。 */
    static Object getIntegralSearch(Call c) {
        List<Object> types = new ArrayList<>();
        types.add(m("id", "0", "name", "全部", "isSelect", 1));
        for (Map<String, Object> t : c.store.table("integralTypes")) {
            types.add(m("id", str(t.get("id")), "name", t.get("name"), "isSelect", 0));
        }
        return m("type", types);
    }

    /** 积分商品详情（CommodityIntegralDetailBean）。body: id。 */
    static Object getIntegralInfo(Call c) {
        Map<String, Object> g = c.store.byId("integralGoods", c.s("id"));
        if (g == null) {
            throw new Fail("积分商品不存在");
        }
        Map<String, Object> u = c.userOrNull();
        List<Object> pics = new ArrayList<>();
        for (Object p : listOf(g.get("pics"))) {
            pics.add(m("id", 0, "name", g.get("name"), "pic", str(p), "linkUrl", "", "jmpType", -1, "jumpType", -1));
        }
        return m("id", str(g.get("id")), "name", g.get("name"), "code", str(g.get("code")), "brand", str(g.get("brand")),
                "integral", str(g.get("integral")), "meIntegral", u == null ? "0" : str(toInt(u.get("integral"), 0)),
                "upTime", upTimeSeconds(g), "infoUrl", "/files/detail/integral_" + str(g.get("id")) + ".html", "pics", pics);
    }

    /** 上架日期（种子里是 yyyy-MM-dd）按应用的读法给出秒数。 */
    static String upTimeSeconds(Map<String, Object> g) {
        long up = Store.millis(str(g.get("upTime")));
        return str(up < 0 ? 0 : up / 1000);
    }

    /** 积分兑换的加购（cartAdd，source exchange）：只检查商品与积分，兑换在下单时完成。 */
    static void checkExchange(Store s, Map<String, Object> user, Object goodsId, int count) {
        Map<String, Object> g = s.byId("integralGoods", goodsId);
        if (g == null) {
            throw new Fail("积分商品不存在");
        }
        if (toInt(g.get("stock"), 0) < count) {
            throw new Fail(g.get("name") + " 已兑完");
        }
        if (toInt(user.get("integral"), 0) < toInt(g.get("integral"), 0) * count) {
            throw new Fail("积分不足");
        }
    }

    // ================================================================ 样品

    static double sampleQuota(Store s, Map<String, Object> u) {
        Object q = u.get("sampleQuota");
        if (q == null) {
            return toInt(u.get("authStatus"), 0) >= 2 ? toDouble(s.settings().get("sampleQuota"), 200) : 0;
        }
        return toDouble(q, 0);
    }

    /**
     * 样品列表。body: PostSampleList{id, unitId, cookId, restaurantId, shopId, keyword, fullSample, pageNo, pageSize}。
     * head.authStatus 为当前用户的认证状态。
     */
    static Object getSampleList(Call c) {
        Map<String, Object> u = c.userOrNull();
        String keyword = c.s("keyword").trim();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> cm : commodities(c.store)) {
            if (toInt(cm.get("sample"), 0) == 1 && (keyword.isEmpty() || CatalogApi.matches(c.store, cm, keyword))) {
                hits.add(cm);
            }
        }
        Page p = c.page();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> cm : p.slice(hits)) {
            Map<String, Object> unit = CatalogApi.firstUnit(cm);
            items.add(m("id", str(cm.get("id")), "unitId", str(unit.get("unitId")), "name", cm.get("name"), "pic", cm.get("pic"),
                    "price", money2(CatalogApi.price(unit)), "count", "1", "inventory", CatalogApi.totalStock(unit),
                    "isApply", u != null && toInt(u.get("authStatus"), 0) >= 2 ? 1 : 0));
        }
        double quota = u == null ? 0 : sampleQuota(c.store, u);
        double used = u == null ? 0 : toDouble(u.get("sampleUsed"), 0);
        Reply r = Reply.ok(m("sample", m("commoditys", items, "pic", listOf(c.store.settings().get("listBanners"))),
                "warehouseId", "jinan_store",
                "userInfo", m("moeny", money2(quota), "residueMoney", money(Math.max(0, quota - used)),
                        "freightCount", "0", "categoryCount", str(hits.size())))).page(p);
        r.head("authStatus", u == null ? "0" : str(toInt(u.get("authStatus"), 0)));
        return r;
    }

    /** 已申领的样品（样品订单的商品）：{residueMoney, commoditys[{name, pic, price, count, payDate}]}。 */
    static Object getMySample(Call c) {
        Map<String, Object> u = c.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : c.store.where("orders", "userId", u.get("userId"))) {
            if (toInt(o.get("status"), 0) == 11) {
                continue;
            }
            for (Object lo : listOf(o.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                if ("sample".equals(str(l.get("source")))) {
                    Map<String, Object> cm = CatalogApi.commodity(c.store, l.get("commodityId"));
                    double price = cm == null ? 0 : CatalogApi.price(CatalogApi.unitOrFirst(cm, l.get("unitId")));
                    out.add(m("name", l.get("name"), "pic", l.get("pic"), "price", price, "count", toInt(l.get("count"), 0),
                            "payDate", str(o.get("createTime"))));
                }
            }
        }
        double left = Math.max(0, sampleQuota(c.store, u) - toDouble(u.get("sampleUsed"), 0));
        return m("residueMoney", money2(left), "commoditys", out);
    }

    /** 申请样品额度。body: reason。额度申请记入 quotaRequests，settings.autoApprove 时直接加额度。 */
    static Object setRequestMoney(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("reason").trim().isEmpty()) {
            throw new Fail("请填写申请理由");
        }
        c.store.insert("quotaRequests", m("userId", u.get("userId"), "reason", c.s("reason").trim(), "time", Store.now(),
                "status", 0));
        if (Boolean.TRUE.equals(c.store.settings().get("autoApprove"))) {
            u.put("sampleQuota", sampleQuota(c.store, u) + toDouble(c.store.settings().get("sampleQuota"), 200));
        }
        return Reply.ok(null, "申请已提交，请等待审核");
    }

    // ================================================================ 套餐

    /** 套餐加购。body: [CombinationcartaddBean{combinationId, count, warehouseId}]；套餐表 combinations。 */
    static Object combinationCartAdd(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        int added = 0;
        for (Object o : c.bodyList()) {
            Map<String, Object> it = mapOf(o);
            Map<String, Object> combo = c.store.byId("combinations", it.get("combinationId"));
            if (combo == null) {
                throw new Fail("套餐已下架");
            }
            int n = Math.max(1, toInt(it.get("count"), 1));
            for (Object lo : listOf(combo.get("commoditys"))) {
                Map<String, Object> l = mapOf(lo);
                CartOrderApi.addLine(c.store, uid, str(l.get("commodityId")), str(l.get("unitId")),
                        str(it.get("warehouseId")), n * toInt(l.get("count"), 1), "", 0, "", str(combo.get("id")));
                added++;
            }
        }
        if (added == 0) {
            throw new Fail("请选择套餐");
        }
        return Reply.ok(null, "加入购物车成功");
    }

    /** 一套里有几件这一行（购物车行或套餐里的一样：commodityId、unitId）的商品。 */
    static int perPackage(Map<String, Object> combo, Map<String, Object> line) {
        for (Object o : listOf(combo.get("commoditys"))) {
            Map<String, Object> l = mapOf(o);
            if (str(l.get("commodityId")).equals(str(line.get("commodityId"))) && str(l.get("unitId")).equals(str(line.get("unitId")))) {
                return Math.max(1, toInt(l.get("count"), 1));
            }
        }
        return 1;
    }

    /** 一套的原价：各样商品的现价 × 一套里的件数。 */
    static double comboOriginal(Store s, Map<String, Object> combo) {
        double original = 0;
        for (Object o : listOf(combo.get("commoditys"))) {
            original += unitPrice(s, mapOf(o)) * perPackage(combo, mapOf(o));
        }
        return original;
    }

    static double unitPrice(Store s, Map<String, Object> l) {
        return CatalogApi.price(CatalogApi.unitOrFirst(CatalogApi.commodity(s, l.get("commodityId")), l.get("unitId")));
    }

    /** 套餐里每样商品（commodityId/unitId）的单价：套餐价按原价的比例分开，最后一样补齐零头，一套合起来正好是套餐价。 */
    static Map<String, Double> comboPrices(Store s, Map<String, Object> combo) {
        List<Object> ls = listOf(combo.get("commoditys"));
        double price = toDouble(combo.get("price"), 0);
        double original = comboOriginal(s, combo);
        double rest = price;
        Map<String, Double> out = new LinkedHashMap<>();
        for (int i = 0; i < ls.size(); i++) {
            Map<String, Object> l = mapOf(ls.get(i));
            int n = perPackage(combo, l);
            double p = money(i == ls.size() - 1 ? rest / n : unitPrice(s, l) * price / original);
            out.put(str(l.get("commodityId")) + "/" + str(l.get("unitId")), p);
            rest -= p * n;
        }
        return out;
    }
}
