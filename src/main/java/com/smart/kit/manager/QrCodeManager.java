/*
 * Renders text as a QR code bitmap. ZXing encodes the text into a BitMatrix, which is copied
 * module by module into an int pixel array and then into a new ARGB_8888 Bitmap.
 */
package com.smart.kit.manager;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeManager {

    /**
     * A size x size black-on-white QR code of text (UTF-8). The bitmap is mutable, i.e. owned by the
     * caller (UITool.releaseImageViewResouce may recycle it). Empty text throws
     * IllegalArgumentException.
     */
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        // UTF-8 lets non-ASCII text such as Chinese encode correctly. Level M tolerates roughly
        // 15% damage. A margin of 1 module gives a thinner quiet zone than ZXing's default of 4.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        // The size is read back from the matrix, which can be larger than size when the code needs
        // more pixels than were asked for.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row-major. With width 200, pixel (3, 2) sits at index 2*200+3 =
            // 403, which matches the stride passed to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
