/*
 * Holds the result of a login: user and channel identifiers, a token, and optional url and
 * extendInfo fields. The six-argument constructor leaves url and extendInfo at their empty-string
 * defaults, while the eight-argument one sets them from its arguments. Every field except url has
 * a setter and can change after construction.
 */
package com.dralelin.sdk.base;

public class AimiLoginResult {

    //用户ID
    private  String uid;

    //用户名
    private  String username;

    //渠道ID
    private  String channelid;

    // 渠道名称
    private  String channelName;

    // 从sdk获取的token
    private  String token;

    //aimi登陆地址
    private String url = "";

    /**
     * Set first by both constructors, and it can be replaced later through setAppid.
     */
    private  String appid;
    //  聚合的出去用的
    private String extendInfo = "";


    /**
     * url and extendInfo keep "" here rather than null, so getUrl and getExtendInfo return empty
     * text for objects built this way.
     */
    public AimiLoginResult(String appid, String uid, String username, String channelid, String channelName, String token) {
        this.appid=appid;
        this.uid = uid;
        this.username = username;
        this.channelName = channelName;
        this.channelid = channelid;
        this.token = token;
    }
    /**
     * url and extendInfo take exactly what is passed, including null, which replaces the ""
     * defaults.
     */
    public AimiLoginResult(String appid,String uid, String username, String channelid, String channelName, String token,String url,String extendInfo) {
        this.appid=appid;
        this.uid = uid;
        this.username = username;
        this.channelName = channelName;
        this.channelid = channelid;
        this.token = token;
        this.url = url;
        this.extendInfo = extendInfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Has no matching setter, so it can only be set by the eight-argument constructor.
     */
    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
