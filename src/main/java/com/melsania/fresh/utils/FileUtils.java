/*
 * File helpers: creating directories, writing debug text under external storage, reading a whole
 * file into a Base64 string, turning a path into a Uri another app can open, and parsing the
 * region list XML into CityM objects. Read and write failures are logged and swallowed, with two
 * exceptions. file2Base64 rethrows them unchecked, and readXML lets parser errors propagate.
 */
package com.melsania.fresh.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Xml;

import com.melsania.fresh.database.bean.CityM;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具：目录创建、文本写入、文件转Base64、文件Uri、地区列表解析
 */
public class FileUtils {

    /**
     * 调试文本的保存目录
     */
    private static final String TEXT_FILE_DIR = "/emeixianfresh/log/";

    private FileUtils() {

    }

    /**
     * 创建目录（包括上级目录），已存在时不处理
     */
    public static boolean createDirFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs returns false if creation fails, so false means the folder is still missing;
            // an existing path returns true even when it is a plain file.
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * 把文本写入SD卡 /emeixianfresh/log/ 下的文件（覆盖原内容），写入失败只打印日志
     */
    public static void writeTextFile(String fileName, String content) {
        String dir = DeviceUtils.getSDCardPath(TEXT_FILE_DIR);
        createDirFile(dir);
        FileOutputStream fos = null;
        try {
            // Opening without append mode truncates earlier content, and null content writes an
            // empty file.
            fos = new FileOutputStream(new File(dir, fileName));
            fos.write((content == null ? "" : content).getBytes("UTF-8"));
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件内容转Base64（不换行）
     *
     * @throws RuntimeException 文件不存在或读取失败
     */
    public static String file2Base64(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // Reads in 8 KB chunks into memory, so the whole file and its Base64 text, about 4/3
            // its size, are held at once.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new RuntimeException("文件转Base64失败：" + path, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 本地文件路径转Uri。Android 7.0起用 FileProvider 的 content:// Uri
     * （authority 为 包名 + ".fileprovider"），以便交给相机、裁剪、安装程序；之前的版本用 file:// Uri
     */
    public static Uri getUriFromFile(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                // 文件不在 FileProvider 配置的目录内
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * 解析地区列表 address.xml：每个地区一个元素，属性为
     * regionId、parentId、regionName、regionType（1省 2市 3区县），例如
     * &lt;region regionId="370200" parentId="370000" regionName="青岛市" regionType="2"/&gt;。
     * 没有 regionId 属性的元素（如根元素）跳过
     */
    public static List<CityM> readXML(InputStream in) throws Exception {
        List<CityM> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // The encoding is given explicitly as UTF-8.
        parser.setInput(in, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Attributes are read without a namespace, and any start tag carrying regionId is
                // taken whatever its element name.
                String regionId = parser.getAttributeValue(null, "regionId");
                if (regionId != null) {
                    CityM cityM = new CityM();
                    // Numeric attributes go to StringUtils.toInt with 0 as the fallback, and a
                    // missing regionName stays null.
                    cityM.setRegionId(StringUtils.toInt(regionId, 0));
                    cityM.setParentId(StringUtils.toInt(parser.getAttributeValue(null, "parentId"), 0));
                    cityM.setRegionName(parser.getAttributeValue(null, "regionName"));
                    cityM.setRegionType(StringUtils.toInt(parser.getAttributeValue(null, "regionType"), 0));
                    list.add(cityM);
                }
            }
            // next advances to the following event; text and end tags are passed over without
            // being examined.
            eventType = parser.next();
        }
        return list;
    }
}
