/*
 * A VideoView whose measured size comes only from the parent's measure specs, so the video fills
 * whatever space the layout gives it rather than keeping its own aspect ratio.
 */
package com.dralelin.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class AimiFullScreenVideoView extends VideoView {

    public AimiFullScreenVideoView(Context context) {
        super(context);
    }

    public AimiFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AimiFullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按测量规格取宽高，忽略视频本身的尺寸
        int width = View.getDefaultSize(0, widthMeasureSpec);
        // With 0 as the default size, an UNSPECIFIED spec yields 0, while AT_MOST and EXACTLY both
        // yield the spec's size.
        int height = View.getDefaultSize(0, heightMeasureSpec);

        // 让VideoView铺满可用空间
        this.setMeasuredDimension(width, height);
    }
}
