// Stand-in for the Alipay SDK's PayTask: a payment stand-in. pay() answers unpaid (cancelled by the user,
// resultStatus 6001); only a test's own call to setTestResultStatus("9000") makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Only a test calls this: the resultStatus that the following payments answer (null: "6001", cancelled).
     */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Both arguments are ignored, unlike the SDK, where the payment follows orderInfo.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String resultStatus = testResultStatus != null ? testResultStatus : "6001";
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
