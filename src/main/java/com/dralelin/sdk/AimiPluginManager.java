/*
 * Keeps a table from integer plugin type codes to class names and builds plugins from that table
 * by reflection, and it also reads SDK settings, channel info and version info for the app.
 * pluginClassMap is filled by registerDefaultPlugins and parsePluginConfig; a later put for the
 * same code replaces an earlier one. The context field is set by loadVersionInfo and
 * parsePluginConfig. loadConfig falls back to it when given null, and createPlugin checks it
 * before building any plugin type other than the application listener. So createPlugin only
 * returns an object after the map holds the code and, for most types, the stored context is an
 * Activity.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.utils.AimiConfigFileLoader;
import com.dralelin.sdk.utils.AimiJsonFileUtils;
import com.dralelin.sdk.utils.AimiMetaDataUtils;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.AimiStringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AimiPluginManager {

    /**
     * Stays null until loadVersionInfo or parsePluginConfig runs. loadConfig uses it when its
     * argument is null, and createPlugin tests it with instanceof Activity.
     */
    public Context context = null;

    /**
     * Created on the first getInstance call and returned on every call after that. Because the
     * field is public, other code can also replace or clear it.
     */
    public static AimiPluginManager instance = null;

    public static final String LOG_TAG = "MTZXSDK";

    /**
     * Maps a type code to a fully qualified class name. A put with a code already present
     * overwrites the old name, so entries from parsePluginConfig replace defaults only if they are
     * added afterwards.
     */
    public Map<Integer, String> pluginClassMap = new HashMap<Integer, String>();

    public static AimiPluginManager getInstance() {
        if (instance == null) {
            instance = new AimiPluginManager();
        }
        return instance;
    }

    /**
     * 填充ChannelID和ChannelName ，可根据ChannelID以及ChannelName 进行一些特殊处理
     */
    public AimiSDKConfigData fillChannelInfo(Application application, AimiSDKConfigData configData) {
        // Both values come through AimiMetaDataUtils under fixed keys and are logged before the
        // check, even when they are empty.
        String channelid = AimiMetaDataUtils.getApplicationMetaData(application, "dralelin_channelid");
        String channelname = AimiMetaDataUtils.getApplicationMetaData(application, "dralelin_channelname");
        Log.e(LOG_TAG, "channelId:" + channelid + ",channelName:" + channelname);
        // Both values must be non-empty. Otherwise neither is stored, a toast is shown, and
        // configData is returned as it was passed in.
        if (!AimiStringUtils.isEmpty(channelid) && !AimiStringUtils.isEmpty(channelname)) {
            configData.put("channelid", channelid);
            configData.put("channelname", channelname);
        } else {
            Log.e(LOG_TAG, "channelID或者 channelName 不能为空 请检查！");
            Toast.makeText(application, "channelID或者 channelName 不能为空 请检查！", Toast.LENGTH_SHORT).show();
        }
        return configData;
    }

    /**
     * 加载aimi_config.properties 文件
     */
    public AimiSDKConfigData loadConfig(Context context) {
        Map<String, String> configMap;
        // A null argument is replaced by the stored field. That field is still null if neither
        // loadVersionInfo nor parsePluginConfig has run.
        if (context == null) {
            context = this.context;
        }
        String configText = AimiConfigFileLoader.getConfigText(context);
        // When getConfigText yields empty text, the properties file is loaded by its name.
        // Otherwise that text is parsed under the same file name.
        if (AimiStringUtils.isEmpty(configText)) {
            configMap = AimiConfigFileLoader.loadProperties(context, "aimi_config.properties");
        } else {
            configMap = AimiConfigFileLoader.parseProperties(context, "aimi_config.properties", configText);
        }

        return new AimiSDKConfigData(configMap);
    }

    /**
     * 获得界面指定类的类型名
     *
     * @param classType 类型索引
     * @return 返回类型名
     */
    public final String getPluginClassName(int classType) {
        // Returns null for a code that is not in the map; the int key is autoboxed to Integer.
        return pluginClassMap.get(classType);
    }

    /**
     * 注册AIMISDK默认实现类，默认是注册deBug模式的实现类 可增加自定义的plugin类
     */
    public void registerDefaultPlugins() {
        // Registers codes 1 and 2 with debug classes. Calling this before parsePluginConfig lets
        // XML entries with the same codes win.
        pluginClassMap.put(1, "com.dralelin.sdk.debug.AimiDebugUser");
        pluginClassMap.put(2, "com.dralelin.sdk.debug.AimiDebugPay");
    }

    /**
     * 判断是否存在 配置文件文件 aimi_plugin_config.xml
     */
    public Boolean hasPluginConfig(Context context) {
        // Returns true only when the file text is non-empty, as a boxed Boolean.
        String text = AimiConfigFileLoader.readFileText(context, "aimi_plugin_config.xml");
        if (AimiStringUtils.isEmpty(text)) {
            return false;
        }
        return true;
    }

    /**
     * 通过反射机制，获得界面指定类的类型对象 默认构造参数是Activity
     *
     * @param classType 界面类型
     * @return Object的实例对象
     */
    public Object createPlugin(int classType) {
        // An unknown code stops here, so no reflection is attempted.
        if (!containsPlugin(classType)) {
            Log.e(LOG_TAG, "The config of the MTZXSDK is not support plugin type:" + classType);
            return null;
        }

        //获得反射类的字符串包名
        String pluginClassName = getPluginClassName(classType);

        Log.e(LOG_TAG, "The config of the MTZXSDK is=" + pluginClassName);

        try {
            Class<?> pluginClass = Class.forName(pluginClassName);
            // 类型3使用无参构造方法
            if (classType == DralelinSdk.TYPE_APPLICATION_LISTENER) {
                Constructor<?> c = pluginClass.getDeclaredConstructor();
                return c.newInstance();
            }
            // 1. 检查context是否合法
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("传入的Context必须是Activity实例");
            }
            // getDeclaredConstructor needs a constructor whose parameter type is exactly Activity.
            // A constructor that takes a subclass of Activity does not match and leads to
            // NoSuchMethodException.
            Constructor<?> c = pluginClass.getDeclaredConstructor(Activity.class);
            return c.newInstance(DralelinSdk.getInstance().getContext());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "反射的类找不到 ClassNotFoundException ", e);
        } catch (NoSuchMethodException e) {
            // context 不是 Activity 构造方法必须要有一个 Activity的参数
            Log.e(LOG_TAG, "不存在Activity参数的构造方法", e);
        } catch (IllegalAccessException e) {
            // 2. 检查构造方法权限（非 public）
            Log.e(LOG_TAG, "构造方法访问权限不足", e);
        } catch (InstantiationException e) {
            // 3. 检查类是否可实例化（如抽象类/接口）
            Log.e(LOG_TAG, "类无法实例化（可能是抽象类）", e);
        } catch (InvocationTargetException e) {
            // 4. 构造方法内部抛出异常
            Log.e(LOG_TAG, "构造方法内部抛出异常", e);
        } catch (ClassCastException e) {
            Log.e(LOG_TAG, "传入的Context不是Activity类型", e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "The config of the MTZXSDK is not support error", e);
        }

        // Every failure path ends here, so callers must check for null.
        return null;
    }

    /**
     * 加载版本信息 ， 如果不存在则为空
     */
    public AimiSDKVersionInfo loadVersionInfo(Context context) {
        // Stores the context for later loadConfig and createPlugin calls.
        this.context = context;
        // The JSON file is read again for each field. appid and domain must both be non-empty,
        // while appkey is set from whatever the lookup returns.
        if (!AimiStringUtils.isEmpty(AimiJsonFileUtils.readJsonFile(context, "aimi_sdk.json"))) {
            String appId = AimiJsonFileUtils.getJsonString(AimiJsonFileUtils.readJsonFile(context, "aimi_sdk.json"), "appid");
            String domain = AimiJsonFileUtils.getJsonString(AimiJsonFileUtils.readJsonFile(context, "aimi_sdk.json"), "domain");
            if (!AimiStringUtils.isEmpty(appId) && !AimiStringUtils.isEmpty(domain)) {
                AimiSDKVersionInfo versionInfo = new AimiSDKVersionInfo(appId, domain);
                versionInfo.appkey = AimiJsonFileUtils.getJsonString(AimiJsonFileUtils.readJsonFile(context, "aimi_sdk.json"), "appkey");
                return versionInfo;
            }
        }
        return null;
    }

    /**
     * 判断界面类是否存在
     *
     * @param classType Class 类型索引
     */
    public final boolean containsPlugin(int classType) {
        return pluginClassMap.containsKey(classType);
    }

    /**
     * 解析plugin 配置
     */
    public void parsePluginConfig(Context context) {
        // The context is stored even when the file turns out to be missing.
        this.context = context;
        String config = AimiConfigFileLoader.readFileText(context, "aimi_plugin_config.xml");

        // An empty or missing file leaves pluginClassMap unchanged.
        if (AimiStringUtils.isEmpty(config)) {
            return;
        } else {
            XmlPullParser pullParser = Xml.newPullParser();
            try {
                pullParser.setInput(new StringReader(config));
                //判断结束标记
                int eventType = pullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Non-tag events have no name, and "plugin".equals(tagName) handles that
                    // without a null check.
                    String tagName = pullParser.getName();

                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("plugin".equals(tagName)) {
                                // Attributes are read by position, not by name. For <plugin
                                // a="x.Y" b="7"/>, the code maps 7 to x.Y whatever the attribute
                                // names are. A non-numeric second attribute makes parseInt throw
                                // NumberFormatException, which is not caught here.
                                String classPath = pullParser.getAttributeValue(0);
                                int classType = Integer.parseInt(pullParser.getAttributeValue(1));
                                // If a type appears twice, the last entry in the file is kept.
                                pluginClassMap.put(classType, classPath);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    //解析下一个数据
                    eventType = pullParser.next();
                }
            } catch (XmlPullParserException e) {
                // A parse error only prints a stack trace, and entries added before the error stay
                // in the map.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
