/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 连锁总店：总店主页与资料、门店订单与退货、门店 / 业态 / 管理员 / 会员等级、供应商、食材（代理与自有）、
 * 采购记录与采购计划、财务与提现、营销计划、价格预警。
 *
 * 表：restaurants（门店：headUserId、name、type 0 直营 / 1 加盟、contact、mobile、yetaiId、levelId、地址、userId（门店账户））、
 * yetai（业态）、yetaiAdmins（业态管理员）、restaurantLevels（会员等级：levelNo、name、rate 加价率 %）、
 * suppliers（供应商）、foods（总店食材：commodityId 或自有资料、own、status 0 已通过 / 1 待审核 / 2 未通过、isPutaway）、
 * purchasePlans（采购计划）、marketings（营销计划）、warningGroups（价格预警分组）、headFinance（总店收支）。
 * 总店账户 = chainType 1 且 chainState 2 的用户；业态管理员（chainType 2）按其 headUserId 看总店的数据。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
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

final class HeadShopApi {
    private HeadShopApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getShopMainPage", HeadShopApi::getShopMainPage);
        r.put("setShopPhone", HeadShopApi::setShopPhone);
        r.put("setShopAddress", HeadShopApi::setShopAddress);
        r.put("setShopBackgroungPicture", c -> setShopPicture(c, "background"));
        r.put("setShopIcon", c -> setShopPicture(c, "logo"));
        r.put("getChainSearchList", HeadShopApi::getChainSearchList);
        r.put("getChainOrderList", HeadShopApi::getChainOrderList);
        r.put("getRestaurantList", HeadShopApi::getRestaurantList);
        r.put("editRestaurant", HeadShopApi::editRestaurant);
        r.put("getYetaiCategoryList", HeadShopApi::getYetaiCategoryList);
        r.put("editYetai", HeadShopApi::editYetai);
        r.put("getYetaiAdminList", HeadShopApi::getYetaiAdminList);
        r.put("editAdministrator", HeadShopApi::editAdministrator);
        r.put("getRestaurantLevel", HeadShopApi::getRestaurantLevel);
        r.put("getRestaurantLevel_2_6", HeadShopApi::getRestaurantLevel);
        r.put("addRestaurantLevel", HeadShopApi::addRestaurantLevel);
        r.put("deleteRestaurantLevel", HeadShopApi::deleteRestaurantLevel);
        r.put("getSupplierList", HeadShopApi::getSupplierList);
        r.put("addSupplier", HeadShopApi::addSupplier);
        r.put("deleteSupplier", HeadShopApi::deleteSupplier);
        r.put("getBuyRecordList", HeadShopApi::getBuyRecordList);
        r.put("getFoodList", HeadShopApi::getFoodList);
        r.put("putawayOrSoldoutOrDeleteFood", HeadShopApi::putawayOrSoldoutOrDeleteFood);
        r.put("searchFood", HeadShopApi::searchFood);
        r.put("addFactoryFood", HeadShopApi::addFactoryFood);
        r.put("getRestauranMessage", HeadShopApi::getRestauranMessage);
        r.put("getPrivateFoodMessage", HeadShopApi::getPrivateFoodMessage);
        r.put("editRevisePrivateFood", HeadShopApi::editRevisePrivateFood);
        r.put("getFactoryFoodMessage", HeadShopApi::getFactoryFoodMessage);
        r.put("setFactoryFoodMessage", HeadShopApi::setFactoryFoodMessage);
        r.put("getPurchasePlan", HeadShopApi::getPurchasePlan);
        r.put("getPurchasePlanDetail", HeadShopApi::getPurchasePlanDetail);
        r.put("getAllUnit", HeadShopApi::getAllUnit);
        r.put("setPurchasePlan", HeadShopApi::setPurchasePlan);
        r.put("getFinanceRecord", HeadShopApi::getFinanceRecord);
        r.put("getBalanceAndBankMessage", HeadShopApi::getBalanceAndBankMessage);
        r.put("extractMoney", HeadShopApi::extractMoney);
        r.put("getMarketingList", HeadShopApi::getMarketingList);
        r.put("addMarketing", HeadShopApi::addMarketing);
        r.put("deleteMarketing", HeadShopApi::deleteMarketing);
        r.put("getEarlyWarningAnalysisList", HeadShopApi::getEarlyWarningAnalysisList);
        r.put("getEarlyWarningAnalysis", HeadShopApi::getEarlyWarningAnalysis);
        r.put("editEarlyWarningAnalysis", HeadShopApi::editEarlyWarningAnalysis);
        r.put("deleteEarlyWarningAnalysis", HeadShopApi::deleteEarlyWarningAnalysis);
        r.put("setEarlyWarningAnalysistype", HeadShopApi::setEarlyWarningAnalysistype);
        r.put("getIsUseResTypeList", HeadShopApi::getIsUseResTypeList);
        r.put("getEarlyWarningAnalysisTable", HeadShopApi::getEarlyWarningAnalysisTable);
    }

    // ================================================================ 总店身份

    /** 当前用户所属总店的 userId：总店本人，或业态管理员（chainType 2）/ 总店店铺（chainType 3）的 headUserId。 */
    static String headId(Call c) {
        Map<String, Object> u = c.user();
        int ct = toInt(u.get("chainType"), 0);
        if (ct == 1) {
            if (toInt(u.get("chainState"), 0) != 2) {
                throw new Fail("总店申请尚未通过审核");
            }
            return str(u.get("userId"));
        }
        if ((ct == 2 || ct == 3) && !str(u.get("headUserId")).isEmpty()) {
            return str(u.get("headUserId"));
        }
        throw new Fail("您还不是连锁总店");
    }

    static Map<String, Object> headUser(Call c) {
        return c.store.userById(headId(c));
    }

    /** 总店可以看名下门店（restaurants.userId）的订单。 */
    static boolean canSeeOrder(Store s, Map<String, Object> user, Map<String, Object> order) {
        if (user == null || toInt(user.get("chainType"), 0) != 1) {
            return false;
        }
        for (Map<String, Object> r : s.where("restaurants", "headUserId", user.get("userId"))) {
            if (!str(r.get("userId")).isEmpty() && !"0".equals(str(r.get("userId")))
                    && str(r.get("userId")).equals(str(order.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /** 总店的店铺（表 shops，ownerUserId 为总店用户）；没有时按申请资料新建。 */
    static Map<String, Object> ensureShop(Store s, Map<String, Object> u) {
        Map<String, Object> shop = s.find("shops", "ownerUserId", u.get("userId"));
        if (shop == null && !str(u.get("headUserId")).isEmpty()) {
            shop = s.find("shops", "ownerUserId", u.get("headUserId"));
        }
        if (shop == null) {
            Map<String, Object> app = mapOf(u.get("headShopApply"));
            shop = new LinkedHashMap<>();
            shop.put("name", app.isEmpty() ? str(u.get("displayName")) : app.get("shopName"));
            shop.put("companyName", app.isEmpty() ? str(u.get("displayName")) : app.get("companyName"));
            shop.put("logo", "/files/img/shop_logo_" + str(u.get("userId")) + ".jpg");
            shop.put("background", "/files/img/shop_bg_" + str(u.get("userId")) + ".jpg");
            shop.put("phone", app.isEmpty() ? u.get("mobile") : app.get("shopPhone"));
            shop.put("address", app.isEmpty() ? "" : app.get("address"));
            shop.put("provinceId", app.get("provinceId"));
            shop.put("cityId", app.get("cityId"));
            shop.put("districtId", app.get("districtId"));
            shop.put("notice", "");
            shop.put("score", 5.0);
            shop.put("sales", 0);
            shop.put("openTime", Store.today());
            shop.put("ownerUserId", u.get("userId"));
            s.insert("shops", shop);
            u.put("shopId", shop.get("id"));
        }
        return shop;
    }

    static List<Map<String, Object>> restaurantsOf(Store s, String head) {
        return s.where("restaurants", "headUserId", head);
    }

    /** 门店账户的 userId 集合。 */
    static List<String> branchUsers(Store s, String head) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : restaurantsOf(s, head)) {
            if (toInt(r.get("userId"), 0) != 0) {
                out.add(str(r.get("userId")));
            }
        }
        return out;
    }

    // ================================================================ 总店主页与资料

    /** 总店主页（ShopMainPageBean）：店铺资料、门店订单统计、资金分布。 */
    static Object getShopMainPage(Call c) {
        Map<String, Object> head = headUser(c);
        Map<String, Object> shop = ensureShop(c.store, head);
        int ret = 0;
        int notPay = 0;
        int rev = 0;
        int done = 0;
        double paid = 0;
        double cost = 0;
        List<String> branches = branchUsers(c.store, str(head.get("userId")));
        for (Map<String, Object> o : c.store.table("orders")) {
            if (!branches.contains(str(o.get("userId")))) {
                continue;
            }
            int st = toInt(o.get("status"), 0);
            if (st == 0) {
                notPay++;
            } else if (st == 1) {
                rev++;
            } else if (st == 2 || st == 8) {
                done++;
            }
            if (st != 0 && st != 11) {
                paid += toDouble(o.get("payAmount"), 0);
                cost += toDouble(o.get("goodsMoney"), 0) * 0.85;
            }
            if (AfterSaleApi.hasReturn(c.store, o)) {
                ret++;
            }
        }
        return m("companyName", str(shop.get("companyName")).isEmpty() ? shop.get("name") : shop.get("companyName"),
                "shopName", shop.get("name"), "shopImage", shop.get("background"), "shopIcon", shop.get("logo"),
                "shopPhone", str(shop.get("phone")), "shopStartTime", str(shop.get("openTime")).isEmpty() ? "2023-01-01" : shop.get("openTime"),
                "shopAddress", m("provinceName", Regions.name(shop.get("provinceId")), "areaName", Regions.name(shop.get("cityId")),
                        "districtName", Regions.name(shop.get("districtId")), "consigneeAddress", str(shop.get("address"))),
                "orderDetails", m("returnCount", ret, "notPlayment", notPay, "revCommoditys", rev, "complet", done),
                "moneyDistribution", m("profits", money(paid - cost), "cost", money(cost)));
    }

    static Map<String, Object> myShop(Call c) {
        return ensureShop(c.store, headUser(c));
    }

    /** body: phone。 */
    static Object setShopPhone(Call c) {
        if (c.s("phone").trim().isEmpty()) {
            throw new Fail("请输入联系电话");
        }
        myShop(c).put("phone", c.s("phone").trim());
        return Reply.ok(null, "修改成功");
    }

    /** body: provinceId, areaId（市）, districtId, consigneeAddress。 */
    static Object setShopAddress(Call c) {
        if (c.s("consigneeAddress").trim().isEmpty()) {
            throw new Fail("请输入详细地址");
        }
        Map<String, Object> shop = myShop(c);
        shop.put("provinceId", c.s("provinceId"));
        shop.put("cityId", c.s("areaId"));
        shop.put("districtId", c.s("districtId"));
        shop.put("address", c.s("consigneeAddress").trim());
        return Reply.ok(null, "修改成功");
    }

    /** body: image（Base64）。 */
    static Object setShopPicture(Call c, String field) {
        if (c.s("image").isEmpty()) {
            throw new Fail("请选择图片");
        }
        Map<String, Object> shop = myShop(c);
        String url = Uploads.save(c.store, "shop_" + field + "_" + str(shop.get("id")), c.s("image"));
        shop.put(field, url);
        return Reply.ok(m("image", url), "修改成功");
    }

    // ================================================================ 门店筛选与门店订单

    /** 筛选：业态 → 门店。[{id, name, resType[{id, name}], isSelect}]。body: chainType, type。 */
    static Object getChainSearchList(Call c) {
        String head = headId(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> y : c.store.where("yetai", "headUserId", head)) {
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> r : restaurantsOf(c.store, head)) {
                if (str(r.get("yetaiId")).equals(str(y.get("id")))) {
                    res.add(m("id", str(r.get("id")), "name", r.get("name"), "resType", new ArrayList<Object>(), "isSelect", 0));
                }
            }
            out.add(m("id", str(y.get("id")), "name", y.get("name"), "resType", res, "isSelect", 0));
        }
        return out;
    }

    /** 门店属于哪些用户（按业态 cookId 与门店 resTypeId 过滤）。 */
    static Map<String, Map<String, Object>> branchesBy(Call c, String head) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> r : restaurantsOf(c.store, head)) {
            // "0" 表示未选（界面的初始值）
            if (c.has("cookId") && !"0".equals(c.s("cookId")) && !str(r.get("yetaiId")).equals(c.s("cookId"))) {
                continue;
            }
            if (c.has("resTypeId") && !"0".equals(c.s("resTypeId")) && !str(r.get("id")).equals(c.s("resTypeId"))) {
                continue;
            }
            if (toInt(r.get("userId"), 0) != 0) {
                out.put(str(r.get("userId")), r);
            }
        }
        return out;
    }

    /**
     * 门店订单（type 0）或门店退货申请（type 1）。body: orderKind, cookId, keyword, resTypeId, type, pageNo, pageSize, orderType。
     * 回复 GetOrderlist：{orders[OrdersBean]}；退货时 serialNumber 为订单号、fahuoId 为退货单号、orderStateText 为退货状态。
     */
    static Object getChainOrderList(Call c) {
        String head = headId(c);
        Map<String, Map<String, Object>> branches = branchesBy(c, head);
        String keyword = c.s("keyword").trim();
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        // orderKind 1：门店退货申请（ChainRefundActivity）；0：门店订单（ChainOrderActivity，按 orderType 分状态）
        if (c.i("orderKind", 0) == 1) {
            List<Map<String, Object>> rs = new ArrayList<>();
            for (Map<String, Object> r : c.store.table("returns")) {
                if (branches.containsKey(str(r.get("userId")))) {
                    rs.add(r);
                }
            }
            Collections.reverse(rs);
            for (Map<String, Object> r : rs) {
                Map<String, Object> o = c.store.find("orders", "orderId", r.get("orderId"));
                Map<String, Object> res = branches.get(str(r.get("userId")));
                List<Object> pics = new ArrayList<>();
                for (Object lo : listOf(r.get("lines"))) {
                    pics.add(str(mapOf(lo).get("pic")));
                }
                Map<String, Object> row = o == null ? new LinkedHashMap<String, Object>()
                        : OrderApi.orderRow(c.store, Collections.singletonList(o), now);
                row.put("serialNumber", str(r.get("orderId")));
                row.put("fahuoId", str(r.get("returnNo")));
                // 列表的审核状态：3 待审核，4 已批准，5 已拒绝（退货单 status 0 / 1 / 2，之后的退款状态都算已批准）
                int st = toInt(r.get("status"), 0);
                row.put("orderStateText", str(st == 0 ? 3 : st == 2 ? 5 : 4));
                row.put("payAmount", money2(toDouble(r.get("returnPrice"), 0)));
                row.put("pictures", pics);
                row.put("memo", str(r.get("reason")));
                row.put("auditPerson", str(res.get("name")));
                row.put("time", str(r.get("time")));
                rows.add(row);
            }
        } else {
            List<Map<String, Object>> os = new ArrayList<>();
            for (Map<String, Object> o : c.store.table("orders")) {
                if (!branches.containsKey(str(o.get("userId")))) {
                    continue;
                }
                if (!keyword.isEmpty() && !str(o.get("orderId")).contains(keyword)) {
                    continue;
                }
                // orderType：0 全部，1 待付款，2 待收货，3 已完成（与首页统计一样含待评价：订单种类 9）
                int orderType = c.i("orderType", 0);
                if (orderType >= 1 && orderType <= 3
                        && !OrderApi.kindMatches(orderType == 3 ? 9 : orderType - 1, toInt(o.get("status"), 0))) {
                    continue;
                }
                os.add(o);
            }
            Collections.reverse(os);
            for (Map<String, Object> o : os) {
                Map<String, Object> row = OrderApi.orderRow(c.store, Collections.singletonList(o), now);
                row.put("auditPerson", str(branches.get(str(o.get("userId"))).get("name")));
                rows.add(row);
            }
        }
        Page p = c.page();
        List<Object> page = p.slice(rows);
        if (page.isEmpty() && p.no > 1) {
            return Reply.fail(0, "没有更多了", m("orders", page)).page(p);
        }
        return Reply.ok(m("orders", page)).page(p);
    }

    // ================================================================ 门店

    static Map<String, Object> restaurantBean(Store s, Map<String, Object> r) {
        Map<String, Object> y = s.byId("yetai", r.get("yetaiId"));
        Map<String, Object> lv = s.byId("restaurantLevels", r.get("levelId"));
        return m("resId", str(r.get("id")), "resName", r.get("name"), "resMobile", str(r.get("mobile")),
                "resPic", str(r.get("pic")).isEmpty() ? "/files/img/restaurant_" + str(r.get("id")) + ".jpg" : r.get("pic"),
                "yetaiId", str(r.get("yetaiId")), "yetaiName", y == null ? "" : y.get("name"),
                "levelId", str(r.get("levelId")), "levelName", lv == null ? "" : lv.get("name"),
                "type", str(r.get("type")),
                "address", m("provinceId", str(r.get("provinceId")), "provinceName", Regions.name(r.get("provinceId")),
                        "areaId", str(r.get("cityId")), "areaName", Regions.name(r.get("cityId")),
                        "districtId", str(r.get("districtId")), "districtName", Regions.name(r.get("districtId")),
                        "consigneeAddress", str(r.get("address")), "latitude", toDouble(r.get("lat"), 0),
                        "longitude", toDouble(r.get("lng"), 0)));
    }

    /** 门店列表：[RestaurantBean]。body: keyword, type（0 直营，1 加盟，空为全部）。 */
    static Object getRestaurantList(Call c) {
        String head = headId(c);
        String keyword = c.s("keyword").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : restaurantsOf(c.store, head)) {
            if (c.has("type") && !str(r.get("type")).equals(c.s("type"))) {
                continue;
            }
            if (!keyword.isEmpty() && !str(r.get("name")).contains(keyword) && !str(r.get("mobile")).contains(keyword)) {
                continue;
            }
            out.add(restaurantBean(c.store, r));
        }
        return out;
    }

    /**
     * 新增（action 0）/ 修改（1）/ 删除（2）门店。body: EditRestaurantBean{resId, resName, resMobile, password,
     * yetaiId, levelId, type, action, address{…}} 或删除时的 {action, resId, type, …}。
     * 新增门店时以 resMobile 开一个门店账户（密码为 password 的 MD5）。
     */
    static Object editRestaurant(Call c) {
        String head = headId(c);
        int action = c.i("action", 0);
        Map<String, Object> r = null;
        if (c.has("resId")) {
            r = c.store.byId("restaurants", c.s("resId"));
            if (r == null || !str(r.get("headUserId")).equals(head)) {
                throw new Fail("门店不存在");
            }
        }
        if (action == 2) {
            if (r == null) {
                throw new Fail("门店不存在");
            }
            c.store.remove("restaurants", r);
            return Reply.ok(null, "删除成功");
        }
        if (c.s("resName").trim().isEmpty()) {
            throw new Fail("请输入门店名称");
        }
        if (!c.s("resMobile").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (r == null) {
            if (action == 1) {
                throw new Fail("门店不存在");
            }
            r = new LinkedHashMap<>();
            r.put("headUserId", toInt(head, 0));
            c.store.insert("restaurants", r);
        }
        r.put("name", c.s("resName").trim());
        r.put("mobile", c.s("resMobile"));
        r.put("contact", c.s("resName").trim());
        if (c.has("yetaiId")) {
            r.put("yetaiId", c.i("yetaiId", 0));
        }
        if (c.has("levelId")) {
            r.put("levelId", c.i("levelId", 0));
        }
        if (c.has("type")) {
            r.put("type", c.i("type", 0));
        }
        Map<String, Object> addr = c.map("address");
        if (!addr.isEmpty()) {
            r.put("provinceId", str(addr.get("provinceId")));
            r.put("cityId", str(addr.get("areaId")));
            r.put("districtId", str(addr.get("districtId")));
            r.put("address", str(addr.get("consigneeAddress")));
            r.put("lat", toDouble(addr.get("latitude"), 0));
            r.put("lng", toDouble(addr.get("longitude"), 0));
        }
        // 门店账户
        Map<String, Object> account = c.store.user(c.s("resMobile"));
        if (account == null && c.has("password")) {
            String pw = c.s("password");
            account = new LinkedHashMap<>();
            int n = c.store.nextId("users");
            account.put("id", n);
            account.put("userId", 10000 + n);
            account.put("mobile", c.s("resMobile"));
            account.put("userName", c.s("resMobile"));
            account.put("displayName", c.s("resName").trim());
            account.put("passWord", pw.matches("[0-9a-fA-F]{32}") ? pw.toLowerCase() : Store.md5(pw));
            account.put("userPic", "/files/img/head_default.png");
            account.put("userLevel", 1);
            account.put("userLevelText", "连锁门店");
            account.put("authStatus", 2);
            account.put("chainType", 0);
            account.put("chainState", 0);
            account.put("authentizationCode", 0);
            account.put("balance", 0);
            account.put("integral", 0);
            account.put("money", "0");
            account.put("headUserId", toInt(head, 0));
            c.store.table("users").add(account);
        }
        if (account != null) {
            r.put("userId", account.get("userId"));
        }
        return Reply.ok(m("resId", str(r.get("id"))), action == 0 ? "添加成功" : "修改成功");
    }

    // ================================================================ 业态与管理员

    static Map<String, Object> yetaiBean(Map<String, Object> y) {
        return m("yetaiId", str(y.get("id")), "yetaiName", y.get("name"), "yetaiCategory", str(y.get("category")),
                "resType", str(y.get("resType")), "pinyin", str(y.get("pinyin")));
    }

    /** 业态列表：[RestaurantBusiness{yetaiId, yetaiName, yetaiCategory}]。body: keyword。 */
    static Object getYetaiCategoryList(Call c) {
        String head = headId(c);
        String keyword = c.s("keyword").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> y : c.store.where("yetai", "headUserId", head)) {
            if (keyword.isEmpty() || str(y.get("name")).contains(keyword)) {
                out.add(yetaiBean(y));
            }
        }
        return out;
    }

    /** 新增（0）/ 修改（1）/ 删除（2）业态。body: action, yetaiName, resType, rescategory, yetaiId。 */
    static Object editYetai(Call c) {
        String head = headId(c);
        int action = c.i("action", 0);
        Map<String, Object> y = null;
        if (c.has("yetaiId")) {
            y = c.store.byId("yetai", c.s("yetaiId"));
            if (y == null || !str(y.get("headUserId")).equals(head)) {
                throw new Fail("业态不存在");
            }
        }
        if (action == 2) {
            if (y == null) {
                throw new Fail("业态不存在");
            }
            for (Map<String, Object> r : restaurantsOf(c.store, head)) {
                if (str(r.get("yetaiId")).equals(str(y.get("id")))) {
                    throw new Fail("该业态下还有门店，不能删除");
                }
            }
            c.store.remove("yetai", y);
            return Reply.ok(null, "删除成功");
        }
        if (c.s("yetaiName").trim().isEmpty()) {
            throw new Fail("请输入业态名称");
        }
        if (y == null) {
            y = new LinkedHashMap<>();
            y.put("headUserId", toInt(head, 0));
            c.store.insert("yetai", y);
        }
        y.put("name", c.s("yetaiName").trim());
        y.put("resType", c.s("resType"));
        y.put("category", c.s("rescategory"));
        return Reply.ok(m("yetaiId", str(y.get("id"))), action == 0 ? "添加成功" : "修改成功");
    }

    /** 业态管理员：[RestaurantManager{yetaiManagerId, yetaiId, yetaiName, mobile, userPic, password}]。body: keyword。 */
    static Object getYetaiAdminList(Call c) {
        String head = headId(c);
        String keyword = c.s("keyword").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : c.store.where("yetaiAdmins", "headUserId", head)) {
            if (!keyword.isEmpty() && !str(a.get("mobile")).contains(keyword) && !str(a.get("name")).contains(keyword)) {
                continue;
            }
            Map<String, Object> y = c.store.byId("yetai", a.get("yetaiId"));
            out.add(m("yetaiManagerId", str(a.get("id")), "yetaiId", str(a.get("yetaiId")), "yetaiName", y == null ? "" : y.get("name"),
                    "mobile", str(a.get("mobile")), "userPic", "/files/img/head_default.png", "password", str(a.get("password")), "name", a.get("name")));
        }
        return out;
    }

    /** 新增（0）/ 修改（1）/ 删除（2）业态管理员。body: action, yetaiId, administratorId, administratorMobile, password。 */
    static Object editAdministrator(Call c) {
        String head = headId(c);
        int action = c.i("action", 0);
        Map<String, Object> a = null;
        if (c.has("administratorId")) {
            a = c.store.byId("yetaiAdmins", c.s("administratorId"));
            if (a == null || !str(a.get("headUserId")).equals(head)) {
                throw new Fail("管理员不存在");
            }
        }
        if (action == 2) {
            if (a == null) {
                throw new Fail("管理员不存在");
            }
            c.store.remove("yetaiAdmins", a);
            return Reply.ok(null, "删除成功");
        }
        if (!c.s("administratorMobile").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (c.store.byId("yetai", c.s("yetaiId")) == null) {
            throw new Fail("请选择业态");
        }
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("headUserId", toInt(head, 0));
            c.store.insert("yetaiAdmins", a);
        }
        a.put("mobile", c.s("administratorMobile"));
        a.put("password", c.s("password"));
        a.put("name", c.s("administratorMobile"));
        a.put("yetaiId", c.i("yetaiId", 0));
        // 管理员账户登录后进入业态（chainType 2）
        Map<String, Object> u = c.store.user(c.s("administratorMobile"));
        if (u != null && toInt(u.get("chainType"), 0) == 0) {
            u.put("chainType", 2);
            u.put("headUserId", toInt(head, 0));
            u.put("authentizationCode", 1);
        }
        return Reply.ok(null, action == 0 ? "添加成功" : "修改成功");
    }

    // ================================================================ 会员等级

    /** 会员等级：[RestaurantLevel{levelid, levelName, levelNum, markupRate}]（两个接口同形）。 */
    static Object getRestaurantLevel(Call c) {
        String head = headId(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : c.store.where("restaurantLevels", "headUserId", head)) {
            out.add(m("levelid", str(l.get("id")), "levelName", l.get("name"), "levelNum", toInt(l.get("levelNo"), toInt(l.get("id"), 0)),
                    "markupRate", str(l.get("rate"))));
        }
        return out;
    }

    /** body: levelNo, levelName, markupRate。 */
    static Object addRestaurantLevel(Call c) {
        String head = headId(c);
        if (c.s("levelName").trim().isEmpty()) {
            throw new Fail("请输入等级名称");
        }
        for (Map<String, Object> l : c.store.where("restaurantLevels", "headUserId", head)) {
            if (str(l.get("name")).equals(c.s("levelName").trim())) {
                throw new Fail("该等级已存在");
            }
        }
        c.store.insert("restaurantLevels", m("headUserId", toInt(head, 0), "levelNo", c.i("levelNo", 0),
                "name", c.s("levelName").trim(), "rate", c.d("markupRate", 0)));
        return Reply.ok(null, "添加成功");
    }

    /** body: levelid。 */
    static Object deleteRestaurantLevel(Call c) {
        String head = headId(c);
        Map<String, Object> l = c.store.byId("restaurantLevels", c.s("levelid"));
        if (l == null || !str(l.get("headUserId")).equals(head)) {
            throw new Fail("等级不存在");
        }
        c.store.remove("restaurantLevels", l);
        return Reply.ok(null, "删除成功");
    }

    // ================================================================ 供应商

    static Map<String, Object> supplierBean(Map<String, Object> s) {
        return m("supplierId", str(s.get("id")), "supplierName", s.get("name"), "supplierPerson", str(s.get("contact")),
                "supplierNumber", str(s.get("mobile")), "supplierMail", str(s.get("mail")),
                "supplierDesciption", str(s.get("desc")), "pinyin", str(s.get("pinyin")));
    }

    /** 供应商列表：[SupplierBean]。 */
    static Object getSupplierList(Call c) {
        String head = headId(c);
        List<Object> out = new ArrayList<>();
        // SupplierSearchActivity 带 keyword（名称、联系人、电话）
        String keyword = c.s("keyword").trim();
        for (Map<String, Object> s : c.store.where("suppliers", "ownerUserId", head)) {
            if (!keyword.isEmpty() && !str(s.get("name")).contains(keyword) && !str(s.get("contact")).contains(keyword)
                    && !str(s.get("mobile")).contains(keyword)) {
                continue;
            }
            out.add(supplierBean(s));
        }
        return out;
    }

    /** body: supplierName, supplierPerson, supplierNumber, supplierMail, supplierDesciption。 */
    static Object addSupplier(Call c) {
        String head = headId(c);
        if (c.s("supplierName").trim().isEmpty()) {
            throw new Fail("请输入供应商名称");
        }
        if (!c.s("supplierNumber").trim().isEmpty() && !c.s("supplierNumber").trim().matches("[\\d-]{7,13}")) {
            throw new Fail("请输入正确的联系电话");
        }
        Map<String, Object> s = c.store.insert("suppliers", m("ownerUserId", toInt(head, 0), "name", c.s("supplierName").trim(),
                "contact", c.s("supplierPerson"), "mobile", c.s("supplierNumber").trim(), "mail", c.s("supplierMail"),
                "desc", c.s("supplierDesciption"), "pinyin", ""));
        return Reply.ok(supplierBean(s), "添加成功");
    }

    /** body: supplierId。 */
    static Object deleteSupplier(Call c) {
        String head = headId(c);
        Map<String, Object> s = c.store.byId("suppliers", c.s("supplierId"));
        if (s == null || !str(s.get("ownerUserId")).equals(head)) {
            throw new Fail("供应商不存在");
        }
        c.store.remove("suppliers", s);
        return Reply.ok(null, "删除成功");
    }

    // ================================================================ 采购记录

    /**
     * 门店采购记录（门店订单的商品汇总）：ChainBuyRecord{totalDifferencePrice, commoditys[{id, unitId, name, price,
     * count, storePrice, differencePrice, isShow, isSelect}]}。body: sort, cookId, resType, type, supplierId,
     * pageNo, pageSize, startDate, endDate。
     */
    static Object getBuyRecordList(Call c) {
        String head = headId(c);
        Map<String, Map<String, Object>> agg = new LinkedHashMap<>();
        String start = c.s("startDate");
        String end = c.s("endDate");
        for (Map<String, Object> r : restaurantsOf(c.store, head)) {
            // "0" 表示未选
            if (c.has("cookId") && !"0".equals(c.s("cookId")) && !str(r.get("yetaiId")).equals(c.s("cookId"))) {
                continue;
            }
            if (c.has("resType") && !"0".equals(c.s("resType")) && !str(r.get("id")).equals(c.s("resType"))) {
                continue;
            }
            for (Map<String, Object> o : c.store.where("orders", "userId", r.get("userId"))) {
                int st = toInt(o.get("status"), 0);
                String day = str(o.get("createTime"));
                if (st == 0 || st == 11 || (!start.isEmpty() && day.compareTo(start) < 0)
                        || (!end.isEmpty() && day.substring(0, Math.min(10, day.length())).compareTo(end) > 0)) {
                    continue;
                }
                for (Object lo : listOf(o.get("lines"))) {
                    Map<String, Object> l = mapOf(lo);
                    // 按供应商：总店食材（foods.supplierId）里该商品的供应商
                    if (c.has("supplierId") && !"0".equals(c.s("supplierId"))
                            && !c.s("supplierId").equals(supplierOf(c.store, head, l.get("commodityId")))) {
                        continue;
                    }
                    String key = str(l.get("commodityId")) + ":" + str(l.get("unitId"));
                    Map<String, Object> a = agg.get(key);
                    if (a == null) {
                        a = m("id", str(l.get("commodityId")), "unitId", str(l.get("unitId")), "name", l.get("name"),
                                "count", 0, "money", 0.0);
                        agg.put(key, a);
                    }
                    a.put("count", toInt(a.get("count"), 0) + toInt(l.get("count"), 0));
                    a.put("money", toDouble(a.get("money"), 0) + toDouble(l.get("price"), 0) * toInt(l.get("count"), 0));
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        double totalDiff = 0;
        for (Map<String, Object> a : agg.values()) {
            int n = toInt(a.get("count"), 0);
            double avg = n == 0 ? 0 : toDouble(a.get("money"), 0) / n;
            Map<String, Object> cm = CatalogApi.commodity(c.store, a.get("id"));
            double store = cm == null ? avg : CatalogApi.price(CatalogApi.unitOrFirst(cm, a.get("unitId")));
            double diff = (avg - store) * n;
            totalDiff += diff;
            rows.add(m("id", a.get("id"), "unitId", a.get("unitId"), "name", a.get("name"), "price", money2(avg),
                    "count", str(n), "storePrice", money2(store), "differencePrice", money2(diff), "isShow", 0, "isSelect", 0));
        }
        Page p = c.page();
        return Reply.ok(m("totalDifferencePrice", money2(totalDiff), "commoditys", p.slice(rows))).page(p);
    }

    /** 总店食材里某商品的供应商 id，没有时为空串 */
    static String supplierOf(Store s, String head, Object commodityId) {
        for (Map<String, Object> f : foodsOf(s, head)) {
            if (str(f.get("commodityId")).equals(str(commodityId))) {
                return str(f.get("supplierId"));
            }
        }
        return "";
    }

    // ================================================================ 食材

    static List<Map<String, Object>> foodsOf(Store s, String head) {
        return s.where("foods", "headUserId", head);
    }

    static Map<String, Object> myFood(Call c, String head, Object foodId) {
        Map<String, Object> f = c.store.byId("foods", foodId);
        if (f == null || !str(f.get("headUserId")).equals(head)) {
            throw new Fail("食材不存在");
        }
        return f;
    }

    static String foodName(Store s, Map<String, Object> f) {
        if (toInt(f.get("own"), 0) == 1) {
            return str(f.get("name"));
        }
        Map<String, Object> cm = CatalogApi.commodity(s, f.get("commodityId"));
        return cm == null ? str(f.get("name")) : str(cm.get("name"));
    }

    static double foodPrice(Store s, Map<String, Object> f) {
        if (toInt(f.get("own"), 0) == 1) {
            return toDouble(f.get("costPrice"), 0);
        }
        Map<String, Object> cm = CatalogApi.commodity(s, f.get("commodityId"));
        return cm == null ? 0 : CatalogApi.price(CatalogApi.firstUnit(cm));
    }

    /**
     * 食材列表：FoodListBean{passCount, waitCount, failCount, foodList[FoodBean]}。
     * body: type（0 已通过，1 待审核，2 未通过）, keyword, pageNo, pageSize。
     */
    static Object getFoodList(Call c) {
        String head = headId(c);
        int type = c.i("type", 0);
        int pass = 0;
        int wait = 0;
        int fail = 0;
        List<Map<String, Object>> hits = new ArrayList<>();
        String keyword = c.s("keyword").trim();
        for (Map<String, Object> f : foodsOf(c.store, head)) {
            int st = toInt(f.get("status"), 0);
            pass += st == 0 ? 1 : 0;
            wait += st == 1 ? 1 : 0;
            fail += st == 2 ? 1 : 0;
            if (st == type && (keyword.isEmpty() || foodName(c.store, f).contains(keyword))) {
                hits.add(f);
            }
        }
        Page p = c.page();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : p.slice(hits)) {
            Map<String, Object> sup = c.store.byId("suppliers", f.get("supplierId"));
            Map<String, Object> cm = CatalogApi.commodity(c.store, f.get("commodityId"));
            Map<String, Object> brand = cm == null ? null : c.store.byId("brands", cm.get("brandId"));
            list.add(m("foodId", str(f.get("id")), "goods_sn", cm == null ? "ZY" + str(f.get("id")) : "MX" + str(cm.get("id")),
                    "foodName", foodName(c.store, f), "supplierName", sup == null ? "美鲜平台" : sup.get("name"),
                    "isOwn", toInt(f.get("own"), 0), "foodBrand", brand == null ? str(f.get("brandName")) : brand.get("name"),
                    "foodPrice", foodPrice(c.store, f), "inventory", cm == null ? toInt(f.get("inventory"), 0)
                            : CatalogApi.totalStock(CatalogApi.firstUnit(cm)), "isPutaway", toInt(f.get("isPutaway"), 0)));
        }
        return Reply.ok(m("passCount", pass, "waitCount", wait, "failCount", fail, "foodList", list)).page(p);
    }

    /** 上架（type 0）/ 下架（1）/ 删除（2）食材。body: PostProxyFoodBean{type, foodType, foodList[{foodId}]}。 */
    static Object putawayOrSoldoutOrDeleteFood(Call c) {
        String head = headId(c);
        int type = c.i("type", 0);
        List<Object> list = c.list("foodList");
        if (list.isEmpty()) {
            throw new Fail("请选择食材");
        }
        for (Object o : list) {
            Map<String, Object> f = myFood(c, head, mapOf(o).get("foodId"));
            if (type == 2) {
                c.store.remove("foods", f);
            } else {
                if (type == 0 && toInt(f.get("status"), 0) != 0) {
                    throw new Fail("食材审核通过后才能上架");
                }
                f.put("isPutaway", type == 0 ? 1 : 0);
            }
        }
        return Reply.ok(null, type == 0 ? "上架成功" : (type == 1 ? "下架成功" : "删除成功"));
    }

    /** 从平台商品里找食材：[FoodBean{foodId（商品 id）, foodName, price}]。body: keyword, pageNo, pageSize。 */
    static Object searchFood(Call c) {
        headId(c);
        String keyword = c.s("keyword").trim();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> cm : c.store.table("commodities")) {
            if (toInt(cm.get("shopId"), 0) == 0 && (keyword.isEmpty() || CatalogApi.matches(c.store, cm, keyword))) {
                hits.add(cm);
            }
        }
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> cm : p.slice(hits)) {
            out.add(m("foodId", str(cm.get("id")), "foodName", cm.get("name"), "price", money2(CatalogApi.price(CatalogApi.firstUnit(cm)))));
        }
        return Reply.ok(out).page(p);
    }

    /** 代理一个平台商品为食材（直接通过审核、未上架）。body: foodId（商品 id）。 */
    static Object addFactoryFood(Call c) {
        String head = headId(c);
        Map<String, Object> cm = CommodityApi.needCommodity(c.store, c.s("foodId"));
        for (Map<String, Object> f : foodsOf(c.store, head)) {
            if (str(f.get("commodityId")).equals(str(cm.get("id")))) {
                throw new Fail("该食材已添加");
            }
        }
        c.store.insert("foods", m("headUserId", toInt(head, 0), "commodityId", cm.get("id"), "own", 0, "status", 0,
                "isPutaway", 0, "restaurantLever", new ArrayList<Object>(), "assignLever", new ArrayList<Object>(),
                "time", Store.now()));
        return Reply.ok(null, "添加成功");
    }

    static List<Object> levelsOf(Store s, String head) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : s.where("restaurantLevels", "headUserId", head)) {
            out.add(m("levelid", str(l.get("id")), "levelName", l.get("name"), "markupRate", toDouble(l.get("rate"), 0)));
        }
        return out;
    }

    /** 新增自有食材用的选项：SelfIngreditentsMessage{cateGory, brand, unit, minunit, restaurantLever, splitMarkupRate}。 */
    static Object getRestauranMessage(Call c) {
        String head = headId(c);
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> one : c.store.where("categories", "parentId", 0)) {
            List<Object> twos = new ArrayList<>();
            for (Map<String, Object> two : c.store.where("categories", "parentId", one.get("id"))) {
                List<Object> threes = new ArrayList<>();
                for (Map<String, Object> three : c.store.where("categories", "parentId", two.get("id"))) {
                    threes.add(m("cateGoryId", str(three.get("id")), "cateGoryName", three.get("name"), "cateGoryUnder", new ArrayList<Object>()));
                }
                twos.add(m("cateGoryId", str(two.get("id")), "cateGoryName", two.get("name"), "cateGoryUnder", threes));
            }
            cats.add(m("cateGoryId", str(one.get("id")), "cateGoryName", one.get("name"), "cateGoryUnder", twos));
        }
        List<Object> brands = new ArrayList<>();
        for (Map<String, Object> b : c.store.table("brands")) {
            brands.add(m("brandId", str(b.get("id")), "brandName", b.get("name")));
        }
        List<Object> units = new ArrayList<>();
        for (String u : getAllUnitNames(c.store)) {
            units.add(m("unitName", u));
        }
        return m("cateGory", cats, "brand", brands, "unit", units, "minunit", units,
                "restaurantLever", levelsOf(c.store, head), "splitMarkupRate", 5);
    }

    static List<String> getAllUnitNames(Store s) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> cm : s.table("commodities")) {
            for (Object uo : listOf(cm.get("units"))) {
                String n = str(mapOf(uo).get("unitName"));
                if (!out.contains(n)) {
                    out.add(n);
                }
            }
        }
        return out;
    }

    /** 自有食材详情（PrivateFoodBean）。body: foodId。 */
    static Object getPrivateFoodMessage(Call c) {
        String head = headId(c);
        Map<String, Object> f = myFood(c, head, c.s("foodId"));
        Map<String, Object> sup = c.store.byId("suppliers", f.get("supplierId"));
        Map<String, Object> cat = c.store.byId("categories", f.get("categoryId"));
        Map<String, Object> brand = c.store.byId("brands", f.get("brandId"));
        Map<String, Object> split = mapOf(f.get("split"));
        return m("isInTheWare", toInt(f.get("isInTheWare"), 0), "isCore", toInt(f.get("isCore"), 0),
                "upplierName", sup == null ? "" : sup.get("name"), "upplierId", str(f.get("supplierId")),
                "foodId", str(f.get("id")), "foodName", foodName(c.store, f), "cateGoryId", str(f.get("categoryId")),
                "cateGoryName", cat == null ? "" : cat.get("name"), "brandId", str(f.get("brandId")),
                "brandName", brand == null ? "" : brand.get("name"), "foodDescribe", str(f.get("describe")),
                "costPrice", toDouble(f.get("costPrice"), 0), "foodUnitId", str(f.get("unitName")),
                "foodUnitName", str(f.get("unitName")), "isSplit", toInt(f.get("isSplit"), 0),
                "split", split.isEmpty() ? null : split, "inventory", toInt(f.get("inventory"), 0),
                "mainPicture", str(f.get("mainPicture")), "featurePicture", str(f.get("featurePicture")),
                "isPutaway", toInt(f.get("isPutaway"), 0), "isExternal", toInt(f.get("isExternal"), 0),
                "restaurantLever", listOf(f.get("restaurantLever")), "picture", listOf(f.get("picture")));
    }

    /** 新增 / 修改自有食材（PostSelfFoodBodyBean）；提交后待审核。 */
    static Object editRevisePrivateFood(Call c) {
        String head = headId(c);
        if (c.s("foodName").trim().isEmpty()) {
            throw new Fail("请输入食材名称");
        }
        Map<String, Object> f;
        if (c.has("foodId")) {
            f = myFood(c, head, c.s("foodId"));
        } else {
            f = c.store.insert("foods", m("headUserId", toInt(head, 0), "own", 1, "time", Store.now()));
        }
        String fid = str(f.get("id"));
        f.put("name", c.s("foodName").trim());
        f.put("supplierId", c.s("upplierId"));
        f.put("categoryId", c.s("cateGoryId"));
        f.put("brandId", c.s("brandId"));
        f.put("describe", c.s("foodDescribe"));
        f.put("costPrice", c.d("costPrice", 0));
        f.put("unitName", c.s("foodUnitName"));
        f.put("isSplit", c.i("isSplit", 0));
        f.put("split", c.map("split"));
        f.put("inventory", c.i("inventory", 0));
        f.put("isCore", c.i("isCore", 0));
        f.put("isInTheWare", c.i("isInTheWare", 0));
        f.put("isExternal", c.i("isExternal", 0));
        f.put("mainPicture", Uploads.save(c.store, "food_main_" + fid, c.s("mainPicture")));
        f.put("featurePicture", Uploads.save(c.store, "food_feature_" + fid, c.s("featurePicture")));
        List<Object> pics = new ArrayList<>();
        int n = 0;
        for (Object p : c.list("picture")) {
            pics.add(Uploads.save(c.store, "food_pic_" + fid + "_" + (n++), str(p)));
        }
        f.put("picture", pics);
        f.put("restaurantLever", c.list("restaurantLever"));
        f.put("isPutaway", 0);
        f.put("status", Boolean.TRUE.equals(c.store.settings().get("autoApprove")) ? 0 : 1);
        return Reply.ok(m("foodId", fid), "提交成功，请等待审核");
    }

    /** 代理食材的加价设置（ProxyFoodMessage）。body: foodId。 */
    static Object getFactoryFoodMessage(Call c) {
        String head = headId(c);
        Map<String, Object> f = myFood(c, head, c.s("foodId"));
        Map<String, Object> cm = CatalogApi.commodity(c.store, f.get("commodityId"));
        Map<String, Object> cat = cm == null ? null : c.store.byId("categories", cm.get("categoryId"));
        List<Object> levels = listOf(f.get("restaurantLever"));
        if (levels.isEmpty()) {
            levels = levelsOf(c.store, head);
        }
        return m("foodName", foodName(c.store, f), "goods_sn", cm == null ? "" : "MX" + str(cm.get("id")),
                "cateGoryName", cat == null ? "" : cat.get("name"), "price", foodPrice(c.store, f),
                "restaurantLever", levels, "assignLever", listOf(f.get("assignLever")));
    }

    /** 保存代理食材的加价（PostProxyFoodBody{foodId, restaurantLever, assignLever}）。 */
    static Object setFactoryFoodMessage(Call c) {
        String head = headId(c);
        Map<String, Object> f = myFood(c, head, c.s("foodId"));
        f.put("restaurantLever", c.list("restaurantLever"));
        f.put("assignLever", c.list("assignLever"));
        return Reply.ok(null, "保存成功");
    }

    // ================================================================ 采购计划

    /** 采购计划：[OrderPlan{planId, name, date, time, postTime, dateStr}]。body: type, cookId, resType, pageNo, pageSize。 */
    static Object getPurchasePlan(Call c) {
        String head = headId(c);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> p : c.store.where("purchasePlans", "headUserId", head)) {
            if (c.has("resType") && !str(p.get("restaurantId")).equals(c.s("resType"))) {
                continue;
            }
            plans.add(p);
        }
        Collections.reverse(plans);
        Page pg = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : pg.slice(plans)) {
            String t = str(p.get("time"));
            out.add(m("planId", str(p.get("id")), "name", p.get("name"), "date", t.length() >= 10 ? t.substring(0, 10) : t,
                    "time", t.length() > 11 ? t.substring(11) : "", "postTime", str(p.get("postTime")),
                    "dateStr", t.length() >= 7 ? t.substring(0, 7) : t));
        }
        return Reply.ok(out).page(pg);
    }

    /** 采购计划明细：[PurchasePlanBean]。body: planId, postTime。 */
    static Object getPurchasePlanDetail(Call c) {
        String head = headId(c);
        Map<String, Object> p = c.store.byId("purchasePlans", c.s("planId"));
        if (p == null || !str(p.get("headUserId")).equals(head)) {
            throw new Fail("采购计划不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Object o : listOf(p.get("commodityList"))) {
            Map<String, Object> x = mapOf(o);
            Map<String, Object> sup = c.store.byId("suppliers", x.get("supplierId"));
            out.add(m("commodityName", str(x.get("commodityName")), "count", toInt(x.get("count"), 0), "unit", str(x.get("unit")),
                    "supplierId", str(x.get("supplierId")), "supplierName", sup == null ? str(x.get("supplierName")) : sup.get("name"),
                    "arrivalTime", str(x.get("arrivalTime"))));
        }
        return out;
    }

    /**
     * 提交采购计划（SetPurchasePlan{commodityList[PurchasePlanBean]}）。计划记在所属总店名下
     * （总店本人、或 headUserId 指向的总店）。
     */
    static Object setPurchasePlan(Call c) {
        Map<String, Object> u = c.user();
        String head = toInt(u.get("chainType"), 0) == 1 ? str(u.get("userId")) : str(u.get("headUserId"));
        if (head.isEmpty()) {
            head = str(u.get("userId"));
        }
        List<Object> items = c.list("commodityList");
        if (items.isEmpty()) {
            throw new Fail("请添加采购商品");
        }
        List<Object> list = new ArrayList<>();
        for (Object o : items) {
            Map<String, Object> x = mapOf(o);
            if (str(x.get("commodityName")).trim().isEmpty() || toInt(x.get("count"), 0) <= 0) {
                throw new Fail("请填写完整的商品名称和数量");
            }
            list.add(m("commodityName", str(x.get("commodityName")).trim(), "count", toInt(x.get("count"), 0),
                    "unit", str(x.get("unit")), "supplierId", str(x.get("supplierId")), "supplierName", str(x.get("supplierName")),
                    "arrivalTime", str(x.get("arrivalTime"))));
        }
        Map<String, Object> res = c.store.find("restaurants", "userId", u.get("userId"));
        c.store.insert("purchasePlans", m("headUserId", toInt(head, 0), "userId", u.get("userId"),
                "restaurantId", res == null ? "" : res.get("id"),
                "name", str(u.get("displayName")) + " " + Store.today() + " 采购计划", "time", Store.now(),
                "postTime", Store.today(), "commodityList", list));
        return Reply.ok(null, "提交成功");
    }

    /** 单位列表：[{unitName}]。 */
    static Object getAllUnit(Call c) {
        List<Object> out = new ArrayList<>();
        for (String u : getAllUnitNames(c.store)) {
            out.add(m("unitName", u));
        }
        return out;
    }

    // ================================================================ 财务与提现

    /** 总店收支（表 headFinance：headUserId、type 0 支出 / 1 收入、money、desc、time、restaurantId）。 */
    static Object getFinanceRecord(Call c) {
        String head = headId(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : c.store.where("headFinance", "headUserId", head)) {
            if (c.has("resTypeId") && !str(r.get("restaurantId")).equals(c.s("resTypeId"))) {
                continue;
            }
            rows.add(r);
        }
        Collections.reverse(rows);
        // 按时间排，新的在前（应用按这个顺序分月列出；同一时间的后记的在前）
        Collections.sort(rows, (a, b) -> str(b.get("time")).compareTo(str(a.get("time"))));
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : p.slice(rows)) {
            String t = str(r.get("time"));
            out.add(m("date", t.length() >= 10 ? t.substring(0, 10) : t, "time", t.length() > 11 ? t.substring(11) : "",
                    "dateStr", t.length() >= 7 ? t.substring(0, 7) : t, "changeDescr", str(r.get("desc")),
                    "type", toInt(r.get("type"), 0), "money", money2(toDouble(r.get("money"), 0))));
        }
        Map<String, Object> u = c.store.userById(head);
        return Reply.ok(m("balance", money2(toDouble(u.get("balance"), 0)), "moneysList", out)).page(p);
    }

    /** 可提现余额与提现银行卡（HeadShopBankBean{type 0 账户已固定 / 1 需选择, balance, bankName, bankPerson, bankNumber}）。 */
    static Object getBalanceAndBankMessage(Call c) {
        Map<String, Object> u = headUser(c);
        Map<String, Object> app = mapOf(u.get("headShopApply"));
        String bankName = str(u.get("bankName")).isEmpty() ? str(app.get("bankName")) : str(u.get("bankName"));
        // type 0：已有收款账户（界面锁定持卡人和卡号、不开银行选择）；1：还没有，需要选择填写
        return m("type", bankName.isEmpty() ? 1 : 0, "balance", money2(toDouble(u.get("balance"), 0)),
                "bankName", bankName, "bankPerson", str(u.get("bankPerson")).isEmpty() ? str(app.get("bankPerson")) : str(u.get("bankPerson")),
                "bankNumber", str(u.get("bankNumber")).isEmpty() ? str(app.get("bankNumber")) : str(u.get("bankNumber")));
    }

    /** 提现。body: bankName, bankPerson, bankNumber, money。扣余额并记一笔支出。 */
    static Object extractMoney(Call c) {
        Map<String, Object> u = headUser(c);
        double amount = c.d("money", 0);
        if (amount <= 0) {
            throw new Fail("请输入提现金额");
        }
        if (c.s("bankName").isEmpty() || c.s("bankNumber").isEmpty() || c.s("bankPerson").isEmpty()) {
            throw new Fail("请填写完整的银行卡信息");
        }
        double balance = toDouble(u.get("balance"), 0);
        if (amount > balance + 0.0001) {
            throw new Fail("可提现余额不足");
        }
        u.put("balance", money(balance - amount));
        u.put("bankName", c.s("bankName"));
        u.put("bankPerson", c.s("bankPerson"));
        u.put("bankNumber", c.s("bankNumber"));
        c.store.insert("headFinance", m("headUserId", u.get("userId"), "type", 0, "money", money(amount),
                "desc", "提现到" + c.s("bankName"), "time", Store.now(), "restaurantId", ""));
        MoneyApi.record(c.store, str(u.get("userId")), 0, amount, "提现到" + c.s("bankName"));
        return Reply.ok(null, "提现申请已提交");
    }

    // ================================================================ 营销计划

    /** 营销计划：[MarketingBean{marketingId, name, content, author, date, time, dateStr}]。body: pageNo, pageSize。 */
    static Object getMarketingList(Call c) {
        String head = headId(c);
        List<Map<String, Object>> rows = new ArrayList<>(c.store.where("marketings", "headUserId", head));
        Collections.reverse(rows);
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : p.slice(rows)) {
            String t = str(r.get("time"));
            out.add(m("marketingId", str(r.get("id")), "name", r.get("name"), "content", r.get("content"),
                    "author", str(r.get("author")), "date", t.length() >= 10 ? t.substring(0, 10) : t,
                    "time", t.length() > 11 ? t.substring(11) : "", "dateStr", t.length() >= 7 ? t.substring(0, 7) : t));
        }
        return Reply.ok(out).page(p);
    }

    /** body: name, content。 */
    static Object addMarketing(Call c) {
        String head = headId(c);
        if (c.s("name").trim().isEmpty() || c.s("content").trim().isEmpty()) {
            throw new Fail("请填写标题和内容");
        }
        c.store.insert("marketings", m("headUserId", toInt(head, 0), "name", c.s("name").trim(), "content", c.s("content").trim(),
                "author", str(c.user().get("displayName")), "time", Store.now()));
        return Reply.ok(null, "发布成功");
    }

    /** body: marketingId。 */
    static Object deleteMarketing(Call c) {
        String head = headId(c);
        Map<String, Object> r = c.store.byId("marketings", c.s("marketingId"));
        if (r == null || !str(r.get("headUserId")).equals(head)) {
            throw new Fail("营销计划不存在");
        }
        c.store.remove("marketings", r);
        return Reply.ok(null, "删除成功");
    }

    // ================================================================ 价格预警

    static Map<String, Object> groupBean(Map<String, Object> g) {
        return m("groupId", str(g.get("id")), "groupname", g.get("groupname"), "under", listOf(g.get("under")),
                "sample", listOf(g.get("sample")));
    }

    /** {isUse, group[EarlyGroupBean]}。 */
    static Object getEarlyWarningAnalysisList(Call c) {
        String head = headId(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : c.store.where("warningGroups", "headUserId", head)) {
            out.add(groupBean(g));
        }
        return m("isUse", toInt(c.store.userById(head).get("warningIsUse"), 0), "group", out);
    }

    static Map<String, Object> myGroup(Call c, String head, Object id) {
        Map<String, Object> g = c.store.byId("warningGroups", id);
        if (g == null || !str(g.get("headUserId")).equals(head)) {
            throw new Fail("预警分组不存在");
        }
        return g;
    }

    /** body: groupId。 */
    static Object getEarlyWarningAnalysis(Call c) {
        String head = headId(c);
        return groupBean(myGroup(c, head, c.s("groupId")));
    }

    /** 新增 / 修改分组（EarlyGroupBean{groupId（空为新增）, groupname, under, sample}）。 */
    static Object editEarlyWarningAnalysis(Call c) {
        String head = headId(c);
        if (c.s("groupname").trim().isEmpty()) {
            throw new Fail("请输入分组名称");
        }
        // 新增时应用传 groupId "0"
        Map<String, Object> g = c.has("groupId") && !"0".equals(c.s("groupId")) ? myGroup(c, head, c.s("groupId"))
                : c.store.insert("warningGroups", m("headUserId", toInt(head, 0)));
        g.put("groupname", c.s("groupname").trim());
        g.put("under", c.list("under"));
        g.put("sample", c.list("sample"));
        return Reply.ok(null, "保存成功");
    }

    /** body: groupId。body 为空列表。 */
    static Object deleteEarlyWarningAnalysis(Call c) {
        String head = headId(c);
        c.store.remove("warningGroups", myGroup(c, head, c.s("groupId")));
        return Reply.ok(new ArrayList<Object>(), "删除成功");
    }

    /** 开 / 关价格预警。body: groupId, isUse。body 为空列表。 */
    static Object setEarlyWarningAnalysistype(Call c) {
        Map<String, Object> u = headUser(c);
        u.put("warningIsUse", c.i("isUse", 0) == 1 ? 1 : 0);
        return Reply.ok(new ArrayList<Object>(), c.i("isUse", 0) == 1 ? "已开启价格预警" : "已关闭价格预警");
    }

    /** 可选门店（不在任何分组里的门店）：[EarlyRestaurantBean{resTypeId, resTypeName, floatNumber, isEdit}]。body: type。 */
    static Object getIsUseResTypeList(Call c) {
        String head = headId(c);
        List<String> used = new ArrayList<>();
        for (Map<String, Object> g : c.store.where("warningGroups", "headUserId", head)) {
            for (Object o : listOf(g.get("under"))) {
                used.add(str(mapOf(o).get("resTypeId")));
            }
            for (Object o : listOf(g.get("sample"))) {
                used.add(str(mapOf(o).get("resTypeId")));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : restaurantsOf(c.store, head)) {
            if (!used.contains(str(r.get("id")))) {
                out.add(m("resTypeId", str(r.get("id")), "resTypeName", r.get("name"), "floatNumber", 0, "isEdit", 0));
            }
        }
        return out;
    }

    /**
     * 预警报表：某门店各商品的采购均价与样板门店均价的对比。[EarlyWaringBean{isOwn, name, sampleMoney,
     * currentMoney, balance}]，head 带 pageNo。body: resTypeId（门店）, pageNo, pageSize。
     */
    static Object getEarlyWarningAnalysisTable(Call c) {
        String head = headId(c);
        Map<String, Object> res = c.has("resTypeId") ? c.store.byId("restaurants", c.s("resTypeId")) : null;
        List<String> samples = new ArrayList<>();
        for (Map<String, Object> g : c.store.where("warningGroups", "headUserId", head)) {
            boolean mine = false;
            for (Object o : listOf(g.get("under"))) {
                mine |= res != null && str(mapOf(o).get("resTypeId")).equals(str(res.get("id")));
            }
            if (mine) {
                for (Object o : listOf(g.get("sample"))) {
                    samples.add(str(mapOf(o).get("resTypeId")));
                }
            }
        }
        Map<String, double[]> current = avgPrices(c.store, res == null ? null : res.get("userId"));
        Map<String, double[]> sample = new LinkedHashMap<>();
        for (String sid : samples) {
            Map<String, Object> sr = c.store.byId("restaurants", sid);
            if (sr != null) {
                for (Map.Entry<String, double[]> e : avgPrices(c.store, sr.get("userId")).entrySet()) {
                    double[] a = sample.containsKey(e.getKey()) ? sample.get(e.getKey()) : new double[2];
                    a[0] += e.getValue()[0];
                    a[1] += e.getValue()[1];
                    sample.put(e.getKey(), a);
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> e : current.entrySet()) {
            double cur = e.getValue()[1] == 0 ? 0 : e.getValue()[0] / e.getValue()[1];
            double[] s = sample.get(e.getKey());
            Map<String, Object> cm = CatalogApi.commodity(c.store, e.getKey());
            double smp = s == null || s[1] == 0 ? (cm == null ? cur : CatalogApi.price(CatalogApi.firstUnit(cm))) : s[0] / s[1];
            rows.add(m("isOwn", 0, "name", cm == null ? e.getKey() : cm.get("name"), "sampleMoney", money(smp),
                    "currentMoney", money(cur), "balance", money(cur - smp)));
        }
        Page p = c.page();
        return Reply.ok(p.slice(rows)).page(p);
    }

    /** 某账户各商品的采购 {金额合计, 数量}。 */
    static Map<String, double[]> avgPrices(Store s, Object userId) {
        Map<String, double[]> out = new LinkedHashMap<>();
        if (userId == null || toInt(userId, 0) == 0) {
            return out;
        }
        for (Map<String, Object> o : s.where("orders", "userId", userId)) {
            int st = toInt(o.get("status"), 0);
            if (st == 0 || st == 11) {
                continue;
            }
            for (Object lo : listOf(o.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                String k = str(l.get("commodityId"));
                double[] a = out.containsKey(k) ? out.get(k) : new double[2];
                a[0] += toDouble(l.get("price"), 0) * toInt(l.get("count"), 0);
                a[1] += toInt(l.get("count"), 0);
                out.put(k, a);
            }
        }
        return out;
    }
}
