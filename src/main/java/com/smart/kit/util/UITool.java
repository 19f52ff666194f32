package com.smart.kit.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 视图工具
 */
public class UITool {

    /**
     * Detaches the image from the view. A mutable bitmap (one the app made, e.g. a QR code) is also
     * recycled; immutable ones may be shared from the resource cache and are left to the GC.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isMutable() && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
