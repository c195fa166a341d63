/*
 * Stores fields as string keys and values in one map that getDataMap exposes directly.
 */
package com.dralelin.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键保存字段的数据基类
 */
public class AimiDataBase {

    private final Map<String, String> dataMap = new HashMap<String, String>();

    public Map<String, String> getDataMap() {
        return dataMap;
    }
}
