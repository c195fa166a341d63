/*
 * Wraps the given map without copying it, so put writes through to the caller's map, and getString
 * returns null for absent keys.
 */
package com.dralelin.sdk.utils;

import java.util.Map;

/**
 * aimi_config.properties 的配置和渠道信息
 */
public class AimiSDKConfigData {

    private final Map<String, String> configs;

    public AimiSDKConfigData(Map<String, String> configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }
}
