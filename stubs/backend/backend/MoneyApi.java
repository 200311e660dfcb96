/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 钱：余额与收支记录、充值、优惠券（我的券、领券中心）、支付（余额、支付宝、微信、银联、银行转账）。
 *
 * 优惠券模板（表 coupons）：id、name、money（面额）、fullMoney（满额）、shopId（0 为平台券）、startTime、endTime、
 * total、received。用户的券（表 userCoupons）：id、couponId、userId、status（0 未使用，1 已使用）、receiveTime。
 * 收支记录（表 moneyRecords）：userId、type（0 支出，1 收入，3 积分）、money、desc、time。
 * 第三方支付（表 payments）：tradeNo、userId、orderId（空为充值）、money、channel、status（0 待支付，1 已支付）。
 * 支付宝 / 微信 / 银联的结果由它们的替身给出（默认未支付）；测试可调 BackendServer.confirmPayment 让一笔支付到账。
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.money;
import static backend.Store.money2;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getRestMoney", MoneyApi::getRestMoney);
        r.put("getRechargeRecord", MoneyApi::getRechargeRecord);
        r.put("setRecharge", MoneyApi::setRecharge);
        r.put("getRecharge", MoneyApi::getRecharge);
        r.put("getAlipaySign", c -> thirdParty(c, "alipay"));
        r.put("getWxPayOrder", c -> thirdParty(c, "wxpay"));
        r.put("getUnionPayOrder", c -> thirdParty(c, "unionpay"));
        r.put("setPreMoneyPay", MoneyApi::setPreMoneyPay);
        r.put("setBankPay", MoneyApi::setBankPay);
        r.put("setUnionPayImgs", MoneyApi::setUnionPayImgs);
        r.put("getCoupon", MoneyApi::getCoupon);
        r.put("getReceiveCoupon", MoneyApi::getReceiveCoupon);
        r.put("setReceiveCoupon", MoneyApi::setReceiveCoupon);
    }

    // ================================================================ 券：共用

    /** 券是否已过期（endTime 早于今天）。 */
    static boolean expired(Map<String, Object> coupon) {
        return str(coupon.get("endTime")).compareTo(Store.today()) < 0;
    }

    /** 可用（未使用、未过期）的券张数。 */
    static int usableCouponCount(Store s, String userId) {
        int n = 0;
        for (Map<String, Object> uc : s.where("userCoupons", "userId", userId)) {
            Map<String, Object> cp = s.byId("coupons", uc.get("couponId"));
            if (cp != null && toInt(uc.get("status"), 0) == 0 && !expired(cp)) {
                n++;
            }
        }
        return n;
    }

    /** 三天内到期的可用券：{count, pirce（面额合计）}。 */
    static Map<String, Object> expiringCoupons(Store s, String userId) {
        int n = 0;
        double sum = 0;
        String limit = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000));
        for (Map<String, Object> uc : s.where("userCoupons", "userId", userId)) {
            Map<String, Object> cp = s.byId("coupons", uc.get("couponId"));
            if (cp != null && toInt(uc.get("status"), 0) == 0 && !expired(cp)
                    && str(cp.get("endTime")).compareTo(limit) <= 0) {
                n++;
                sum += toDouble(cp.get("money"), 0);
            }
        }
        return m("count", n, "pirce", money(sum));
    }

    // ================================================================ 余额与记录

    /** 记一笔收支。type：0 支出，1 收入，3 积分。 */
    static void record(Store s, String userId, int type, double amount, String desc) {
        s.insert("moneyRecords", m("userId", toInt(userId, 0), "type", type, "money", money(amount), "desc", desc,
                "time", Store.now()));
    }

    static List<Object> moneysList(Store s, String userId, Page p) {
        List<Map<String, Object>> rows = new ArrayList<>(s.where("moneyRecords", "userId", userId));
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : p == null ? rows : p.slice(rows)) {
            String t = str(r.get("time"));
            // time 为月份（yyyy-MM，列表按它分组），date 为具体时间
            out.add(m("date", t.length() >= 16 ? t.substring(0, 16) : t, "time", t.length() >= 7 ? t.substring(0, 7) : t,
                    "type", toInt(r.get("type"), 0), "content", str(r.get("desc")),
                    "money", money2(toDouble(r.get("money"), 0))));
        }
        return out;
    }

    /** 余额：{isAllowBankTransfer, advert, balance, moneysList（最近 10 条）}。 */
    static Object getRestMoney(Call c) {
        Map<String, Object> u = c.user();
        return m("isAllowBankTransfer", 1, "advert", str(c.store.settings().get("rechargeAdvert")),
                "balance", money2(toDouble(u.get("balance"), 0)),
                "moneysList", moneysList(c.store, str(u.get("userId")), new Page(1, 10)));
    }

    /** 收支记录（分页），同 getRestMoney 的形状。 */
    static Object getRechargeRecord(Call c) {
        Map<String, Object> u = c.user();
        Page p = c.page();
        List<Object> list = moneysList(c.store, str(u.get("userId")), p);
        if (list.isEmpty() && p.no > 1) {
            return Reply.fail(0, "没有更多记录了", m("moneysList", list)).page(p);
        }
        return Reply.ok(m("isAllowBankTransfer", 1, "advert", "", "balance", money2(toDouble(u.get("balance"), 0)),
                "moneysList", list)).page(p);
    }

    /** 充值档位：[{money}]。 */
    static Object setRecharge(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : c.store.table("rechargePackages")) {
            out.add(m("money", str(p.get("money")), "give", str(p.get("give")), "desc", str(p.get("desc"))));
        }
        return out;
    }

    /** 充值送礼：{topPic, endPic, commoditys[{id, unit, pic}]}。 */
    static Object getRecharge(Call c) {
        List<Object> gifts = new ArrayList<>();
        for (Map<String, Object> cm : c.store.table("commodities")) {
            if (gifts.size() >= 4) {
                break;
            }
            if (toInt(cm.get("shopId"), 0) == 0) {
                gifts.add(m("id", str(cm.get("id")), "unit", str(CatalogApi.firstUnit(cm).get("unitId")), "pic", cm.get("pic")));
            }
        }
        return m("topPic", "/files/img/recharge_top.jpg", "endPic", "/files/img/recharge_end.jpg", "commoditys", gifts);
    }

    // ================================================================ 支付

    /** 总订单号下待付款的子订单。 */
    static List<Map<String, Object>> unpaidOrders(Store s, String userId, String orderId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.where("orders", "userId", userId)) {
            if ((orderId.equals(str(o.get("allOrderId"))) || orderId.equals(str(o.get("orderId"))))
                    && toInt(o.get("status"), -1) == 0) {
                out.add(o);
            }
        }
        return out;
    }

    /** 还要付的钱：各子订单应付款，减去已先用余额付的部分（balancePaid）。 */
    static double due(List<Map<String, Object>> orders) {
        double d = 0;
        for (Map<String, Object> o : orders) {
            d += toDouble(o.get("payAmount"), 0) - toDouble(o.get("balancePaid"), 0);
        }
        return money(d);
    }

    /**
     * 余额 + 其他方式付款时先付余额部分。body.balance 是这张订单要用余额付的钱，已付过的不再扣：
     * 扣余额、记一笔支出，记在第一个子订单的 balancePaid 上。
     */
    static void payBalancePart(Call c, Map<String, Object> u, List<Map<String, Object>> orders) {
        Map<String, Object> first = orders.get(0);
        double part = money(c.d("balance", 0) - toDouble(first.get("balancePaid"), 0));
        if (part <= 0) {
            return;
        }
        double balance = toDouble(u.get("balance"), 0);
        if (balance + 0.0001 < part) {
            throw new Fail("余额不足，请使用其他支付方式");
        }
        u.put("balance", money(balance - part));
        first.put("balancePaid", money(toDouble(first.get("balancePaid"), 0) + part));
        record(c.store, str(u.get("userId")), 0, part, "订单支付（余额部分） " + c.s("orderid"));
    }

    /** 把订单标为已付款（待收货，已出库）。 */
    static void markPaid(List<Map<String, Object>> orders, String channel) {
        String now = Store.now();
        for (Map<String, Object> o : orders) {
            o.put("status", 1);
            o.put("payState", 1);
            o.put("payTime", now);
            o.put("payChannel", channel);
            o.put("printed", 1);
            o.put("unpayDetail", 0);
        }
    }

    /**
     * 余额支付。body: money, orderid（总订单号）。余额不足、订单不是待付款时失败；
     * 成功后扣余额、订单变为待收货、记一笔支出。
     */
    static Object setPreMoneyPay(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        List<Map<String, Object>> orders = unpaidOrders(c.store, uid, c.s("orderid"));
        if (orders.isEmpty()) {
            throw new Fail("订单不存在或已支付");
        }
        double due = due(orders);
        double balance = toDouble(u.get("balance"), 0);
        if (balance + 0.0001 < due) {
            throw new Fail("余额不足，请使用其他支付方式");
        }
        u.put("balance", money(balance - due));
        markPaid(orders, "balance");
        record(c.store, uid, 0, due, "订单支付 " + c.s("orderid"));
        return Reply.ok(null, "支付成功");
    }

    /** 银行转账：先付余额部分，余下的登记转账，订单等待到账确认（confirmPayment）。body: money, orderid, balance。 */
    static Object setBankPay(Call c) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        List<Map<String, Object>> orders = unpaidOrders(c.store, uid, c.s("orderid"));
        if (orders.isEmpty()) {
            throw new Fail("订单不存在或已支付");
        }
        payBalancePart(c, u, orders);
        Map<String, Object> p = newPayment(c.store, uid, c.s("orderid"), due(orders), "bank");
        for (Map<String, Object> o : orders) {
            o.put("bankTradeNo", p.get("tradeNo"));
            o.put("unpayDetail", 1);
            o.put("unionPayType", 1);
        }
        return Reply.ok(m("tradeNo", p.get("tradeNo")), "提交成功，请尽快完成转账");
    }

    /** 上传银行转账凭证。body: allOrderId, pics[Base64]；订单变为“已上传凭证，待确认”（unpayDetail 2）。 */
    static Object setUnionPayImgs(Call c) {
        Map<String, Object> u = c.user();
        List<Map<String, Object>> orders = unpaidOrders(c.store, str(u.get("userId")), c.s("allOrderId"));
        if (orders.isEmpty()) {
            throw new Fail("订单不存在或已支付");
        }
        List<Object> pics = new ArrayList<>();
        int n = 0;
        for (Object p : c.list("pics")) {
            pics.add(Uploads.save(c.store, "payproof_" + c.s("allOrderId") + "_" + (n++), str(p)));
        }
        if (pics.isEmpty()) {
            throw new Fail("请上传付款凭证");
        }
        for (Map<String, Object> o : orders) {
            o.put("unionPayImgs", pics);
            o.put("unionPayType", 1);
            o.put("unpayDetail", 2);
        }
        return Reply.ok(null, "凭证已上传，请等待确认");
    }

    static Map<String, Object> newPayment(Store s, String uid, String orderId, double amount, String channel) {
        int seq = toInt(s.settings().get("paySeq"), 0) + 1;
        s.settings().put("paySeq", seq);
        String tradeNo = "PAY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq;
        return s.insert("payments", m("tradeNo", tradeNo, "userId", toInt(uid, 0), "orderId", orderId,
                "money", money(amount), "channel", channel, "status", 0, "time", Store.now()));
    }

    /**
     * 支付宝 / 微信 / 银联下单：先付余额部分，余下的登记一笔待支付，返回各自的签名信息。
     * body: money, orderid（总订单号；为空表示充值）, balance。
     */
    static Object thirdParty(Call c, String channel) {
        Map<String, Object> u = c.user();
        String uid = str(u.get("userId"));
        String orderId = c.s("orderid");
        double amount;
        if (orderId.isEmpty() || "null".equals(orderId)) {
            orderId = "";
            amount = c.d("money", 0);
            if (amount <= 0) {
                throw new Fail("请输入充值金额");
            }
        } else {
            List<Map<String, Object>> orders = unpaidOrders(c.store, uid, orderId);
            if (orders.isEmpty()) {
                throw new Fail("订单不存在或已支付");
            }
            payBalancePart(c, u, orders);
            amount = due(orders);
        }
        Map<String, Object> p = newPayment(c.store, uid, orderId, amount, channel);
        String tradeNo = str(p.get("tradeNo"));
        if ("alipay".equals(channel)) {
            // The alipayStr is built here with a sign that is only the MD5 of the trade number,
            // and with no sign_type, charset or timestamp. A real Alipay app-pay order string is
            // URL-encoded and signed over all its parameters with the merchant's private key, so
            // the Alipay SDK would not accept this one as a payment to pay.
            return m("alipayStr", "app_id=2088000000000000&biz_content={\"out_trade_no\":\"" + tradeNo
                    + "\",\"total_amount\":\"" + money2(amount) + "\"}&method=alipay.trade.app.pay&sign=" + Store.md5(tradeNo));
        }
        if ("wxpay".equals(channel)) {
            // WeChat Pay's app parameters are imitated here without calling WeChat. The prepayid
            // is just "wx" plus the trade number, and the sign is the upper-cased MD5 of that
            // prepayid alone. In real WeChat Pay, the prepayid comes from its unified-order API,
            // and the sign is computed over the sorted parameters together with the merchant key,
            // so the WeChat SDK would reject these values.
            return m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + tradeNo,
                    "noncestr", Store.md5(tradeNo).substring(0, 16), "timestamp", str(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "packageStr", "Sign=WXPay", "sign", Store.md5("wx" + tradeNo).toUpperCase(),
                    "rate", "0", "finalPrice", money2(amount));
        }
        return m("orderid", orderId.isEmpty() ? tradeNo : orderId, "unionPayOrder", tradeNo);
    }

    /**
     * 让一笔待支付的第三方支付 / 银行转账到账（测试钩子）：订单变为待收货，充值则加余额。
     * key 为 tradeNo 或订单号；没有待支付记录时返回 false。
     */
    static boolean confirmPayment(Store s, String key) {
        Map<String, Object> p = null;
        for (Map<String, Object> x : s.table("payments")) {
            if (toInt(x.get("status"), 0) == 0 && (key.equals(str(x.get("tradeNo"))) || key.equals(str(x.get("orderId"))))) {
                p = x;
            }
        }
        if (p == null) {
            return false;
        }
        p.put("status", 1);
        String uid = str(p.get("userId"));
        String orderId = str(p.get("orderId"));
        double amount = toDouble(p.get("money"), 0);
        if (orderId.isEmpty()) {
            Map<String, Object> u = s.userById(uid);
            double give = 0;
            for (Map<String, Object> pk : s.table("rechargePackages")) {
                if (toDouble(pk.get("money"), -1) <= amount) {
                    give = Math.max(give, toDouble(pk.get("give"), 0));
                }
            }
            if (u != null) {
                u.put("balance", money(toDouble(u.get("balance"), 0) + amount + give));
            }
            record(s, uid, 1, amount + give, give > 0 ? "账户充值（含赠送" + money2(give) + "）" : "账户充值");
        } else {
            markPaid(unpaidOrders(s, uid, orderId), str(p.get("channel")));
        }
        return true;
    }

    // ================================================================ 优惠券

    /** 我的券（未使用、未过期）：{isMutSel, selCount, coupons[CouponsBean]}。 */
    static Object getCoupon(Call c) {
        Map<String, Object> u = c.user();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> uc : c.store.where("userCoupons", "userId", u.get("userId"))) {
            Map<String, Object> cp = c.store.byId("coupons", uc.get("couponId"));
            if (cp != null && toInt(uc.get("status"), 0) == 0 && !expired(cp)) {
                mine.add(uc);
            }
        }
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> uc : p.slice(mine)) {
            Map<String, Object> cp = c.store.byId("coupons", uc.get("couponId"));
            out.add(m("couponCode", str(uc.get("id")), "couponName", cp.get("name"),
                    "couponKind", toInt(cp.get("shopId"), 0) == 0 ? "平台券" : OrderApi.shopName(c.store, str(cp.get("shopId"))),
                    "discount", money2(toDouble(cp.get("money"), 0)), "limitPrice", money2(toDouble(cp.get("fullMoney"), 0)),
                    "pic", "/files/img/coupon_" + str(cp.get("id")) + ".png", "maxSelectCount", 1, "commoDityId", "",
                    "startDate", str(cp.get("startTime")), "endDate", str(cp.get("endTime"))));
        }
        if (out.isEmpty() && p.no > 1) {
            return Reply.fail(0, "没有更多了", m("isMutSel", 0, "selCount", 1, "coupons", out)).page(p);
        }
        return Reply.ok(m("isMutSel", 0, "selCount", 1, "coupons", out)).page(p);
    }

    static boolean received(Store s, Map<String, Object> user, Object couponId) {
        if (user == null) {
            return false;
        }
        for (Map<String, Object> uc : s.where("userCoupons", "userId", user.get("userId"))) {
            if (str(uc.get("couponId")).equals(str(couponId))) {
                return true;
            }
        }
        return false;
    }

    /** 领券中心：{coupons[CouponBean{couponCode, couponName, discount, limitPrice, endDate, receive}]}。 */
    static Object getReceiveCoupon(Call c) {
        Map<String, Object> u = c.userOrNull();
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> cp : c.store.table("coupons")) {
            if (!expired(cp)) {
                open.add(cp);
            }
        }
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> cp : p.slice(open)) {
            out.add(m("couponCode", str(cp.get("id")), "couponName", cp.get("name"),
                    "discount", money2(toDouble(cp.get("money"), 0)), "limitPrice", money2(toDouble(cp.get("fullMoney"), 0)),
                    "endDate", str(cp.get("endTime")), "receive", received(c.store, u, cp.get("id")) ? 1 : 0,
                    "shopName", OrderApi.shopName(c.store, str(toInt(cp.get("shopId"), 0)))));
        }
        return Reply.ok(m("coupons", out)).page(p);
    }

    /** 领一张券。body: id（券模板 id）。每种券每人一张。 */
    static Object setReceiveCoupon(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> cp = c.store.byId("coupons", c.s("id"));
        if (cp == null || expired(cp)) {
            throw new Fail("优惠券不存在或已过期");
        }
        if (received(c.store, u, cp.get("id"))) {
            throw new Fail("您已领取过该优惠券");
        }
        int total = toInt(cp.get("total"), 0);
        if (total > 0 && toInt(cp.get("received"), 0) >= total) {
            throw new Fail("优惠券已领完");
        }
        cp.put("received", toInt(cp.get("received"), 0) + 1);
        c.store.insert("userCoupons", m("couponId", cp.get("id"), "userId", u.get("userId"), "status", 0,
                "receiveTime", Store.now()));
        return Reply.ok(null, "领取成功");
    }
}
