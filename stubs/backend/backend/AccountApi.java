/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 账户：登录、短信验证码、注册、找回/重置密码、IM token、头像、昵称、激活码、意见反馈。
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Store.m;
import static backend.Store.str;
import static backend.Store.toInt;

/**
 * Holds the account handlers. Each one reads the request through Call, throws Fail to refuse it
 * and changes user records in place in the Store, so later requests see the changes.
 */
final class AccountApi {
    private AccountApi() {
    }

    /**
     * Ten names are mapped to handlers. Map.put keeps only the last handler stored under a name,
     * so a name that another class also registers into r resolves to whichever registration runs
     * later.
     */
    static void register(Map<String, Handler> r) {
        r.put("userLogin", AccountApi::userLogin);
        r.put("smscode", AccountApi::smscode);
        r.put("getIMToken", AccountApi::getIMToken);
        r.put("userRegister", AccountApi::userRegister);
        r.put("findPwd", AccountApi::findPwd);
        r.put("pwdReset", AccountApi::pwdReset);
        r.put("setUserHeadPic", AccountApi::setUserHeadPic);
        r.put("setUserDisplayName", AccountApi::setUserDisplayName);
        r.put("setAuthorizationCode", AccountApi::setAuthorizationCode);
        r.put("setFeedback", AccountApi::setFeedback);
    }

    // ---------------------------------------------------------------- 用户记录 → UserBean

    /**
     * 登录回复的 body：用户记录本身（bean/UserBean 的字段）。
     * 订单数、购物车数、优惠券数按当时的数据算出。
     */
    static Map<String, Object> userBody(Store store, Map<String, Object> u) {
        String uid = str(u.get("userId"));
        // The five order counts below are read from this map by key; a key the map lacks makes
        // that body field null.
        Map<String, Integer> counts = CartOrderApi.orderCounts(store, uid);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("token", store.tokenOf(u));
        b.put("userId", uid);
        // The login name sent back under "user" is the mobile number, not userName.
        b.put("user", u.get("mobile"));
        b.put("userName", u.get("userName"));
        b.put("displayName", u.get("displayName"));
        b.put("userPic", u.get("userPic"));
        // headPic and userPic carry the same stored picture path.
        b.put("headPic", u.get("userPic"));
        b.put("passWord", u.get("passWord"));
        b.put("mobile", u.get("mobile"));
        b.put("userLevel", toInt(u.get("userLevel"), 1));
        b.put("userLevelText", u.get("userLevelText"));
        b.put("isActivate", toInt(u.get("isActivate"), 1));
        b.put("balance", Store.money2(Store.toDouble(u.get("balance"), 0)));
        b.put("couponCount", MoneyApi.usableCouponCount(store, uid));
        b.put("integral", toInt(u.get("integral"), 0));
        b.put("noPlayment", counts.get("noPlayment"));
        b.put("revCommoditys", counts.get("revCommoditys"));
        b.put("evaluate", counts.get("evaluate"));
        b.put("retreat", counts.get("retreat"));
        b.put("complete", counts.get("complete"));
        b.put("completeUserInfo", u.get("completeUserInfo"));
        b.put("authenticationInfo", u.get("authenticationInfo"));
        b.put("signDay", toInt(u.get("signDay"), 0));
        b.put("authStatus", toInt(u.get("authStatus"), 0));
        b.put("invoicePic", u.get("invoicePic"));
        // cartCount is the number of cart lines, not the sum of their quantities.
        b.put("cartCount", CartOrderApi.cartLines(store, uid).size());
        b.put("priceRate", toInt(u.get("priceRate"), 0));
        b.put("imtoken", u.get("imtoken"));
        b.put("chainType", toInt(u.get("chainType"), 0));
        b.put("chainState", toInt(u.get("chainState"), 0));
        b.put("chainRefuse", u.get("chainRefuse"));
        b.put("authentizationCode", toInt(u.get("authentizationCode"), 0));
        b.put("money", u.get("money"));
        // The stored "money" value goes out under both "money" and "moeny".
        b.put("moeny", u.get("money"));
        return b;
    }

    /** 按登录名找用户：手机号或用户名。 */
    static Map<String, Object> findLogin(Store store, String login) {
        // An empty login gives null at once, so neither lookup runs on an empty key.
        if (login.isEmpty()) {
            return null;
        }
        // The first lookup is the one userRegister uses with the mobile number; only if it finds
        // nothing is the users table searched by userName. A registered user has userName equal to
        // the mobile, so either name finds them.
        Map<String, Object> u = store.user(login);
        if (u == null) {
            u = store.find("users", "userName", login);
        }
        return u;
    }

    // ---------------------------------------------------------------- 登录

    /** body: user, pwd（MD5）, code（短信验证码）, putToken。 */
    static Object userLogin(Call c) {
        String login = c.s("user");
        String pwd = c.s("pwd");
        String code = c.s("code");
        if (login.isEmpty()) {
            throw new Fail("请输入用户名");
        }
        Map<String, Object> u = findLogin(c.store, login);
        if (u == null) {
            // The message depends on whether a code was sent, so an SMS login for an unknown
            // number tells the user to register.
            throw new Fail(code.isEmpty() ? "用户名或密码错误" : "该手机号未注册，请先注册");
        }
        if (!code.isEmpty()) {
            // With a code present, the password is never checked; the code is compared against the
            // mobile stored on the record, even when the login was a userName.
            if (!c.store.checkSms(str(u.get("mobile")), code)) {
                throw new Fail("验证码错误");
            }
        } else if (pwd.isEmpty() || !pwd.equalsIgnoreCase(str(u.get("passWord")))) {
            // The compare ignores case. Stored passwords are lower-cased on register and reset, so
            // an upper-case hex digest still matches.
            throw new Fail("用户名或密码错误");
        }
        if (!c.s("putToken").isEmpty()) {
            // An empty putToken leaves any earlier one stored on the record.
            u.put("putToken", c.s("putToken"));
        }
        // The record is changed in place before userBody builds the reply, so lastLogin is already
        // updated.
        u.put("lastLogin", Store.now());
        return Reply.ok(userBody(c.store, u), "登录成功");
    }

    // ---------------------------------------------------------------- 短信验证码

    /**
     * body: mobile, postTime, smsType（1 注册，2 找回密码，3 验证码登录，4 激活码）。
     * 回复的 body 里也有一个 head（应用读 smscode.getBody().getHead().getResult()）。
     */
    static Object smscode(Call c) {
        String mobile = c.s("mobile");
        String type = c.s("smsType");
        String err = null;
        // Accepts exactly eleven digits that start with 1, for example 13912345678; 2391234567 or
        // a ten-digit number fails.
        if (!mobile.matches("1\\d{10}")) {
            err = "请输入正确的手机号";
        } else if ("1".equals(type) && c.store.user(mobile) != null) {
            err = "该手机号已注册";
        } else if (("2".equals(type) || "3".equals(type)) && c.store.user(mobile) == null) {
            err = "该手机号未注册";
        }
        if (err != null) {
            // The failure carries a body whose head has result 0, so a client that reads
            // head.result sees the refusal there too. Type 4 and any other type skip both
            // registration checks.
            throw new Fail(0, err, m("head", m("result", 0, "errCode", 0, "repMsg", err)));
        }
        // Reached only when every check passed.
        c.store.sendSms(mobile, type);
        return Reply.ok(m("head", m("result", 1, "errCode", 0, "repMsg", "验证码已发送")), "验证码已发送");
    }

    // ---------------------------------------------------------------- IM token

    static Object getIMToken(Call c) {
        Map<String, Object> u = c.user();
        String t = str(u.get("imtoken"));
        // The token is made once and kept on the user record, so later calls return the same
        // value. For userId 10003 it is "im-10003-" followed by the first twelve characters of the
        // mobile's MD5.
        if (t.isEmpty()) {
            t = "im-" + str(u.get("userId")) + "-" + Store.md5(str(u.get("mobile"))).substring(0, 12);
            u.put("imtoken", t);
        }
        return m("token", t, "userId", u.get("userId"));
    }

    // ---------------------------------------------------------------- 注册 / 找回密码

    /** body: postTime, activityCode, mobile, password（MD5）。成功时 body 为新用户记录（应用直接登录）。 */
    static Object userRegister(Call c) {
        String mobile = c.s("mobile");
        // The checks run in this order: number format, already registered, SMS code, then
        // non-empty password.
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (c.store.user(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (!c.store.checkSms(mobile, c.s("activityCode"))) {
            throw new Fail("验证码错误");
        }
        if (c.s("password").isEmpty()) {
            throw new Fail("请输入密码");
        }
        Map<String, Object> u = new LinkedHashMap<>();
        int n = c.store.nextId("users");
        u.put("id", n);
        // For example, nextId giving 3 yields id 3 and userId 10003.
        u.put("userId", 10000 + n);
        u.put("mobile", mobile);
        u.put("userName", mobile);
        // substring(7) of an eleven-digit mobile is its last four digits: 13912345678 gives 5678.
        u.put("displayName", "用户" + mobile.substring(7));
        // Lower-casing keeps the stored form the same as the one pwdReset writes.
        u.put("passWord", c.s("password").toLowerCase());
        u.put("userPic", "/files/img/head_default.png");
        u.put("userLevel", 1);
        u.put("userLevelText", "普通会员");
        u.put("authStatus", 0);
        u.put("chainType", 0);
        u.put("chainState", 0);
        u.put("authentizationCode", 0);
        u.put("balance", 0);
        u.put("integral", 0);
        u.put("signDay", 0);
        u.put("money", "0");
        u.put("isActivate", 1);
        u.put("completeUserInfo", "完善资料，认证商家享受更多优惠");
        u.put("authenticationInfo", "未认证");
        u.put("registered", Store.now());
        // Once added, store.user(mobile) finds this record, and a second register for the number
        // fails.
        c.store.table("users").add(u);
        return Reply.ok(userBody(c.store, u), "注册成功");
    }

    /** body: activityCode, mobile。验证码对上后才进入重置密码页。body 为列表。 */
    static Object findPwd(Call c) {
        String mobile = c.s("mobile");
        // Only checks and changes nothing; pwdReset repeats the SMS check before it writes the
        // password.
        if (c.store.user(mobile) == null) {
            throw new Fail("该手机号未注册");
        }
        if (!c.store.checkSms(mobile, c.s("activityCode"))) {
            throw new Fail("验证码错误");
        }
        return Reply.ok(new java.util.ArrayList<Object>(), "验证成功");
    }

    /** body: activityCode, mobile, password（MD5）。改密码后原登录失效。 */
    static Object pwdReset(Call c) {
        String mobile = c.s("mobile");
        Map<String, Object> u = c.store.user(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!c.store.checkSms(mobile, c.s("activityCode"))) {
            throw new Fail("验证码错误");
        }
        if (c.s("password").isEmpty()) {
            throw new Fail("请输入密码");
        }
        // The new password is lower-cased as on register, and the stored token is blanked.
        u.put("passWord", c.s("password").toLowerCase());
        u.put("token", "");
        return Reply.ok(new java.util.ArrayList<Object>(), "密码修改成功，请重新登录");
    }

    // ---------------------------------------------------------------- 头像、昵称

    /** body: headpic（Base64 图片）。 */
    static Object setUserHeadPic(Call c) {
        Map<String, Object> u = c.user();
        if (c.s("headpic").isEmpty()) {
            throw new Fail("请选择头像");
        }
        // The upload name is derived from the userId, e.g. head_10003, so repeated uploads by one
        // user use the same name.
        String url = Uploads.save(c.store, "head_" + str(u.get("userId")), c.s("headpic"));
        u.put("userPic", url);
        return Reply.ok(m("userPic", url), "头像修改成功");
    }

    /** body: displayName。 */
    static Object setUserDisplayName(Call c) {
        Map<String, Object> u = c.user();
        // Surrounding spaces are dropped; a name of only spaces is refused.
        String name = c.s("displayName").trim();
        if (name.isEmpty()) {
            throw new Fail("昵称不能为空");
        }
        u.put("displayName", name);
        return Reply.ok(m("displayName", name), "修改成功");
    }

    // ---------------------------------------------------------------- 激活码

    /**
     * body: authorizationCode。连锁账户（chainType 2/3，authentizationCode 1）用短信里的激活码激活，
     * 激活后 authentizationCode 变为 0。激活码就是发到该账户手机上的最后一条验证码（smsType 4）。
     */
    static Object setAuthorizationCode(Call c) {
        Map<String, Object> u = c.user();
        String code = c.s("authorizationCode");
        if (code.isEmpty()) {
            throw new Fail("请输入激活码");
        }
        // Either the latest SMS code check for the account's mobile or an exact match with a
        // stored activationCode field is accepted. Only the code is checked: chainType and the
        // current authentizationCode are not read before it is set to 0.
        if (!c.store.checkSms(str(u.get("mobile")), code) && !code.equals(str(u.get("activationCode")))) {
            throw new Fail("激活码错误");
        }
        u.put("authentizationCode", 0);
        return Reply.ok(null, "激活成功");
    }

    // ---------------------------------------------------------------- 意见反馈

    /** body: content。 */
    static Object setFeedback(Call c) {
        Map<String, Object> u = c.user();
        String content = c.s("content").trim();
        if (content.isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        // A feedback row keeps the trimmed text, the userId and the submit time; the reply body is
        // null.
        c.store.insert("feedbacks", m("userId", u.get("userId"), "content", content, "time", Store.now()));
        return Reply.ok(null, "提交成功，感谢您的反馈");
    }
}
