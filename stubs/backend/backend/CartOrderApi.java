/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 购物车与订单：加购、购物车刷新/删除，订单计数。
 *
 * 购物车行（表 carts）：id（即 cartid）、userId、commodityId、unitId、count、warehouseId（自营）、
 * shopId（店铺商品）、source（sample 为样品）、cartType（4 为积分兑换）、isPaimian、combinationId（套餐的行）、created。
 *
 * 订单（表 orders）的状态沿用应用的 orderStateText：0 待付款，1 待收货，8 待评价，2 已完成，
 * 11 已取消，4 待付定金，5 已付定金，6 待付尾款。
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.str;
import static backend.Store.toInt;

final class CartOrderApi {
    private CartOrderApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("cartAdd", CartOrderApi::cartAdd);
        r.put("cartAdd2", CartOrderApi::cartAdd2);
        r.put("cartRefresh", CartOrderApi::cartRefresh);
        r.put("delRefresh", CartOrderApi::delRefresh);
    }

    // ================================================================ 购物车：数据

    static List<Map<String, Object>> cartLines(Store s, String userId) {
        return s.where("carts", "userId", userId);
    }

    /** 购物车商品总件数（角标）。 */
    static int cartCount(Store s, String userId) {
        int n = 0;
        for (Map<String, Object> l : cartLines(s, userId)) {
            n += toInt(l.get("count"), 0);
        }
        return n;
    }

    static Map<String, Object> addLine(Store s, String userId, String commodityId, String unitId, String warehouseId,
                                       int count, String source, int cartType, String isPaimian) {
        return addLine(s, userId, commodityId, unitId, warehouseId, count, source, cartType, isPaimian, "");
    }

    /**
     * 加一行到购物车（同商品、同单位、同仓库/店铺、同来源、同套餐的行合并数量）。
     * 自营商品不指定仓库时放到有货的仓库；店铺商品不分仓库。库存不足时失败。
     */
    static Map<String, Object> addLine(Store s, String userId, String commodityId, String unitId, String warehouseId,
                                       int count, String source, int cartType, String isPaimian, String combinationId) {
        Map<String, Object> c = CatalogApi.commodity(s, commodityId);
        if (c == null) {
            throw new Fail("商品不存在或已下架");
        }
        if (toInt(c.get("offShelf"), 0) == 1) {
            throw new Fail(c.get("name") + " 已下架");
        }
        Map<String, Object> u = CatalogApi.unitOrFirst(c, unitId);
        if (u.isEmpty()) {
            throw new Fail("商品规格不存在");
        }
        if (count < 1) {
            count = Math.max(1, toInt(u.get("startCount"), 1));
        }
        int shopId = toInt(c.get("shopId"), 0);
        String wh = "";
        if (shopId == 0) {
            wh = warehouseId == null || warehouseId.isEmpty() ? CatalogApi.defaultWarehouse(s, u, count) : warehouseId;
        }
        Map<String, Object> line = null;
        for (Map<String, Object> l : cartLines(s, userId)) {
            if (str(l.get("commodityId")).equals(str(c.get("id"))) && str(l.get("unitId")).equals(str(u.get("unitId")))
                    && str(l.get("warehouseId")).equals(wh) && str(l.get("source")).equals(source)
                    && toInt(l.get("cartType"), 0) == cartType && str(l.get("combinationId")).equals(combinationId)) {
                line = l;
            }
        }
        int total = count + (line == null ? 0 : toInt(line.get("count"), 0));
        int stock = shopId == 0 ? CatalogApi.stock(u, wh) : CatalogApi.totalStock(u);
        if (!"sample".equals(source) && stock < total) {
            throw new Fail(c.get("name") + " 库存不足");
        }
        int limit = toInt(u.get("limit"), 0);
        if (limit > 0 && total > limit) {
            throw new Fail(c.get("name") + " 每人限购" + limit + u.get("unitName"));
        }
        if (line == null) {
            line = new LinkedHashMap<>();
            line.put("userId", toInt(userId, 0));
            line.put("commodityId", c.get("id"));
            line.put("unitId", u.get("unitId"));
            line.put("count", count);
            line.put("warehouseId", wh);
            line.put("shopId", shopId);
            line.put("source", source);
            line.put("cartType", cartType);
            line.put("isPaimian", isPaimian);
            line.put("combinationId", combinationId);
            line.put("selected", 0);
            line.put("created", Store.now());
            s.insert("carts", line);
        } else {
            line.put("count", total);
        }
        return line;
    }

    // ================================================================ 购物车：接口

    /**
     * body: [PostAddCartBean{commodityId, unitId, warehouseId, count, copyCode, cartType, source, isPaimian}]。
     * cartType 4（积分兑换）要扣积分的在下单时处理，这里只加购。
     */
    static Object cartAdd(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        List<Object> items = c.bodyList();
        if (items.isEmpty() && !c.body().isEmpty()) {
            items = new ArrayList<>();
            items.add(c.body());
        }
        if (items.isEmpty()) {
            throw new Fail("请选择商品");
        }
        int added = 0;
        for (Object o : items) {
            Map<String, Object> it = mapOf(o);
            int count = toInt(it.get("count"), 1);
            if ("exchange".equals(str(it.get("source"))) || toInt(it.get("cartType"), 0) == 4) {
                // 积分兑换不进购物车，直接去下单
                PromotionApi.checkExchange(c.store, u, it.get("commodityId"), Math.max(1, count));
                added += Math.max(1, count);
                continue;
            }
            if ("group_buy".equals(str(it.get("source")))) {
                PromotionApi.checkPresale(c.store, uid, it.get("commodityId"), count);
            }
            addLine(c.store, uid, str(it.get("commodityId")), str(it.get("unitId")), str(it.get("warehouseId")),
                    count, str(it.get("source")), toInt(it.get("cartType"), 0), str(it.get("isPaimian")));
            added += count;
        }
        return Reply.ok(m("cartCount", cartCount(c.store, uid), "count", added), "加入购物车成功");
    }

    /** 列表页快速加购 1 件。body: commodityId, unitId, type, isPaimian。 */
    static Object cartAdd2(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        Map<String, Object> cm = CatalogApi.commodity(c.store, c.s("commodityId"));
        if (cm == null) {
            throw new Fail("商品不存在或已下架");
        }
        Map<String, Object> unit = CatalogApi.unitOrFirst(cm, c.s("unitId"));
        if (CatalogApi.totalStock(unit) <= 0) {
            throw new Fail("该商品没有库存");
        }
        addLine(c.store, uid, c.s("commodityId"), c.s("unitId"), "", Math.max(1, toInt(unit.get("startCount"), 1)),
                "", 0, c.s("isPaimian"));
        return Reply.ok(m("cartCount", cartCount(c.store, uid)), "加入购物车成功");
    }

    /** 用户购物车里某套餐在某仓库的行。 */
    static List<Map<String, Object>> comboLines(Store s, String userId, Object combinationId, Object warehouseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : cartLines(s, userId)) {
            if (str(l.get("combinationId")).equals(str(combinationId)) && str(l.get("warehouseId")).equals(str(warehouseId))) {
                out.add(l);
            }
        }
        return out;
    }

    /**
     * 购物车。body 为空列表时只读；为 [{id, unitId, count, shopId, wareHouseId, cartid}] 时先改数量（套餐没有 cartid，
     * id 是套餐 id、count 是套数）。回复 {warehouse:[{id,name,commoditys}], shops:[…], samples:[…],
     * combination:[{combinationId, combinationPrice, originalPrice, combinationLimit, combinationCount, warehouseId, commoditys}], userInfo}。
     */
    static Object cartRefresh(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        for (Object o : c.bodyList()) {
            Map<String, Object> it = mapOf(o);
            Map<String, Object> line = c.store.byId("carts", it.get("cartid"));
            if (line != null && str(line.get("userId")).equals(uid)) {
                int n = toInt(it.get("count"), 0);
                if (n > 0) {
                    line.put("count", n);
                }
            }
            Map<String, Object> combo = str(it.get("cartid")).isEmpty() ? c.store.byId("combinations", it.get("id")) : null;
            if (combo != null && toInt(it.get("count"), 0) > 0) {
                for (Map<String, Object> l : comboLines(c.store, uid, combo.get("id"), it.get("wareHouseId"))) {
                    l.put("count", toInt(it.get("count"), 0) * PromotionApi.perPackage(combo, l));
                }
            }
        }
        return cartBody(c.store, uid);
    }

    static Map<String, Object> cartBody(Store s, String uid) {
        Map<String, Map<String, Object>> warehouses = new LinkedHashMap<>();
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        List<Object> samples = new ArrayList<>();
        Map<String, Map<String, Object>> combos = new LinkedHashMap<>();
        double total = 0;
        int count = 0;
        for (Map<String, Object> l : cartLines(s, uid)) {
            Map<String, Object> cm = CatalogApi.commodity(s, l.get("commodityId"));
            if (cm == null) {
                continue;
            }
            Map<String, Object> item = cartCommodity(s, l, cm);
            Map<String, Object> combo = s.byId("combinations", l.get("combinationId"));
            if (combo != null) {
                // 套餐的行合成一条套餐，按套餐价计
                String key = combo.get("id") + "/" + l.get("warehouseId");
                if (!combos.containsKey(key)) {
                    int n = toInt(l.get("count"), 0) / PromotionApi.perPackage(combo, l);
                    double price = Store.toDouble(combo.get("price"), 0);
                    combos.put(key, m("combinationId", toInt(combo.get("id"), 0), "combinationPrice", Store.money2(price),
                            "originalPrice", Store.money2(PromotionApi.comboOriginal(s, combo)),
                            "combinationLimit", toInt(combo.get("limit"), 1), "combinationCount", String.valueOf(n),
                            "warehouseId", str(l.get("warehouseId")), "selected", 0, "commoditys", new ArrayList<Object>()));
                    count += n;
                    total += price * n;
                }
                Store.listOf(combos.get(key).get("commoditys")).add(item);
                continue;
            }
            count += toInt(l.get("count"), 0);
            total += Store.toDouble(item.get("price"), 0) * toInt(l.get("count"), 0);
            if ("sample".equals(str(l.get("source")))) {
                samples.add(item);
            } else if (toInt(l.get("shopId"), 0) != 0) {
                String sid = str(l.get("shopId"));
                Map<String, Object> g = shops.get(sid);
                if (g == null) {
                    Map<String, Object> shop = s.byId("shops", sid);
                    g = m("id", sid, "name", shop == null ? "" : shop.get("name"), "selected", 0, "isselect", 0,
                            "commoditys", new ArrayList<Object>());
                    shops.put(sid, g);
                }
                Store.listOf(g.get("commoditys")).add(item);
            } else {
                String wid = str(l.get("warehouseId"));
                Map<String, Object> g = warehouses.get(wid);
                if (g == null) {
                    Map<String, Object> w = s.byId("warehouses", wid);
                    g = m("id", wid, "name", w == null ? "" : w.get("name"), "selected", 0, "isselect", 0,
                            "warehouseId", wid, "commoditys", new ArrayList<Object>());
                    warehouses.put(wid, g);
                }
                Store.listOf(g.get("commoditys")).add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("warehouse", new ArrayList<Object>(warehouses.values()));
        body.put("shops", new ArrayList<Object>(shops.values()));
        body.put("samples", samples);
        body.put("combination", new ArrayList<Object>(combos.values()));
        Map<String, Object> user = s.userById(uid);
        body.put("userInfo", m("residueMoney", user == null ? 0 : Store.toDouble(user.get("balance"), 0),
                "money", Store.money(total), "commodityCount", String.valueOf(count)));
        return body;
    }

    /** 购物车里的一件商品（ShopCartCommodity）。 */
    static Map<String, Object> cartCommodity(Store s, Map<String, Object> line, Map<String, Object> cm) {
        Map<String, Object> u = CatalogApi.unitOrFirst(cm, line.get("unitId"));
        int count = toInt(line.get("count"), 0);
        boolean shop = toInt(line.get("shopId"), 0) != 0;
        int inventory = shop ? CatalogApi.totalStock(u) : CatalogApi.stock(u, line.get("warehouseId"));
        int limit = toInt(u.get("limit"), 0);
        int status = 0;
        if (!"sample".equals(str(line.get("source")))) {
            if (count > inventory) {
                status = 1;
            } else if (limit > 0 && count > limit) {
                status = 3;
            }
        }
        Map<String, Object> w = s.byId("warehouses", line.get("warehouseId"));
        double price = CatalogApi.price(u);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("cartid", str(line.get("id")));
        b.put("id", str(cm.get("id")));
        b.put("unitId", str(u.get("unitId")));
        b.put("unit", str(u.get("unitId")));
        b.put("unitName", u.get("unitName"));
        b.put("name", cm.get("name"));
        b.put("pic", cm.get("pic"));
        b.put("price", Store.money2(price));
        b.put("minimumPrice", Store.money2(price));
        b.put("count", String.valueOf(count));
        b.put("inventory", String.valueOf(inventory));
        b.put("limit", String.valueOf(limit));
        b.put("wareLimit", "0");
        b.put("startCount", Math.max(1, toInt(u.get("startCount"), 1)));
        b.put("selected", toInt(line.get("selected"), 0));
        b.put("status", status);
        b.put("activityType", activityType(cm));
        b.put("attached", 0);
        // 保质期阶段（表 shelfLives）：有阶段的商品显示阶段图，location 是当前所处位置
        Map<String, Object> life = s.find("shelfLives", "commodityId", cm.get("id"));
        b.put("location", life == null ? 0 : Store.toDouble(life.get("location"), 0));
        b.put("warehouseName", w == null ? "" : w.get("name"));
        b.put("periodDesc", life == null ? "" : str(life.get("periodDesc")));
        b.put("periods", life == null ? new ArrayList<Object>() : Store.listOf(life.get("periods")));
        b.put("showPeriod", life == null ? 1 : 0);
        b.put("wholesale", new ArrayList<Object>());
        b.put("warehouseId", str(line.get("warehouseId")));
        return b;
    }

    /** 商品的活动类型：1 促销，3 秒杀，0 普通。 */
    static int activityType(Map<String, Object> cm) {
        int p = toInt(cm.get("promotions"), -1);
        if (p == 0) {
            return 3;
        }
        if (p >= 4) {
            return 1;
        }
        return 0;
    }

    /** 删除购物车行。body: [ShopCartEditBean{warehouseId, cartid, combinationId, commodityId, unitId}]。 */
    static Object delRefresh(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        int removed = 0;
        for (Object o : c.bodyList()) {
            Map<String, Object> it = mapOf(o);
            List<Map<String, Object>> hit = new ArrayList<>();
            for (Map<String, Object> l : cartLines(c.store, uid)) {
                boolean byCart = !str(it.get("cartid")).isEmpty() && str(l.get("id")).equals(str(it.get("cartid")));
                boolean byCommodity = str(it.get("cartid")).isEmpty() && !str(it.get("commodityId")).isEmpty()
                        && str(l.get("commodityId")).equals(str(it.get("commodityId")))
                        && str(l.get("unitId")).equals(str(it.get("unitId")));
                boolean byCombination = !str(it.get("combinationId")).isEmpty()
                        && str(l.get("combinationId")).equals(str(it.get("combinationId")));
                if (byCart || byCommodity || byCombination) {
                    hit.add(l);
                }
            }
            for (Map<String, Object> l : hit) {
                c.store.remove("carts", l);
                removed++;
            }
        }
        if (removed == 0) {
            throw new Fail("没有要删除的商品");
        }
        return Reply.ok(new ArrayList<Object>(), "删除成功");
    }

    // ================================================================ 订单：计数

    /** 我的页的订单计数：noPlayment、revCommoditys、evaluate、complete、retreat。 */
    static Map<String, Integer> orderCounts(Store s, String userId) {
        int noPay = 0;
        int rev = 0;
        int eval = 0;
        int done = 0;
        for (Map<String, Object> o : s.where("orders", "userId", userId)) {
            switch (toInt(o.get("status"), -1)) {
                case 0:
                case 4:
                case 6:
                    noPay++;
                    break;
                case 1:
                case 5:
                    rev++;
                    break;
                case 8:
                    eval++;
                    break;
                case 2:
                case 9:
                    done++;
                    break;
                default:
                    break;
            }
        }
        int retreat = 0;
        for (Map<String, Object> r : s.where("returns", "userId", userId)) {
            if (toInt(r.get("status"), 0) != 3) {
                retreat++;
            }
        }
        Map<String, Integer> out = new LinkedHashMap<>();
        out.put("noPlayment", noPay);
        out.put("revCommoditys", rev);
        out.put("evaluate", eval);
        out.put("complete", done);
        out.put("retreat", retreat);
        return out;
    }
}
