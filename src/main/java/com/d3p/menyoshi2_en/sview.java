/*
 * A surface view with a translucent pixel format, drawn above its window, that keeps the context
 * it was built with.
 */
package com.d3p.menyoshi2_en;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class sview extends SurfaceView {

    public Context context;

    public sview(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        this.context=context;
    }

}
