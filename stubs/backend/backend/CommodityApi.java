/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 商品详情：详情（含单位、各仓库存、评价）、关联商品与菜谱、关注、常购、评价列表、替代商品、
 * 降价短信提醒、新品需求、扫码、品牌列表、临期商品。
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
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class CommodityApi {
    private CommodityApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getCommodityInfo", CommodityApi::getCommodityInfo);
        r.put("getExpiringCommodityInfo", CommodityApi::getExpiringCommodityInfo);
        r.put("getCommodityRecommendList", CommodityApi::getCommodityRecommendList);
        r.put("getRecipesRecommendList", CommodityApi::getRecipesRecommendList);
        r.put("setAttentionCommodity", CommodityApi::setAttentionCommodity);
        r.put("getAttentionCommodity", CommodityApi::getAttentionCommodity);
        r.put("oftenCommodity", CommodityApi::oftenCommodity);
        r.put("getEvaluateList_2_6", CommodityApi::getEvaluateList);
        r.put("getReplaceCommodityList", CommodityApi::getReplaceCommodityList);
        r.put("setCommditySmsPrice", CommodityApi::setCommditySmsPrice);
        r.put("setNewCommodity", CommodityApi::setNewCommodity);
        r.put("setScan", CommodityApi::setScan);
        r.put("getBrandList", CommodityApi::getBrandList);
        r.put("expiringCartAdd", CommodityApi::expiringCartAdd);
        r.put("getExpiringCommodityPeriodGroupInfo", CommodityApi::getExpiringCommodityPeriodGroupInfo);
    }

    static Map<String, Object> needCommodity(Store s, Object id) {
        Map<String, Object> c = CatalogApi.commodity(s, id);
        if (c == null || toInt(c.get("offShelf"), 0) == 1) {
            throw new Fail("商品不存在或已下架");
        }
        return c;
    }

    /** "500g" → "0.5"，"10kg" → "10"；其他为空。 */
    static String weightKg(Object w) {
        String s = str(w).trim().toLowerCase();
        try {
            if (s.endsWith("kg")) {
                return Store.str(Double.parseDouble(s.substring(0, s.length() - 2)));
            }
            if (s.endsWith("g")) {
                return Store.str(Double.parseDouble(s.substring(0, s.length() - 1)) / 1000.0);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return "";
    }

    /** 储存方式：0 常温，1 冷藏，2 冷冻。 */
    static int storage(Map<String, Object> c) {
        String s = str(c.get("shelfLife"));
        if (s.contains("冷冻")) {
            return 2;
        }
        if (s.contains("冷藏") || s.contains("鲜活")) {
            return 1;
        }
        return 0;
    }

    static boolean attention(Store s, Map<String, Object> user, Object commodityId) {
        if (user == null) {
            return false;
        }
        for (Map<String, Object> a : s.where("attentions", "userId", user.get("userId"))) {
            if (str(a.get("commodityId")).equals(str(commodityId))) {
                return true;
            }
        }
        return false;
    }

    /** 单位（CommodityUnitsBean），带各仓库存（自营）或店铺库存（店铺商品）。 */
    static Map<String, Object> unitBean(Store s, Map<String, Object> c, Map<String, Object> u) {
        List<Object> houses = new ArrayList<>();
        int limit = toInt(u.get("limit"), 0);
        Map<String, Object> shop = CatalogApi.shopOf(s, c);
        // 预选的发货仓库：第一个库存够起售量的仓库；都不够时为空，由用户自己选
        int startCount = Math.max(1, toInt(u.get("startCount"), 1));
        String houseId = "";
        if (shop == null) {
            for (Map<String, Object> w : s.table("warehouses")) {
                int inv = CatalogApi.stock(u, w.get("id"));
                houses.add(m("id", str(w.get("id")), "name", w.get("name"), "inventory", inv,
                        "activeLimit", 0, "limit", limit > 0 ? Math.min(limit, inv) : inv, "ishavePro", 0,
                        "activeNum", 0, "expectedTime", w.get("expectedTime")));
                if (houseId.isEmpty() && inv >= startCount) {
                    houseId = str(w.get("id"));
                }
            }
        } else {
            // 店铺商品由店铺发货，库存合在一起；应用只认得仓库 id，故挂在默认仓库名下
            int inv = CatalogApi.totalStock(u);
            String shopHouse = CatalogApi.defaultWarehouse(s, u, 1);
            houses.add(m("id", shopHouse, "name", shop.get("name"), "inventory", inv, "activeLimit", 0,
                    "limit", limit > 0 ? Math.min(limit, inv) : inv, "ishavePro", 0, "activeNum", 0,
                    "expectedTime", "三天内"));
            if (inv >= startCount) {
                houseId = shopHouse;
            }
        }
        double price = CatalogApi.price(u);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("unitId", str(u.get("unitId")));
        b.put("unitName", u.get("unitName"));
        b.put("houseId", houseId);
        b.put("warehouse", houses);
        b.put("wholesale", listOf(u.get("wholesale")));
        b.put("activeType", 0);
        b.put("activeTime", "0");
        b.put("startCount", Math.max(1, toInt(u.get("startCount"), 1)));
        b.put("price", price);
        b.put("discount", 1);
        b.put("vipPrice", 0);
        b.put("activePrice", 0);
        b.put("originalPrice", toDouble(u.get("originalPrice"), price));
        b.put("paimianPrice", 0);
        b.put("weight", weightKg(u.get("weight")));
        b.put("integral", str((int) Math.floor(price)));
        b.put("isMaxUnit", toInt(u.get("isMaxUnit"), 0));
        return b;
    }

    /** 评价记录 → CommodityEvaluateBean。 */
    static Map<String, Object> evaluateBean(Store s, Map<String, Object> e) {
        Map<String, Object> u = s.userById(e.get("userId"));
        List<Object> pics = listOf(e.get("pics"));
        String name = u == null ? "匿名用户" : str(u.get("displayName"));
        if (name.length() > 1) {
            name = name.substring(0, 1) + "**";
        }
        return m("score", str(e.get("score")), "user", name, "levelName", u == null ? "" : str(u.get("userLevelText")),
                "time", str(e.get("time")), "content", str(e.get("content")),
                "pic1", pics.size() > 0 ? str(pics.get(0)) : "", "pic2", pics.size() > 1 ? str(pics.get(1)) : "",
                "pic3", pics.size() > 2 ? str(pics.get(2)) : "", "nextTime", str(e.get("nextTime")),
                "nextContent", str(e.get("nextContent")), "serviceContent", str(e.get("serviceContent")));
    }

    static List<Map<String, Object>> evaluationsOf(Store s, Object commodityId) {
        List<Map<String, Object>> out = new ArrayList<>(s.where("evaluations", "commodityId", commodityId));
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b.get("time")).compareTo(str(a.get("time")));
            }
        });
        return out;
    }

    /** 商品详情（CommodityDetailBean）。 */
    static Map<String, Object> detail(Store s, Map<String, Object> c, String unitId, Map<String, Object> user) {
        Map<String, Object> shop = CatalogApi.shopOf(s, c);
        Map<String, Object> unit = CatalogApi.unitOrFirst(c, unitId);
        Map<String, Object> b = new LinkedHashMap<>();
        String id = str(c.get("id"));
        b.put("id", id);
        b.put("name", c.get("name"));
        b.put("enName", str(c.get("enName")));
        b.put("selfShop", shop == null ? 1 : 0);
        b.put("commodityType", 0);
        b.put("copyCode", 0);
        List<Object> imgs = new ArrayList<>();
        for (Object p : listOf(c.get("pics"))) {
            imgs.add(m("id", 0, "name", c.get("name"), "pic", str(p), "linkUrl", "", "jmpType", -1, "jumpType", -1));
        }
        if (imgs.isEmpty()) {
            imgs.add(m("id", 0, "name", c.get("name"), "pic", c.get("pic"), "linkUrl", "", "jmpType", -1, "jumpType", -1));
        }
        b.put("imageurl", imgs);
        b.put("rule", "");
        b.put("share", m("linkUrl", "/files/share/commodity_" + id + ".html"));
        b.put("shopId", shop == null ? "0" : str(shop.get("id")));
        b.put("shopName", shop == null ? str(c.get("origin")) : shop.get("name"));
        b.put("shopLogo", shop == null ? "" : shop.get("logo"));
        b.put("cartCount", user == null ? "0" : str(CartOrderApi.cartCount(s, str(user.get("userId")))));
        b.put("unitId", str(unit.get("unitId")));
        b.put("attention", attention(s, user, id) ? 1 : 0);
        b.put("serviceTel", str(s.settings().get("serviceTel")));
        List<Object> promos = new ArrayList<>();
        if (toInt(c.get("promotions"), -1) == 6) {
            promos.add(m("unitId", "", "saleFlag", 2, "saleText", "限时折扣，已按折后价销售", "full", new ArrayList<Object>(),
                    "redPackets", new ArrayList<Object>()));
        }
        b.put("promotions", promos);
        b.put("startWeight", 0);
        b.put("pictabUrl", "/files/detail/commodity_" + id + ".html");
        List<Object> units = new ArrayList<>();
        boolean canShop = false;
        for (Object o : listOf(c.get("units"))) {
            Map<String, Object> ub = unitBean(s, c, mapOf(o));
            units.add(ub);
            for (Object h : listOf(ub.get("warehouse"))) {
                canShop |= toInt(mapOf(h).get("inventory"), 0) >= 1;
            }
        }
        b.put("units", units);
        b.put("canShop", canShop);
        b.put("preTip", "");
        b.put("attached", new ArrayList<Object>());
        List<Object> evals = new ArrayList<>();
        for (Map<String, Object> e : evaluationsOf(s, id)) {
            if (evals.size() < 2) {
                evals.add(evaluateBean(s, e));
            }
        }
        b.put("evaluate", evals);
        b.put("combination", combinationsOf(s, id));
        b.put("reserve1", str(c.get("place")));
        b.put("reserve2", str(c.get("spec")));
        b.put("reserve3", str(c.get("shelfLife")));
        b.put("goods_sn", "MX" + id);
        b.put("storage", storage(c));
        b.put("multipleSpec", new ArrayList<Object>());
        b.put("sendTime", "");
        b.put("paimianPrice", 0);
        b.put("isShowVoucher", 1);
        List<Object> vouchers = new ArrayList<>();
        for (Map<String, Object> v : s.where("vouchers", "commodityId", id)) {
            vouchers.add(m("id", v.get("id"), "name", v.get("name"), "pic", v.get("pic"), "linkUrl", "", "jmpType", -1,
                    "jumpType", -1));
        }
        b.put("voucherImage", vouchers);
        b.put("hasExpiringCommpdity", 0);
        b.put("date", "");
        b.put("expiringCommodityDesc", "");
        b.put("showWareHouse", "");
        b.put("gotoExpiring", 0);
        b.put("inventoryDesc", "");
        return b;
    }

    /** 含此商品的套餐（CimmodityBean）：套餐价、原价合计、限购、套餐内商品、每样都够货的仓库。 */
    static List<Object> combinationsOf(Store s, String commodityId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> combo : s.table("combinations")) {
            boolean has = false;
            double original = 0;
            List<Object> items = new ArrayList<>();
            for (Object o : listOf(combo.get("commoditys"))) {
                Map<String, Object> l = mapOf(o);
                Map<String, Object> cm = CatalogApi.commodity(s, l.get("commodityId"));
                if (cm == null) {
                    continue;
                }
                has |= str(cm.get("id")).equals(commodityId);
                Map<String, Object> u = CatalogApi.unitOrFirst(cm, l.get("unitId"));
                original += CatalogApi.price(u) * toInt(l.get("count"), 1);
                items.add(m("id", str(cm.get("id")), "unitId", str(u.get("unitId")), "name", cm.get("name"),
                        "imageurl", cm.get("pic")));
            }
            if (!has) {
                continue;
            }
            List<Object> houses = new ArrayList<>();
            for (Map<String, Object> w : s.table("warehouses")) {
                boolean enough = true;
                for (Object o : listOf(combo.get("commoditys"))) {
                    Map<String, Object> l = mapOf(o);
                    Map<String, Object> cm = CatalogApi.commodity(s, l.get("commodityId"));
                    enough &= cm != null && CatalogApi.stock(CatalogApi.unitOrFirst(cm, l.get("unitId")), w.get("id"))
                            >= toInt(l.get("count"), 1);
                }
                if (enough) {
                    houses.add(m("warehouseName", w.get("name")));
                }
            }
            out.add(m("combinationId", str(combo.get("id")), "combinationPrice", Store.money2(toDouble(combo.get("price"), 0)),
                    "originalPrice", Store.money2(original), "combinationLimit", toInt(combo.get("limit"), 1),
                    "commoditys", items, "combinationWarehouse", houses));
        }
        return out;
    }

    /** body: commodityId, unitId。 */
    static Object getCommodityInfo(Call c) {
        Map<String, Object> cm = needCommodity(c.store, c.s("commodityId"));
        return detail(c.store, cm, c.s("unitId"), c.userOrNull());
    }

    /** 临期商品详情：同普通详情，commodityType 1；没有临期批次时提示。 */
    static Object getExpiringCommodityInfo(Call c) {
        Map<String, Object> cm = needCommodity(c.store, c.s("commodityId"));
        Map<String, Object> b = detail(c.store, cm, c.s("unitId"), c.userOrNull());
        b.put("commodityType", 1);
        b.put("expiringCommodityDesc", "临期商品，保质期剩余不足三分之一");
        return b;
    }

    static Map<String, Object> recommendBean(Map<String, Object> cm) {
        Map<String, Object> u = CatalogApi.firstUnit(cm);
        return m("id", str(cm.get("id")), "unitId", str(u.get("unitId")), "name", cm.get("name"),
                "imageurl", cm.get("pic"), "price", Store.money2(CatalogApi.price(u)));
    }

    /** 同二级分类（不够时同一级分类）的其他商品，最多 6 个。 */
    static Object getCommodityRecommendList(Call c) {
        Map<String, Object> cm = needCommodity(c.store, c.s("commodityId"));
        Map<String, Object> cat = c.store.byId("categories", cm.get("categoryId"));
        List<Object> out = new ArrayList<>();
        Object parent = cat == null ? null : cat.get("parentId");
        for (int round = 0; round < 2 && out.size() < 6 && parent != null; round++) {
            java.util.Set<String> tree = CatalogApi.subtree(c.store, parent);
            for (Map<String, Object> o : c.store.table("commodities")) {
                if (out.size() >= 6) {
                    break;
                }
                if (!str(o.get("id")).equals(str(cm.get("id"))) && tree.contains(str(o.get("categoryId")))
                        && !containsId(out, o.get("id"))) {
                    out.add(recommendBean(o));
                }
            }
            Map<String, Object> p = c.store.byId("categories", parent);
            parent = p == null ? null : p.get("parentId");
        }
        return out;
    }

    static boolean containsId(List<Object> list, Object id) {
        for (Object o : list) {
            if (str(mapOf(o).get("id")).equals(str(id))) {
                return true;
            }
        }
        return false;
    }

    /** 用到此商品的菜谱。 */
    static Object getRecipesRecommendList(Call c) {
        String id = c.s("commodityId");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : c.store.table("recipes")) {
            if (toInt(r.get("userId"), 0) != 0) {
                continue;
            }
            for (Object mo : listOf(r.get("materials"))) {
                if (str(mapOf(mo).get("commodityId")).equals(id)) {
                    out.add(m("id", str(r.get("id")), "unitId", "", "name", r.get("name"), "imageurl", r.get("pic"),
                            "price", Store.money2(toDouble(r.get("price"), 0))));
                    break;
                }
            }
        }
        return out;
    }

    /** 关注 / 取消关注：[{id, unitId, type}]，type 0 关注，1 取消。body 为空列表。 */
    static Object setAttentionCommodity(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        List<Object> items = c.bodyList();
        if (items.isEmpty()) {
            throw new Fail("请选择商品");
        }
        int follow = 0;
        int cancel = 0;
        for (Object o : items) {
            Map<String, Object> it = mapOf(o);
            String cid = str(it.get("id"));
            Map<String, Object> existing = null;
            for (Map<String, Object> a : c.store.where("attentions", "userId", uid)) {
                if (str(a.get("commodityId")).equals(cid)) {
                    existing = a;
                }
            }
            if (toInt(it.get("type"), 0) == 1) {
                if (existing != null) {
                    c.store.remove("attentions", existing);
                }
                cancel++;
            } else {
                needCommodity(c.store, cid);
                if (existing == null) {
                    c.store.insert("attentions", m("userId", toInt(uid, 0), "commodityId", toInt(cid, 0),
                            "unitId", str(it.get("unitId")), "time", Store.now()));
                }
                follow++;
            }
        }
        return Reply.ok(new ArrayList<Object>(), follow > 0 && cancel == 0 ? "已移入关注" : (follow == 0 ? "已取消关注" : "操作成功"));
    }

    /** 我的关注：{datas: [AttentionBean]}。 */
    static Object getAttentionCommodity(Call c) {
        Map<String, Object> u = c.user();
        List<Map<String, Object>> rows = new ArrayList<>(c.store.where("attentions", "userId", u.get("userId")));
        Collections.reverse(rows);
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : p.slice(rows)) {
            Map<String, Object> cm = CatalogApi.commodity(c.store, a.get("commodityId"));
            if (cm == null) {
                continue;
            }
            Map<String, Object> unit = CatalogApi.unitOrFirst(cm, a.get("unitId"));
            out.add(m("id", str(cm.get("id")), "unit", str(unit.get("unitId")), "name", cm.get("name"),
                    "pic", cm.get("pic"), "price", Store.money2(CatalogApi.price(unit)), "unitName", unit.get("unitName"),
                    "merchant", toInt(cm.get("shopId"), 0) == 0 ? 0 : 1, "isHexin", 0,
                    "isInTheWare", CatalogApi.totalStock(unit) > 0 ? 1 : 0, "effectiveDate", "", "lowPrice", ""));
        }
        return Reply.ok(m("datas", out)).page(p);
    }

    /** 常购商品：按已下单的件数排序。{commoditys: [OftenBean]}。 */
    static Object oftenCommodity(Call c) {
        Map<String, Object> u = c.user();
        final Map<String, Integer> counts = new LinkedHashMap<>();
        final Map<String, String> units = new LinkedHashMap<>();
        for (Map<String, Object> o : c.store.where("orders", "userId", u.get("userId"))) {
            if (toInt(o.get("status"), 0) == 11) {
                continue;
            }
            for (Object lo : listOf(o.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                String cid = str(l.get("commodityId"));
                Integer prev = counts.get(cid);
                counts.put(cid, (prev == null ? 0 : prev) + toInt(l.get("count"), 0));
                units.put(cid, str(l.get("unitId")));
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(counts.get(b), counts.get(a));
            }
        });
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (String cid : p.slice(ids)) {
            Map<String, Object> cm = CatalogApi.commodity(c.store, cid);
            if (cm == null) {
                continue;
            }
            Map<String, Object> unit = CatalogApi.unitOrFirst(cm, units.get(cid));
            out.add(m("id", cid, "unit", str(unit.get("unitId")), "name", cm.get("name"), "pic", cm.get("pic"),
                    "price", Store.money2(CatalogApi.price(unit)), "unitName", unit.get("unitName"),
                    "promotions", toInt(cm.get("promotions"), -1)));
        }
        return Reply.ok(m("commoditys", out)).page(p);
    }

    /** 评价列表。body: commodityId, type（0 全部，1 好评，2 中评，3 差评，4 有图）, pageNo, pageSize。 */
    static Object getEvaluateList(Call c) {
        List<Map<String, Object>> all = evaluationsOf(c.store, c.s("commodityId"));
        int good = 0;
        int mid = 0;
        int bad = 0;
        int pic = 0;
        List<Map<String, Object>> hit = new ArrayList<>();
        int type = c.i("type", 0);
        for (Map<String, Object> e : all) {
            int score = toInt(e.get("score"), 5);
            int kind = score >= 4 ? 1 : (score >= 3 ? 2 : 3);
            boolean hasPic = !listOf(e.get("pics")).isEmpty();
            good += kind == 1 ? 1 : 0;
            mid += kind == 2 ? 1 : 0;
            bad += kind == 3 ? 1 : 0;
            pic += hasPic ? 1 : 0;
            if (type == 0 || type == kind || (type == 4 && hasPic)) {
                hit.add(e);
            }
        }
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : p.slice(hit)) {
            out.add(evaluateBean(c.store, e));
        }
        return Reply.ok(m("allEvaluate", all.size(), "goodEvaluate", good, "mediumEvaluate", mid, "badEvaluate", bad,
                "pictureEvaluate", pic, "evaluate", out)).page(p);
    }

    /** 替代商品：同三级分类（不够时同二级分类）中有货的其他商品。 */
    static Object getReplaceCommodityList(Call c) {
        Map<String, Object> cm = needCommodity(c.store, c.s("commodityId"));
        Map<String, Object> cat = c.store.byId("categories", cm.get("categoryId"));
        List<Object> out = new ArrayList<>();
        java.util.Set<String> tree = CatalogApi.subtree(c.store, cat == null ? cm.get("categoryId") : cat.get("parentId"));
        for (Map<String, Object> o : c.store.table("commodities")) {
            Map<String, Object> u = CatalogApi.firstUnit(o);
            if (!str(o.get("id")).equals(str(cm.get("id"))) && tree.contains(str(o.get("categoryId")))
                    && CatalogApi.totalStock(u) > 0) {
                out.add(m("id", str(o.get("id")), "unitId", str(u.get("unitId")), "unitIdName", u.get("unitName"),
                        "name", o.get("name"), "pic", o.get("pic"), "price", Store.money2(CatalogApi.price(u))));
            }
        }
        return out;
    }

    /** 降价短信提醒。body: commodityid, unitid, tel, price（期望价）, oldPrice。body 为空列表。 */
    static Object setCommditySmsPrice(Call c) {
        Map<String, Object> u = c.user();
        needCommodity(c.store, c.s("commodityid"));
        if (!c.s("tel").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        double price = c.d("price", 0);
        if (price <= 0) {
            throw new Fail("请输入期望价格");
        }
        if (c.has("oldPrice") && price >= c.d("oldPrice", 0)) {
            throw new Fail("期望价格需低于当前价格");
        }
        c.store.insert("priceReminders", m("userId", u.get("userId"), "commodityId", c.s("commodityid"),
                "unitId", c.s("unitid"), "tel", c.s("tel"), "price", price, "oldPrice", c.d("oldPrice", 0),
                "time", Store.now()));
        return Reply.ok(new ArrayList<Object>(), "设置成功，降价时将短信通知您");
    }

    /** 新品需求。body: brand, name, unit, count, money。 */
    static Object setNewCommodity(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("name").trim().isEmpty()) {
            throw new Fail("请输入商品名称");
        }
        c.store.insert("newCommodityRequests", m("userId", u.get("userId"), "brand", c.s("brand"), "name", c.s("name"),
                "unit", c.s("unit"), "count", c.s("count"), "money", c.s("money"), "time", Store.now()));
        return Reply.ok(null, "提交成功，我们会尽快为您上架");
    }

    /** 扫码 / 输入条码。body: code；条码为 69 开头的商品码（seed 的 barcode）或 "MX" + 商品 id。 */
    static Object setScan(Call c) {
        String code = c.s("code").trim();
        Map<String, Object> cm = c.store.find("commodities", "barcode", code);
        if (cm == null && code.toUpperCase().startsWith("MX")) {
            cm = CatalogApi.commodity(c.store, code.substring(2));
        }
        if (cm == null) {
            cm = CatalogApi.commodity(c.store, code);
        }
        if (cm == null) {
            throw new Fail("未找到该条码对应的商品");
        }
        return m("commodityId", str(cm.get("id")), "unitId", str(CatalogApi.firstUnit(cm).get("unitId")));
    }

    /** 品牌专区：{tuijian: 推荐品牌, datas: 全部品牌}，各为 [{id, name, pic}]。 */
    static Object getBrandList(Call c) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> b : c.store.table("brands")) {
            all.add(m("id", str(b.get("id")), "name", b.get("name"), "pic", b.get("pic")));
        }
        return m("tuijian", all.size() > 3 ? new ArrayList<>(all.subList(0, 3)) : all, "datas", all);
    }

    /** 临期商品加购：同 cartAdd（记为临期来源）。 */
    static Object expiringCartAdd(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        int added = 0;
        for (Object o : c.bodyList()) {
            Map<String, Object> it = mapOf(o);
            int n = toInt(it.get("count"), 1);
            CartOrderApi.addLine(c.store, uid, str(it.get("commodityId")), str(it.get("unitId")),
                    str(it.get("warehouseId")), n, "", toInt(it.get("cartType"), 0), str(it.get("isPaimian")));
            added += n;
        }
        if (added == 0) {
            throw new Fail("请选择商品");
        }
        return Reply.ok(m("cartCount", CartOrderApi.cartCount(c.store, uid)), "加入购物车成功");
    }

    /** 临期商品批次说明。body: commodityId, unitId, count。 */
    static Object getExpiringCommodityPeriodGroupInfo(Call c) {
        Map<String, Object> cm = needCommodity(c.store, c.s("commodityId"));
        int n = Math.max(1, c.i("count", 1));
        return m("expiringCommodityDesc", cm.get("name") + " × " + n + "\\n保质期：" + str(cm.get("shelfLife"))
                + "\\n临期批次按先进先出发货");
    }
}
