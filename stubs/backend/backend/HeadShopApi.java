/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 连锁总店：总店主页、门店、业态、会员等级、供应商、采购、财务、营销、价格预警。
 */
package backend;

import java.util.Map;

final class HeadShopApi {
    private HeadShopApi() {
    }

    static void register(Map<String, Handler> r) {
    }

    /** 总店可以看名下门店（restaurants.userId）的订单。 */
    static boolean canSeeOrder(Store s, Map<String, Object> user, Map<String, Object> order) {
        if (user == null || Store.toInt(user.get("chainType"), 0) != 1) {
            return false;
        }
        for (Map<String, Object> r : s.where("restaurants", "headUserId", user.get("userId"))) {
            if (!Store.str(r.get("userId")).isEmpty() && Store.str(r.get("userId")).equals(Store.str(order.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /** 总店的店铺（表 shops，ownerUserId 为总店用户）；没有时按申请资料新建。 */
    static Map<String, Object> ensureShop(Store s, Map<String, Object> u) {
        Map<String, Object> shop = s.find("shops", "ownerUserId", u.get("userId"));
        if (shop == null) {
            Map<String, Object> app = Store.mapOf(u.get("headShopApply"));
            shop = new java.util.LinkedHashMap<>();
            shop.put("name", app.isEmpty() ? Store.str(u.get("displayName")) : app.get("shopName"));
            shop.put("logo", "/files/img/shop_logo_" + Store.str(u.get("userId")) + ".jpg");
            shop.put("background", "/files/img/shop_bg_" + Store.str(u.get("userId")) + ".jpg");
            shop.put("phone", app.isEmpty() ? u.get("mobile") : app.get("shopPhone"));
            shop.put("address", app.isEmpty() ? "" : app.get("address"));
            shop.put("provinceId", app.get("provinceId"));
            shop.put("cityId", app.get("cityId"));
            shop.put("districtId", app.get("districtId"));
            shop.put("notice", "");
            shop.put("score", 5.0);
            shop.put("sales", 0);
            shop.put("ownerUserId", u.get("userId"));
            s.insert("shops", shop);
            u.put("shopId", shop.get("id"));
        }
        return shop;
    }
}
