/*
 * Splits a raw payment result string on ";" and keeps only the resultStatus and result values.
 * Other fields, such as memo, are ignored. A field stays null when the string is empty or lacks
 * that field.
 */
package com.melsania.fresh.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的
 * "resultStatus={9000};memo={...};result={...}" 格式字符串。
 * resultStatus：9000 支付成功，8000 处理中，4000 失败，6001 用户取消，6002 网络错误
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}

		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = gatValue(resultParam, "result");
			}
		}
	}

	/**
	 * 取 key={value} 中的 value
	 */
	private String gatValue(String content, String key) {
		String prefix = key + "={";
		// Example: for "resultStatus={9000}" the prefix is 14 characters and the last "}" is at
		// index 18, so substring gives "9000"; with no "}" lastIndexOf is -1 and "" is returned.
		int end = content.lastIndexOf("}");
		if (end < prefix.length()) {
			return "";
		}
		return content.substring(prefix.length(), end);
	}

	/**
	 * @return 支付状态码，如 "9000"
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * @return 支付宝同步返回的结果信息
	 */
	public String getResult() {
		return result;
	}
}
