/*
 * Runs an HTTP GET on a new background thread for each call and hands the response body, decoded
 * as UTF-8, to the callback on the main thread. fetch opens the connection and reads the whole
 * body through readStream only when the status is 200, then posts the result through a Handler on
 * the main Looper. For any other status, or any exception, the callback is never called;
 * exceptions are only printed.
 */
package com.zendator.account.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpFetcher {

    public interface StringCallback {
        public void onResult(String result);
    }

    /**
     * 异步get请求
     * @param url 请求的url
     * @param callback 得到数据后的回调接口
     */
    public static void getAsync(String url, StringCallback callback) {
        // Starts one plain thread per request and returns at once; there is no pooling or
        // cancellation.
        new Thread(()->fetch(url,callback)).start();
    }

    private static void fetch(String url, StringCallback callback) {
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // Only connecting is limited, to 5 seconds; no read timeout is set here.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] data = readStream(conn.getInputStream());
                final String result = new String(data, StandardCharsets.UTF_8);// 取得String
                //获取到主线程的Looper创建一个Handler
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        callback.onResult(result);  //1.下载成功的结果回调
                        removeCallbacksAndMessages(null);  //2.移除消息
                    }
                }.sendEmptyMessage(0);  //3.发送消息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then closes it. If read throws,
     * close is skipped and the exception reaches fetch's catch.
     */
    private static byte[] readStream(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        return bos.toByteArray();
    }
}
