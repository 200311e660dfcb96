/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 只用 JDK 的 com.sun.net.httpserver 和 jackson-mapper-asl 1.9.13，不引用应用的任何类。
 *
 * 协议：应用把 {"head":{functionid, token, userId, userLevel, authStatus...},"body":...}
 * POST 到 .../appapi/client.php?v=1.8（路径原样转到这里），本服务按 head.functionid 分派，
 * 回复 {"head":{"result":1|0,"errCode":n,"repMsg":"..."},"body":...}。
 * 应用下载的文件（图片、PDF、升级 APK）由同一服务在 http://127.0.0.1:PORT/files/... 提供。
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 测试用法：
 * <pre>
 *   BackendServer server = new BackendServer();   // 数据取自 backend/seed.json
 *   int port = server.start();                     // 127.0.0.1 上的空闲端口
 *   // 应用的请求经拦截器转到 http://127.0.0.1:port（路径与 body 不变）
 *   server.lastSmsCode("13800000001");             // 读短信验证码
 *   server.user("13800000001");                    // 用户记录快照（balance、integral、authStatus……）
 *   server.cart("13800000001");                    // 购物车各行快照
 *   server.orders("13800000001");                  // 订单快照（status：0 待付款，1 待收货，8 待评价，2 已完成，11 已取消）
 *   server.setLatestVersion("1.9", "修复问题", 0);    // 之后 updateFresh 报告新版本
 *   server.approve("13800000004");                 // 审核通过待审的认证 / 总店申请
 *   server.confirmPayment(tradeNoOrOrderId);       // 第三方支付 / 银行转账到账
 *   server.reviewReturn(orderId, true, "");        // 审核退货；finishReturn 退款入余额
 *   server.requests(); server.count("cartAdd");    // 收到的调用
 *   server.store()                                 // 内存数据本身（读写请 synchronized (server.store())）
 *   server.stop();
 * </pre>
 * 种子用户（密码都是 fresh123）：13800000001 餐厅（鲁菜馆），13800000002 经销商，13800000003 连锁总店，
 * 13800000005 总店名下门店，13800000004 未认证新用户。
 */
public final class BackendServer {
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final ObjectMapper mapper = new ObjectMapper();
    /** 收到的每个调用：functionid 与 body，按顺序。 */
    private final List<Map<String, Object>> requests = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    /** 用 seed.json 的数据新建一个服务（尚未监听）。 */
    public BackendServer() {
        this(Store.loadSeed());
    }

    public BackendServer(Store store) {
        this.store = store;
        AccountApi.register(routes);
        ProfileApi.register(routes);
        HomeApi.register(routes);
        CatalogApi.register(routes);
        CommodityApi.register(routes);
        ShopApi.register(routes);
        PromotionApi.register(routes);
        CartOrderApi.register(routes);
        OrderApi.register(routes);
        AfterSaleApi.register(routes);
        RecipeApi.register(routes);
        MoneyApi.register(routes);
        HeadShopApi.register(routes);
        LoanApi.register(routes);
        MiscApi.register(routes);
    }

    // ---------------------------------------------------------------- 对测试公开的接口

    /** 在 127.0.0.1 的空闲端口上开始监听，返回端口。 */
    public synchronized int start() {
        if (http != null) {
            return port;
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("无法监听 127.0.0.1", e);
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-replacement");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        port = http.getAddress().getPort();
        return port;
    }

    /** 停止监听并结束工作线程。 */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int port() {
        return port;
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** 本服务上文件的地址：name 为 files/ 之后的部分，或已以 /files/ 开头的路径。 */
    public String fileUrl(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        if (name.startsWith("/files/")) {
            return baseUrl() + name;
        }
        return baseUrl() + "/files/" + (name.startsWith("/") ? name.substring(1) : name);
    }

    /** 该手机号最后收到的短信验证码；没有时为 null。 */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSmsCode(mobile);
        }
    }

    /** 内存数据（断言用；读写时请 synchronized (server.store())）。 */
    public Store store() {
        return store;
    }

    /** 某手机号用户记录的快照（深拷贝）；没有时为 null。 */
    public Map<String, Object> user(String mobile) {
        synchronized (store) {
            Map<String, Object> u = store.user(mobile);
            return u == null ? null : Store.deepCopy(u);
        }
    }

    /** 某手机号用户购物车各行的快照（commodityId、unitId、count、warehouseId……）。 */
    public List<Map<String, Object>> cart(String mobile) {
        return rowsOf("carts", mobile);
    }

    /** 某手机号用户订单（子订单）的快照（orderId、allOrderId、status、payAmount、lines……）。 */
    public List<Map<String, Object>> orders(String mobile) {
        return rowsOf("orders", mobile);
    }

    private List<Map<String, Object>> rowsOf(String table, String mobile) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> u = store.user(mobile);
            if (u != null) {
                for (Map<String, Object> r : store.where(table, "userId", u.get("userId"))) {
                    out.add(Store.deepCopy(r));
                }
            }
            return out;
        }
    }

    /** 到目前为止收到的调用（每条有 functionid、head、body）。 */
    public List<Map<String, Object>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** 某个 functionid 被调用的次数。 */
    public int count(String functionId) {
        int n = 0;
        for (Map<String, Object> r : requests()) {
            if (functionId.equals(r.get("functionid"))) {
                n++;
            }
        }
        return n;
    }

    /** 设置服务器上的最新版本（updateFresh 会报告它）。 */
    public void setLatestVersion(String ver, String changes, int forceUpdate) {
        synchronized (store) {
            store.setLatestVersion(ver, changes, forceUpdate);
        }
    }

    /** 审核通过该手机号用户待审的认证 / 总店申请（测试用）；用户不存在时返回 false。 */
    public boolean approve(String mobile) {
        synchronized (store) {
            Map<String, Object> u = store.user(mobile);
            if (u == null) {
                return false;
            }
            ProfileApi.approve(store, u);
            return true;
        }
    }

    /**
     * 让一笔待支付的第三方支付 / 银行转账到账（测试用；支付替身默认答未支付）。
     * key 为支付流水号或订单号（充值时为流水号）；没有待支付记录时返回 false。
     */
    public boolean confirmPayment(String key) {
        synchronized (store) {
            return MoneyApi.confirmPayment(store, key);
        }
    }

    /** 审核一张退货申请（退货单号或订单号）：ok 为 true 时通过，否则以 reason 拒绝。 */
    public boolean reviewReturn(String key, boolean ok, String reason) {
        synchronized (store) {
            for (Map<String, Object> r : store.table("returns")) {
                if ((key.equals(Store.str(r.get("returnNo"))) || key.equals(Store.str(r.get("orderId"))))
                        && Store.toInt(r.get("status"), 0) == 0) {
                    AfterSaleApi.review(store, r, ok, reason, "客服");
                    return true;
                }
            }
            return false;
        }
    }

    /** 退货入库完成并退款到余额（退货单号或订单号）。 */
    public boolean finishReturn(String key) {
        synchronized (store) {
            for (Map<String, Object> r : store.table("returns")) {
                if ((key.equals(Store.str(r.get("returnNo"))) || key.equals(Store.str(r.get("orderId"))))
                        && Store.toInt(r.get("status"), 0) == 1) {
                    AfterSaleApi.finish(store, r);
                    return true;
                }
            }
            return false;
        }
    }

    /** 在进程内直接调用一个接口（不经 HTTP），返回回复的 JSON 文本。 */
    public String call(String functionId, Map<String, Object> head, Object body) {
        Map<String, Object> h = head == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(head);
        h.put("functionid", functionId);
        try {
            return mapper.writeValueAsString(dispatch(h, body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 单独运行：java backend.BackendServer [秒数]，打印端口后运行（默认一直运行）。 */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        int p = s.start();
        System.out.println("backend replacement listening on http://127.0.0.1:" + p);
        long secs = args.length > 0 ? Long.parseLong(args[0]) : Long.MAX_VALUE / 1000;
        Thread.sleep(secs * 1000);
        s.stop();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equalsIgnoreCase(method)) {
                byte[] in = readAll(ex.getRequestBody());
                Object reply = handlePost(in);
                send(ex, 200, "application/json;charset=utf-8", mapper.writeValueAsBytes(reply));
            } else if ("GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method)) {
                byte[] data;
                synchronized (store) {
                    data = Files.get(store, path);
                }
                if (data == null) {
                    send(ex, 404, "text/plain;charset=utf-8", ("not found: " + path).getBytes("UTF-8"));
                } else {
                    send(ex, 200, Files.contentType(path), data);
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes("UTF-8"));
            } catch (IOException ignored) {
                // 连接已断
            }
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Object handlePost(byte[] in) {
        Map<String, Object> req;
        try {
            req = mapper.readValue(in, LinkedHashMap.class);
        } catch (IOException e) {
            return Reply.fail(400, "请求格式错误", null).toMap();
        }
        Object h = req.get("head");
        Map<String, Object> head = h instanceof Map ? (Map<String, Object>) h : new LinkedHashMap<String, Object>();
        return dispatch(head, req.get("body"));
    }

    /** 分派一次调用，返回整个回复（head + body），其中 /files/ 开头的字符串已换成完整地址。 */
    private Map<String, Object> dispatch(Map<String, Object> head, Object body) {
        String fid = Store.str(head.get("functionid"));
        Map<String, Object> logged = new LinkedHashMap<>();
        logged.put("functionid", fid);
        logged.put("head", head);
        logged.put("body", body);
        requests.add(logged);
        Handler handler = routes.get(fid);
        Reply reply;
        synchronized (store) {
            if (handler == null) {
                reply = Reply.fail(0, "unknown functionid", null);
            } else {
                try {
                    Object out = handler.handle(new Call(this, store, head, body));
                    reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
                } catch (Fail f) {
                    reply = Reply.fail(f.errCode, f.getMessage(), f.body);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.fail(500, "服务器错误：" + e, null);
                }
            }
            return (Map<String, Object>) absolutize(reply.toMap());
        }
    }

    /** 深拷贝回复，把 "/files/..." 字符串换成本服务的完整地址（回复与存储互不影响）。 */
    @SuppressWarnings("unchecked")
    private Object absolutize(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                out.put(e.getKey(), absolutize(e.getValue()));
            }
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) {
                out.add(absolutize(x));
            }
            return out;
        }
        if (o instanceof String && ((String) o).startsWith("/files/")) {
            return baseUrl() + o;
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head && data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }
}
