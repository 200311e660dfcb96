/*
 * 后端替身（backend replacement）：代替应用那台拿不到的服务器，供测试与启动脚本在本机使用。
 * 应用下载的文件：图片、PDF、网页、升级 APK。
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * GET 请求的文件：先找上传/登记过的文件（Store.files），再按扩展名生成：
 * 图片（png/jpg/jpeg/gif/webp → 按名字上色的小图）、pdf、html、apk。
 * 路径可以是 /files/xxx，也可以是应用里写死的地址原样转来的路径（如 /app/shop/app-release.apk）。
 */
final class Files {
    private Files() {
    }

    static byte[] get(Store store, String path) {
        String name = path.startsWith("/files/") ? path.substring("/files/".length()) : path.replaceFirst("^/", "");
        byte[] stored = store.files.get(name);
        if (stored != null) {
            return stored;
        }
        String ext = ext(name);
        try {
            if (ext.equals("png") || ext.equals("gif") || ext.equals("webp")) {
                return image(name, "png");
            }
            if (ext.equals("jpg") || ext.equals("jpeg")) {
                return image(name, "jpg");
            }
            if (ext.equals("pdf")) {
                return pdf(name);
            }
            if (ext.equals("html") || ext.equals("htm")) {
                return html(store, name);
            }
            if (ext.equals("apk")) {
                return apk(store);
            }
            if (ext.equals("mp4")) {
                return mp4();
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    static String contentType(String path) {
        String ext = ext(path);
        if (ext.equals("png") || ext.equals("gif") || ext.equals("webp")) {
            return "image/png";
        }
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            return "image/jpeg";
        }
        if (ext.equals("pdf")) {
            return "application/pdf";
        }
        if (ext.equals("html") || ext.equals("htm")) {
            return "text/html;charset=utf-8";
        }
        if (ext.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        if (ext.equals("mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static String ext(String name) {
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** 1×1 的 PNG（没有图形库时用）。 */
    private static final byte[] TINY_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** 64×64 的单色图，颜色由名字决定，中间一道浅色条；画不出时退回 1×1 的 PNG。 */
    private static byte[] image(String name, String format) {
        try {
            return draw(name, format);
        } catch (Throwable t) {
            return TINY_PNG;
        }
    }

    private static byte[] draw(String name, String format) throws IOException {
        int h = name.hashCode();
        Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.setColor(c.brighter());
        g.fillRect(0, 26, 64, 12);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, format, bos);
        return bos.toByteArray();
    }

    /** 一页的最小 PDF，写着文件名。 */
    private static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9._/-]", "_");
        String stream = "BT /F1 12 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** 简单网页：标题取自 pages 表（name 对上时），否则用文件名。 */
    private static byte[] html(Store store, String name) {
        String title = name;
        String content = "";
        java.util.Map<String, Object> page = store.find("pages", "name", name);
        if (page != null) {
            title = Store.str(page.get("title"));
            content = Store.str(page.get("content"));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><div>" + content + "</div></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    /** 视频：一个只有 ftyp 盒子的最小 MP4（播放器替身不解码）。 */
    private static byte[] mp4() {
        return new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    }

    /** 升级包：一个小 zip，里面有版本说明。 */
    private static byte[] apk(Store store) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bos);
        zip.putNextEntry(new ZipEntry("assets/version.txt"));
        zip.write(("version " + Store.str(store.versionInfo().get("ver")) + "\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bos.toByteArray();
    }
}
