/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 账户资料：收货地址、餐厅/经销商认证、增值税发票资质、个性要求、申请总店、银行列表。
 *
 * 认证与总店申请提交后进入审核（authStatus 1 / chainState 0）；审核由 {@link #approve} 完成
 * （BackendServer.approve 供测试调用），settings.autoApprove 为 true 时提交即通过。
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.listOf;
import static backend.Store.m;
import static backend.Store.mapOf;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class ProfileApi {
    private ProfileApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getAddressList", ProfileApi::getAddressList);
        r.put("editAddress", ProfileApi::editAddress);
        r.put("getAuthInfo", ProfileApi::getAuthInfo);
        r.put("getAuthInfo2", ProfileApi::getAuthInfo2);
        r.put("setUserAuth", ProfileApi::setUserAuth);
        r.put("getDealerAuth", ProfileApi::getDealerAuth);
        r.put("getAuthMainCommoditys", ProfileApi::getAuthMainCommoditys);
        r.put("setDealerAuth", ProfileApi::setDealerAuth);
        r.put("getInvoiceAuth", ProfileApi::getInvoiceAuth);
        r.put("setInvoiceAuth", ProfileApi::setInvoiceAuth);
        r.put("getPersonSetting", ProfileApi::getPersonSetting);
        r.put("setPersonSetting", ProfileApi::setPersonSetting);
        r.put("applyHeadShop", ProfileApi::applyHeadShop);
        r.put("applyHeadShop_2_6", ProfileApi::applyHeadShop26);
        r.put("getBankList", ProfileApi::getBankList);
    }

    // ================================================================ 收货地址

    /** 地址记录 → ShippingAddress。 */
    static Map<String, Object> addressBean(Map<String, Object> a) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("consigneeId", str(a.get("id")));
        b.put("consigneeName", a.get("name"));
        b.put("consigneeMobile", a.get("mobile"));
        b.put("consigneeTel", str(a.get("tel")));
        b.put("consigneeType", toInt(a.get("type"), 0));
        b.put("consigneeAddress", a.get("address"));
        b.put("provinceId", str(a.get("provinceId")));
        b.put("provinceName", Regions.name(a.get("provinceId")));
        b.put("areaId", str(a.get("cityId")));
        b.put("areaName", Regions.name(a.get("cityId")));
        b.put("districtId", str(a.get("districtId")));
        b.put("districtName", Regions.name(a.get("districtId")));
        b.put("isDefault", str(toInt(a.get("isDefault"), 0)));
        b.put("longitude", toDouble(a.get("lng"), 0));
        b.put("lonitude", toDouble(a.get("lng"), 0));
        b.put("latitude", toDouble(a.get("lat"), 0));
        b.put("isUseCoordinate", toInt(a.get("isUseCoordinate"), 0));
        return b;
    }

    static List<Map<String, Object>> addressesOf(Store s, String userId) {
        List<Map<String, Object>> out = new ArrayList<>(s.where("addresses", "userId", userId));
        // 默认地址在前
        java.util.Collections.sort(out, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(toInt(b.get("isDefault"), 0), toInt(a.get("isDefault"), 0));
            }
        });
        return out;
    }

    /** 用户的默认地址（没有默认时取第一条；没有地址时为 null）。 */
    static Map<String, Object> defaultAddress(Store s, String userId) {
        List<Map<String, Object>> all = addressesOf(s, userId);
        return all.isEmpty() ? null : all.get(0);
    }

    /** 收货地址列表：{consignees: [...]}。 */
    static Object getAddressList(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : addressesOf(c.store, c.userId())) {
            out.add(addressBean(a));
        }
        return m("consignees", out);
    }

    /**
     * 新增 / 修改 / 删除地址。action：1 修改，2 删除，其他（5）新增。
     * 其余字段：consigneeId, consigneeName, consigneeMobile, consigneeTel, consigneeType, consigneeAddress,
     * provinceId, areaId（市）, districtId（区）, isDefault, longitude, latitude, isUseCoordinate。
     */
    static Object editAddress(Call c) {
        String uid = c.userId();
        int action = c.i("action", 5);
        Map<String, Object> a = null;
        if (c.has("consigneeId")) {
            a = c.store.byId("addresses", c.s("consigneeId"));
            if (a == null || !str(a.get("userId")).equals(uid)) {
                throw new Fail("收货地址不存在");
            }
        }
        if (action == 2) {
            if (a == null) {
                throw new Fail("收货地址不存在");
            }
            c.store.remove("addresses", a);
            if (toInt(a.get("isDefault"), 0) == 1) {
                Map<String, Object> first = defaultAddress(c.store, uid);
                if (first != null) {
                    first.put("isDefault", 1);
                }
            }
            return Reply.ok(m("consigneeId", str(a.get("id"))), "删除成功");
        }
        if (c.s("consigneeName").trim().isEmpty()) {
            throw new Fail("请输入收货人姓名");
        }
        if (!c.s("consigneeMobile").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (c.s("consigneeAddress").trim().isEmpty()) {
            throw new Fail("请输入详细地址");
        }
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("userId", toInt(uid, 0));
            c.store.insert("addresses", a);
        }
        a.put("name", c.s("consigneeName").trim());
        a.put("mobile", c.s("consigneeMobile"));
        a.put("tel", c.s("consigneeTel"));
        a.put("type", c.i("consigneeType", 0));
        a.put("address", c.s("consigneeAddress").trim());
        a.put("provinceId", c.i("provinceId", 0));
        a.put("cityId", c.i("areaId", 0));
        a.put("districtId", c.i("districtId", 0));
        a.put("lng", c.d("longitude", 0));
        a.put("lat", c.d("latitude", 0));
        a.put("isUseCoordinate", c.i("isUseCoordinate", 0));
        boolean makeDefault = c.i("isDefault", 0) == 1 || c.store.where("addresses", "userId", uid).size() == 1;
        if (makeDefault) {
            for (Map<String, Object> o : c.store.where("addresses", "userId", uid)) {
                o.put("isDefault", 0);
            }
        }
        a.put("isDefault", makeDefault ? 1 : toInt(a.get("isDefault"), 0));
        return Reply.ok(m("consigneeId", str(a.get("id"))), "保存成功");
    }

    // ================================================================ 餐厅认证

    /** 认证用的类目：{cookType: [菜系{id, categoryName, restaurantType: [餐厅类别]}]}。 */
    static Object getAuthInfo(Call c) {
        return Reply.ok(m("cookType", c.store.settings().get("cuisines"))).head("count", 0).head("pageNo", 1)
                .head("pageSize", 0);
    }

    /** 当前用户已提交的餐厅认证。 */
    static Object getAuthInfo2(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> a = mapOf(u.get("restaurantAuth"));
        if (a.isEmpty()) {
            throw new Fail("暂无认证信息");
        }
        return m("restaurantName", str(a.get("restaurantName")), "tel", str(a.get("tel")).isEmpty() ? "0" : str(a.get("tel")),
                "cuisineTypeId", str(a.get("cuisineTypeId")), "cuisineType", cuisineName(c.store, a.get("cuisineTypeId")),
                "restaurantTypeId", str(a.get("restaurantTypeId")),
                "restaurantType", restaurantTypeName(c.store, a.get("cuisineTypeId"), a.get("restaurantTypeId")),
                "multiples", str(a.get("multiples")), "authentication", str(a.get("authentication")));
    }

    static String cuisineName(Store s, Object id) {
        for (Object o : listOf(s.settings().get("cuisines"))) {
            if (str(mapOf(o).get("id")).equals(str(id))) {
                return str(mapOf(o).get("categoryName"));
            }
        }
        return "";
    }

    static String restaurantTypeName(Store s, Object cuisineId, Object typeId) {
        for (Object o : listOf(s.settings().get("cuisines"))) {
            for (Object t : listOf(mapOf(o).get("restaurantType"))) {
                if (str(mapOf(t).get("id")).equals(str(typeId))) {
                    return str(mapOf(t).get("categoryName"));
                }
            }
        }
        return "";
    }

    /**
     * 提交餐厅认证。body: restaurantName, cuisineType（菜系 id）, restaurantType（餐厅类别 id）, category,
     * authentication（执照图片 Base64 或地址）, type, multiples（1 连锁）, tel。提交后审核中（authStatus 1）。
     */
    static Object setUserAuth(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("restaurantName").trim().isEmpty()) {
            throw new Fail("请输入餐厅名称");
        }
        if (c.s("authentication").isEmpty()) {
            throw new Fail("请上传营业执照");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("restaurantName", c.s("restaurantName").trim());
        a.put("cuisineTypeId", c.s("cuisineType"));
        a.put("restaurantTypeId", c.s("restaurantType"));
        a.put("category", c.s("category"));
        a.put("type", c.s("type"));
        a.put("multiples", c.s("multiples"));
        a.put("tel", c.s("tel"));
        a.put("authentication", Uploads.save(c.store, "auth_" + str(u.get("userId")), c.s("authentication")));
        a.put("time", Store.now());
        u.put("restaurantAuth", a);
        u.put("pendingAuth", "restaurant");
        if (toInt(u.get("authStatus"), 0) != 2) {
            u.put("authStatus", 1);
        }
        autoApprove(c.store, u);
        return Reply.ok(null, "提交成功，请等待审核");
    }

    // ================================================================ 经销商认证

    static Object getDealerAuth(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> a = mapOf(u.get("dealerAuth"));
        if (a.isEmpty()) {
            throw new Fail("暂无认证信息");
        }
        return m("name", a.get("name"), "type", toInt(a.get("type"), 0), "authentication", str(a.get("authentication")),
                "commoditys1", listOf(a.get("commoditys1")), "commoditys2", listOf(a.get("commoditys2")),
                "commoditys3", listOf(a.get("commoditys3")), "province", str(a.get("province")),
                "city", str(a.get("city")), "area", str(a.get("area")), "address", str(a.get("address")),
                "contact", str(a.get("contact")), "telephone", str(a.get("telephone")), "tel", str(a.get("tel")),
                "qq", str(a.get("qq")), "mail", str(a.get("mail")));
    }

    /** 经销商主营商品：{commoditys1: 中餐, commoditys2: 西餐, commoditys3: 其他}，各为 [{name, pic}]。 */
    static Object getAuthMainCommoditys(Call c) {
        Map<String, Object> mc = mapOf(c.store.settings().get("dealerMainCommoditys"));
        return m("commoditys1", listOf(mc.get("commoditys1")), "commoditys2", listOf(mc.get("commoditys2")),
                "commoditys3", listOf(mc.get("commoditys3")));
    }

    /**
     * 提交经销商认证（AuthenticBeanList）：name, type, netgwork, authentication, proviceId, cityId, areaId,
     * address, contact, telephone, tel, qq, mail, commoditys1..3。提交后审核中。
     */
    static Object setDealerAuth(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("name").trim().isEmpty()) {
            throw new Fail("请输入公司名称");
        }
        if (c.s("authentication").isEmpty()) {
            throw new Fail("请上传营业执照");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("name", c.s("name").trim());
        a.put("type", c.i("type", 0));
        a.put("netgwork", c.s("netgwork"));
        a.put("authentication", Uploads.save(c.store, "dealer_" + str(u.get("userId")), c.s("authentication")));
        a.put("province", c.s("proviceId"));
        a.put("city", c.s("cityId"));
        a.put("area", c.s("areaId"));
        a.put("address", c.s("address"));
        a.put("contact", c.s("contact"));
        a.put("telephone", c.s("telephone"));
        a.put("tel", c.s("tel"));
        a.put("qq", c.s("qq"));
        a.put("mail", c.s("mail"));
        a.put("commoditys1", c.list("commoditys1"));
        a.put("commoditys2", c.list("commoditys2"));
        a.put("commoditys3", c.list("commoditys3"));
        a.put("time", Store.now());
        u.put("dealerAuth", a);
        u.put("pendingAuth", "dealer");
        if (toInt(u.get("authStatus"), 0) != 3) {
            u.put("authStatus", 1);
        }
        autoApprove(c.store, u);
        return Reply.ok(null, "提交成功，请等待审核");
    }

    // ================================================================ 审核（测试钩子）

    static void autoApprove(Store s, Map<String, Object> u) {
        if (Boolean.TRUE.equals(s.settings().get("autoApprove"))) {
            approve(s, u);
        }
    }

    /** 审核通过该用户所有待审的认证与总店申请。 */
    static void approve(Store s, Map<String, Object> u) {
        String pending = str(u.remove("pendingAuth"));
        if ("restaurant".equals(pending)) {
            u.put("authStatus", 2);
            u.put("authenticationInfo", "餐厅认证已通过");
            u.put("completeUserInfo", "");
            if (str(mapOf(u.get("restaurantAuth")).get("multiples")).equals("1") && toInt(u.get("chainType"), 0) == 0) {
                u.put("chainType", 4);
            }
        } else if ("dealer".equals(pending)) {
            u.put("authStatus", 3);
            u.put("authenticationInfo", "经销商认证已通过");
            u.put("completeUserInfo", "");
        }
        if (toInt(u.get("chainType"), 0) == 1 && toInt(u.get("chainState"), 0) == 0) {
            u.put("chainState", 2);
            u.put("chainRefuse", "");
            HeadShopApi.ensureShop(s, u);
        }
    }

    // ================================================================ 发票资质

    static Object getInvoiceAuth(Call c) {
        Map<String, Object> u = c.user();
        return m("invoice", str(u.get("invoicePic")));
    }

    /** body: pic（Base64）。 */
    static Object setInvoiceAuth(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("pic").isEmpty()) {
            throw new Fail("请上传增值税发票资质");
        }
        u.put("invoicePic", Uploads.save(c.store, "invoice_" + str(u.get("userId")), c.s("pic")));
        return Reply.ok(null, "提交成功");
    }

    // ================================================================ 个性要求

    /** 用户的个性要求（未保存过时为默认值）。 */
    static Map<String, Object> getPersonSettingOf(Store s, Map<String, Object> u) {
        Map<String, Object> mine = mapOf(u.get("personSetting"));
        if (mine.isEmpty()) {
            mine = mapOf(s.settings().get("personSetting"));
        }
        return m("setting", listOf(mine.get("setting")), "peisonglei", mine.get("peisonglei"));
    }

    /** {setting: [分组{id, name, tag: [...]}], peisonglei: {delayed, sofort, unSofort}}。 */
    static Object getPersonSetting(Call c) {
        return getPersonSettingOf(c.store, c.user());
    }

    /** 保存个性要求：body 与 getPersonSetting 的 body 同形。 */
    static Object setPersonSetting(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> b = new LinkedHashMap<>(c.body());
        if (!(b.get("setting") instanceof List)) {
            throw new Fail("保存失败");
        }
        u.put("personSetting", b);
        return Reply.ok(null, "保存成功");
    }

    // ================================================================ 申请总店

    /** 我的页“申请总店”（chainType 4 的连锁餐厅）：进入审核。 */
    static Object applyHeadShop(Call c) {
        Map<String, Object> u = c.user();
        int ct = toInt(u.get("chainType"), 0);
        if (ct == 1 && toInt(u.get("chainState"), 0) == 2) {
            throw new Fail("您已是总店");
        }
        if (ct == 1 && toInt(u.get("chainState"), 0) == 0) {
            throw new Fail("申请审核中，请耐心等待");
        }
        if (toInt(u.get("authStatus"), 0) != 2) {
            throw new Fail("请先完成餐厅认证");
        }
        u.put("chainType", 1);
        u.put("chainState", 0);
        autoApprove(c.store, u);
        return Reply.ok(null, "申请已提交，请等待审核");
    }

    /** 申请总店（PostApplyHeadShop）：companyName, shopName, shopPerson, shopPhone, shopAddress{…}, bank*。 */
    static Object applyHeadShop26(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("shopName").trim().isEmpty()) {
            throw new Fail("请输入店铺名称");
        }
        if (c.s("shopPhone").trim().isEmpty()) {
            throw new Fail("请输入联系电话");
        }
        if (toInt(u.get("chainType"), 0) == 1 && toInt(u.get("chainState"), 0) == 2) {
            throw new Fail("您已是总店");
        }
        Map<String, Object> addr = c.map("shopAddress");
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("companyName", c.s("companyName"));
        app.put("shopName", c.s("shopName").trim());
        app.put("shopPerson", c.s("shopPerson"));
        app.put("shopPhone", c.s("shopPhone"));
        app.put("provinceId", str(addr.get("provinceId")));
        app.put("cityId", str(addr.get("areaId")));
        app.put("districtId", str(addr.get("districtId")));
        app.put("address", str(addr.get("consigneeAddress")));
        app.put("bankName", c.s("bankName"));
        app.put("bankNumber", c.s("bankNumber"));
        app.put("bankPerson", c.s("bankPerson"));
        app.put("time", Store.now());
        u.put("headShopApply", app);
        u.put("chainType", 1);
        u.put("chainState", 0);
        u.put("chainRefuse", "");
        autoApprove(c.store, u);
        return Reply.ok(null, "申请成功");
    }

    /** 银行名称列表：["中国工商银行", …]。 */
    static Object getBankList(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : c.store.table("banks")) {
            out.add(str(b.get("name")));
        }
        return out;
    }
}
