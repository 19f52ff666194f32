/*
 * Wraps the Universal Image Loader singleton. init configures it with shared cache defaults, and
 * the displayImage overloads use that configured singleton to load a url into an ImageView with
 * per-call placeholder options.
 */
package com.smart.kit.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片加载 (Universal Image Loader)
 */
public class ImageManager {

    /**
     * Builds and applies the loader configuration; call once from the Application. Later calls are
     * ignored by the loader.
     */
    public static void init(Context context) {
        // Default options cache in memory and on disk and honour the EXIF orientation. RGB_565
        // stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory but
        // drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The application context keeps the loader from holding an activity. Priority 5-2=3 keeps
        // loading threads below the UI thread. The disk cache holds 50*1024*1024 = 52,428,800
        // bytes, with files named by the url's MD5. LIFO loads the most recent requests, such as
        // rows just scrolled in, first. Only one size per url is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void displayImage(String url, ImageView view) {
        // 0 means no placeholder.
        displayImage(url, view, 0);
    }

    /**
     * defaultRes shows while loading, for an empty url and on failure; 0 leaves the view empty
     * instead of keeping a previous (recycled) image.
     */
    public static void displayImage(String url, ImageView view, int defaultRes) {
        if (view == null) {
            return;
        }
        // Options passed here replace the defaults from init for this call, so the cache, EXIF and
        // RGB_565 settings are repeated.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
