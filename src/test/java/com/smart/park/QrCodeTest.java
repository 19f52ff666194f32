/*
 * Checks the pass QR code sheet against the backend that ParkTestCase starts: after login, a click
 * on the main screen's centre button opens the sheet, and the test waits for its image to become a
 * bitmap. It then reads the QR text back out of the pixels with ZXing. A tap on the image must
 * swap in a new bitmap and recycle the old one, and the close button must hide the sheet. The home
 * screen's first entry must open a second, separate sheet whose code has the same prefix.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The pass QR code sheet, from the bottom bar's centre button and the home entry. */
public class QrCodeTest extends ParkTestCase {

    @Test
    public void centreButtonAndHomeEntryShowTheServersCode() throws Exception {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        // Lets background work started by the launch reach the UI thread before any click below.
        settle();
        ((View) main.findViewById(R.id.tv_loading).getParent()).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ImageView image = sheet.findViewById(R.id.iv_image);
        // The image is filled later, off the click, so the test polls until the drawable is a
        // BitmapDrawable instead of reading it at once.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap first = bitmap(image);
        assertTrue(decode(first).startsWith("PARK-PASS|zhangsan|1001|"));

        // a tap loads a new code, the old bitmap is freed
        image.performClick();
        // The identity check against first is needed because the old BitmapDrawable may still be
        // in place when polling starts.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && bitmap(image) != first);
        assertTrue(first.isRecycled());
        assertTrue(decode(bitmap(image)).startsWith("PARK-PASS|zhangsan|1001|"));
        sheet.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());

        View entry = ((ViewGroup) HomeTest.home(main).findViewById(R.id.lay_container)).getChildAt(0);
        assertEquals("通行码", HomeTest.text(entry, R.id.tv_title));
        entry.performClick();
        BottomSheetDialog again = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertNotSame(sheet, again);
        assertTrue(again.isShowing());
        ImageView image2 = again.findViewById(R.id.iv_image);
        waitUntil(() -> image2.getDrawable() instanceof BitmapDrawable);
        assertTrue(decode(bitmap(image2)).startsWith("PARK-PASS|zhangsan|1001|"));
    }

    private static Bitmap bitmap(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells ZXing that the image holds only the unrotated code, so it can decode
        // without searching for the finder patterns.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
