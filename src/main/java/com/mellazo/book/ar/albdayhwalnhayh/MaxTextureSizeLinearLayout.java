/*
 * LinearLayout that reads the canvas's maximum bitmap size on its first hardware-accelerated draw,
 * stores it in TextureLimits, then stops drawing itself.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, a LinearLayout without a background skips onDraw, and the limits would
        // never be read.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A software canvas leaves the limits unchanged.
            if(canvas.isHardwareAccelerated()) {
                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Turns drawing off after the first pass, so the limits are read at most once.
        setWillNotDraw(true);
    }
}
