/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 售后：订单评价（司机、商品首评与追评、抽奖）、退货（申请、列表、详情、审核、寄回物流）。
 *
 * 评价（表 evaluations）：commodityId、unitId、userId、orderId、score、content、pics、time、nextTime、nextContent。
 * 司机评价（表 driverEvaluations）：orderId、driverId、score、content、label、time。
 * 退货（表 returns）：returnNo、orderId（订单号）、userId、status（0 审核中，1 退货中，2 被拒绝，3 已退货）、
 * reason、pics、lines、refuseContent、logistics、expressId、returnPrice、time、endTime。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Holds the handlers for order evaluation, the post-evaluation draw and returns. They find orders
 * through OrderApi, keep their rows in the evaluations, driverEvaluations and returns tables, and
 * change order, return and user records in place.
 */
final class AfterSaleApi {
    private AfterSaleApi() {
    }

    /**
     * Two request names carry a _2_6 suffix that the method names lack.
     */
    static void register(Map<String, Handler> r) {
        r.put("getEvaluateOrder_2_6", AfterSaleApi::getEvaluateOrder);
        r.put("setDriverEvaluate", AfterSaleApi::setDriverEvaluate);
        r.put("setCommoditysEvaluate_2_6", AfterSaleApi::setCommoditysEvaluate);
        r.put("getLastEvaluate", AfterSaleApi::getLastEvaluate);
        r.put("getAwardList", AfterSaleApi::getAwardList);
        r.put("getAwardResult", AfterSaleApi::getAwardResult);
        r.put("getOrderCommodityInfo", AfterSaleApi::getOrderCommodityInfo);
        r.put("setReturnOrder", AfterSaleApi::setReturnOrder);
        r.put("getReturnCommodityOrder", AfterSaleApi::getReturnCommodityOrder);
        r.put("getReturnOrderInfo", AfterSaleApi::getReturnOrderInfo);
        r.put("setIsAllowRefund", AfterSaleApi::setIsAllowRefund);
        r.put("setLogisticsId", AfterSaleApi::setLogisticsId);
    }

    /**
     * Every order line in getEvaluateOrder is offered these same tags.
     */
    static final String[] TAGS = {"新鲜", "分量足", "包装好", "性价比高"};
    /**
     * Each pair is id and text; getEvaluateOrder turns each into an {id, text} map.
     */
    static final String[][] LABELS = {{"1", "准时送达"}, {"2", "态度好"}, {"3", "搬运到位"}, {"4", "穿着整洁"}};

    /** 用户自己的一张订单（按订单号或总订单号的第一张）。 */
    static Map<String, Object> myOrder(Call c, String id) {
        // Takes the first of the orders OrderApi.findOrders returns; if that list were empty,
        // get(0) would throw IndexOutOfBoundsException.
        return OrderApi.findOrders(c, id).get(0);
    }

    static Map<String, Object> evaluationOf(Store s, Map<String, Object> o, Object commodityId) {
        // Ids are compared as strings, so a stored 12 matches "12"; the first matching evaluation
        // of the order wins, and null means none.
        for (Map<String, Object> e : s.where("evaluations", "orderId", o.get("orderId"))) {
            if (str(e.get("commodityId")).equals(str(commodityId))) {
                return e;
            }
        }
        return null;
    }

    static String driverId(Map<String, Object> o) {
        // The number is the order's id mod 3 plus 1, so id 7 gives "D2" and id 9 gives "D1". A
        // negative id gives D0 or D-1, and the DRIVERS lookup below would then throw.
        return "D" + (toInt(o.get("id"), 0) % 3 + 1);
    }

    /**
     * Indexed by the driverId number minus one; the three entries cover the three values driverId
     * makes from a non-negative id.
     */
    static final String[] DRIVERS = {"刘师傅", "陈师傅", "张师傅"};

    // ================================================================ 评价

    /** 待评价订单：[{statementId, driverId, driver, driverPic, driverEvaluate, layble, commoditys[EvaluateBean]}]。 */
    static Object getEvaluateOrder(Call c) {
        // An id that names several orders yields one entry per order that can be evaluated.
        List<Map<String, Object>> os = OrderApi.findOrders(c, c.s("orderId"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : os) {
            int st = toInt(o.get("status"), 0);
            // Status 8 and status 2 both qualify, since afterEvaluate moves an order from 8 to 2
            // once the first evaluation is in.
            if (st != 8 && st != 2) {
                continue;
            }
            List<Object> cs = new ArrayList<>();
            for (Object lo : listOf(o.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                Map<String, Object> e = evaluationOf(c.store, o, l.get("commodityId"));
                // 0 means not yet evaluated, 2 means first evaluation only and 1 means the
                // follow-up is in too.
                int state = e == null ? 0 : (str(e.get("nextContent")).isEmpty() ? 2 : 1);
                List<Object> tags = new ArrayList<>();
                // A fresh list is built for each line, so no two lines share one tag list.
                Collections.addAll(tags, (Object[]) TAGS);
                cs.add(m("id", str(l.get("commodityId")), "name", l.get("name"), "pic", l.get("pic"),
                        "commodityEvaluate", state, "tag", tags));
            }
            List<Object> labels = new ArrayList<>();
            for (String[] lb : LABELS) {
                labels.add(m("id", lb[0], "text", lb[1]));
            }
            String did = driverId(o);
            out.add(m("statementId", str(o.get("orderId")), "driverId", did,
                    "driver", DRIVERS[Integer.parseInt(did.substring(1)) - 1], "driverPic", "/files/img/driver_" + did + ".jpg",
                    "driverEvaluate", c.store.find("driverEvaluations", "orderId", o.get("orderId")) == null ? 0 : 1,
                    "layble", labels, "commoditys", cs));
        }
        // Fails only when none of the found orders has status 8 or 2.
        if (out.isEmpty()) {
            throw new Fail("该订单暂不能评价");
        }
        return out;
    }

    /** 订单完成评价后可以抽奖一次：回复 {type: 1 可抽奖 / 0}。 */
    static Map<String, Object> afterEvaluate(Store s, Map<String, Object> o) {
        int st = toInt(o.get("status"), 0);
        // Only status 8 moves to 2; an order already at 2 keeps its status.
        if (st == 8) {
            o.put("status", 2);
            o.put("evaluated", 1);
        }
        // Every evaluation returns type 1 until getAwardResult has set awardDrawn, so the driver
        // evaluation and each product evaluation can all offer the draw.
        boolean canDraw = toInt(o.get("awardDrawn"), 0) == 0;
        return m("type", canDraw ? 1 : 0);
    }

    /** 评价司机。body: SetDriverEvaluationBean{orderId, statementId, driverId, driverScore, content, label}。 */
    static Object setDriverEvaluate(Call c) {
        // A statementId, when sent, takes precedence over orderId.
        Map<String, Object> o = myOrder(c, c.s("statementId").isEmpty() ? c.s("orderId") : c.s("statementId"));
        int st = toInt(o.get("status"), 0);
        if (st != 8 && st != 2) {
            throw new Fail("该订单暂不能评价");
        }
        // At most one driver evaluation per orderId.
        if (c.store.find("driverEvaluations", "orderId", o.get("orderId")) != null) {
            throw new Fail("您已评价过了");
        }
        // driverScore is stored as read, without the 1..5 clamp applied to product ratings.
        c.store.insert("driverEvaluations", m("orderId", o.get("orderId"), "userId", o.get("userId"),
                "driverId", c.s("driverId"), "score", c.i("driverScore", 5), "content", c.s("content"),
                "label", c.list("label"), "time", Store.now()));
        return Reply.ok(afterEvaluate(c.store, o), "评价成功");
    }

    /**
     * 商品评价。body: SetEvaluateCommdity{orderId, id（商品 id）, content, quality（星级）, packing, isFirst, tag, pics}。
     * 已有首评时记为追评。
     */
    static Object setCommoditysEvaluate(Call c) {
        Map<String, Object> o = myOrder(c, c.s("orderId"));
        int st = toInt(o.get("status"), 0);
        if (st != 8 && st != 2) {
            throw new Fail("该订单暂不能评价");
        }
        Map<String, Object> line = null;
        // The loop does not stop at a match, so if two lines share a commodityId the last one is
        // used.
        for (Object lo : listOf(o.get("lines"))) {
            if (str(mapOf(lo).get("commodityId")).equals(c.s("id"))) {
                line = mapOf(lo);
            }
        }
        if (line == null) {
            throw new Fail("订单中没有该商品");
        }
        if (c.s("content").trim().isEmpty()) {
            throw new Fail("请填写评价内容");
        }
        Map<String, Object> e = evaluationOf(c.store, o, c.s("id"));
        // Whether this is the first or the follow-up evaluation depends only on the stored
        // evaluation; isFirst from the body is not read.
        if (e == null) {
            List<Object> pics = new ArrayList<>();
            int n = 0;
            for (Object p : c.list("pics")) {
                // Pictures are saved under eval_<orderId>_0, _1 and so on, in request order.
                pics.add(Uploads.save(c.store, "eval_" + str(o.get("orderId")) + "_" + (n++), str(p)));
            }
            // quality is clamped to 1..5 (7 becomes 5, 0 becomes 1); packing is stored unclamped.
            // Follow-up fields start empty.
            c.store.insert("evaluations", m("commodityId", line.get("commodityId"), "unitId", line.get("unitId"),
                    "userId", o.get("userId"), "orderId", o.get("orderId"), "score", Math.max(1, Math.min(5, c.i("quality", 5))),
                    "packing", c.i("packing", 5), "content", c.s("content").trim(), "tags", c.list("tag"), "pics", pics,
                    "time", Store.now(), "nextTime", "", "nextContent", "", "serviceContent", ""));
        } else if (str(e.get("nextContent")).isEmpty()) {
            // The second evaluation fills the follow-up; its pictures and rating are not stored.
            e.put("nextContent", c.s("content").trim());
            e.put("nextTime", Store.now());
        } else {
            // A third submission for the same product is refused.
            throw new Fail("您已追评过了");
        }
        return Reply.ok(afterEvaluate(c.store, o), "评价成功");
    }

    /** 上次（首次）评价：{start（星级）, context, images[{image}]}。body: orderId, detailId（商品 id）。 */
    static Object getLastEvaluate(Call c) {
        // Returns the first evaluation's rating, as a string, and its text; a follow-up is not
        // included.
        Map<String, Object> o = myOrder(c, c.s("orderId"));
        Map<String, Object> e = evaluationOf(c.store, o, c.s("detailId"));
        if (e == null) {
            throw new Fail("暂无评价");
        }
        List<Object> imgs = new ArrayList<>();
        for (Object p : listOf(e.get("pics"))) {
            imgs.add(m("image", str(p)));
        }
        return m("start", str(e.get("score")), "context", str(e.get("content")), "images", imgs);
    }

    /**
     * Each entry is a title and a type. Index 2 is the only type-2 entry, and getAwardResult never
     * hands it out.
     */
    static final Object[][] AWARDS = {{"5元红包", 0}, {"10积分", 1}, {"再来一次", 2}, {"谢谢参与", 3}, {"20积分", 1}, {"谢谢参与", 3}};

    /** 抽奖转盘：[{title, type（0 红包，1 积分，2 再来一次，3 谢谢参与）}]。 */
    static Object getAwardList(Call c) {
        // Called only so that its lookup runs and fails for an order it cannot find; the order is
        // not used, and the wheel is the same for every order.
        myOrder(c, c.s("orderId"));
        List<Object> out = new ArrayList<>();
        for (Object[] a : AWARDS) {
            out.add(m("title", a[0], "type", a[1]));
        }
        return out;
    }

    /** 抽奖（每单一次，按订单号轮换结果）：{text}；积分奖品直接加到账户。 */
    static Object getAwardResult(Call c) {
        Map<String, Object> o = myOrder(c, c.s("orderId"));
        if (toInt(o.get("awardDrawn"), 0) == 1) {
            throw new Fail("该订单已抽过奖了");
        }
        // The flag is set before the prize is worked out, so a second call for the order fails
        // even on the same order number.
        o.put("awardDrawn", 1);
        // The same orderId always lands on the same entry: the absolute hash mod 6.
        int idx = Math.abs(str(o.get("orderId")).hashCode()) % AWARDS.length;
        // The type-2 entry is swapped for index 1, so every draw ends with a prize or a type-3
        // entry; index 2 becomes index 1.
        if (toInt(AWARDS[idx][1], 0) == 2) {
            idx = 1;
        }
        String title = str(AWARDS[idx][0]);
        // 记下抽中的奖品
        o.put("award", title);
        Map<String, Object> u = c.user();
        if (title.endsWith("积分")) {
            // The number before the points suffix is added to integral; a 20-points title adds 20.
            int pts = Integer.parseInt(title.replace("积分", ""));
            u.put("integral", toInt(u.get("integral"), 0) + pts);
        } else if (title.endsWith("红包")) {
            // The amount before the red-packet suffix goes to balance and is logged through
            // MoneyApi.record; a 5 title adds 5.0. Type-3 titles match neither suffix and only set
            // award.
            double v = Double.parseDouble(title.replace("元红包", ""));
            u.put("balance", money(toDouble(u.get("balance"), 0) + v));
            MoneyApi.record(c.store, str(u.get("userId")), 1, v, "评价抽奖红包");
        }
        return m("text", title);
    }

    // ================================================================ 退货

    static boolean hasReturn(Store s, Map<String, Object> o) {
        for (Map<String, Object> r : s.where("returns", "orderId", o.get("orderId"))) {
            // Only a rejected return (status 2) is ignored, so after a refusal the order can be
            // returned again.
            if (toInt(r.get("status"), 0) != 2) {
                return true;
            }
        }
        return false;
    }

    /** 订单中可退的商品：{commoditys[CommoditysEntity]}（isPrintOrder 是否滞销，payType 计价方式：0 全款）。body: orderId。 */
    static Object getOrderCommodityInfo(Call c) {
        Map<String, Object> o = myOrder(c, c.s("orderId"));
        List<Object> out = new ArrayList<>();
        int recId = 0;
        for (Object lo : listOf(o.get("lines"))) {
            Map<String, Object> l = mapOf(lo);
            Map<String, Object> cm = CatalogApi.commodity(c.store, l.get("commodityId"));
            out.add(m("id", str(l.get("commodityId")), "unitId", str(l.get("unitId")), "name", l.get("name"),
                    "pic", l.get("pic"), "price", money2(toDouble(l.get("price"), 0)), "count", toInt(l.get("count"), 0),
                    "refund", 0, "isSelect", 1, "recId", ++recId, "storage", 0, "isRefund", hasReturn(c.store, o) ? 1 : 0,
                    "isRefundType", 0, "payType", 0, "isFruit", 0,
                    "isPrintOrder", cm != null && PromotionApi.unsold(cm) ? 1 : 0, "backTime", 0, "sendTime", str(o.get("payTime"))));
        }
        return m("commoditys", out);
    }

    /** 申请退货。body: orderId, reason, pics[Base64], commoditys[{id, unitId, count}]。 */
    static Object setReturnOrder(Call c) {
        Map<String, Object> o = myOrder(c, c.s("orderId"));
        int st = toInt(o.get("status"), 0);
        // Returns are allowed for orders at status 1, 8 or 2.
        if (st != 1 && st != 8 && st != 2) {
            throw new Fail("该订单不能退货");
        }
        if (hasReturn(c.store, o)) {
            throw new Fail("该订单已申请过退货");
        }
        if (c.s("reason").trim().isEmpty()) {
            throw new Fail("请填写退货原因");
        }
        List<Object> lines = new ArrayList<>();
        double price = 0;
        for (Object ro : c.list("commoditys")) {
            Map<String, Object> want = mapOf(ro);
            for (Object lo : listOf(o.get("lines"))) {
                Map<String, Object> l = mapOf(lo);
                if (str(l.get("commodityId")).equals(str(want.get("id")))) {
                    // The count is capped at the ordered count: asking for 5 of a line of 3 gives
                    // 3. A count of 0 or below adds nothing, and the requested unitId is not
                    // compared.
                    int n = Math.min(toInt(want.get("count"), 0), toInt(l.get("count"), 0));
                    if (n > 0) {
                        lines.add(m("commodityId", l.get("commodityId"), "unitId", l.get("unitId"), "count", n,
                                "price", l.get("price"), "name", l.get("name"), "pic", l.get("pic"), "unitName", l.get("unitName")));
                        // Refund total is price times count, summed: 2 units at 12.5 add 25.0. A
                        // product id repeated in the request is counted again.
                        price += toDouble(l.get("price"), 0) * n;
                    }
                }
            }
        }
        if (lines.isEmpty()) {
            throw new Fail("请选择要退货的商品");
        }
        List<Object> pics = new ArrayList<>();
        int n = 0;
        for (Object p : c.list("pics")) {
            pics.add(Uploads.save(c.store, "return_" + str(o.get("orderId")) + "_" + (n++), str(p)));
        }
        int seq = c.store.nextId("returns");
        // The return number is TH, then the orderId without "MX", then the sequence: order MX501
        // with sequence 4 gives TH5014.
        c.store.insert("returns", m("id", seq, "returnNo", "TH" + str(o.get("orderId")).replace("MX", "") + seq, "orderId", o.get("orderId"),
                "userId", o.get("userId"), "status", 0, "reason", c.s("reason").trim(), "pics", pics, "lines", lines,
                "refuseContent", "", "logistics", "", "expressId", "", "returnPrice", money(price), "time", Store.now(),
                "endTime", ""));
        return Reply.ok(null, "申请已提交，请等待审核");
    }

    static Map<String, Object> returnRow(Store s, Map<String, Object> r) {
        List<Object> cs = new ArrayList<>();
        for (Object lo : listOf(r.get("lines"))) {
            Map<String, Object> l = mapOf(lo);
            cs.add(m("name", l.get("name"), "id", str(l.get("commodityId")), "unitId", str(l.get("unitId")),
                    "unitName", l.get("unitName"), "price", money2(toDouble(l.get("price"), 0)), "count", str(l.get("count")),
                    "pic", l.get("pic")));
        }
        // The list row's id is the returnNo. The service phone comes from the store settings, so
        // it is the same for every row.
        return m("id", str(r.get("returnNo")), "orderId", str(r.get("orderId")), "status", toInt(r.get("status"), 0),
                "auditPerson", str(r.get("auditPerson")), "downTime", str(r.get("time")), "endTime", str(r.get("endTime")),
                "refuseContent", str(r.get("refuseContent")), "logistics", str(r.get("logistics")),
                "returnPrice", money2(toDouble(r.get("returnPrice"), 0)), "tel", str(s.settings().get("serviceTel")),
                "commoditys", cs);
    }

    /** 我的退货。body: status（4 全部，0 审核中，1 退货中，2 被拒绝，3 已退货）, pageNo, pageSize。 */
    static Object getReturnCommodityOrder(Call c) {
        String uid = c.userId();
        // When status is missing, the default 4 lists every return.
        int status = c.i("status", 4);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : c.store.where("returns", "userId", uid)) {
            if (status == 4 || toInt(r.get("status"), 0) == status) {
                rows.add(r);
            }
        }
        // Reversed, so the rows come newest first whenever where yields them in insertion order.
        Collections.reverse(rows);
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : p.slice(rows)) {
            out.add(returnRow(c.store, r));
        }
        // An empty page after the first comes back as a failure with an empty orders list; an
        // empty first page is still a success.
        if (out.isEmpty() && p.no > 1) {
            return Reply.fail(0, "没有更多了", m("orders", out)).page(p);
        }
        return Reply.ok(m("orders", out)).page(p);
    }

    /** 按退货单号或订单号找退货（本人或其总店可见）。 */
    static Map<String, Object> findReturn(Call c, String id, String fahuoId) {
        Map<String, Object> u = c.user();
        for (Map<String, Object> r : c.store.table("returns")) {
            // A non-empty fahuoId replaces id. Either value may match the returnNo or the orderId.
            boolean idOk = !fahuoId.isEmpty() ? fahuoId.equals(str(r.get("returnNo"))) || fahuoId.equals(str(r.get("orderId")))
                    : id.equals(str(r.get("returnNo"))) || id.equals(str(r.get("orderId")));
            if (!idOk) {
                continue;
            }
            Map<String, Object> o = c.store.find("orders", "orderId", r.get("orderId"));
            // A match the caller may not see is skipped and the search goes on; Fail is thrown
            // only when no visible match is left.
            if (str(r.get("userId")).equals(str(u.get("userId"))) || (o != null && HeadShopApi.canSeeOrder(c.store, u, o))) {
                return r;
            }
        }
        throw new Fail("退货单不存在");
    }

    /** 退货详情（GetReturnOrderInfo.Body）。body: orderId, fahuoId。 */
    static Object getReturnOrderInfo(Call c) {
        Map<String, Object> r = findReturn(c, c.s("orderId"), c.s("fahuoId"));
        Map<String, Object> o = c.store.find("orders", "orderId", r.get("orderId"));
        List<Object> cs = new ArrayList<>();
        for (Object lo : listOf(r.get("lines"))) {
            Map<String, Object> l = mapOf(lo);
            // sendedCount repeats count. If the order is no longer found, warehouseId is empty and
            // consignee below is null.
            cs.add(m("id", str(l.get("commodityId")), "unit", str(l.get("unitId")), "unitName", l.get("unitName"),
                    "name", l.get("name"), "pic", l.get("pic"), "price", money2(toDouble(l.get("price"), 0)),
                    "count", toInt(l.get("count"), 0), "sendedCount", toInt(l.get("count"), 0), "volume", 0, "cartid", "",
                    "shopId", "0", "shopName", "", "warehouseId", o == null ? "" : str(o.get("warehouseId")),
                    "warehouseName", "", "source", "", "copyCode", 0, "activityType", 0, "type", 0));
        }
        // In this reply orderId carries the returnNo and type carries the return's status.
        return m("orderId", str(r.get("returnNo")), "type", toInt(r.get("status"), 0), "reason", str(r.get("reason")),
                "pics", listOf(r.get("pics")), "consignee", o == null ? null : o.get("consignee"), "commoditys", cs);
    }

    /** 审核退货：通过（1 退货中）或拒绝（2）。 */
    static void review(Store s, Map<String, Object> r, boolean ok, String reason, String person) {
        r.put("status", ok ? 1 : 2);
        // Approval clears any earlier refusal text.
        r.put("refuseContent", ok ? "" : reason);
        r.put("auditPerson", person);
        r.put("auditTime", Store.now());
    }

    /** 总店审核分店的退货。body: action（0 同意，1 拒绝）, orderId, refuseContent, fahuoId。 */
    static Object setIsAllowRefund(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> r = findReturn(c, c.s("orderId"), c.s("fahuoId"));
        // The owner of a return can never review it, so approval has to come from another account
        // that findReturn lets see it.
        if (str(r.get("userId")).equals(str(u.get("userId")))) {
            throw new Fail("不能审核自己的退货申请");
        }
        // Only returns still at status 0 can be reviewed, and each only once.
        if (toInt(r.get("status"), 0) != 0) {
            throw new Fail("该退货申请已处理");
        }
        // action 0, or no action at all, approves; any other value refuses and needs a reason.
        boolean ok = c.i("action", 0) == 0;
        if (!ok && c.s("refuseContent").trim().isEmpty()) {
            throw new Fail("请填写拒绝原因");
        }
        review(c.store, r, ok, c.s("refuseContent").trim(), str(u.get("displayName")));
        return Reply.ok(null, ok ? "已同意退货" : "已拒绝退货");
    }

    /** 填写退货寄回的物流。body: id（物流公司 id）, name, expressId（运单号）, orderId（退货单号）。 */
    static Object setLogisticsId(Call c) {
        // An empty fahuoId is passed so that only orderId, as a returnNo or an orderId, is
        // matched.
        Map<String, Object> r = findReturn(c, c.s("orderId"), "");
        // Logistics can be entered only while the return is at status 1; the status stays 1 until
        // finish, and a second call overwrites the data.
        if (toInt(r.get("status"), 0) != 1) {
            throw new Fail("退货申请尚未通过审核");
        }
        if (c.s("expressId").trim().isEmpty()) {
            throw new Fail("请输入运单号");
        }
        r.put("logistics", c.s("name"));
        r.put("logisticsId", c.s("id"));
        r.put("expressId", c.s("expressId").trim());
        return Reply.ok(null, "提交成功");
    }

    /** 退货入库完成：退款到余额（测试钩子 BackendServer.finishReturn）。 */
    static void finish(Store s, Map<String, Object> r) {
        // The status is not checked here: any return it is given becomes status 3.
        r.put("status", 3);
        r.put("endTime", Store.now());
        Map<String, Object> u = s.userById(r.get("userId"));
        double v = toDouble(r.get("returnPrice"), 0);
        // The refund needs the owner to be found and a positive returnPrice; otherwise only status
        // and endTime change.
        if (u != null && v > 0) {
            u.put("balance", money(toDouble(u.get("balance"), 0) + v));
            MoneyApi.record(s, str(u.get("userId")), 1, v, "退货退款 " + str(r.get("returnNo")));
        }
    }
}
