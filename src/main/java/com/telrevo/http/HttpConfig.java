/*
 * Reads the asset properties file and hands its BaseUrl entry to MyHttpUtils.
 */
package com.telrevo.http;

import com.telrevo.utils.LoadConfigUtil;

import java.util.Properties;

/**
 * 网络配置：从配置文件读取服务器地址
 */
public class HttpConfig {

    public HttpConfig() {
    }

    public void initHttp() {
        Properties properties = LoadConfigUtil.readProperties();
        // A missing BaseUrl key yields null, which setBaseUrl turns into an empty string.
        MyHttpUtils.setBaseUrl(properties.getProperty("BaseUrl"));
    }
}
