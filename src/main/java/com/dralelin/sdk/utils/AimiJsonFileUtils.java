/*
 * Reads JSON text from assets and extracts one top-level value as a string, returning "" for a
 * missing file, a missing key or invalid JSON.
 */
package com.dralelin.sdk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AimiJsonFileUtils {

    /**
     * assets 中 json 文件的文本，不存在时返回 ""
     */
    public static String readJsonFile(Context context, String name) {
        return AimiConfigFileLoader.readFileText(context, name);
    }

    /**
     * key 对应的字符串，不存在或无法解析时返回 ""
     */
    public static String getJsonString(String json, String key) {
        try {
            // Numbers and booleans come back as text, so 5 becomes "5".
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
