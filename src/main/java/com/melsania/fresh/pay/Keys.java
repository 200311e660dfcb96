/*
 * Holds the static settings for Alipay and WeChat payment: partner and seller identifiers, the
 * Alipay public key, and the WeChat app ID, secret and signing keys.
 */
package com.melsania.fresh.pay;

public class Keys {

	public static String	PARTNER			= "YOUR_PARTNER_ID";
	// 商户的私钥
	public static final String PRIVATE = "";
	// 支付宝的公钥
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
	// 合作者身份ID
	public static final String	DEFAULT_PARTNER	= "";
	// 支付宝的收款账号
	public static final String	DEFAULT_SELLER	= "";
	public static final String	app_wx_appid		= "YOUR_WX_TEST_APP_ID";
	public static final String	app_wx_parent_key	= "YOUR_PARTNER_KEY";
	public static final String	app_wx_pay_key		= "YOUR_APP_KEY";
	public static final String	app_wx_secret_key	= "YOUR_WX_SECRET_KEY";
	public static final String	app_tx_parent_key	= "YOUR_TX_PARTNER_ID";
	
	
	/**
	 * PARTNER, APP_ID, APP_SECRET, APP_KEY and PARTNER_KEY are not final, so any code can reassign
	 * them at run time; the other fields are compile-time constants copied into the code that uses
	 * them.
	 */
	public static String APP_ID = "YOUR_WX_APP_ID";
	
	public static String APP_SECRET = "YOUR_APP_SECRET";

	public static String APP_KEY = "YOUR_APP_KEY";
	public static String PARTNER_KEY = "YOUR_PARTNER_KEY";

}
