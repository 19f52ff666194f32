/*
 * Supplies XUpdate's network layer. Both check requests ignore the given url and params and call
 * BizApi.updateApkUrl with AppConfig.APK_ID instead, passing the result JSON as a string to the
 * callback for CustomUpdateParser to parse. A download streams the APK into path/fileName on a
 * ThreadManager worker and posts start, progress, success and error callbacks to the UI thread.
 * The volatile interceptFlag is shared between cancelDownload and the read loop, and download
 * resets it before each start, so a cancel only stops a download already running.
 */
package com.smart.park.common.update;

import com.smart.kit.manager.ThreadManager;
import com.smart.kit.util.HttpUtil;
import com.smart.kit.util.L;
import com.smart.park.AppConfig;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONObject;

/**
 * 使用OKHTTP的网络请求实现类
 *
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private boolean mIsPostJson;
    /**
     * Volatile so that a write from cancelDownload on one thread is seen by the read loop on the
     * worker thread.
     */
    private volatile boolean interceptFlag = false;//是否中断下载

    public OKHttpUpdateHttpService(boolean isJsonPost) {
        this.mIsPostJson = isJsonPost;
    }

    public OKHttpUpdateHttpService() {
        this(false);
    }

    /**
     * 异步的Get请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callBack 请求回调
     */
    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {

            BizApi.updateApkUrl(AppConfig.APK_ID, new JSONObjectCallback() {
                @Override
                public void onJSONObjectResult(boolean success, JSONObject jsonObject, String msg) {
                    // A failed call and a null body both go to onError, carrying the message the
                    // callback supplied.
                    if(success && jsonObject != null)
                    {
                        callBack.onSuccess(jsonObject.toString());
                    }
                    else
                    {
                        callBack.onError(new Throwable(msg));
                    }

                }
            });

    }

    /**
     * 异步的Post请求
     *
     * @param url
     * @param params
     * @param callBack
     */
    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {

        // This sends the same request as asyncGet, so choosing GET or POST in XUpdate changes
        // nothing here.
        BizApi.updateApkUrl(AppConfig.APK_ID, new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject jsonObject, String msg) {
                if(success && jsonObject != null)
                {
                    callBack.onSuccess(jsonObject.toString());
                }
                else
                {
                    callBack.onError(new Throwable(msg));
                }

            }
        });

    }


    /**
     * 下载
     *
     * @param url
     * @param path
     * @param fileName
     * @param callback
     */
    @Override
    public void download(final String url, final String path, final String fileName, final DownloadCallback callback) {
        // Reset before scheduling, so a cancel from an earlier download does not abort this one.
        interceptFlag = false;
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                downloadApk(url,path,fileName,callback);
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        interceptFlag = true;
    }


    private void downloadApk(String Url,String path,String fileName,DownloadCallback callback){
        HttpURLConnection httpURLConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {


            // onStart is posted rather than called, so it can run on the UI thread after the
            // connection below has already begun.
            ThreadManager.postUI(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });

            L.iXX("downloadApk---"+Url+";  path="+path+ " ; name="+fileName);
            URL url = new URL(Url);

            //连接类的父类，抽象类
            URLConnection urlConnection = url.openConnection();
            //http的连接类
            httpURLConnection = (HttpURLConnection) urlConnection;
            httpURLConnection.connect();
            //apk大小
            final int apkLength = httpURLConnection.getContentLength();

            L.iXX("downloadApk---apkLength= "+apkLength);
            //获取服务器响应回来的输入流
            is = httpURLConnection.getInputStream();
            //文件夹路径
            File file = new File(path);
            //创建路径
            if(!file.exists()){
                // mkdir creates only the last directory level and its result is not checked. A
                // missing parent surfaces as an exception from FileOutputStream, which is reported
                // through onError.
                file.mkdir();
            }

            //安装包file
            final File apkFile = new File(path,fileName);

            //创建输出流
             fos = new FileOutputStream(apkFile);
             //缓冲数组
            byte buffer[] = new byte[1024*4];
            int numberRead = 0;
            //接受的数据总量
            int sum = 0;
            // interceptFlag is tested only after each chunk is written, so a cancel stops after
            // the current chunk. A cancelled download leaves the partial file and posts neither
            // onSuccess nor onError.
            do {
                numberRead = is.read(buffer);
                // At end of stream read returns -1 and that is added to sum before the end check.
                // For a 4096-byte file: read 4096 gives 1.0, then read -1 gives sum 4095, about
                // 0.9998.
                sum+=numberRead;
                // progress is a fraction of the total, e.g. 2048 of 8192 bytes gives 0.25. It is
                // posted before the end check, so the final read also posts a progress update.
                final float progress = (float) sum/apkLength;
                ThreadManager.postUI(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress, apkLength);
                    }
                });

                // A read of 0 or -1 ends the transfer, and onSuccess receives the file written so
                // far.
                if(numberRead <= 0){
                    ThreadManager.postUI(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(apkFile);
                        }
                    });
                    // 下载完成 跳出循环
                    break;
                }
                fos.write(buffer,0,numberRead);

            } while (!interceptFlag);

            // These close only on a normal exit. The finally block closes again quietly, which
            // covers the exception path.
            fos.close();
            is.close();

        } catch (final Exception e) {
            // Any failure, such as a bad URL, connect error or I/O error, posts onError with the
            // exception and also logs it.
            ThreadManager.postUI(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
            L.e("XX", "downloadApk--- ", e);

        } finally {
            HttpUtil.closeIOQuietly(fos, is);
            if (httpURLConnection != null) httpURLConnection.disconnect();
        }


    }

}
