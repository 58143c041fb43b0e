/*
 * Sets up process-wide state when the app starts: it keeps itself in a static field for
 * getInstance, resets the resource configuration, and initializes the Universal Image Loader
 * singleton with caches whose per-image defaults come from getDisplayImageOptions. It then stores
 * a canRun flag and starts two location services, while getCachePath picks cache storage on
 * demand.
 */
package com.dorsaza.zhangjiakoussp.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Display;

import com.elsavik.common.LocalImageHelper;
import com.dorsaza.zhangjiakoussp.tools.DirUtils;
import com.dorsaza.zjkssp.R;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

public class App extends Application {

    public static final String DB_NAME = "zixunDBv1.db";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String TAG = App.class.getSimpleName();
    private static App app;
    private Display display;

    @Override
	public void onCreate() {
		super.onCreate();
        app = this;

        LocalImageHelper.init(this);

        Resources res = this.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // A Configuration after setToDefaults has a font scale of 1, so applying it makes
        // resources ignore the system font size setting.
        res.updateConfiguration(config, res.getDisplayMetrics());

        // Loader threads run two steps below normal priority and take queued tasks LIFO, so the
        // latest requested image starts first; disk files go under DirUtils.getCachePath().
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new LimitedAgeDiscCache((DirUtils.getCachePath()), 432000000))
        .diskCacheSize(50 * 1024 * 1024).defaultDisplayImageOptions(getDisplayImageOptions().build()).memoryCache(new UsingFreqLimitedMemoryCache(20 * 1024 * 1024)).memoryCacheSize(20 * 1024 * 1024).memoryCacheSizePercentage(13).diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(100).build();
        // ImageLoader throws if a display call comes before init, so this must run before any
        // screen loads images.
        ImageLoader.getInstance().init(configuration);
        app = this;

        SharedPreferences sharedPreferences = getSharedPreferences("pushSerive", MODE_PRIVATE);
        boolean canRun = true;
        // commit writes synchronously, so the flag is stored before the services below start.
        sharedPreferences.edit().putBoolean("canRun", canRun).commit();

        // The location services that the maps and the report form read.
        startService(new Intent(this, com.dorsaza.greenzhangjiakou.serivce.LocalService.class));
        startService(new Intent(this, com.dorsaza.zhangjiakoussp.serivce.LocalService.class));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return app;
    }

    /**
     * Uses the external cache directory when external storage is mounted and the internal one
     * otherwise, creating it if absent.
     */
    public String getCachePath() {
        File cacheDir;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            cacheDir = getExternalCacheDir();
        } else {
            cacheDir = getCacheDir();
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir.getAbsolutePath();
    }

    /**
     * The platform calls onTerminate only in emulated processes, not on production devices.
     */
    @Override
	public void onTerminate() {
		super.onTerminate();

        ActivityManageUtils.finish();
	}

    /**
     * Returns a new unbuilt builder on each call, so callers can change options before build().
     * RGB_565 uses 2 bytes per pixel, so a 400x400 bitmap takes 320,000 bytes instead of 640,000
     * with ARGB_8888.
     */
    public static DisplayImageOptions.Builder getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.moren_touxiang)
                .showImageOnFail(R.drawable.moren_touxiang)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
         ;

        return builder;
    }
}
