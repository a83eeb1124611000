package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseReq, which is not part of this build: only the supertype
 * of PayReq, the type IWXAPI.sendReq takes.
 */
public abstract class BaseReq {
}
