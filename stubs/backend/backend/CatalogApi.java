/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 商品目录：分类、商品列表（排序、分页、按分类/品牌/关键字/新品/首发筛选）、热词，
 * 以及其他区域共用的商品查询（单位、价格、各仓库存）。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.listOf;
import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class CatalogApi {
    private CatalogApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getcategorylist", CatalogApi::getcategorylist);
        r.put("getVNewCategoryList", CatalogApi::getVNewCategoryList);
        r.put("getCommodityList", CatalogApi::getCommodityList);
        r.put("hotkeywords", CatalogApi::hotkeywords);
    }

    // ================================================================ 商品查询（共用）

    static Map<String, Object> commodity(Store s, Object id) {
        return s.byId("commodities", id);
    }

    /** 按 unitId 找单位；找不到时为 null。 */
    static Map<String, Object> unit(Map<String, Object> commodity, Object unitId) {
        if (commodity == null) {
            return null;
        }
        for (Object o : listOf(commodity.get("units"))) {
            Map<String, Object> u = mapOf(o);
            if (str(u.get("unitId")).equals(str(unitId))) {
                return u;
            }
        }
        return null;
    }

    /** 商品的第一个单位（默认单位）。 */
    static Map<String, Object> firstUnit(Map<String, Object> commodity) {
        List<Object> us = listOf(commodity.get("units"));
        return us.isEmpty() ? new LinkedHashMap<String, Object>() : mapOf(us.get(0));
    }

    /** 找单位，找不到用默认单位。 */
    static Map<String, Object> unitOrFirst(Map<String, Object> commodity, Object unitId) {
        Map<String, Object> u = unit(commodity, unitId);
        return u != null ? u : firstUnit(commodity);
    }

    /** 由 unitId 反查商品（unitId 全局唯一）。 */
    static Map<String, Object> commodityOfUnit(Store s, Object unitId) {
        for (Map<String, Object> c : s.table("commodities")) {
            if (unit(c, unitId) != null) {
                return c;
            }
        }
        return null;
    }

    /** 某单位在某仓库的库存。 */
    static int stock(Map<String, Object> unit, Object warehouseId) {
        return toInt(mapOf(unit.get("stock")).get(str(warehouseId)), 0);
    }

    /** 某单位所有仓库的库存合计。 */
    static int totalStock(Map<String, Object> unit) {
        int n = 0;
        for (Object v : mapOf(unit.get("stock")).values()) {
            n += toInt(v, 0);
        }
        return n;
    }

    /** 改库存（delta 可为负）。 */
    static void addStock(Map<String, Object> unit, Object warehouseId, int delta) {
        Map<String, Object> st = mapOf(unit.get("stock"));
        st.put(str(warehouseId), Math.max(0, stock(unit, warehouseId) + delta));
        unit.put("stock", st);
    }

    /** 有库存的第一个仓库；都没有时为第一个仓库。 */
    static String defaultWarehouse(Store s, Map<String, Object> unit, int count) {
        for (Map<String, Object> w : s.table("warehouses")) {
            if (stock(unit, w.get("id")) >= Math.max(1, count)) {
                return str(w.get("id"));
            }
        }
        List<Map<String, Object>> ws = s.table("warehouses");
        return ws.isEmpty() ? "1" : str(ws.get(0).get("id"));
    }

    static double price(Map<String, Object> unit) {
        return toDouble(unit.get("price"), 0);
    }

    /** 商品来源：自营显示 origin，店铺商品显示店铺名。 */
    static String source(Store s, Map<String, Object> c) {
        Map<String, Object> shop = shopOf(s, c);
        return shop == null ? str(c.get("origin")) : str(shop.get("name"));
    }

    static Map<String, Object> shopOf(Store s, Map<String, Object> c) {
        int shopId = toInt(c.get("shopId"), 0);
        return shopId == 0 ? null : s.byId("shops", shopId);
    }

    /** 分类 id 及其所有下级分类 id。 */
    static Set<String> subtree(Store s, Object categoryId) {
        Set<String> out = new LinkedHashSet<>();
        out.add(str(categoryId));
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Map<String, Object> cat : s.table("categories")) {
                if (out.contains(str(cat.get("parentId"))) && out.add(str(cat.get("id")))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    /** 商品所在分类的名字链（一级、二级、三级）。 */
    static List<String> categoryNames(Store s, Map<String, Object> c) {
        List<String> names = new ArrayList<>();
        Map<String, Object> cat = s.byId("categories", c.get("categoryId"));
        while (cat != null) {
            names.add(0, str(cat.get("name")));
            cat = s.byId("categories", cat.get("parentId"));
        }
        return names;
    }

    /** 列表里的一条商品（bean/CommodityBean）。 */
    static Map<String, Object> listItem(Store s, Map<String, Object> c) {
        Map<String, Object> u = firstUnit(c);
        Map<String, Object> shop = shopOf(s, c);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", str(c.get("id")));
        b.put("unit", str(u.get("unitId")));
        b.put("unitId", str(u.get("unitId")));
        b.put("unitName", u.get("unitName"));
        b.put("name", c.get("name"));
        b.put("pic", c.get("pic"));
        b.put("price", price(u));
        b.put("originalPrice", toDouble(u.get("originalPrice"), price(u)));
        b.put("sales", toInt(c.get("sales"), 0));
        b.put("stock", totalStock(u) > 0 ? 1 : 0);
        b.put("promotions", toInt(c.get("promotions"), -1));
        b.put("isPaimian", toInt(c.get("isPaimian"), 0));
        b.put("shopid", shop == null ? "0" : str(shop.get("id")));
        b.put("commoditySource", source(s, c));
        b.put("shop_icon", shop == null ? "" : shop.get("logo"));
        return b;
    }

    // ================================================================ 分类

    static Map<String, Object> categoryBean(Store s, Map<String, Object> cat) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("categoryId", str(cat.get("id")));
        b.put("categoryName", cat.get("name"));
        b.put("pic", cat.get("pic"));
        Map<String, Object> top = cat;
        while (top != null && toInt(top.get("parentId"), 0) != 0) {
            top = s.byId("categories", top.get("parentId"));
        }
        b.put("fristCategoryName", top == null ? "" : top.get("name"));
        return b;
    }

    /** 分类页：一级分类 + 推荐（热门三级分类与广告）。 */
    static Object getcategorylist(Call c) {
        List<Object> firsts = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        for (Map<String, Object> cat : c.store.table("categories")) {
            if (toInt(cat.get("level"), 0) == 1) {
                firsts.add(categoryBean(c.store, cat));
            }
            if (toInt(cat.get("hot"), 0) == 1) {
                hot.add(categoryBean(c.store, cat));
            }
        }
        Map<String, Object> advert = mapOf(c.store.settings().get("categoryAdvert"));
        return m("categorys", firsts, "recommend", m("advert", advert.isEmpty() ? null : advert, "datas", hot));
    }

    /** 一级分类下的二级分类，各带三级分类（three）。 */
    static Object getVNewCategoryList(Call c) {
        String parent = c.s("categoryId");
        List<Object> twos = new ArrayList<>();
        for (Map<String, Object> two : c.store.where("categories", "parentId", parent)) {
            List<Object> three = new ArrayList<>();
            for (Map<String, Object> t : c.store.where("categories", "parentId", two.get("id"))) {
                three.add(categoryBean(c.store, t));
            }
            twos.add(m("twoCategoryId", str(two.get("id")), "twoCategoryName", two.get("name"),
                    "pic", two.get("pic"), "three", three));
        }
        if (twos.isEmpty() && c.store.byId("categories", parent) == null) {
            throw new Fail("分类不存在");
        }
        return m("categorys", twos);
    }

    // ================================================================ 商品列表

    /**
     * body: sort, keyword, type, id, pageSize, pageNo。
     * type：01 新品，02 首发，03 品牌（id 为品牌），04 关键字，05 或空 分类（id 为分类，含下级）；
     * 另有 shopId 时只看该店铺。
     * sort（与应用 StartingActivity 的注释一致）：0 价格升序，1 价格降序，2 上架时间升序，3 上架时间降序，
     * 4 销量升序，5 销量降序；其他值按上架时间降序。
     */
    static Object getCommodityList(Call c) {
        String type = c.s("type");
        String id = c.s("id");
        String keyword = c.s("keyword").trim();
        List<Map<String, Object>> hits = new ArrayList<>();
        Set<String> cats = id.isEmpty() ? null : subtree(c.store, id);
        for (Map<String, Object> cm : c.store.table("commodities")) {
            if (toInt(cm.get("offShelf"), 0) == 1) {
                continue;
            }
            boolean ok;
            switch (type) {
                case "01":
                case "1":
                    ok = toInt(cm.get("isNew"), 0) == 1;
                    break;
                case "02":
                case "2":
                    ok = toInt(cm.get("isLaunch"), 0) == 1;
                    break;
                case "03":
                case "3":
                    ok = id.isEmpty() || str(cm.get("brandId")).equals(id) || brandName(c.store, cm).equals(id);
                    break;
                case "04":
                case "4":
                    ok = keyword.isEmpty() || matches(c.store, cm, keyword);
                    break;
                default:
                    ok = cats == null || cats.contains(str(cm.get("categoryId")));
                    break;
            }
            if (ok && !keyword.isEmpty() && !"04".equals(type) && !"4".equals(type)) {
                ok = matches(c.store, cm, keyword);
            }
            if (ok && c.has("shopId")) {
                ok = str(cm.get("shopId")).equals(c.s("shopId"));
            }
            if (ok) {
                hits.add(cm);
            }
        }
        sort(hits, c.s("sort"));
        Page p = c.page();
        List<Map<String, Object>> page = p.slice(hits);
        List<Object> items = new ArrayList<>();
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        for (Map<String, Object> cm : page) {
            items.add(listItem(c.store, cm));
        }
        for (Map<String, Object> cm : hits) {
            Map<String, Object> shop = shopOf(c.store, cm);
            if (shop != null) {
                shops.put(str(shop.get("id")), m("shopId", str(shop.get("id")), "shopName", shop.get("name"),
                        "shopLogo", shop.get("logo")));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("commoditys", items);
        body.put("shops", new ArrayList<Object>(shops.values()));
        boolean search = "04".equals(type) || "4".equals(type);
        body.put("showShopInfo", search && !shops.isEmpty() ? 1 : 0);
        Map<String, Object> u = c.userOrNull();
        body.put("cartCount", u == null ? 0 : CartOrderApi.cartCount(c.store, str(u.get("userId"))));
        // 新品（01）、首发（02）、品牌（03）页读 pics 为轮播图列表；分类 / 搜索页读为一张广告图
        boolean bannerList = type.startsWith("0") && type.length() == 2 && type.compareTo("04") < 0;
        if (bannerList) {
            body.put("pics", Store.listOf(c.store.settings().get("listBanners")));
        } else {
            Map<String, Object> ad = mapOf(c.store.settings().get("categoryAdvert"));
            body.put("pics", m("jumType", 0, "linkUrl", ad.get("linkUrl"), "pic", ad.get("pic")));
        }
        body.put("pageNo", p.no);
        body.put("count", p.total);
        if (hits.isEmpty() && !bannerList && p.no == 1) {
            Reply r = Reply.fail(0, "暂无相关商品", body);
            return r.page(p);
        }
        return Reply.ok(body).page(p);
    }

    static String brandName(Store s, Map<String, Object> cm) {
        Map<String, Object> b = s.byId("brands", cm.get("brandId"));
        return b == null ? "" : str(b.get("name"));
    }

    static boolean matches(Store s, Map<String, Object> cm, String keyword) {
        String k = keyword.toLowerCase();
        if (str(cm.get("name")).toLowerCase().contains(k) || str(cm.get("keywords")).toLowerCase().contains(k)) {
            return true;
        }
        for (String n : categoryNames(s, cm)) {
            if (n.contains(keyword)) {
                return true;
            }
        }
        Map<String, Object> brand = s.byId("brands", cm.get("brandId"));
        return brand != null && str(brand.get("name")).contains(keyword);
    }

    static void sort(List<Map<String, Object>> list, String sort) {
        Comparator<Map<String, Object>> byPrice = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(price(firstUnit(a)), price(firstUnit(b)));
            }
        };
        Comparator<Map<String, Object>> byTime = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(a.get("created")).compareTo(str(b.get("created")));
            }
        };
        Comparator<Map<String, Object>> bySales = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(toInt(a.get("sales"), 0), toInt(b.get("sales"), 0));
            }
        };
        switch (sort) {
            case "0":
                Collections.sort(list, byPrice);
                break;
            case "1":
                Collections.sort(list, Collections.reverseOrder(byPrice));
                break;
            case "2":
                Collections.sort(list, byTime);
                break;
            case "4":
                Collections.sort(list, bySales);
                break;
            case "5":
                Collections.sort(list, Collections.reverseOrder(bySales));
                break;
            case "3":
            default:
                Collections.sort(list, Collections.reverseOrder(byTime));
                break;
        }
    }

    // ================================================================ 热词

    /** 搜索页热词：{keywords: [文字]}。 */
    static Object hotkeywords(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> h : c.store.table("hotkeywords")) {
            out.add(str(h.get("name")));
        }
        return m("keywords", out);
    }
}
