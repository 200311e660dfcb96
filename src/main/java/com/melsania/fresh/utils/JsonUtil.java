/*
 * Builds the JSON request envelope the app posts to its server and parses the replies, all through
 * one shared Jackson ObjectMapper. Each request helper puts a head map from JsonPostHead together
 * with a body supplied by the caller into a bean. The head carries device, app version and network
 * fields, plus user fields when someone is logged in. toJson then serializes that bean. The
 * postString overloads send the JSON through OkHttpUtils; two of them split each reply into head
 * and body, parse the head into JsonHead and pass both to a JsonResponseListener. fromJson and
 * getBeans read JSON back through the same mapper, which is set to ignore unknown properties.
 */
package com.melsania.fresh.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PostJsonBean;
import com.melsania.fresh.bean.PostJsonListBean;
import com.melsania.fresh.bean.PostJsonMapListBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class JsonUtil {
    /**
     * Returned by toJson when the target is null, or when serializing a target that is not a
     * collection-like value fails.
     */
    public static final String EMPTY_JSON = "{}";
    /**
     * Returned by toJson when serialization fails and the target is a Collection, Iterator,
     * Enumeration or array.
     */
    public static final String EMPTY_JSON_ARRAY = "[]";
    /**
     * Fallback pattern that toJson and fromJson switch to when they are given an empty date
     * pattern.
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";
    private static final String TAG = "JsonUtil";
    /**
     * Created lazily by getObjectMapper, then reused by every serialize and parse call in this
     * class.
     */
    private static org.codehaus.jackson.map.ObjectMapper mObjectMapper = null;

    /**
     * Private constructor, since the class is used only through its static members.
     */
    private JsonUtil() {

    }

    /**
     * 获取请求头json
     *
     * @param bodyMap      参数Map，为null时使用空Map
     * @throws JSONException
     */
    public static String JsonPost(AppContext mApplication, String funId, Map<String, ?>
            bodyMap) throws JSONException {
        PostJsonBean postJsonBean = new PostJsonBean();
        postJsonBean.setHead(JsonUtil.JsonPostHead(mApplication, funId));
        // A null bodyMap is replaced by an empty HashMap, so the envelope's body is an empty map
        // rather than null.
        postJsonBean.setBody(bodyMap == null ? new HashMap<String, String>() : bodyMap);
        return toJson(postJsonBean);
    }

    /**
     * 获取请求头json
     *
     * @param object       参数，Map或List或bean对象
     * @throws JSONException
     */
    public static String JsonPost(AppContext mApplication, String funId, Object object) throws
            JSONException {
        PostJsonBean postJsonBean = new PostJsonBean();
        postJsonBean.setHead(JsonUtil.JsonPostHead(mApplication, funId));
        // Unlike the Map overload, the body is stored exactly as given, so a null object stays
        // null. Java picks this overload whenever the argument's static type is not a Map.
        postJsonBean.setBody(object);
        return toJson(postJsonBean);
    }

    /**
     * 获取请求头json
     *
     * @param bodyMap      参数，Map<String, List>
     * @throws JSONException
     */
    public static String JsonPostMapList(AppContext mApplication, String funId, Map<String,
            List<?>> bodyMap) throws JSONException {
        PostJsonMapListBean postJsonBean = new PostJsonMapListBean(JsonUtil.JsonPostHead
                (mApplication, funId), bodyMap);
        postJsonBean.setBody(bodyMap);
        return toJson(postJsonBean);
    }

    /**
     * 获取请求头json
     *
     * @param bodyMap      参数，List
     * @throws JSONException
     */
    public static String JsonPostList(AppContext mApplication, String funId, List<?>
            bodyMap) throws JSONException {
        // Same head as JsonPost, but the bean is built directly around a List body.
        PostJsonListBean postJsonBean = new PostJsonListBean(JsonUtil.JsonPostHead(mApplication,
                funId), bodyMap);
        return toJson(postJsonBean);
    }

    /**
     * 获取请求头head
     *
     * @throws JSONException
     */
    public static Map<String, String> JsonPostHead(AppContext mApplication, String funId) throws JSONException {
        // A fresh map is built on every call, so the values reflect the current device, network
        // and login state. The screen entry joins the static sizes from PixelsUtils, for example
        // 1080*1920, and reads 0*0 if PixelsUtils.init has not run yet.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("functionid", funId);
        headMap.put("uuid", mApplication.getDeviceMobile().getUuid());
        headMap.put("screen", PixelsUtils.WIDTH_PIXELS + "*" + PixelsUtils.HEIGHT_PIXELS);
        headMap.put("appVer", DeviceUtils.getAPPVersionName(mApplication));
        headMap.put("build", DeviceUtils.getAPPVersionCode(mApplication) + "");   //安装包build,固定参数
        headMap.put("os", "android");         //系统android/winphone/ios,固定参数
        headMap.put("osVer", mApplication.getDeviceMobile().getOsVer());           //系统版本
        headMap.put("brand", mApplication.getDeviceMobile().getBrand());           //手机品牌
        headMap.put("model", mApplication.getDeviceMobile().getModel());           //手机型号
        headMap.put("partner", mApplication.getDeviceMobile().getPartner());    //渠道商
        headMap.put("networkType", mApplication.getNetworkType() + "");   //网络类型 固定参数
        // With no user logged in, token, userLevel, userId and authStatus are sent as empty
        // strings and priceRate is left out of the map.
        if (mApplication.getUserInfo() != null) {
            headMap.put("token", mApplication.getUserInfo().getToken());
            headMap.put("userLevel", "" + mApplication.getUserInfo().getUserLevel());
            headMap.put("userId", mApplication.getUserInfo().getUserId() + "");
            headMap.put("authStatus", mApplication.getUserInfo().getAuthStatus() + "");
            headMap.put("priceRate", mApplication.getUserInfo().getPriceRate() + "");
        } else {
            headMap.put("token", "");
            headMap.put("userLevel", "");
            headMap.put("userId", "");
            headMap.put("authStatus", "");
        }
        headMap.put("sign", "");
        return headMap;
    }

    /**
     * 获取ObjectMapper
     *
     * @return org.codehaus.jackson.map.ObjectMapper
     */
    public static synchronized org.codehaus.jackson.map.ObjectMapper getObjectMapper() {
        // The method is synchronized, so concurrent first calls still create only one mapper
        // instance.
        if (mObjectMapper == null) {
            mObjectMapper = new org.codehaus.jackson.map.ObjectMapper();
        }
        // This setting is reapplied on every call. Turning off FAIL_ON_UNKNOWN_PROPERTIES lets
        // replies carry fields that the target beans do not declare.
        mObjectMapper.configure(org.codehaus.jackson.map.DeserializationConfig.Feature
                .FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mObjectMapper;
    }

    /**
     * 获取Json字符串
     *
     * @param datePattern 格式化日期字符串
     * @return String
     */
    public static String toJson(Object target, String datePattern) {
        // A null target returns "{}" without touching the mapper.
        String result = EMPTY_JSON;
        if (target != null) {
            org.codehaus.jackson.map.ObjectMapper om = getObjectMapper();
            // An empty pattern, such as the one toJson(Object) passes, falls back to
            // DEFAULT_DATE_PATTERN.
            if (StringUtils.isEmpty(datePattern)) {
                datePattern = DEFAULT_DATE_PATTERN;
            }
            om.getSerializationConfig().withDateFormat(new SimpleDateFormat(datePattern));
            result = toJson(target, om);
        }
        return result;
    }

    /**
     * 获取Json字符串
     *
     * @return String
     */
    public static String toJson(Object target) {
        // Delegates with an empty pattern, so the default-pattern path is taken.
        return toJson(target, "");
    }

    /**
     * Serializes with the given mapper, or the shared one when om is null. Any exception is
     * swallowed, and the result falls back to a constant instead of propagating.
     */
    private static String toJson(Object target, org.codehaus.jackson.map.ObjectMapper om) {
        String result = EMPTY_JSON;
        if (target != null) {
            org.codehaus.jackson.map.ObjectMapper mapper = om == null ? getObjectMapper() : om;
            try {
                result = mapper.writeValueAsString(target);
            } catch (Exception e) {
                // For example, a List holding an element that cannot be serialized yields "[]",
                // while a bean that fails yields "{}".
                if (target instanceof Collection || target instanceof Iterator || target instanceof Enumeration
                        || target.getClass().isArray()) {
                    result = EMPTY_JSON_ARRAY;
                }
            }
        }
        return result;
    }

    /**
     * 获取泛型的Collection Type
     *
     * @param collectionClass 泛型的Collection
     * @param elementClasses  元素类
     * @return JavaType Java类型
     */
    public static JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        // For example, getCollectionType(ArrayList.class, Foo.class) describes ArrayList<Foo>,
        // ready for fromJson(String, JavaType).
        org.codehaus.jackson.map.ObjectMapper mapper = JsonUtil.getObjectMapper();
        return mapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }

    /**
     * 按clazz、javaType、valueTypeRef的顺序取第一个非null的类型解析json，json为空时返回null
     */
    public static <T> T fromJson(String jsonString,
                                 Class<T> clazz, JavaType javaType, TypeReference<T> valueTypeRef, String
                                         datePattern) throws JsonParseException, JsonMappingException, IOException {
        // Only the first non-null of clazz, javaType and valueTypeRef is used. If all three are
        // null, or the string is empty, the result is null. Parse and mapping errors propagate as
        // the declared exceptions.
        T result = null;
        if (!StringUtils.isEmpty(jsonString)) {
            org.codehaus.jackson.map.ObjectMapper om = getObjectMapper();
            if (StringUtils.isEmpty(datePattern)) {
                datePattern = DEFAULT_DATE_PATTERN;
            }
            om.getSerializationConfig().withDateFormat(new SimpleDateFormat(datePattern));
            if (clazz != null) {
                result = om.readValue(jsonString, clazz);
            } else if (javaType != null) {
                result = om.readValue(jsonString, javaType);
            } else if (valueTypeRef != null) {
                result = om.readValue(jsonString, valueTypeRef);
            }
        }
        return result;
    }

    /**
     * Each of the three short overloads passes exactly one type form and no date pattern, so the
     * default pattern applies.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) throws JsonParseException, JsonMappingException, IOException {
        return fromJson(jsonString, clazz, null, null, null);
    }

    public static <T> T fromJson(String jsonString, JavaType javaType) throws JsonParseException, JsonMappingException, IOException {
        return fromJson(jsonString, null, javaType, null, null);
    }


    public static <T> T fromJson(String jsonString, TypeReference<T> valueReference) throws JsonParseException, JsonMappingException, IOException {
        return fromJson(jsonString, null, null, valueReference, null);
    }


    /**
     * post 协议  注意 这里的content一定是json 字符串   header为对象Map<String,String>
     */
    @SuppressWarnings("unchecked")
    public static void postString(String funId, @Nullable Map<String, String> map, int
            postType, StringCallback stringCallback) {
        // Sends a Map body and hands the raw reply string to the caller's StringCallback, with
        // postType passed to execute alongside it. A JSONException while building the envelope is
        // only printed, and no request is sent.
        try {
            String path = JsonPost(AppContext.getInstance(), funId, map);
            OkHttpUtils.postString()
                    .url("https://www.shop-api.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build().execute(stringCallback, postType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant with a body of any type: T is erased, so JsonPost's Object overload serializes it.
     * The reply is then split into head and body before it reaches the listener.
     */
    @SuppressWarnings("unchecked")
    public static <T> void postString(String funId, @Nullable T t, int postType,
                                      @NonNull final JsonResponseListener jsonResponseListener) {
        try {
            final String path = JsonUtil.JsonPost(AppContext.getInstance(), funId, t);
            Logger.e("OKHttp-request", funId + "请求数据");
            OkHttpUtils.postString()
                    .url("https://www.shop-api.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Transport failures go straight to the listener, together with the request
                    // that failed.
                    jsonResponseListener.onErrorResponse(request, e);
                }

                @Override
                public void onResponse(int type, String response) {
                    Logger.e("OKHttp-response", funId + "请求数据回调：" + response);
                    try {
                        // The reply must be a JSON object with a head entry. A missing head throws
                        // here and ends in the outer catch.
                        JSONObject jsonObject = new JSONObject(response);
                        String headJson = jsonObject.getString("head");
                        String bodyJson;
                        try {
                            bodyJson = jsonObject.getString("body");
                        } catch (JSONException e) {
                            // Only a missing body key, recognised by the message text that
                            // org.json's JSONObject uses, becomes an empty body string. Any other
                            // JSONException is rethrown into the outer catch.
                            if ("No value for body".equals(e.getMessage())) {
                                bodyJson = "";
                            } else {
                                throw e;
                            }
                        }
                        // fromJson returns null only for empty head text, for example {"head":""},
                        // and that case is turned into an error as well.
                        JsonHead jsonHead = JsonUtil.fromJson(headJson, JsonHead.class);
                        if (jsonHead == null) {
                            throw new RuntimeException("JsonHead is null");
                        }
                        jsonResponseListener.onResponse(type, jsonHead, bodyJson);
                    } catch (Exception e) {
                        // Every parse failure reaches the listener with a null request and a
                        // wrapped RuntimeException, so listeners must accept a null request.
                        e.printStackTrace();
                        Logger.e("OKHttp-response", funId + "解析数据异常：" + e.toString());
                        jsonResponseListener.onErrorResponse(null, new
                                RuntimeException("解析数据异常:" + e.toString()));
                    }

                }

                @Override
                public void onBefore(Request request) {
                    // super runs first so the base callback's own handling happens, then the event
                    // is forwarded to the listener; onAfter follows the same order.
                    super.onBefore(request);
                    jsonResponseListener.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    jsonResponseListener.onAfter();
                }
            }, postType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * post 协议  注意 这里的content一定是json 字符串   header为对象Map<String,String>
     */
    @SuppressWarnings("unchecked")
    public static void postString(String funId, @Nullable Map<String, String> map, int
            postType, @NonNull final JsonResponseListener jsonResponseListener) {
        try {
            // Same reply handling as the generic overload. Here the body is a Map, which JsonPost
            // replaces with an empty map when it is null.
            final String path = JsonUtil.JsonPost(AppContext.getInstance(), funId, map);
            Logger.e("OKHttp-request", funId + "请求数据");
            OkHttpUtils.postString()
                    .url("https://www.shop-api.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    jsonResponseListener.onErrorResponse(request, e);
                }

                @Override
                public void onResponse(int type, String response) {
                    Logger.e("OKHttp-response", funId + "请求数据回调：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String headJson = jsonObject.getString("head");
                        String bodyJson;
                        try {
                            bodyJson = jsonObject.getString("body");
                        } catch (JSONException e) {
                            // Same missing-body rule as in the generic overload: only this exact
                            // message yields an empty body.
                            if ("No value for body".equals(e.getMessage())) {
                                bodyJson = "";
                            } else {
                                throw e;
                            }
                        }
                        JsonHead jsonHead = JsonUtil.fromJson(headJson, JsonHead.class);
                        if (jsonHead == null) {
                            throw new RuntimeException("JsonHead is null");
                        }
                        jsonResponseListener.onResponse(type, jsonHead, bodyJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("OKHttp-response", funId + "解析数据异常：" + e.toString());
                        jsonResponseListener.onErrorResponse(null, new
                                RuntimeException("解析数据异常:" + e.toString()));
                    }

                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    jsonResponseListener.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    jsonResponseListener.onAfter();
                }
            }, postType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //范型接口
    // 生成List<T> 中的 List<T>，第二个参数为具体需要转换的当前类对象
    @NonNull
    public static <T> List<T> getBeans(String json, Class<T> clazz) {
        // Reads a JSON array into a List whose elements are of type clazz. On an IOException, such
        // as malformed JSON or mismatched types, it logs and returns a new empty ArrayList instead
        // of throwing.
        try {
            ObjectMapper om = getObjectMapper();
            return (List) om.readValue(json, om.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            Logger.e("getBeans异常：" + e.toString());
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

}
