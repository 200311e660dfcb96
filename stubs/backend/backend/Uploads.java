/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 应用以 Base64 文本上传的图片：解码后存进 Store.files，返回 /files/upload/... 地址。
 */
package backend;

import java.util.Base64;

final class Uploads {
    private Uploads() {
    }

    /**
     * 保存一张 Base64 图片，返回 "/files/upload/&lt;prefix&gt;_&lt;n&gt;.jpg"（回复里会换成完整地址）。
     * 已经是地址（http 或 /files/ 开头）的原样返回；空文本返回 ""。
     */
    static String save(Store store, String prefix, String base64) {
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        if (base64.startsWith("http://") || base64.startsWith("https://") || base64.startsWith("/files/")) {
            return base64;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            bytes = data.getBytes();
        }
        String name = "upload/" + prefix + "_" + (store.files.size() + 1) + ".jpg";
        store.files.put(name, bytes);
        return "/files/" + name;
    }
}
