/*
 * Process-wide settings: one fixed brand id plus public mutable static flags and a WeChat app id,
 * which start false or empty and are shared without locking.
 */
package com.telrevo.constant;

public class MyConstants {
    //品牌标识
    public static final String SILAS_ID = "cj655";
    //是否开启实名认证，由初始化接口决定
    public static boolean IS_OPEN_REAL_NAME_CERTIFICATION = false;
    //是否从注册协议页返回
    public static boolean IS_FROM_REGISTER_AGREEMENT = false;
    //微信支付appid
    public static String WECHAT_APP_ID = "";
    //三方登录是否已初始化
    public static boolean sAuth = false;
}
