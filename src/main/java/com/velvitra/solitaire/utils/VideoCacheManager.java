/*
 * Keeps downloaded ad videos in a "video" folder of the app cache, naming each file from a hash of
 * its URL so the same URL always maps to the same path. playVideoCache downloads a URL through
 * Retrofit, writes the body on a new thread and reports the local path on the main thread. It also
 * stores the expected byte count in shared preferences under a key built from the file name.
 * isVideoEnable and checkExpiredFile read that length back to tell complete files from partial
 * ones. checkExpiredFile also deletes files that no video banner held by BannerManager still
 * points to, using a stored show time per file.
 */
package com.velvitra.solitaire.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.model.AdAlertViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 视频缓存
 */
public class VideoCacheManager {

    private static final String TAG = VideoCacheManager.class.getName();

    //缓存超时 5分钟
    public static final int CONFIG_CACHE_SHORT_TIMEOUT = 5 * 60 * 1000;
    //缓存超时 2小时
    public static final int CONFIG_CACHE_MEDIUM_TIMEOUT = 2 * 60 * 60 * 1000;
    //缓存超时 24小时
    public static final int CONFIG_CACHE_ML_TIMEOUT = 24 * 60 * 60 * 1000;
    //缓存超时 15天
    public static final int CONFIG_CACHE_MAX_TIMEOUT = 15 * 24 * 60 * 60 * 1000;


    /**
     * Application context, taken once when the class loads; methods without a Context parameter
     * (getUrlCacheName, playVideoCache, isVideoEnable) and the screen scaling in getVideoSize use
     * it.
     */
    private static Context mContext;

    static {
        mContext = BaseApplication.getContext();
    }

    /**
     * Picks the external cache dir when external storage is mounted or not removable, otherwise
     * the internal cache dir, then appends "/video"; the folder is not created here,
     * playVideoCache creates it with mkdirs on first download.
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        cachePath = cachePath + "/video";
        return cachePath;
    }

    /**
     * Output width is always the raw screen width of mContext; height keeps the video's aspect
     * ratio and is capped at the screen height. Example on a 1080x2340 screen: a 1920x1080 video
     * gives 1080/(1920/1080) = 607.5, stored as 607; a 540x1920 video gives 3840, capped to 2340.
     * Missing width or height metadata falls back to the screen size of the given context, and any
     * exception (bad path, non-numeric metadata) returns that screen size unscaled.
     */
    public static int[] getVideoSize(Context context, String path) {
        int size[] = new int[2];
        int screenSize[] = ScreenUtils.getRawScreenSize(context);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String video_height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String video_width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();

            int vWidth = screenSize[0];
            int vHeight = screenSize[1];

            if (!StringUtils.isEmpty(video_width)) {
                vWidth = Integer.parseInt(video_width);
            }

            if (!StringUtils.isEmpty(video_height)) {
                vHeight = Integer.parseInt(video_height);
            }

            float scaleWidth = ScreenUtils.getRawScreenSize(mContext)[0];
            float scaleHeight = scaleWidth / ((float) vWidth / vHeight);

            if(scaleHeight > ScreenUtils.getRawScreenSize(mContext)[1]){
                scaleHeight = ScreenUtils.getRawScreenSize(mContext)[1];
            }

            size[0] = (int) scaleWidth;
            size[1] = (int) scaleHeight;

            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    /**
     * Builds one list from the video ad list and the startup banner list, skipping either when
     * null or empty, then checks every file in the cache folder against it. Any exception is
     * swallowed, which also stops the sweep for the remaining files.
     */
    public static void checkExpiredFile(Context context) {
        List<AdAlertViewModel.DataBean> cacheList = new ArrayList<>();
        if (BannerManager.getInstance(context).getVideoAdList() != null && !BannerManager.getInstance(context).getVideoAdList().isEmpty()) {
            cacheList.addAll(BannerManager.getInstance(context).getVideoAdList());
        }

        if (BannerManager.getInstance(context).getStartupBannerList() != null && !BannerManager.getInstance(context).getStartupBannerList().isEmpty()) {
            cacheList.addAll(BannerManager.getInstance(context).getStartupBannerList());
        }

        try {
            File file = new File(getDiskCacheDir(context));
            if (file.exists() && file.isDirectory()) {
                File[] videoList = file.listFiles();
                // A file stays unexpired only if some video-type banner maps to an existing cache
                // file of the same name; since getBannerVideoUrl builds paths in this same folder,
                // equal names mean the same file.
                for (File item : videoList) {
                    boolean expired = true;

                    for (AdAlertViewModel.DataBean banner : cacheList) {
                        if (banner.getType() != BannerType.AD_TYPE_VIDEO) {
                            continue;
                        }
                        File cFile = new File(getBannerVideoUrl(context, banner.getAdUrl()));
                        if (cFile.exists() && cFile.getName().equals(item.getName())) {
                            expired = false;
                            break;
                        }
                    }

                    // The key is the file name before its first dot, the same getVideoFileName
                    // result that playVideoCache used when storing the length, so both preference
                    // lookups find that download's values.
                    String file_key = item.getName().substring(0, item.getName().indexOf("."));
                    long newShowTime = BaseApplication.getSpUtil().getLong(String.format("VIDEO_NEW_SHOW_TIME_%s", file_key), 0);
                    // An unreferenced file is deleted when it has no stored show time or that time
                    // is more than 7 days old (604,800,000 ms).
                    if (expired && (newShowTime == 0 || (BaseApplication.getCurrentTime() - newShowTime) > 7 * 24 * 60 * 60 * 1000)) {
                        FileUtils.deleteFile(item);
                    }
                    // Also removes an incomplete file (shorter than its stored download length)
                    // last shown more than 12 hours ago (43,200,000 ms). With no stored show time,
                    // the difference is the whole current time, so this always holds. The file may
                    // already be gone from the step above.
                    long fileLength = BaseApplication.getSpUtil().getLong(String.format("VIDEO_FILE_LENGTH_%s", file_key), 0);
                    if ((item.length() == 0 || item.length() < fileLength) && (BaseApplication.getCurrentTime() - newShowTime) > 12 * 60 * 60 * 1000) {
                        FileUtils.deleteFile(item);
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Path is cache folder + "/" + getVideoFileName(url) + ".mp4".
     */
    public static String getBannerVideoUrl(Context context, String url) {
        return getDiskCacheDir(context) + "/" + getVideoFileName(url) + ".mp4";
    }

    /**
     * Normally the MD5 encoding of the URL from character 10 on. If encoding throws, a URL of 20
     * or more characters gives 8 characters ending two before its end (for a URL ending
     * "ideo01.mp4" that is "ideo01.m"), and a shorter URL is used whole.
     */
    public static String getVideoFileName(String url) {
        String fileName = url;
        try {
            fileName = ImageCacheUtil.MD5Encoder.encode(url).substring(10);
        } catch (Exception e) {
            e.printStackTrace();

            if (url.length() >= 20) {
                fileName = url.substring(url.length() - 10, url.length() - 2);
            }
        }
        return fileName;
    }

    /**
     * 获取有效的URL缓存文件名称
     *
     * @param url   路由地址
     * @param ts_ms 时间戳
     */
    public static String getUrlCacheName(String url, long ts_ms) {
        // ts_ms is not used; a null URL gives "", any other URL the same path as getBannerVideoUrl
        // with the application context.
        if (url == null) return "";
        return getBannerVideoUrl(mContext, url);
    }

    /**
     * Called on the main thread with the local file path once the file is complete on disk.
     */
    public interface VideoCacheCallback{
        void onVideoCacheSuccess(String path);
    }

    /**
     * The local path is fixed before the request, so the callback receives the same path
     * getBannerVideoUrl gives for this URL. An HTTP error, a network failure or a write error is
     * only logged, and the callback is then not called.
     */
    public static void playVideoCache(final String netUrl, VideoCacheCallback cacheCallback){

        final String localUrl = getBannerVideoUrl(mContext, netUrl);

        BaseRetrofit.getApiService().downloadFile(netUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Log.e("mytest", "onResponese response = " + response.isSuccessful());
                if (response.isSuccessful()) {

                    // Retrofit delivers onResponse on the Android main thread, so reading the body
                    // and writing the file run on a new thread, with results observed back on the
                    // main thread.
                    Observable.create((ObservableOnSubscribe<Long>) emitter -> {
                        try {
                            File file = new File(localUrl);
                            // The first download for this URL creates the video folder and an
                            // empty file.
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                                file.createNewFile();
                            }
                            ResponseBody body = response.body();
                            InputStream is = null;
                            byte[] buf = new byte[1024];
                            int len;
                            FileOutputStream fos = null;
                            if (body == null) {
                                emitter.onError(new NullPointerException());
                                return;
                            }
                            // contentLength is -1 when the server sends no length; with a length
                            // known and a file of another nonzero length, the file is emptied
                            // below. With an unknown length, an existing nonempty file is also
                            // emptied before the error.
                            long total = body.contentLength();
                            long current = 0;
                            long lastFileSize = file.length();
                            // A partial file of another length is recreated empty, so the append
                            // below always starts from byte zero. A file already at full length
                            // skips the download and completes at once.
                            if(lastFileSize != total && lastFileSize > 0){
                                file.delete();
                                file.createNewFile();
                            }

                            // An unknown length (-1) writes nothing and ends in an error.
                            if (total != -1 && lastFileSize != total) {
                                try {
                                    is = body.byteStream();
                                    // Append mode is safe because the file is empty at this point,
                                    // either new or recreated above.
                                    fos = new FileOutputStream(file, true);
                                    String file_key = getVideoFileName(netUrl);
                                    // The expected length is saved before any bytes are written,
                                    // so an interrupted download leaves a file shorter than this
                                    // value, which isVideoEnable rejects and checkExpiredFile can
                                    // delete.
                                    BaseApplication.getSpUtil().putLong(String.format("VIDEO_FILE_LENGTH_%s", file_key), total);
                                    while ((len = is.read(buf)) != -1) {
                                        current += len;
                                        Log.e("mytest", "size = " + total + " , progress = " + current);
                                        // Percent is emitted before each chunk is written, e.g.
                                        // 512,000 of 2,048,000 bytes gives 25; the observer below
                                        // ignores these values.
                                        emitter.onNext((long) ((current / (float) total) * 100));
                                        fos.write(buf, 0, len);
                                    }
                                    fos.flush();
                                    emitter.onComplete();
                                } finally {
                                    if (is != null) is.close();
                                    if (fos != null) fos.close();
                                }
                            } else {
                                // The body is closed here because its stream was never opened and
                                // so never closed by the finally block.
                                body.close();
                                if (total == -1) {
                                    emitter.onError(new IOException("unknown content length"));
                                } else {
                                    emitter.onComplete();
                                }
                            }
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Long aLong) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("mytest", "update error = " + e.toString());
                                }

                                @Override
                                public void onComplete() {
                                    if(cacheCallback != null){
                                        cacheCallback.onVideoCacheSuccess(localUrl);
                                    }
                                    Log.e("mytest", "update onComplete");
                                }
                            });
                } else {
                    Log.e("mytest", "update onFailure err = ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("mytest", "update onFailure err = " + t.getMessage());
            }
        });

    }

    /**
     * True only for an existing, nonempty file at least as long as the stored download length.
     * With no stored length (0), any nonempty file passes; with 2,048,000 stored, a 1,024,000-byte
     * file fails.
     */
    public static boolean isVideoEnable(String netUrl){
        String file_key = getVideoFileName(netUrl);
        long len = BaseApplication.getSpUtil().getLong(String.format("VIDEO_FILE_LENGTH_%s",file_key), 0);
        File cacheFile = FileUtils.getFileByPath(getBannerVideoUrl(mContext, netUrl));
        if(cacheFile != null && cacheFile.exists() && cacheFile.length() > 0 && cacheFile.length() >= len){
            return true;
        }
        return false;
    }

}
