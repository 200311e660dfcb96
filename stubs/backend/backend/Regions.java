/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 省市区名称：读应用自己的 assets/address.xml（与应用导入的是同一份，id 一致）。
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Regions {
    private static Map<String, String[]> regions;

    private Regions() {
    }

    /** regionId → {parentId, regionName, regionType}。 */
    static synchronized Map<String, String[]> all() {
        if (regions != null) {
            return regions;
        }
        regions = new LinkedHashMap<>();
        String xml = read();
        Matcher m = Pattern.compile("<region\\s+regionId=\"(\\d+)\"\\s+parentId=\"(\\d+)\"\\s+regionName=\"([^\"]*)\"\\s+regionType=\"(\\d+)\"").matcher(xml);
        while (m.find()) {
            regions.put(m.group(1), new String[]{m.group(2), m.group(3), m.group(4)});
        }
        return regions;
    }

    private static String read() {
        try {
            InputStream in = Regions.class.getClassLoader() == null ? null
                    : Regions.class.getClassLoader().getResourceAsStream("assets/address.xml");
            if (in == null) {
                File f = new File("src/main/assets/address.xml");
                if (!f.exists()) {
                    f = new File("/work/main/src/main/assets/address.xml");
                }
                if (!f.exists()) {
                    return "";
                }
                in = new FileInputStream(f);
            }
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** 区划名称；未知时为空串。 */
    static String name(Object regionId) {
        String[] r = all().get(Store.str(regionId));
        return r == null ? "" : r[1];
    }

    /** 省 + 市 + 区的全名。 */
    static String fullName(Object provinceId, Object cityId, Object districtId) {
        return name(provinceId) + name(cityId) + name(districtId);
    }
}
