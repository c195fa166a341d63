/*
 * Reads text assets as UTF-8 and parses them as Java properties into a plain map. loadProperties
 * chains readFileText and parseProperties, so a missing or unreadable asset yields an empty map
 * rather than an error.
 */
package com.dralelin.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取 assets 中的配置文件
 */
public class AimiConfigFileLoader {

    /**
     * assets 文件的文本，不存在时返回 ""
     */
    public static String readFileText(Context context, String name) {
        try {
            // Any IOException, not only a missing file, ends up as the empty string.
            return readStream(context.getAssets().open(name));
        } catch (IOException e) {
            Log.e("MTZXSDK", "assets 文件不存在：" + name);
            return "";
        }
    }

    /**
     * 读取并关闭输入流，按 UTF-8 返回文本
     */
    public static String readStream(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream even when reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 4096-byte reads stays intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static String getConfigText(Context context) {
        return readFileText(context, "aimi_config.properties");
    }

    public static Map<String, String> loadProperties(Context context, String name) {
        return parseProperties(context, name, readFileText(context, name));
    }

    /**
     * Uses standard properties syntax: lines a=1, b : 2 and # note give {a=1, b=2}, and a repeated
     * key keeps its last value.
     */
    public static Map<String, String> parseProperties(Context context, String name, String text) {
        Map<String, String> map = new HashMap<String, String>();
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(text));
        } catch (IOException e) {
            Log.e("MTZXSDK", "配置文件解析失败：" + name, e);
        }
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
