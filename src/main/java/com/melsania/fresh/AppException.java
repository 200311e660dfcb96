/*
 * Turns request and parsing failures into toast messages for the user. AppError classifies the
 * exception with getType, which checks connectivity through AppContext before looking at the
 * exception class, and then passes the resulting TYPE_ code to makeToast. makeToast maps the code
 * to a message, appends a positive error code and shows the text through ToastUtil. HeadError only
 * tests a response head and shows nothing.
 */
package com.melsania.fresh;

import android.content.Context;

import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.utils.ToastUtil;

import org.codehaus.jackson.JsonProcessingException;
import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 应用程序异常处理：把网络请求和数据解析的异常以Toast提示给用户
 */
public class AppException {

    /**
     * Codes accepted by makeToast; any other byte value falls to the default branch, which shows
     * the same text as TYPE_RUN.
     */
    public final static byte TYPE_NETWORK = 0x01;   //网络连接失败
    public final static byte TYPE_SOCKET = 0x02;    //网络连接超时
    public final static byte TYPE_HTTP = 0x03;      //服务器响应异常
    public final static byte TYPE_IO = 0x04;        //网络请求异常
    public final static byte TYPE_JSON = 0x05;      //数据解析异常
    public final static byte TYPE_RUN = 0x06;       //程序运行异常

    private AppException() {
    }

    /**
     * 网络请求失败时提示用户，提示内容按异常类型区分
     */
    public static void AppError(Context context, Exception e) {
        makeToast(getType(context, e), 0, e, context);
    }

    /**
     * 数据解析失败时提示用户
     */
    public static void JsonError(Context context, Exception e) {
        makeToast(TYPE_JSON, 0, e, context);
    }

    /**
     * 判断接口返回头是否成功
     *
     * @return result为1时返回true，否则false（失败的提示由调用者按errCode处理）
     */
    public static boolean HeadError(Context context, JsonHead head) {
        // A null head counts as a failure, so callers can pass the head of a partly parsed
        // response without checking it first.
        return head != null && head.getResult() == 1;
    }

    /**
     * 提示异常信息
     *
     * @param type    异常类型 TYPE_xxx
     * @param code    错误码，大于0时显示在提示中
     * @param e       异常
     * @param context 上下文
     */
    public static void makeToast(byte type, int code, Exception e, Context context) {
        String message;
        switch (type) {
            case TYPE_NETWORK:
                message = "网络连接失败，请检查网络设置";
                break;
            case TYPE_SOCKET:
                message = "网络连接超时，请稍后重试";
                break;
            case TYPE_HTTP:
                message = "服务器响应异常，请稍后重试";
                break;
            case TYPE_IO:
                message = "网络请求异常，请稍后重试";
                break;
            case TYPE_JSON:
                message = "数据解析异常";
                break;
            default:
                message = "程序运行异常";
                break;
        }
        // AppError and JsonError always pass 0, so their messages stay bare; a direct call with
        // code 404 appends "(404)" to the text.
        if (code > 0) {
            message = message + "(" + code + ")";
        }
        ToastUtil.getInstance().showToast(message);
    }

    /**
     * 按异常判断类型：没有网络时总是网络连接失败
     */
    private static byte getType(Context context, Exception e) {
        // Casts the application context to AppContext, so the Context passed in must come from
        // this app.
        AppContext appContext = (AppContext) context.getApplicationContext();
        // Order matters: having no network wins over the exception type, so a timeout while
        // offline is reported as a connection failure; SocketTimeoutException is also tested
        // before the IOException branch, which would otherwise catch it as a subclass.
        if (!appContext.isNetworkConnected() || e instanceof UnknownHostException || e instanceof ConnectException) {
            return TYPE_NETWORK;
        } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            return TYPE_SOCKET;
        } else if (e instanceof JsonProcessingException || e instanceof JSONException) {
            return TYPE_JSON;
        } else if (e instanceof IOException) {
            // An IOException whose message starts with "request failed" is reported as a server
            // response error; any other IOException, including one with a null message, is a
            // generic request error.
            if (e.getMessage() != null && e.getMessage().startsWith("request failed")) {
                return TYPE_HTTP;
            }
            return TYPE_IO;
        }
        return TYPE_RUN;
    }
}
