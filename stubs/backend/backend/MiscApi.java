/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 其他：版本更新。
 */
package backend;

import java.util.Map;

import static backend.Store.str;
import static backend.Store.toInt;

final class MiscApi {
    private MiscApi() {
    }

    static void register(Map<String, Handler> r) {
        r.put("updateFresh", MiscApi::updateFresh);
    }

    /**
     * 最新版本（UpdateApp.BodyEntity：ver、changes、forceUpdate、title、date、url）。
     * 应用把 ver 与自己的 versionName 比较，较新时才提示；测试用 Store.setLatestVersion 设置。
     */
    static Object updateFresh(Call c) {
        Map<String, Object> v = c.store.versionInfo();
        String url = str(v.get("url"));
        return Store.m("ver", str(v.get("ver")), "changes", str(v.get("changes")),
                "forceUpdate", toInt(v.get("forceUpdate"), 0), "title", str(v.get("title")),
                "date", str(v.get("date")), "url", url.isEmpty() ? "/files/app-release.apk" : url);
    }
}
