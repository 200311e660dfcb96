/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 */
package backend;

/**
 * 业务失败：回复 head.result=0，errCode 与 repMsg 取自此异常，body 取 {@link #body}。
 */
public class Fail extends RuntimeException {
    /** 登录失效（应用据此退出登录）。 */
    public static final int TOKEN_INVALID = 1001;
    /** 没有登录（请求里没有 token）。 */
    public static final int NOT_LOGGED_IN = 1010;

    final int errCode;
    final Object body;

    public Fail(String msg) {
        this(0, msg, null);
    }

    public Fail(int errCode, String msg) {
        this(errCode, msg, null);
    }

    public Fail(int errCode, String msg, Object body) {
        super(msg);
        this.errCode = errCode;
        this.body = body;
    }

    static Fail needLogin() {
        return new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
    }
}
