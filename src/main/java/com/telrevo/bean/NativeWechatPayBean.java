/*
 * Holds the eight string parameters a native payment call needs, each set once through the
 * constructor and read through its own getter.
 */
package com.telrevo.bean;

/**
 * 微信原生支付参数
 */
public class NativeWechatPayBean {
    private String appid;
    private String noncestr;
    // JSON 键为 package
    private String packageName;
    private String prepayid;
    private String partnerid;
    private String timestamp;
    private String ordersn;
    private String sign;

    /**
     * Parameters follow the field order, with packageName third.
     */
    public NativeWechatPayBean(String appid, String noncestr, String packageName, String prepayid,
                               String partnerid, String timestamp, String ordersn, String sign) {
        this.appid = appid;
        this.noncestr = noncestr;
        this.packageName = packageName;
        this.prepayid = prepayid;
        this.partnerid = partnerid;
        this.timestamp = timestamp;
        this.ordersn = ordersn;
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    /**
     * Returns the value that arrives under the key package. That word is reserved in Java, so the
     * field needs a different name.
     */
    public String getPackageName() {
        return packageName;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getSign() {
        return sign;
    }
}
