/*
 * Holds the app id, app key and gate address; the constructor sets only the id and gate address,
 * so appkey starts null.
 */
package com.dralelin.sdk.base;

/**
 * aimi_sdk.json 中的 appid、appkey 和网关域名
 */
public class AimiSDKVersionInfo {

    public String appid;
    public String appkey;
    /**
     * 网关地址，请求在其后拼接 /Mtapp/...
     */
    public String gateUrl;

    public AimiSDKVersionInfo(String appid, String domain) {
        this.appid = appid;
        this.gateUrl = domain;
    }
}
