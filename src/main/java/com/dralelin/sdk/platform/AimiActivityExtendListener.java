/*
 * Extends the activity lifecycle listener with callbacks for touch events and saving instance
 * state.
 */
package com.dralelin.sdk.platform;

import android.os.Bundle;
import android.view.MotionEvent;

/**
 * 额外接收触摸事件和 onSaveInstanceState 的生命周期监听
 */
public interface AimiActivityExtendListener extends AimiIActivityListener {

    void dispatchTouchEvent(MotionEvent event);

    void onSaveInstanceState(Bundle outState);
}
