/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 美鲜贷：贷款认证状态、餐厅 / 经销商贷款申请、银行贷款申请与进度、可办理城市、额度使用明细。
 *
 * 贷款申请（表 loans）：userId、kind（restaurant / dealer / bank）、bank（0 齐鲁银行，1 招商银行）、status、
 * money、资料字段、progress[{content, time}]、time。
 * 额度使用（表 loanUsages）：userId、orderId、money、time。
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.listOf;
import static backend.Store.m;
import static backend.Store.money2;
import static backend.Store.str;
import static backend.Store.toDouble;
import static backend.Store.toInt;

final class LoanApi {
    private LoanApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("getLoans", LoanApi::getLoans);
        r.put("setLoans", LoanApi::setLoans);
        r.put("setLoans2", LoanApi::setLoans2);
        r.put("getLoansByBank", LoanApi::getLoansByBank);
        r.put("getLoansCity", LoanApi::getLoansCity);
        r.put("getLoansDetail", LoanApi::getLoansDetail);
    }

    static final String[] BANKS = {"齐鲁银行", "招商银行"};

    static Map<String, Object> latest(Store s, Object userId, String kind) {
        Map<String, Object> hit = null;
        for (Map<String, Object> l : s.where("loans", "userId", userId)) {
            if (kind == null ? !"bank".equals(str(l.get("kind"))) : kind.equals(str(l.get("kind")) + ":" + str(l.get("bank")))) {
                hit = l;
            }
        }
        return hit;
    }

    /**
     * 贷款认证状态：head.authStatus 为用户认证状态；body.status：""（未申请）、"0" 餐厅审核中、"1" 餐厅已认证、
     * "2" 经销商审核中、"3" 经销商已认证。
     */
    static Object getLoans(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> l = latest(c.store, u.get("userId"), null);
        String status = "";
        if (l != null) {
            boolean dealer = "dealer".equals(str(l.get("kind")));
            status = str((dealer ? 2 : 0) + (toInt(l.get("status"), 0) == 1 ? 1 : 0));
        }
        return Reply.ok(m("authentication", l == null ? "" : str(l.get("authentication")), "status", status))
                .head("authStatus", str(toInt(u.get("authStatus"), 0)));
    }

    /**
     * 餐厅 / 经销商贷款申请。body: name, tel, address, money, authentication（执照图片）, circulation, hygiene, id1, id2
     * （身份证正反面）。申请类别按用户的认证：3 为经销商，其他为餐厅。
     */
    static Object setLoans(Call c) {
        Map<String, Object> u = c.user();
        int auth = toInt(u.get("authStatus"), 0);
        if (auth < 2) {
            throw new Fail("您还没有认证，请认证后再来");
        }
        if (c.s("name").trim().isEmpty() || !c.s("tel").matches("1\\d{10}")) {
            throw new Fail("请填写姓名和正确的手机号");
        }
        if (latest(c.store, u.get("userId"), null) != null) {
            throw new Fail("您已提交过申请");
        }
        String uid = str(u.get("userId"));
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("userId", u.get("userId"));
        l.put("kind", auth == 3 ? "dealer" : "restaurant");
        l.put("bank", "");
        l.put("status", 0);
        l.put("name", c.s("name").trim());
        l.put("tel", c.s("tel"));
        l.put("address", c.s("address"));
        l.put("money", c.s("money"));
        l.put("authentication", Uploads.save(c.store, "loan_auth_" + uid, c.s("authentication")));
        l.put("circulation", Uploads.save(c.store, "loan_flow_" + uid, c.s("circulation")));
        l.put("hygiene", Uploads.save(c.store, "loan_hygiene_" + uid, c.s("hygiene")));
        l.put("id1", Uploads.save(c.store, "loan_id1_" + uid, c.s("id1")));
        l.put("id2", Uploads.save(c.store, "loan_id2_" + uid, c.s("id2")));
        l.put("time", Store.now());
        c.store.insert("loans", l);
        return Reply.ok(null, "申请已提交，请等待审核");
    }

    /**
     * 银行贷款申请。body: name（姓名，没填时记账户名）, money, id（身份证号）, tel, marry, flow, house, income, blankType（0 齐鲁，1 招商）,
     * province, city, area, sex, type。
     */
    static Object setLoans2(Call c) {
        Map<String, Object> u = c.user();
        int bank = c.i("blankType", 0);
        if (bank < 0 || bank >= BANKS.length) {
            throw new Fail("请选择贷款银行");
        }
        if (c.d("money", 0) <= 0) {
            throw new Fail("请输入贷款金额");
        }
        if (!c.s("id").matches("\\d{17}[\\dXx]")) {
            throw new Fail("请输入正确的身份证号");
        }
        if (!c.s("tel").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        Map<String, Object> prev = latest(c.store, u.get("userId"), "bank:" + bank);
        if (prev != null && toInt(prev.get("status"), 0) == 0) {
            throw new Fail("您在" + BANKS[bank] + "的申请正在审核中");
        }
        List<Object> progress = new ArrayList<>();
        progress.add(m("content", "申请已提交，" + BANKS[bank] + "审核中", "time", Store.now()));
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("userId", u.get("userId"));
        l.put("kind", "bank");
        l.put("bank", bank);
        l.put("status", 0);
        l.put("name", c.s("name").isEmpty() ? str(u.get("displayName")) : c.s("name"));
        l.put("money", c.s("money"));
        l.put("idCard", c.s("id"));
        l.put("tel", c.s("tel"));
        for (String k : new String[]{"marry", "flow", "house", "income", "province", "city", "area", "sex", "type"}) {
            l.put(k, c.s(k));
        }
        l.put("progress", progress);
        l.put("time", Store.now());
        c.store.insert("loans", l);
        return Reply.ok(null, "申请已提交，请耐心等待银行审核");
    }

    /** 某银行的申请进度：{name, payMoney（万元）, progress[{content, time}]}。body: id（银行）。 */
    static Object getLoansByBank(Call c) {
        Map<String, Object> u = c.user();
        Map<String, Object> l = latest(c.store, u.get("userId"), "bank:" + c.i("id", 0));
        if (l == null) {
            throw new Fail("您还没有在该银行申请贷款");
        }
        List<Object> progress = new ArrayList<>(listOf(l.get("progress")));
        java.util.Collections.reverse(progress);
        return m("name", str(l.get("name")), "payMoney", str(l.get("money")), "progress", progress);
    }

    /** 可办理贷款的地区（银行 id 暂不区分）：山东省各市区。{oneCity[{regionId, regionName, twoCity[{…, threeCity}]}]}。 */
    static Object getLoansCity(Call c) {
        Map<String, String[]> all = Regions.all();
        String province = str(c.store.settings().get("loanProvince")).isEmpty() ? "370000" : str(c.store.settings().get("loanProvince"));
        List<Object> twos = new ArrayList<>();
        for (Map.Entry<String, String[]> e : all.entrySet()) {
            if (!province.equals(e.getValue()[0])) {
                continue;
            }
            List<Object> threes = new ArrayList<>();
            for (Map.Entry<String, String[]> d : all.entrySet()) {
                if (e.getKey().equals(d.getValue()[0])) {
                    threes.add(m("regionId", toInt(d.getKey(), 0), "regionName", d.getValue()[1]));
                }
            }
            twos.add(m("regionId", toInt(e.getKey(), 0), "regionName", e.getValue()[1], "threeCity", threes));
        }
        if (twos.isEmpty()) {
            throw new Fail("暂无可办理的地区");
        }
        List<Object> ones = new ArrayList<>();
        ones.add(m("regionId", toInt(province, 0), "regionName", Regions.name(province), "twoCity", twos));
        return m("oneCity", ones);
    }

    /** 额度与使用明细：{loan（可用额度，万元）, detailed[{date yyyy-MM-dd, code1, time, code（订单号）, money}]}。 */
    static Object getLoansDetail(Call c) {
        Map<String, Object> u = c.user();
        Page p = c.page();
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>(c.store.where("loanUsages", "userId", u.get("userId")));
        java.util.Collections.reverse(rows);
        for (Map<String, Object> x : p.slice(rows)) {
            String t = str(x.get("time"));
            out.add(m("date", t.length() >= 10 ? t.substring(0, 10) : t, "code1", "", "time", t.length() > 11 ? t.substring(11) : "",
                    "code", str(x.get("orderId")), "money", money2(toDouble(x.get("money"), 0))));
        }
        return Reply.ok(m("loan", str(u.get("money")), "detailed", out)).page(p);
    }
}
