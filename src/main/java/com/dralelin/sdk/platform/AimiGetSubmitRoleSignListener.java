/*
 * Receives a result code together with the role data it concerns.
 */
package com.dralelin.sdk.platform;

import com.dralelin.sdk.base.AimiRoleData;

/**
 * 角色签名结果回调：31 成功，32 失败
 */
public interface AimiGetSubmitRoleSignListener {

    void onResult(int code, AimiRoleData data);
}
