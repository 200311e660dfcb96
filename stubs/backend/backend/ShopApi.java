/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 店铺：店铺列表、店铺首页（商品、券、轮播）、店铺分类菜单、领店铺券。
 *
 * 店铺（表 shops）：id、name、logo、background、phone、address、notice、score、sales、ownerUserId（总店的店铺）。
 * 店铺商品为 commodities.shopId = 店铺 id 的商品；总店自己的店铺商品为它的代理食材（表 foods）。
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.m;
import static backend.Store.money2;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class ShopApi {
    private ShopApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getShopList", ShopApi::getShopList);
        r.put("getShopInfo", ShopApi::getShopInfo);
        r.put("getShopMenu", ShopApi::getShopMenu);
        r.put("getShopCoupon", ShopApi::getShopCoupon);
    }

    /** shopId 为 "0" 或空时是当前用户（总店）自己的店铺。 */
    static Map<String, Object> shopOf(Call c, String shopId) {
        if (shopId.isEmpty() || "0".equals(shopId)) {
            Map<String, Object> u = c.user();
            if (toInt(u.get("chainType"), 0) == 0) {
                throw new Fail("您还没有开通店铺");
            }
            return HeadShopApi.ensureShop(c.store, u);
        }
        Map<String, Object> s = c.store.byId("shops", shopId);
        if (s == null) {
            throw new Fail("店铺不存在");
        }
        return s;
    }

    /** 店铺列表：{pic, linkUrl, jumType, shops[ShopsBean]}。 */
    static Object getShopList(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : c.store.table("shops")) {
            out.add(m("shopId", str(s.get("id")), "shopName", s.get("name"), "shopLogo", s.get("logo"),
                    "shopIntroduce", str(s.get("notice")), "tel", str(s.get("phone"))));
        }
        return m("pic", "/files/img/shops_banner.jpg", "linkUrl", "", "jumType", "0", "shops", out);
    }

    /** 店铺在售的商品（总店店铺：审核通过（status 0）且上架（isPutaway 1）的代理食材对应的商品）。 */
    static List<Map<String, Object>> shopCommodities(Store s, Map<String, Object> shop) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object owner = shop.get("ownerUserId");
        for (Map<String, Object> cm : s.table("commodities")) {
            if (toInt(cm.get("offShelf"), 0) == 1) {
                continue;
            }
            boolean mine = str(cm.get("shopId")).equals(str(shop.get("id")));
            if (!mine && owner != null) {
                for (Map<String, Object> f : s.where("foods", "headUserId", owner)) {
                    if (str(f.get("commodityId")).equals(str(cm.get("id"))) && toInt(f.get("status"), 0) == 0
                            && toInt(f.get("isPutaway"), 0) == 1) {
                        mine = true;
                    }
                }
            }
            if (mine) {
                out.add(cm);
            }
        }
        return out;
    }

    static Map<String, Object> shopCommodityBean(Store s, Map<String, Object> cm) {
        Map<String, Object> u = CatalogApi.firstUnit(cm);
        return m("id", str(cm.get("id")), "unit", str(u.get("unitId")), "name", cm.get("name"), "pic", cm.get("pic"),
                "price", money2(CatalogApi.price(u)), "unitName", u.get("unitName"),
                "merchant", toInt(cm.get("shopId"), 0) == 0 ? 0 : 1, "isHexin", 0,
                "isInTheWare", CatalogApi.totalStock(u) > 0 ? 1 : 0, "effectiveDate", "", "lowPrice", "");
    }

    /**
     * 店铺首页。body: shopId（"0" 为自己的店铺）, sort, keyword, pageNo, pageSize, fristMenu（一级分类）,
     * threeMenu（三级分类）。回复 StoreBean.Body。
     */
    static Object getShopInfo(Call c) {
        Map<String, Object> shop = shopOf(c, c.s("shopId"));
        List<Map<String, Object>> all = shopCommodities(c.store, shop);
        List<Map<String, Object>> hits = new ArrayList<>();
        String keyword = c.s("keyword").trim();
        Set<String> first = c.has("fristMenu") ? CatalogApi.subtree(c.store, c.s("fristMenu")) : null;
        Set<String> three = c.has("threeMenu") ? CatalogApi.subtree(c.store, c.s("threeMenu")) : null;
        for (Map<String, Object> cm : all) {
            if (!keyword.isEmpty() && !CatalogApi.matches(c.store, cm, keyword)) {
                continue;
            }
            if (first != null && !first.contains(str(cm.get("categoryId")))) {
                continue;
            }
            if (three != null && !three.contains(str(cm.get("categoryId")))) {
                continue;
            }
            hits.add(cm);
        }
        CatalogApi.sort(hits, c.s("sort"));
        Page p = c.page();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> cm : p.slice(hits)) {
            items.add(shopCommodityBean(c.store, cm));
        }
        List<Object> coupons = new ArrayList<>();
        Map<String, Object> u = c.userOrNull();
        for (Map<String, Object> cp : c.store.where("coupons", "shopId", shop.get("id"))) {
            if (!MoneyApi.expired(cp) && !MoneyApi.received(c.store, u, cp.get("id"))) {
                coupons.add(m("id", str(cp.get("id")), "price", money2(toDouble(cp.get("money"), 0)),
                        "lowPrice", money2(toDouble(cp.get("fullMoney"), 0)), "effectiveDate", str(cp.get("endTime")),
                        "name", cp.get("name")));
            }
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("shopName", shop.get("name"));
        b.put("logo", shop.get("logo"));
        b.put("tel", str(shop.get("phone")));
        b.put("license", "/files/img/license_shop_" + str(shop.get("id")) + ".jpg");
        b.put("authentication", "1");
        b.put("shopLevel", str(shop.get("score")).isEmpty() ? "5" : str(shop.get("score")));
        b.put("firmName", shop.get("name"));
        b.put("description", str(shop.get("notice")));
        b.put("area", str(shop.get("address")));
        b.put("openShopTien", str(shop.get("openTime")).isEmpty() ? "2023-01-01" : shop.get("openTime"));
        b.put("pics", java.util.Collections.<Object>singletonList(m("id", 0, "name", shop.get("name"), "pic", shop.get("background"), "linkUrl", "",
                "jmpType", -1, "jumpType", -1)));
        b.put("advertisings", new ArrayList<Object>());
        b.put("getCouponsCount", coupons.size());
        b.put("coupons", coupons);
        b.put("commoditys", items);
        b.put("sample", m("commoditys", new ArrayList<Object>(), "pic", new ArrayList<Object>()));
        return Reply.ok(b).page(p);
    }

    /** 店铺分类菜单：{fristMenu: [{id, name, value, three: [{id, name}]}]}。 */
    static Object getShopMenu(Call c) {
        Map<String, Object> shop = shopOf(c, c.s("shopId"));
        Map<String, Map<String, Object>> firsts = new LinkedHashMap<>();
        for (Map<String, Object> cm : shopCommodities(c.store, shop)) {
            Map<String, Object> cat = c.store.byId("categories", cm.get("categoryId"));
            Map<String, Object> top = cat;
            while (top != null && toInt(top.get("parentId"), 0) != 0) {
                top = c.store.byId("categories", top.get("parentId"));
            }
            if (top == null || cat == null) {
                continue;
            }
            Map<String, Object> f = firsts.get(str(top.get("id")));
            if (f == null) {
                f = m("id", str(top.get("id")), "name", top.get("name"), "value", str(top.get("id")),
                        "three", new ArrayList<Object>());
                firsts.put(str(top.get("id")), f);
            }
            List<Object> three = Store.listOf(f.get("three"));
            if (!CommodityApi.containsId(three, cat.get("id"))) {
                three.add(m("id", str(cat.get("id")), "name", cat.get("name")));
            }
        }
        return m("fristMenu", new ArrayList<Object>(firsts.values()));
    }

    /** 领店铺券。body: shopId, id（券 id）。 */
    static Object getShopCoupon(Call c) {
        Map<String, Object> cp = c.store.byId("coupons", c.s("id"));
        if (cp == null) {
            throw new Fail("优惠券不存在");
        }
        Map<String, Object> u = c.user();
        if (MoneyApi.expired(cp)) {
            throw new Fail("优惠券已过期");
        }
        if (MoneyApi.received(c.store, u, cp.get("id"))) {
            throw new Fail("您已领取过该优惠券");
        }
        cp.put("received", toInt(cp.get("received"), 0) + 1);
        c.store.insert("userCoupons", m("couponId", cp.get("id"), "userId", u.get("userId"), "status", 0,
                "receiveTime", Store.now()));
        return Reply.ok(null, "领取成功");
    }
}
