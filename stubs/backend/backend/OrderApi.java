/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 订单：下单前校验（beforeSubmit_2_8）、下单（addOrder_2_8）、取消仓库、订单列表与详情、
 * 取消订单、确认收货、延长收货、再来一单、物流。
 *
 * 订单（表 orders）是按仓库 / 店铺拆开的子订单：orderId（订单号，即应用的 serialNumber）、
 * allOrderId（一次下单的总订单号，按它付款）、userId、status（应用的 orderStateText：0 待付款，
 * 1 待收货，8 待评价，2 已完成，11 已取消）、payType（0 在线支付，1 货到付款）、lines[{commodityId,
 * unitId, count, price, name, pic, unitName}]、goodsMoney、freight、couponMoney、payAmount、
 * warehouseId / shopId、consignee（下单时的收货人）、logisticsId、createTime、payTime、packing（收了钱的包装
 * [{packingType, format, count, price}]）、packingMoney、gifts（记到订单上的赠品组）……
 *
 * 包装（表 packings，每个仓库几条，即应用的 OrderPacking）给有冷藏、冷冻商品的仓库；
 * 赠品活动（表 giftPromotions{id, name, threshold, commoditys[{commodityId, unitId, count}]}）在订单商品金额满 threshold 时送。
 */
package backend;

import java.text.SimpleDateFormat;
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

final class OrderApi {
    private OrderApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("beforeSubmit_2_8", OrderApi::beforeSubmit);
        r.put("addOrder_2_8", OrderApi::addOrder);
        r.put("cancelWareHouse", OrderApi::cancelWareHouse);
        r.put("getOrderList", OrderApi::getOrderList);
        r.put("getOrder", OrderApi::getOrder);
        r.put("setOrderPay", OrderApi::setOrderPay);
        r.put("setReceiptConfirm", OrderApi::setReceiptConfirm);
        r.put("setOrderIsDelayed", OrderApi::setOrderIsDelayed);
        r.put("getSameOrder", OrderApi::getSameOrder);
        r.put("getcommoditylogistics", OrderApi::getcommoditylogistics);
    }

    /** 物流方式：2 美鲜配送（应用只对 2、13 这两种自家配送给出“查看物流”），9 门店自提。 */
    static final String[][] LOGISTICS = {{"2", "美鲜配送"}, {"9", "门店自提"}};

    static int payTimeout(Store s) {
        return toInt(s.settings().get("payTimeoutSeconds"), 1800);
    }

    // ================================================================ 下单商品

    /** 一行待下单的商品，解析出商品、单位、仓库 / 店铺与价格。 */
    static final class Item {
        Map<String, Object> commodity;
        Map<String, Object> unit;
        String warehouseId = "";
        int shopId;
        int count;
        String cartid = "";
        String source = "";
        int copyCode;
        double price;
        int available;
        /** 积分兑换（integralGoods）时为积分单价。 */
        int integral;
        boolean exchange;
    }

    /** PostBeforeSubmitCommodity{id, unit, count, cartid, shopId, warehouseId, source, copyCode} → Item。 */
    static Item item(Store s, Map<String, Object> p) {
        Item it = new Item();
        it.count = toInt(p.get("count"), 0);
        it.cartid = str(p.get("cartid"));
        it.source = str(p.get("source"));
        it.copyCode = toInt(p.get("copyCode"), 0);
        if ("exchange".equals(it.source)) {
            Map<String, Object> g = s.byId("integralGoods", p.get("id"));
            if (g == null) {
                throw new Fail("兑换商品不存在");
            }
            it.exchange = true;
            it.commodity = g;
            it.unit = m("unitId", str(g.get("id")), "unitName", g.get("unitName"));
            it.warehouseId = "jinan_store";
            it.integral = toInt(g.get("integral"), 0);
            it.available = toInt(g.get("stock"), 0);
            it.price = 0;
            return it;
        }
        Map<String, Object> c = CommodityApi.needCommodity(s, p.get("id"));
        it.commodity = c;
        it.unit = CatalogApi.unitOrFirst(c, p.get("unit"));
        it.shopId = toInt(c.get("shopId"), 0);
        if (it.shopId == 0) {
            String wh = str(p.get("warehouseId"));
            if (wh.isEmpty() || "0".equals(wh) || s.byId("warehouses", wh) == null) {
                wh = CatalogApi.defaultWarehouse(s, it.unit, it.count);
            }
            it.warehouseId = wh;
            it.available = CatalogApi.stock(it.unit, wh);
        } else {
            it.available = CatalogApi.totalStock(it.unit);
        }
        if ("sample".equals(it.source)) {
            it.price = 0;
            it.available = Math.max(it.available, it.count);
        } else {
            it.price = CatalogApi.price(it.unit);
        }
        // 购物车里套餐的行：单价是套餐价分到这样商品的那份
        Map<String, Object> line = s.byId("carts", it.cartid);
        Map<String, Object> combo = line == null ? null : s.byId("combinations", line.get("combinationId"));
        if (combo != null) {
            it.price = PromotionApi.comboPrices(s, combo).get(str(c.get("id")) + "/" + str(it.unit.get("unitId")));
        }
        return it;
    }

    /**
     * 发来的商品加上选中的套餐（combinations[{combinationId, count, warehouseId}]）展开成的购物车行；
     * 确认订单页把上次答的商品（含套餐的行）和套餐一起再发来，已按购物车行发来的套餐不再展开。
     */
    static List<Object> withCombinations(Call c) {
        List<Object> posts = new ArrayList<>(c.list("commoditys"));
        List<String> sent = new ArrayList<>();
        for (Object o : posts) {
            Map<String, Object> line = c.store.byId("carts", mapOf(o).get("cartid"));
            sent.add(line == null ? "" : str(line.get("combinationId")));
        }
        for (Object o : c.list("combinations")) {
            Map<String, Object> cb = mapOf(o);
            Map<String, Object> combo = c.store.byId("combinations", cb.get("combinationId"));
            if (combo == null || sent.contains(str(combo.get("id")))) {
                continue;
            }
            for (Map<String, Object> l : CartOrderApi.comboLines(c.store, c.userId(), combo.get("id"), cb.get("warehouseId"))) {
                posts.add(m("id", str(l.get("commodityId")), "unit", str(l.get("unitId")), "cartid", str(l.get("id")),
                        "warehouseId", str(l.get("warehouseId")),
                        "count", toInt(cb.get("count"), 1) * PromotionApi.perPackage(combo, l)));
            }
        }
        return posts;
    }

    static List<Item> items(Store s, List<Object> posts) {
        List<Item> out = new ArrayList<>();
        for (Object o : posts) {
            Item it = item(s, mapOf(o));
            if (it.count > 0) {
                out.add(it);
            }
        }
        return out;
    }

    /** 分组键：自营按仓库，店铺商品按店铺。 */
    static String groupKey(Item it) {
        return it.shopId == 0 ? "w:" + it.warehouseId : "s:" + it.shopId;
    }

    static String groupName(Store s, Item it) {
        if (it.shopId != 0) {
            Map<String, Object> shop = s.byId("shops", it.shopId);
            return shop == null ? "" : str(shop.get("name"));
        }
        Map<String, Object> w = s.byId("warehouses", it.warehouseId);
        return w == null ? it.warehouseId : str(w.get("name"));
    }

    /** OrderSubmitCommodity。 */
    static Map<String, Object> submitCommodity(Store s, Item it) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", str(it.commodity.get("id")));
        b.put("unit", str(it.unit.get("unitId")));
        b.put("unitName", it.unit.get("unitName"));
        b.put("name", it.commodity.get("name"));
        b.put("pic", it.commodity.get("pic"));
        b.put("price", money2(it.price));
        b.put("count", it.count);
        b.put("sendedCount", 0);
        b.put("volume", 0);
        b.put("cartid", it.cartid);
        b.put("shopId", str(it.shopId));
        b.put("shopName", it.shopId == 0 ? "" : groupName(s, it));
        b.put("warehouseId", it.shopId == 0 ? it.warehouseId : "0");
        b.put("warehouseName", it.shopId == 0 ? groupName(s, it) : "");
        b.put("source", it.source);
        b.put("copyCode", it.copyCode);
        b.put("activityType", it.exchange ? 0 : CartOrderApi.activityType(it.commodity));
        b.put("type", 0);
        return b;
    }

    /** 运费：分组商品金额不满 freeFreight（默认 99）时收 freight（默认 10）。 */
    static double freightOf(Store s, double goods) {
        double free = toDouble(s.settings().get("freeFreight"), 99);
        return goods > 0 && goods < free ? toDouble(s.settings().get("freight"), 10) : 0;
    }

    /** OrderConsigneeBean（由地址记录）。 */
    static Map<String, Object> consigneeBean(Map<String, Object> a) {
        if (a == null) {
            return null;
        }
        String city = Regions.name(a.get("cityId"));
        return m("id", str(a.get("id")), "name", a.get("name"), "mobile", a.get("mobile"), "city", city,
                "address", a.get("address"),
                "fullAddress", Regions.fullName(a.get("provinceId"), a.get("cityId"), a.get("districtId")) + str(a.get("address")),
                "latitude", toDouble(a.get("lat"), 0), "longitude", toDouble(a.get("lng"), 0));
    }

    static Map<String, Object> addressFor(Call c, String consigneeId) {
        Map<String, Object> a = null;
        if (!consigneeId.isEmpty()) {
            a = c.store.byId("addresses", consigneeId);
            if (a != null && !str(a.get("userId")).equals(c.userId())) {
                a = null;
            }
        }
        return a != null ? a : ProfileApi.defaultAddress(c.store, c.userId());
    }

    /** 用户可用的券，分为能用（满额）与不能用两组。 */
    static Map<String, Object> couponsFor(Store s, String userId, Map<String, Double> shopGoods) {
        List<Object> useShop = new ArrayList<>();
        List<Object> notShop = new ArrayList<>();
        Map<String, List<Object>> use = new LinkedHashMap<>();
        Map<String, List<Object>> not = new LinkedHashMap<>();
        for (Map<String, Object> uc : s.where("userCoupons", "userId", userId)) {
            Map<String, Object> cp = s.byId("coupons", uc.get("couponId"));
            if (cp == null || toInt(uc.get("status"), 0) != 0 || MoneyApi.expired(cp)) {
                continue;
            }
            String shop = str(toInt(cp.get("shopId"), 0));
            Double goods = "0".equals(shop) ? sum(shopGoods) : shopGoods.get(shop);
            boolean ok = goods != null && goods >= toDouble(cp.get("fullMoney"), 0);
            Map<String, Object> oc = m("id", str(uc.get("id")), "name", cp.get("name"), "discount", toDouble(cp.get("money"), 0),
                    "limitPrice", money2(toDouble(cp.get("fullMoney"), 0)), "endDate", str(cp.get("endTime")),
                    "shopId", shop, "shopName", shopName(s, shop), "type", ok ? 0 : 2, "isSelect", 0);
            Map<String, List<Object>> target = ok ? use : not;
            if (!target.containsKey(shop)) {
                target.put(shop, new ArrayList<Object>());
            }
            target.get(shop).add(oc);
        }
        for (Map.Entry<String, List<Object>> e : use.entrySet()) {
            useShop.add(m("id", e.getKey(), "name", shopName(s, e.getKey()), "coupon", e.getValue()));
        }
        for (Map.Entry<String, List<Object>> e : not.entrySet()) {
            notShop.add(m("id", e.getKey(), "name", shopName(s, e.getKey()), "coupon", e.getValue()));
        }
        return m("isUse", m("freight", null, "shop", useShop), "notUse", m("freight", null, "shop", notShop));
    }

    static String shopName(Store s, String shopId) {
        if ("0".equals(shopId)) {
            return "平台券";
        }
        Map<String, Object> shop = s.byId("shops", shopId);
        return shop == null ? "" : str(shop.get("name"));
    }

    static double sum(Map<String, Double> m) {
        double t = 0;
        for (Double d : m.values()) {
            t += d;
        }
        return t;
    }

    // ================================================================ 下单前校验

    /**
     * body: PostBeforeSubmit{commoditys[...], combinations, logistics, consigneeId, cartType}。
     * 回复 GetBeforeSubmit.Body：商品、库存不足的商品、收货人、物流方式、运费、券、个性要求、tempOmsId……
     */
    static Object beforeSubmit(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        List<Item> items = items(c.store, withCombinations(c));
        if (items.isEmpty()) {
            throw new Fail("您还没有选择商品哦！");
        }
        int cartType = c.i("cartType", 0);
        List<Object> commoditys = new ArrayList<>();
        List<Object> understock = new ArrayList<>();
        Map<String, Double> groupGoods = new LinkedHashMap<>();
        Map<String, String> groupNames = new LinkedHashMap<>();
        Map<String, Double> shopGoods = new LinkedHashMap<>();
        double total = 0;
        int integral = 0;
        List<String> cold = new ArrayList<>();
        for (Item it : items) {
            commoditys.add(submitCommodity(c.store, it));
            // 冷藏、冷冻（shelfLife 以“冷”开头）的自营商品要包装
            if (it.shopId == 0 && str(it.commodity.get("shelfLife")).startsWith("冷") && !cold.contains(it.warehouseId)) {
                cold.add(it.warehouseId);
            }
            if (it.count > it.available) {
                understock.add(m("id", str(it.commodity.get("id")), "name", it.commodity.get("name"),
                        "shopName", groupName(c.store, it), "unitName", it.unit.get("unitName"), "price", it.price,
                        "minimumPrice", it.price, "wholesale", new ArrayList<Object>(), "count", it.count,
                        "oldCount", it.count, "maxCount", it.available,
                        "startCount", Math.max(1, toInt(it.unit.get("startCount"), 1)),
                        "activityType", 0, "isSelect", 1, "canShop", it.available > 0, "edit", false));
            }
            double line = it.price * it.count;
            total += line;
            integral += it.integral * it.count;
            String k = groupKey(it);
            groupGoods.put(k, (groupGoods.containsKey(k) ? groupGoods.get(k) : 0) + line);
            groupNames.put(k, groupName(c.store, it));
            String shopKey = str(it.shopId);
            shopGoods.put(shopKey, (shopGoods.containsKey(shopKey) ? shopGoods.get(shopKey) : 0) + line);
        }
        double freight = 0;
        List<Object> priceClass = new ArrayList<>();
        if (cartType != 4) {
            for (Map.Entry<String, Double> e : groupGoods.entrySet()) {
                double f = freightOf(c.store, e.getValue());
                if (f > 0) {
                    freight += f;
                    priceClass.add(m("shopName", groupNames.get(e.getKey()), "money", f));
                }
            }
        }
        // 这些仓库的包装：可选的（certainPacking 0）数量从 0 起，由用户在包装页选
        List<Object> packing = new ArrayList<>();
        for (String wh : cold) {
            for (Map<String, Object> p : c.store.where("packings", "warehouseId", wh)) {
                packing.add(new LinkedHashMap<>(p));
            }
        }
        Map<String, Object> addr = addressFor(c, c.s("consigneeId"));
        List<Object> logistics = new ArrayList<>();
        List<Object> houses = new ArrayList<>();
        for (Map<String, Object> w : c.store.table("warehouses")) {
            houses.add(m("warehouseId", str(w.get("id"))));
        }
        for (String[] l : LOGISTICS) {
            logistics.add(m("id", l[0], "name", l[1], "supportHouse", houses, "issupport", 1, "promotions", "",
                    "store", new ArrayList<Object>(), "isSelect", 0, "storeSelect", "", "supportFacePay", LOGISTICS[0][0].equals(l[0]) ? 1 : 0,
                    "cancelRecommendation", 0, "needPacking", LOGISTICS[0][0].equals(l[0]) && !packing.isEmpty() ? 1 : 0));
        }
        // 暂存这次校验（cancelWareHouse 用 tempOmsId 取消某个仓库的商品）
        Map<String, Object> oms = c.store.insert("tempOms", m("userId", toInt(uid, 0), "created", Store.now(),
                "cancelled", new ArrayList<Object>()));
        String tempOmsId = "OMS" + str(oms.get("id"));
        oms.put("tempOmsId", tempOmsId);

        Map<String, Object> ps = mapOf(ProfileApi.getPersonSettingOf(c.store, u));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("commoditys", commoditys);
        b.put("understockCommoditys", understock);
        b.put("consignee", consigneeBean(addr));
        b.put("consigneeAreas", new ArrayList<Object>());
        b.put("packing", packing);
        b.put("logistics", logistics);
        b.put("logisticId", LOGISTICS[0][0]);
        b.put("logisticName", LOGISTICS[0][1]);
        b.put("logisticsPriceClass", priceClass);
        b.put("arrivedTime", "");
        b.put("htmlString", freight > 0 ? "订单商品金额满" + money2(toDouble(c.store.settings().get("freeFreight"), 99)) + "元免运费" : "");
        b.put("totalPrice", money(total));
        b.put("logisticsPrice", money(freight));
        b.put("reductionPrice", 0);
        b.put("differencesPrice", 0);
        b.put("minPrice", toDouble(c.store.settings().get("minOrderPrice"), 0));
        b.put("isShowLogisticsMessage", 0);
        b.put("logisticsMessage", "");
        b.put("integral", integral);
        List<Object> gifts = giftsFor(c.store, total);
        b.put("gift", gifts);
        b.put("giftName", gifts.isEmpty() ? "" : str(mapOf(gifts.get(0)).get("name")));
        b.put("coupon", cartType == 4 ? null : couponsFor(c.store, uid, shopGoods));
        b.put("tempOmsId", tempOmsId);
        b.put("delivery", codLeft(c.store, u));
        b.put("invoiceAuth", str(u.get("invoicePic")).isEmpty() ? 0 : 1);
        b.put("cancelRecommendation", 0);
        b.put("setting", listOf(ps.get("setting")));
        b.put("peisonglei", ps.get("peisonglei"));
        return b;
    }

    /** 订单商品金额 goods 够得着的赠品组（GetBeforeSubmit.OrderGift{id, name, commoditys[OrderGiftCommodity]}）。 */
    static List<Object> giftsFor(Store s, double goods) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : s.table("giftPromotions")) {
            if (goods + 0.0001 < toDouble(g.get("threshold"), 0)) {
                continue;
            }
            List<Object> cs = new ArrayList<>();
            for (Object o : listOf(g.get("commoditys"))) {
                Map<String, Object> l = mapOf(o);
                Map<String, Object> cm = CatalogApi.commodity(s, l.get("commodityId"));
                Map<String, Object> u = CatalogApi.unitOrFirst(cm, l.get("unitId"));
                cs.add(m("id", str(cm.get("id")), "unit", str(u.get("unitId")), "name", cm.get("name"), "pic", cm.get("pic"),
                        "unitName", u.get("unitName"), "count", str(l.get("count"))));
            }
            out.add(m("id", str(g.get("id")), "name", g.get("name"), "commoditys", cs));
        }
        return out;
    }

    /**
     * 一个仓库收钱的包装（conventionPacking 里应用发来的数量 × 种子里该仓库的单价）：干冰、冰袋按份，泡沫箱按规格；
     * 必选的包装（certainPacking 1）在 certainPack.selected 为 1 时按种子的数量算；纸箱只有必选的（应用把泡沫箱的列表也填在 carton 里）。
     */
    static List<Object> packingOf(Store s, String warehouseId, Map<String, Object> pack, int certain) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : s.where("packings", "warehouseId", warehouseId)) {
            int type = toInt(p.get("packingType"), -1);
            double n = 0;
            if (toInt(p.get("certainPacking"), 0) == 1) {
                n = certain == 1 ? toInt(p.get("count"), 0) : 0;
            } else if (type == 0) {
                n = toDouble(pack.get("dryIce"), 0);
            } else if (type == 3) {
                n = toInt(pack.get("iceBag"), 0);
            } else if (type == 1) {
                for (Object o : listOf(pack.get("polystyrene"))) {
                    n += toInt(mapOf(o).get("format"), 0) == toInt(p.get("format"), 0) ? toInt(mapOf(o).get("count"), 0) : 0;
                }
            }
            if (n > 0) {
                out.add(m("packingType", p.get("packingType"), "format", p.get("format"), "count", n, "price", p.get("price")));
            }
        }
        return out;
    }

    /** 用户余下的货到付款次数（user.codCount，没有时为设置 codAllowance）。 */
    static int codLeft(Store s, Map<String, Object> u) {
        Object n = u.get("codCount");
        return n == null ? toInt(s.settings().get("codAllowance"), 0) : toInt(n, 0);
    }

    /** 取消某仓库 / 店铺的商品（本次下单不含它们）。body: warehouseId, shopId, tempOmsId。 */
    static Object cancelWareHouse(Call c) {
        c.user();
        Map<String, Object> oms = c.store.find("tempOms", "tempOmsId", c.s("tempOmsId"));
        if (oms == null || !str(oms.get("userId")).equals(c.userId())) {
            throw new Fail("订单已失效，请重新提交");
        }
        String key = !c.s("shopId").isEmpty() && !"0".equals(c.s("shopId")) ? "s:" + c.s("shopId") : "w:" + c.s("warehouseId");
        listOf(oms.get("cancelled")).add(key);
        return m("msg", "已取消该仓库的商品");
    }

    // ================================================================ 下单

    static final SimpleDateFormat NO_DATE = new SimpleDateFormat("yyyyMMddHHmmss");

    static String newOrderNo(Store s, String prefix) {
        int seq = toInt(s.settings().get("orderSeq"), 0) + 1;
        s.settings().put("orderSeq", seq);
        return prefix + NO_DATE.format(new java.util.Date()) + String.format("%04d", seq % 10000);
    }

    /**
     * body: PostAddOrder{consigneeId, payType, cartType, tempOmsId, commoditys[...], coupon[{id, type}],
     * logistics[{logisticsId, shopId, warehouseId, ...}], invoiceType, invoiceTitle, suitableSendTime, ...}。
     * 按仓库 / 店铺拆成子订单，扣库存，用掉选中的券，删掉购物车里的这些商品。
     * 库存不足时 errCode 2000，body.commoditys 列出不足的商品。
     */
    static Object addOrder(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        int cartType = c.i("cartType", 0);
        int payType = c.i("payType", 0);
        Map<String, Object> addr = addressFor(c, c.s("consigneeId"));
        if (addr == null) {
            throw new Fail("请选择收货地址");
        }
        List<Item> items = items(c.store, c.list("commoditys"));
        Map<String, Object> oms = c.store.find("tempOms", "tempOmsId", c.s("tempOmsId"));
        if (oms != null) {
            List<Object> cancelled = listOf(oms.get("cancelled"));
            List<Item> kept = new ArrayList<>();
            for (Item it : items) {
                if (!cancelled.contains(groupKey(it))) {
                    kept.add(it);
                }
            }
            items = kept;
        }
        if (items.isEmpty()) {
            throw new Fail("您还没有选择商品哦！");
        }
        // 库存
        List<Object> shortList = new ArrayList<>();
        for (Item it : items) {
            if (it.count > it.available) {
                shortList.add(m("id", str(it.commodity.get("id")), "cartid", it.cartid, "unitId", str(it.unit.get("unitId")),
                        "unitName", it.unit.get("unitName"), "name", it.commodity.get("name"), "price", it.price,
                        "minimumPrice", it.price, "shopName", groupName(c.store, it), "activityType", 0,
                        "pic", it.commodity.get("pic"), "count", it.count, "startCount", 1, "maxCount", it.available,
                        "wholesale", new ArrayList<Object>(), "isSelect", 1, "oldCount", it.count, "edit", false,
                        "canShop", it.available > 0));
            }
        }
        if (!shortList.isEmpty()) {
            throw new Fail(2000, "部分商品库存不足，请修改数量", m("commoditys", shortList, "pays", new ArrayList<Object>(),
                    "tip", m("authTip", 0)));
        }
        // 积分兑换
        int integralCost = 0;
        for (Item it : items) {
            integralCost += it.integral * it.count;
        }
        if (payType == 1 && codLeft(c.store, u) <= 0) {
            throw new Fail("货到付款可用次数不足！");
        }
        if (cartType == 4 && integralCost > toInt(u.get("integral"), 0)) {
            throw new Fail("积分不足");
        }
        // 物流
        Map<String, String> logisticsOf = new LinkedHashMap<>();
        for (Object o : c.list("logistics")) {
            Map<String, Object> l = mapOf(o);
            String key = !str(l.get("shopId")).isEmpty() && !"0".equals(str(l.get("shopId")))
                    ? "s:" + str(l.get("shopId")) : "w:" + str(l.get("warehouseId"));
            logisticsOf.put(key, str(l.get("logisticsId")));
        }
        // 包装：conventionPacking / certainPack 按仓库
        Map<String, Object> packOf = new LinkedHashMap<>();
        Map<String, Object> certainOf = new LinkedHashMap<>();
        for (Object o : c.list("conventionPacking")) {
            packOf.put("w:" + str(mapOf(o).get("warehouseId")), o);
        }
        for (Object o : c.list("certainPack")) {
            certainOf.put("w:" + str(mapOf(o).get("warehouseId")), mapOf(o).get("selected"));
        }
        // 分组
        Map<String, List<Item>> groups = new LinkedHashMap<>();
        for (Item it : items) {
            String k = groupKey(it);
            if (!groups.containsKey(k)) {
                groups.put(k, new ArrayList<Item>());
            }
            groups.get(k).add(it);
        }
        // 券
        List<Map<String, Object>> usedCoupons = new ArrayList<>();
        double couponMoney = 0;
        for (Object o : c.list("coupon")) {
            Map<String, Object> uc = c.store.byId("userCoupons", mapOf(o).get("id"));
            if (uc == null || !str(uc.get("userId")).equals(uid) || toInt(uc.get("status"), 0) != 0) {
                throw new Fail("优惠券不可用");
            }
            Map<String, Object> cp = c.store.byId("coupons", uc.get("couponId"));
            if (cp == null || MoneyApi.expired(cp)) {
                throw new Fail("优惠券已过期");
            }
            double scope = 0;
            for (Item it : items) {
                if (toInt(cp.get("shopId"), 0) == 0 || toInt(cp.get("shopId"), 0) == it.shopId) {
                    scope += it.price * it.count;
                }
            }
            if (scope + 0.0001 < toDouble(cp.get("fullMoney"), 0)) {
                throw new Fail(str(cp.get("name")) + " 未达到使用条件");
            }
            usedCoupons.add(uc);
            couponMoney += toDouble(cp.get("money"), 0);
        }
        // 赠品：应用不回传选中的赠品（gift 总是空），订单够得着的赠品组都记到第一张子订单上
        double goodsAll = 0;
        for (Item it : items) {
            goodsAll += it.price * it.count;
        }
        List<Object> gifts = cartType == 4 ? new ArrayList<Object>() : giftsFor(c.store, goodsAll);
        String allOrderId = newOrderNo(c.store, "MXA");
        String now = Store.now();
        double total = 0;
        boolean first = true;
        List<Map<String, Object>> created = new ArrayList<>();
        for (Map.Entry<String, List<Item>> g : groups.entrySet()) {
            Item head = g.getValue().get(0);
            List<Object> lines = new ArrayList<>();
            double goods = 0;
            for (Item it : g.getValue()) {
                lines.add(m("commodityId", it.commodity.get("id"), "unitId", it.unit.get("unitId"), "count", it.count,
                        "price", money(it.price), "name", it.commodity.get("name"), "pic", it.commodity.get("pic"),
                        "unitName", it.unit.get("unitName"), "source", it.source, "integral", it.integral));
                goods += it.price * it.count;
                // 扣库存
                if (it.exchange) {
                    it.commodity.put("stock", Math.max(0, toInt(it.commodity.get("stock"), 0) - it.count));
                } else if (it.shopId == 0) {
                    CatalogApi.addStock(it.unit, it.warehouseId, -it.count);
                } else {
                    takeFromAnyWarehouse(it.unit, it.count);
                }
                it.commodity.put("sales", toInt(it.commodity.get("sales"), 0) + it.count);
                if ("sample".equals(it.source)) {
                    u.put("sampleUsed", money(toDouble(u.get("sampleUsed"), 0) + CatalogApi.price(it.unit) * it.count));
                }
                removeFromCart(c.store, uid, it);
            }
            double freight = cartType == 4 ? 0 : freightOf(c.store, goods);
            List<Object> packing = head.shopId != 0 ? new ArrayList<Object>()
                    : packingOf(c.store, head.warehouseId, mapOf(packOf.get(g.getKey())), toInt(certainOf.get(g.getKey()), 0));
            double packingMoney = 0;
            for (Object p : packing) {
                packingMoney += toDouble(mapOf(p).get("count"), 0) * toDouble(mapOf(p).get("price"), 0);
            }
            double discount = first ? Math.min(couponMoney, goods + freight) : 0;
            double pay = money(goods + freight + packingMoney - discount);
            String logisticsId = logisticsOf.containsKey(g.getKey()) ? logisticsOf.get(g.getKey()) : LOGISTICS[0][0];
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderId", newOrderNo(c.store, "MX"));
            o.put("allOrderId", allOrderId);
            o.put("userId", toInt(uid, 0));
            boolean paidNow = cartType == 4 || payType == 1 || pay <= 0;
            o.put("status", paidNow ? 1 : 0);
            o.put("payType", payType);
            o.put("payState", cartType == 4 || pay <= 0 ? 1 : 0);
            o.put("createTime", now);
            o.put("payTime", paidNow ? now : "");
            o.put("warehouseId", head.shopId == 0 ? head.warehouseId : "");
            o.put("shopId", head.shopId);
            o.put("addressId", addr.get("id"));
            o.put("consignee", consigneeBean(addr));
            o.put("lines", lines);
            o.put("goodsMoney", money(goods));
            o.put("freight", freight);
            o.put("packing", packing);
            o.put("packingMoney", money(packingMoney));
            o.put("gifts", first ? gifts : new ArrayList<Object>());
            o.put("couponMoney", money(discount));
            o.put("payAmount", pay);
            o.put("logisticsId", logisticsId);
            o.put("cartType", cartType);
            o.put("integralCost", first ? integralCost : 0);
            o.put("invoiceType", c.s("invoiceType"));
            o.put("invoiceTitle", c.s("invoiceTitle"));
            o.put("sendTime", c.s("suitableSendTime"));
            o.put("remark", c.s("orderContent"));
            o.put("stockout", c.s("stockoutId"));
            o.put("printed", paidNow ? 1 : 0);
            o.put("delayed", 0);
            o.put("evaluated", 0);
            o.put("coupons", first ? idsOf(usedCoupons) : new ArrayList<Object>());
            c.store.insert("orders", o);
            created.add(o);
            total += pay;
            first = false;
        }
        for (Map<String, Object> uc : usedCoupons) {
            uc.put("status", 1);
            uc.put("useTime", now);
        }
        if (payType == 1) {
            u.put("codCount", codLeft(c.store, u) - 1);
        }
        if (cartType == 4) {
            u.put("integral", toInt(u.get("integral"), 0) - integralCost);
            MoneyApi.record(c.store, uid, 3, 0, "积分兑换 " + allOrderId + "（" + integralCost + "积分）");
        }
        List<Object> pays = new ArrayList<>();
        pays.add(m("id", "0", "desc", money2(toDouble(u.get("balance"), 0))));
        pays.add(m("id", "1", "desc", "支付宝支付"));
        pays.add(m("id", "2", "desc", "微信支付"));
        pays.add(m("id", "3", "desc", "银联支付"));
        pays.add(m("id", "4", "desc", "银行转账"));
        return Reply.ok(m("pays", pays, "serialNumber", allOrderId, "totalPrice", money(total), "tip", m("authTip", 0),
                "clientRemind", 0, "isInventory", 0, "commoditys", new ArrayList<Object>(),
                "endPayTime", payType == 0 && cartType != 4 && total > 0 ? payTimeout(c.store) : 0), "下单成功");
    }

    static List<Object> idsOf(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(r.get("id"));
        }
        return out;
    }

    static void takeFromAnyWarehouse(Map<String, Object> unit, int count) {
        Map<String, Object> st = mapOf(unit.get("stock"));
        for (String k : new ArrayList<>(st.keySet())) {
            int have = toInt(st.get(k), 0);
            int take = Math.min(have, count);
            st.put(k, have - take);
            count -= take;
            if (count <= 0) {
                break;
            }
        }
    }

    /** 下单后从购物车去掉这些商品（有 cartid 按行，否则按商品 + 单位 + 仓库减数量）。 */
    static void removeFromCart(Store s, String uid, Item it) {
        if (!it.cartid.isEmpty()) {
            Map<String, Object> line = s.byId("carts", it.cartid);
            if (line != null && str(line.get("userId")).equals(uid)) {
                s.remove("carts", line);
                return;
            }
        }
        for (Map<String, Object> l : CartOrderApi.cartLines(s, uid)) {
            if (str(l.get("commodityId")).equals(str(it.commodity.get("id")))
                    && str(l.get("unitId")).equals(str(it.unit.get("unitId")))
                    && (it.shopId != 0 || str(l.get("warehouseId")).equals(it.warehouseId))) {
                int left = toInt(l.get("count"), 0) - it.count;
                if (left <= 0) {
                    s.remove("carts", l);
                } else {
                    l.put("count", left);
                }
                return;
            }
        }
    }

    // ================================================================ 订单查询

    /** 过了付款期限的待付款订单自动取消。 */
    static void expireUnpaid(Store s) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> o : new ArrayList<>(s.table("orders"))) {
            if (toInt(o.get("status"), -1) == 0 && toInt(o.get("unpayDetail"), 0) == 0 && remainingPay(s, o, now) <= 0) {
                cancel(s, o, "超时未支付，系统自动取消");
            }
        }
    }

    static int remainingPay(Store s, Map<String, Object> o, long now) {
        long created = Store.millis(str(o.get("createTime")));
        return created < 0 ? payTimeout(s) : (int) Math.max(0, (created + payTimeout(s) * 1000L - now) / 1000);
    }

    static List<Map<String, Object>> ordersOf(Store s, String uid) {
        List<Map<String, Object>> out = new ArrayList<>(s.where("orders", "userId", uid));
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int t = str(b.get("createTime")).compareTo(str(a.get("createTime")));
                return t != 0 ? t : Integer.compare(toInt(b.get("id"), 0), toInt(a.get("id"), 0));
            }
        });
        return out;
    }

    static boolean kindMatches(int kind, int status) {
        switch (kind) {
            case 0:
                return status == 0 || status == 4 || status == 6;
            case 1:
                return status == 1 || status == 5;
            case 2:
                return status == 2;
            case 8:
                return status == 8;
            case 9:
                return status == 2 || status == 8;
            case 11:
                return status == 11;
            case 7:
                return status == 4 || status == 5 || status == 6;
            case 3:
            default:
                return true;
        }
    }

    /** 订单里商品的图片。 */
    static List<Object> pictures(Map<String, Object> o) {
        List<Object> out = new ArrayList<>();
        for (Object lo : listOf(o.get("lines"))) {
            out.add(str(mapOf(lo).get("pic")));
        }
        return out;
    }

    /** 列表里的一行（OrdersBean）；rows 为同一行显示的子订单（待付款按总订单合并）。 */
    static Map<String, Object> orderRow(Store s, List<Map<String, Object>> rows, long now) {
        Map<String, Object> o = rows.get(0);
        double pay = 0;
        List<Object> pics = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            pay += toDouble(r.get("payAmount"), 0);
            pics.addAll(pictures(r));
        }
        int status = toInt(o.get("status"), 0);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("orderId", str(o.get("id")));
        b.put("serialNumber", str(o.get("orderId")));
        b.put("allOrderId", str(o.get("allOrderId")));
        b.put("fahuoId", str(o.get("orderId")));
        b.put("orderStateText", str(status));
        b.put("payAmount", money2(pay));
        b.put("createTime", str(o.get("createTime")));
        b.put("time", str(o.get("createTime")));
        // 1：有车辆可追踪，即“我的 → 订单追踪”列出的在途（待收货）订单（MiscApi.getOrderview）
        b.put("type", status == 1 ? 1 : 0);
        b.put("logistics", logisticsName(o));
        b.put("logisticId", str(o.get("logisticsId")));
        b.put("memo", str(o.get("remark")));
        b.put("orderTip", status == 0 ? "请在规定时间内完成支付" : "");
        b.put("pictures", pics);
        b.put("receipt", "");
        b.put("integral", toInt(o.get("cartType"), 0) == 4 ? 1 : 0);
        b.put("balance", "0");
        b.put("receiptType", toInt(o.get("delayed"), 0) == 0 ? 1 : 0);
        b.put("isHavePrint", toInt(o.get("printed"), 0) == 1 ? 2 : 1);
        b.put("auditPerson", "");
        b.put("unpayDetail", toInt(o.get("unpayDetail"), 0));
        b.put("endPayTime", status == 0 ? remainingPay(s, o, now) : 0);
        return b;
    }

    static String logisticsName(Map<String, Object> o) {
        for (String[] l : LOGISTICS) {
            if (l[0].equals(str(o.get("logisticsId")))) {
                return l[1];
            }
        }
        return "";
    }

    /** 订单列表。body: orderKind, pageNo, pageSize。{orders: [OrdersBean]}。 */
    static Object getOrderList(Call c) {
        String uid = c.userId();
        expireUnpaid(c.store);
        int kind = c.i("orderKind", 3);
        long now = System.currentTimeMillis();
        Map<String, List<Map<String, Object>>> rows = new LinkedHashMap<>();
        for (Map<String, Object> o : ordersOf(c.store, uid)) {
            int status = toInt(o.get("status"), 0);
            if (!kindMatches(kind, status)) {
                continue;
            }
            String key = status == 0 ? "A:" + str(o.get("allOrderId")) : "O:" + str(o.get("orderId"));
            if (!rows.containsKey(key)) {
                rows.put(key, new ArrayList<Map<String, Object>>());
            }
            rows.get(key).add(o);
        }
        Page p = c.page();
        List<List<Map<String, Object>>> page = p.slice(new ArrayList<>(rows.values()));
        if (page.isEmpty() && p.no > 1) {
            return Reply.fail(0, "没有更多订单了", m("orders", new ArrayList<Object>())).page(p);
        }
        List<Object> out = new ArrayList<>();
        for (List<Map<String, Object>> r : page) {
            out.add(orderRow(c.store, r, now));
        }
        return Reply.ok(m("orders", out)).page(p);
    }

    /** 按订单号或总订单号找当前用户的子订单。 */
    static List<Map<String, Object>> findOrders(Call c, String id) {
        String uid = c.userId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : c.store.table("orders")) {
            if (!str(o.get("userId")).equals(uid) && !HeadShopApi.canSeeOrder(c.store, c.user(), o)) {
                continue;
            }
            if (id.equals(str(o.get("orderId"))) || id.equals(str(o.get("allOrderId"))) || id.equals(str(o.get("id")))) {
                out.add(o);
            }
        }
        if (out.isEmpty()) {
            throw new Fail("订单不存在");
        }
        return out;
    }

    /** 应用详情页的状态：0 待付款，1 待收货，2 已完成（含待评价），3 已取消。 */
    static int detailType(int status) {
        switch (status) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 8:
            case 2:
            case 9:
                return 2;
            case 11:
                return 3;
            default:
                return status;
        }
    }

    /** 收货后过了退货期限（设置 returnDays 天，默认 7）时为 1：详情页不再给“退货”，改给“售后服务”。 */
    static int overout(Store s, Map<String, Object> o) {
        long received = Store.millis(str(o.get("receiveTime")));
        return received >= 0 && received + toInt(s.settings().get("returnDays"), 7) * 86400000L < System.currentTimeMillis() ? 1 : 0;
    }

    /** 订单详情（GetOrder.Body）；按总订单号查时合并其所有子订单。body: orderId。 */
    static Object getOrder(Call c) {
        expireUnpaid(c.store);
        String id = c.s("orderId");
        List<Map<String, Object>> os = findOrders(c, id);
        Map<String, Object> o = os.get(0);
        boolean combined = os.size() > 1 || id.equals(str(o.get("allOrderId")));
        double goods = 0;
        double freight = 0;
        double discount = 0;
        double pay = 0;
        List<Object> commoditys = new ArrayList<>();
        List<Object> priceClass = new ArrayList<>();
        for (Map<String, Object> x : os) {
            goods += toDouble(x.get("goodsMoney"), 0);
            freight += toDouble(x.get("freight"), 0);
            discount += toDouble(x.get("couponMoney"), 0);
            pay += toDouble(x.get("payAmount"), 0);
            String wname = groupNameOf(c.store, x);
            if (toDouble(x.get("freight"), 0) > 0) {
                priceClass.add(m("shopName", wname, "money", toDouble(x.get("freight"), 0)));
            }
            for (Object lo : listOf(x.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                commoditys.add(m("id", str(l.get("commodityId")), "unit", str(l.get("unitId")), "unitName", l.get("unitName"),
                        "name", l.get("name"), "pic", l.get("pic"), "price", money2(toDouble(l.get("price"), 0)),
                        "count", toInt(l.get("count"), 0), "sendedCount", toInt(x.get("status"), 0) >= 1 ? toInt(l.get("count"), 0) : 0,
                        "volume", 0, "cartid", "", "shopId", str(x.get("shopId")),
                        "shopName", toInt(x.get("shopId"), 0) == 0 ? "" : wname,
                        "warehouseId", str(x.get("warehouseId")), "warehouseName", toInt(x.get("shopId"), 0) == 0 ? wname : "",
                        "source", str(l.get("source")), "copyCode", 0, "activityType", 0, "type", 0));
            }
        }
        int status = toInt(o.get("status"), 0);
        Map<String, Object> b = new LinkedHashMap<>();
        List<Object> imgs = new ArrayList<>();
        for (Object img : listOf(o.get("unionPayImgs"))) {
            imgs.add(m("img", str(img)));
        }
        b.put("unionPayImgs", imgs);
        b.put("unionPayType", toInt(o.get("unionPayType"), 0));
        b.put("unpayDetail", toInt(o.get("unpayDetail"), 0));
        b.put("integral", toInt(o.get("integralCost"), 0));
        b.put("discountAmount", money2(discount));
        b.put("payType", toInt(o.get("payType"), 0));
        b.put("logisticId", str(o.get("logisticsId")));
        b.put("payAmount", money2(pay));
        b.put("totalPrice", money2(goods));
        b.put("logisticsPrice", money2(freight));
        b.put("differencesPrice", "0");
        b.put("invoiceTaxPrice", "0");
        b.put("downPayAmount", 0);
        b.put("finalPayAmount", 0);
        b.put("createTime", str(o.get("createTime")));
        b.put("serialNumber", combined ? "" : str(o.get("orderId")));
        b.put("shopId", str(o.get("shopId")));
        b.put("shopName", toInt(o.get("shopId"), 0) == 0 ? "" : groupNameOf(c.store, o));
        b.put("warehouseId", str(o.get("warehouseId")));
        b.put("warehouseName", toInt(o.get("shopId"), 0) == 0 ? groupNameOf(c.store, o) : "");
        Map<String, Object> cons = mapOf(o.get("consignee"));
        if (cons.isEmpty()) {
            cons = consigneeBean(c.store.byId("addresses", o.get("addressId")));
        }
        b.put("consignee", cons == null ? m("id", "", "name", "", "mobile", "", "city", "", "address", "", "fullAddress", "",
                "latitude", 0, "longitude", 0) : cons);
        b.put("commoditys", commoditys);
        b.put("logisticsPriceClass", priceClass);
        b.put("logisticName", logisticsName(o));
        b.put("storeName", "");
        b.put("invoiceTitle", str(o.get("invoiceTitle")));
        b.put("invoiceContent", str(o.get("invoiceTitle")).isEmpty() ? "" : "食品");
        b.put("invoiceType", str(o.get("invoiceType")));
        b.put("commoditysPackId", "");
        b.put("type", detailType(status));
        b.put("status", status);
        b.put("stockout", str(o.get("stockout")));
        b.put("diffOrderId", "");
        b.put("diffInfo", new ArrayList<Object>());
        b.put("allOrderId", str(o.get("allOrderId")));
        b.put("overout", overout(c.store, o));
        b.put("storeAddress", "");
        b.put("tel", str(c.store.settings().get("serviceTel")));
        b.put("isReturn", AfterSaleApi.hasReturn(c.store, o) ? 1 : 0);
        b.put("balance", 0);
        b.put("receiptType", toInt(o.get("delayed"), 0) == 0 ? 1 : 0);
        b.put("isPrint", toInt(o.get("printed"), 0));
        b.put("isHavePrint", toInt(o.get("printed"), 0));
        b.put("endPayTime", status == 0 ? remainingPay(c.store, o, System.currentTimeMillis()) : 0);
        b.put("tag", new ArrayList<Object>());
        return b;
    }

    static String groupNameOf(Store s, Map<String, Object> o) {
        if (toInt(o.get("shopId"), 0) != 0) {
            Map<String, Object> shop = s.byId("shops", o.get("shopId"));
            return shop == null ? "" : str(shop.get("name"));
        }
        Map<String, Object> w = s.byId("warehouses", o.get("warehouseId"));
        return w == null ? "" : str(w.get("name"));
    }

    // ================================================================ 订单状态

    /** 取消：退回库存、券、积分与已付的余额部分（balancePaid，记一笔收入）。 */
    static void cancel(Store s, Map<String, Object> o, String reason) {
        o.put("status", 11);
        o.put("cancelTime", Store.now());
        o.put("cancelReason", reason);
        for (Object lo : listOf(o.get("lines"))) {
            Map<String, Object> l = mapOf(lo);
            if ("exchange".equals(str(l.get("source")))) {
                Map<String, Object> g = s.byId("integralGoods", l.get("commodityId"));
                if (g != null) {
                    g.put("stock", toInt(g.get("stock"), 0) + toInt(l.get("count"), 0));
                }
                continue;
            }
            Map<String, Object> cm = CatalogApi.commodity(s, l.get("commodityId"));
            Map<String, Object> unit = CatalogApi.unit(cm, l.get("unitId"));
            if (unit != null) {
                String wh = str(o.get("warehouseId"));
                if (wh.isEmpty()) {
                    List<Map<String, Object>> ws = s.table("warehouses");
                    wh = ws.isEmpty() ? "jinan_store" : str(ws.get(0).get("id"));
                }
                CatalogApi.addStock(unit, wh, toInt(l.get("count"), 0));
            }
        }
        for (Object id : listOf(o.get("coupons"))) {
            Map<String, Object> uc = s.byId("userCoupons", id);
            if (uc != null) {
                uc.put("status", 0);
            }
        }
        Map<String, Object> u = s.userById(o.get("userId"));
        int integral = toInt(o.get("integralCost"), 0);
        if (integral > 0 && u != null) {
            u.put("integral", toInt(u.get("integral"), 0) + integral);
        }
        double back = toDouble(o.get("balancePaid"), 0);
        if (back > 0 && u != null) {
            u.put("balance", money(toDouble(u.get("balance"), 0) + back));
            o.put("balancePaid", 0.0);
            MoneyApi.record(s, str(u.get("userId")), 1, back, "订单取消，退回余额 " + str(o.get("allOrderId")));
        }
    }

    /** 取消订单（待付款）。body: orderId（总订单号或订单号）。 */
    static Object setOrderPay(Call c) {
        List<Map<String, Object>> os = findOrders(c, c.s("orderId"));
        for (Map<String, Object> o : os) {
            if (toInt(o.get("status"), 0) != 0) {
                throw new Fail("该订单已付款，不能取消");
            }
        }
        for (Map<String, Object> o : os) {
            cancel(c.store, o, "用户取消");
        }
        return Reply.ok(null, "订单已取消");
    }

    /** 确认收货：待收货 → 待评价，并按实付金额送积分。body: orderId。 */
    static Object setReceiptConfirm(Call c) {
        List<Map<String, Object>> os = findOrders(c, c.s("orderId"));
        for (Map<String, Object> o : os) {
            if (toInt(o.get("status"), 0) != 1) {
                throw new Fail("该订单不是待收货状态");
            }
        }
        Map<String, Object> u = c.user();
        for (Map<String, Object> o : os) {
            o.put("status", 8);
            o.put("receiveTime", Store.now());
            u.put("integral", toInt(u.get("integral"), 0) + (int) Math.floor(toDouble(o.get("payAmount"), 0)));
        }
        return Reply.ok(null, "确认收货成功");
    }

    /** 延长收货（每单一次）。body: orderId。 */
    static Object setOrderIsDelayed(Call c) {
        List<Map<String, Object>> os = findOrders(c, c.s("orderId"));
        for (Map<String, Object> o : os) {
            if (toInt(o.get("status"), 0) != 1) {
                throw new Fail("该订单不是待收货状态");
            }
            if (toInt(o.get("delayed"), 0) == 1) {
                throw new Fail("每笔订单只能延长一次");
            }
        }
        for (Map<String, Object> o : os) {
            o.put("delayed", 1);
        }
        return Reply.ok(null, "延长收货成功");
    }

    /** 再来一单：把订单里的商品重新加入购物车。body: orderId。 */
    static Object getSameOrder(Call c) {
        List<Map<String, Object>> os = findOrders(c, c.s("orderId"));
        String uid = c.userId();
        int added = 0;
        List<String> failed = new ArrayList<>();
        for (Map<String, Object> o : os) {
            for (Object lo : listOf(o.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                if ("exchange".equals(str(l.get("source")))) {
                    continue;
                }
                try {
                    CartOrderApi.addLine(c.store, uid, str(l.get("commodityId")), str(l.get("unitId")),
                            str(o.get("warehouseId")), toInt(l.get("count"), 1), "", 0, "");
                    added++;
                } catch (Fail f) {
                    failed.add(str(l.get("name")));
                }
            }
        }
        if (added == 0) {
            throw new Fail(failed.isEmpty() ? "订单中没有可购买的商品" : "商品库存不足：" + join(failed));
        }
        return Reply.ok(null, failed.isEmpty() ? "已加入购物车" : "部分商品库存不足：" + join(failed));
    }

    static String join(List<String> xs) {
        StringBuilder sb = new StringBuilder();
        for (String x : xs) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(x);
        }
        return sb.toString();
    }

    /** 物流跟踪（GetCommodityLogistics.BodyEntity）。body: orderId（订单号）。 */
    static Object getcommoditylogistics(Call c) {
        List<Map<String, Object>> os = findOrders(c, c.s("orderId"));
        Map<String, Object> o = os.get(0);
        int status = toInt(o.get("status"), 0);
        List<Object> states = new ArrayList<>();
        if (status == 8 || status == 2) {
            states.add(m("time", str(o.get("receiveTime")).isEmpty() ? str(o.get("payTime")) : str(o.get("receiveTime")), "content", "已签收"));
        }
        if (status >= 1 && status != 11) {
            states.add(m("time", str(o.get("payTime")), "content", "司机已出发，正在配送"));
            states.add(m("time", str(o.get("payTime")), "content", groupNameOf(c.store, o) + " 已出库"));
        }
        states.add(m("time", str(o.get("createTime")), "content", "订单已提交"));
        List<Object> cs = new ArrayList<>();
        for (Object lo : listOf(o.get("lines"))) {
            Map<String, Object> l = mapOf(lo);
            cs.add(m("commodityId", str(l.get("commodityId")), "commodityAmount", str(l.get("count")),
                    "commodityPrice", money2(toDouble(l.get("price"), 0)), "commodityType", "", "commodityDesc", "",
                    "commodityName", l.get("name"), "pic", l.get("pic"), "unit", l.get("unitName"), "spec", ""));
        }
        return m("signedImg", new ArrayList<Object>(), "deliveryWay", logisticsName(o), "orderNumber", str(o.get("orderId")),
                "logistics", logisticsName(o), "commoditys", cs, "states", states);
    }
}
