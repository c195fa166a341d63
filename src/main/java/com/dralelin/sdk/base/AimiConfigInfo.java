/*
 * Lazily created singleton that returns a fixed SDK version string; no member in the class ever
 * changes that value.
 */
package com.dralelin.sdk.base;

public class AimiConfigInfo {

    private static AimiConfigInfo configInfo=null;

    public static AimiConfigInfo getInstance() {
        if(configInfo==null){
            configInfo=new AimiConfigInfo();
        }
        return configInfo;
    }

    private String aimiSDKVersion= "h52.0.4";


    public String getAimiSDKVersion() {
        return aimiSDKVersion;
    }

}
