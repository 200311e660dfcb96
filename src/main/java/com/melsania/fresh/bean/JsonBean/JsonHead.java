/*
 * Holds the status header that the response wrappers in this package keep in their head field,
 * including SetCommodityEvaluate, SetUserInfo, SmsCode and SuccessBean. Callers check result and
 * errCode to judge success, show repMsg to the user, and read pageNo for paging and authStatus for
 * the user's verification state.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 接口返回头
 */
public class JsonHead implements Serializable {
    /**
     * Because result is an int, a value that is never set stays 0, which looks the same as a
     * failure.
     */
    private int result;         //请求结果 1：成功 0：失败
    private int errCode;        //错误码，如1001：没有数据
    private String repMsg;      //返回提示信息
    private int pageNo;         //当前页码
    private String authStatus;  //用户认证状态

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(String repMsg) {
        this.repMsg = repMsg;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
