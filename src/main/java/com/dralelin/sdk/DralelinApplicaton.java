package com.dralelin.sdk;

/**
 * 游戏的 Application 继承此类，生命周期由 QUICKProxyApplication2 转发给 DralelinSdk
 */
public class DralelinApplicaton extends QUICKProxyApplication2 {
}
