/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次调用：请求的 head、body，以及由 head.userId + head.token 认出的用户。
 */
public final class Call {
    public final String functionId;
    public final Map<String, Object> head;
    /** 原样的 body：Map、List、字符串或 null。 */
    public final Object rawBody;
    final Store store;
    final BackendServer server;
    private final Map<String, Object> user;

    @SuppressWarnings("unchecked")
    Call(BackendServer server, Store store, Map<String, Object> head, Object body) {
        this.server = server;
        this.store = store;
        this.head = head == null ? new LinkedHashMap<String, Object>() : head;
        this.functionId = Store.str(this.head.get("functionid"));
        this.rawBody = body;
        this.user = store.userByToken(Store.str(this.head.get("userId")), Store.str(this.head.get("token")));
    }

    /** body 作为 Map（不是 Map 时为空 Map）。 */
    @SuppressWarnings("unchecked")
    public Map<String, Object> body() {
        if (rawBody instanceof Map) {
            return (Map<String, Object>) rawBody;
        }
        return Collections.emptyMap();
    }

    /** body 作为 List（不是 List 时为空）。 */
    @SuppressWarnings("unchecked")
    public List<Object> bodyList() {
        if (rawBody instanceof List) {
            return (List<Object>) rawBody;
        }
        return new ArrayList<>();
    }

    public String s(String key) {
        return Store.str(body().get(key));
    }

    public int i(String key, int def) {
        return Store.toInt(body().get(key), def);
    }

    public double d(String key, double def) {
        return Store.toDouble(body().get(key), def);
    }

    public boolean has(String key) {
        return body().containsKey(key) && !Store.str(body().get(key)).isEmpty();
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object o = body().get(key);
        if (o instanceof List) {
            return (List<Object>) o;
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String key) {
        Object o = body().get(key);
        if (o instanceof Map) {
            return (Map<String, Object>) o;
        }
        return new LinkedHashMap<>();
    }

    /** 分页参数 pageNo / pageSize（默认 1 / 10）。 */
    public Page page() {
        return page(10);
    }

    public Page page(int defSize) {
        return new Page(i("pageNo", 1), i("pageSize", defSize));
    }

    /** 当前登录用户；未登录时为 null。 */
    public Map<String, Object> userOrNull() {
        return user;
    }

    /** 当前登录用户；没带 token 时按“请先登录”（1010）失败，token 不对时按“登录失效”（1001）失败。 */
    public Map<String, Object> user() {
        if (user == null) {
            if (Store.str(head.get("token")).isEmpty()) {
                throw new Fail(Fail.NOT_LOGGED_IN, "请先登录");
            }
            throw Fail.needLogin();
        }
        return user;
    }

    public String userId() {
        return Store.str(user().get("userId"));
    }

    /** 本服务器上的文件地址：http://127.0.0.1:PORT/files/... */
    public String url(String name) {
        return server.fileUrl(name);
    }
}
