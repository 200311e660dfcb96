/*
 * Static string helpers used across the app. They cover blank checks, lenient number parsing with
 * defaults, and two-decimal money rounding. They also cover regex checks for phones, mail, ID
 * numbers and passwords, MD5 hashing, relative day labels, and a once-per-day advert check. Most
 * helpers test their input with isEmpty first. The number helpers build a BigDecimal from the
 * printed decimal text of a value, so rounding follows the digits as written rather than the
 * binary value.
 */
package com.melsania.fresh.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.melsania.fresh.AppContext;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包：判空、类型转换、金额格式化、格式校验、友好时间等
 */
public class StringUtils {

    /**
     * 中国大陆手机号：1开头，第二位3~9，共11位
     */
    private final static Pattern PHONE_NUM = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 固定电话（区号可带“-”）、手机号或400/800热线
     */
    private final static Pattern TEL_NUM = Pattern.compile("^((0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?|1[3-9]\\d{9}|[48]00-?\\d{3}-?\\d{4})$");
    /**
     * 在文本中查找电话：手机号、带区号的固定电话、400/800热线
     */
    private final static Pattern TEL_IN_TEXT = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})(?!\\d)");
    private final static Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * 15位或18位身份证号，18位的最后一位可为X
     */
    private final static Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * 8~16位字母、数字
     */
    private final static Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{8,16}$");
    /**
     * 6~18位字母、数字、下划线
     */
    private final static Pattern PASSWORD_6_18 = Pattern.compile("^\\w{6,18}$");

    private StringUtils() {

    }

    /**
     * 判断字符串是否为空：null、长度为0或全是空白字符（空格、制表、回车、换行）时返回true
     */
    public static boolean isEmpty(CharSequence input) {
        // Only space, tab, CR and LF count as blank. A string made of other whitespace, such as a
        // full-width space, is not empty.
        if (input == null || input.length() == 0) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串转整数，转换失败返回默认值
     */
    public static int toInt(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // The text is trimmed before parsing, so " 42 " gives 42.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            // "12.0"这类带小数的数字取整数部分
            try {
                // The cast truncates toward zero and clamps out-of-range values. So "12.9" gives
                // 12, "-3.7" gives -3, "1e3" gives 1000 and "1e20" gives Integer.MAX_VALUE. Text
                // such as "abc" or "" fails both parses and returns defValue.
                return (int) Double.parseDouble(str.trim());
            } catch (Exception e1) {
                return defValue;
            }
        }
    }

    /**
     * 对象转整数，null或转换失败返回0
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        return toInt(obj.toString(), 0);
    }

    /**
     * 字符串转浮点数，转换失败返回默认值
     */
    public static float toFloat(String str, float defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 字符串转长整数，null或转换失败返回0
     */
    public static long toLong(String obj) {
        return toLong(obj, 0L);
    }

    /**
     * 字符串转长整数，转换失败返回默认值
     */
    public static long toLong(String obj, long defValue) {
        if (obj == null) {
            return defValue;
        }
        try {
            return Long.parseLong(obj.trim());
        } catch (Exception e) {
            try {
                // Same fallback as toInt: "5.9" becomes 5. Values beyond the long range clamp to
                // Long.MIN_VALUE or Long.MAX_VALUE.
                return (long) Double.parseDouble(obj.trim());
            } catch (Exception e1) {
                return defValue;
            }
        }
    }

    /**
     * 金额格式化，四舍五入保留两位小数，如 12.5 → "12.50"
     */
    public static String formatNumber(double number) {
        // String.valueOf gives the shortest decimal text of the double, so 2.675 rounds as written
        // to 2.68 rather than following its slightly smaller binary value. NaN or infinity makes
        // the BigDecimal constructor throw NumberFormatException.
        return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 金额格式化，四舍五入保留两位小数；按 float 的十进制写法舍入，如 2.675f → "2.68"
     */
    public static String formatNumber(float number) {
        return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 金额格式化，四舍五入保留两位小数；字符串无法转换时按0处理
     */
    public static String formatNumber(String number) {
        // Unparseable text becomes 0 and prints "0.00". Parsing goes through float, so only about
        // seven significant digits survive before rounding.
        return formatNumber(toFloat(number, 0));
    }

    /**
     * 保留两位小数的文本，如 3.456 → "3.46"
     */
    public static String toTwoFloat(double number) {
        // Unlike formatNumber, this returns the BigDecimal text directly, so 3.4 gives "3.40" and
        // 1.005 gives "1.01".
        return new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数的文本，按 float 的十进制写法舍入，如 3.456f → "3.46"
     */
    public static String toTwoFloat(float number) {
        return new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 四舍五入保留两位小数，如 -12.456 → -12.46
     */
    public static float twoFloat(float number) {
        // The rounded value is converted back to float, so the method returns the nearest float to
        // the two-decimal result.
        return new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 去掉数字末尾多余的0和小数点，如 "10.00" → "10"，"10.50" → "10.5"
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        // Only strings with a dot after the first char are trimmed. So "100" keeps its zeros, and
        // ".50" is returned unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 去掉数字末尾多余的0和小数点
     */
    public static String subZeroAndDot(double number) {
        // Works from the decimal text of the double, so 10.0 becomes "10.0" and then "10", and
        // 1e-7 becomes "0.0000001" rather than exponent form.
        return subZeroAndDot(new BigDecimal(String.valueOf(number)).toPlainString());
    }

    /**
     * 日期按格式转成字符串，日期为空时返回""
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is created on each call because that class is not thread-safe. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 短信验证码等接口的提交时间，格式 yyyyMMddHHmmss
     */
    public static String getPosttime() {
        return dateToString(new Date(), "yyyyMMddHHmmss");
    }

    /**
     * 小写十六进制的MD5（UTF-8），登录、注册时作为密码提交
     */
    public static String getMD5Str(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Each byte is masked to 0..255 and left-padded to two hex digits, so the result is
            // always 32 lowercase characters. Null input hashes the empty string.
            byte[] byteArray = messageDigest.digest(str.getBytes("UTF-8"));
            StringBuilder md5StrBuff = new StringBuilder();
            for (byte b : byteArray) {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(hex);
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, since every Java platform is
            // required to provide MD5 and UTF-8.
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 是否中国大陆手机号
     */
    public static boolean isPhonenum(String phonenum) {
        if (isEmpty(phonenum)) {
            return false;
        }
        return PHONE_NUM.matcher(phonenum.trim()).matches();
    }

    /**
     * 是否电话号码：固定电话、手机号或400/800热线
     */
    public static boolean isTelNum(String telNum) {
        if (isEmpty(telNum)) {
            return false;
        }
        return TEL_NUM.matcher(telNum.trim()).matches();
    }

    /**
     * 是否邮箱地址
     */
    public static boolean isEmail(String email) {
        if (isEmpty(email)) {
            return false;
        }
        return EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 是否身份证号：15位数字，或18位（最后一位可为X）且校验码正确
     */
    public static boolean isIDCard(String idCard) {
        if (isEmpty(idCard)) {
            return false;
        }
        idCard = idCard.trim();
        if (!ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        if (idCard.length() == 15) {
            // 15-digit numbers carry no check character, so only their format is checked.
            return true;
        }
        // 18位校验码：前17位加权求和对11取模
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCode = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        // The check char is looked up by sum % 11. A remainder of 2, for example, requires the
        // last char to be X or x, and toUpperCase treats the two the same.
        return Character.toUpperCase(idCard.charAt(17)) == checkCode[sum % 11];
    }

    /**
     * 登录密码格式：8~16位字母、数字
     */
    public static boolean isPassword(String password) {
        if (isEmpty(password)) {
            return false;
        }
        // Unlike the phone checks, the password is not trimmed, so leading or trailing spaces fail
        // the pattern.
        return PASSWORD.matcher(password).matches();
    }

    /**
     * 密码格式：6~18位字母、数字、下划线
     */
    public static boolean isPassword6_18(String password) {
        if (isEmpty(password)) {
            return false;
        }
        return PASSWORD_6_18.matcher(password).matches();
    }

    /**
     * 取出文本中的第一个电话号码，没有时返回""
     */
    public static String getTelnum(String content) {
        if (isEmpty(content)) {
            return "";
        }
        // The lookarounds stop a match from starting or ending inside a longer run of digits. So a
        // 12-digit run yields nothing rather than its first 11 digits. find returns the leftmost
        // match.
        Matcher matcher = TEL_IN_TEXT.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * 按当前时间返回问候语，如“上午好”
     *
     * @param time 毫秒时间
     */
    public static String friendly_date(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Uses the 24-hour hour in the default time zone. Each branch covers hours below its
        // limit, so 12:59 gets 中午好 and 14:00 gets 下午好.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            return "凌晨好";
        } else if (hour < 9) {
            return "早上好";
        } else if (hour < 12) {
            return "上午好";
        } else if (hour < 14) {
            return "中午好";
        } else if (hour < 18) {
            return "下午好";
        } else {
            return "晚上好";
        }
    }

    /**
     * 以友好的方式显示日期：今天、昨天、前天，更早的显示 yyyy-MM-dd
     *
     * @param sdate 毫秒时间的字符串，也可以是 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static String friendly_time2(String sdate) {
        if (isEmpty(sdate)) {
            return "";
        }
        Date date;
        long millis = toLong(sdate, -1L);
        // Only an all-digit string is taken as milliseconds. "1.5" parses to 1 through toLong but
        // fails the digit test, then fails the date pattern too, so it is returned unchanged.
        if (millis >= 0 && sdate.trim().matches("\\d+")) {
            date = new Date(millis);
        } else {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sdate);
            } catch (ParseException e) {
                return sdate;
            }
        }
        return friendly_day(date);
    }

    /**
     * 今天、昨天、前天，更早或以后的日期显示 yyyy-MM-dd
     */
    static String friendly_day(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // 按日历天数相差计算，夏令时带来的一小时误差由四舍五入抵消
        long days = Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24d * 60 * 60 * 1000));
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        }
        return dateToString(date, "yyyy-MM-dd");
    }

    /**
     * 版本号比较，按“.”分段逐段比较数字
     *
     * @return 1 version1较新，-1 version2较新，0 相同（任一为空时返回0）
     */
    public static int compare(String version1, String version2) {
        if (isEmpty(version1) || isEmpty(version2)) {
            return 0;
        }
        String[] v1 = version1.trim().split("\\.");
        String[] v2 = version2.trim().split("\\.");
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            // Non-digits are stripped from each segment, and missing segments count as 0. So
            // "1.10" beats "1.9", "1.2" equals "1.2.0", and "2b" compares as 2.
            long n1 = i < v1.length ? toLong(v1[i].replaceAll("\\D", ""), 0L) : 0;
            long n2 = i < v2.length ? toLong(v2[i].replaceAll("\\D", ""), 0L) : 0;
            if (n1 > n2) {
                return 1;
            } else if (n1 < n2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 图片转Base64（JPEG，质量80，不换行），图片为空时返回null
     */
    public static String imgToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality value of 80 applies to JPEG, and JPEG output drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 首页全屏广告每天最多显示一次：按 HomeAdvertDialog 记录的上次显示时间判断，
     * 已认证（authStatus 3）的登录用户与其他用户分开记录
     */
    public static boolean isCanShowAdvert(AppContext mApplication) {
        String key;
        if (mApplication.isLogin() && mApplication.getUserAuthStatus() == 3) {
            key = "Home_dialog_Advert_J";
        } else {
            key = "Home_dialog_Advert";
        }
        String lastTime = CacheUtils.getProperty(mApplication, key);
        if (isEmpty(lastTime)) {
            return true;
        }
        // The stored value is read as milliseconds. A value that is not numeric becomes 0, whose
        // day never matches today, so the advert is allowed. Days are compared as yyyyMMdd in the
        // default time zone.
        String lastDay = dateToString(new Date(toLong(lastTime, 0L)), "yyyyMMdd");
        return !lastDay.equals(dateToString(new Date(), "yyyyMMdd"));
    }
}
