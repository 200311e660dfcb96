/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 回复：{"head":{"result":1|0,"errCode":n,"repMsg":"..."},"body":...}。
 * head 里可再放 pageNo、pageSize、count 等字段（部分调用方从 head 读分页）。
 */
public final class Reply {
    final Map<String, Object> head = new LinkedHashMap<>();
    Object body;
    /** 为 true 时回复里不带 body 键。 */
    boolean noBody;
    /** head、body 之外的顶层字段（个别调用方直接从顶层读，如 code、data）。 */
    final Map<String, Object> top = new LinkedHashMap<>();

    private Reply(int result, int errCode, String msg, Object body) {
        head.put("result", result);
        head.put("errCode", errCode);
        head.put("repMsg", msg == null ? "" : msg);
        this.body = body;
    }

    public static Reply ok(Object body) {
        return new Reply(1, 0, "成功", body);
    }

    public static Reply ok(Object body, String msg) {
        return new Reply(1, 0, msg, body);
    }

    public static Reply fail(int errCode, String msg, Object body) {
        return new Reply(0, errCode, msg, body);
    }

    /** 往 head 里加一个字段（如 pageNo、count）。 */
    public Reply head(String key, Object value) {
        head.put(key, value);
        return this;
    }

    /** 分页信息放进 head：pageNo、pageSize、count。 */
    public Reply page(Page p) {
        head.put("pageNo", p.no);
        head.put("pageSize", p.size);
        head.put("count", p.total);
        return this;
    }

    /** 加一个顶层字段。 */
    public Reply top(String key, Object value) {
        top.put(key, value);
        return this;
    }

    Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.putAll(top);
        m.put("head", head);
        if (!noBody) {
            m.put("body", body);
        }
        return m;
    }
}
