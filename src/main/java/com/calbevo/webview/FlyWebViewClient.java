/*
 * Supplies shared WebViewClient and WebChromeClient instances. The first serves requests under a
 * configured URL prefix from bundled assets or a disk cache; the second routes page alerts to
 * native dialogs and console output to the log. setup must run first, because it stores the prefix
 * and derives the cache subdirectory name that shouldInterceptRequest passes to SaveDataUtils. For
 * a matching request, the lookup order is bundled asset, then cached file, then a fresh download
 * written to the cache. Any miss or error falls back to the WebView's normal loading.
 */
package com.calbevo.webview;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevo.util.MD5Utils;
import com.calbevo.util.SaveDataUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

public class FlyWebViewClient {
    static String TAG = "FlyWebViewClient";
    private static String cacheUrl = "";
    private static String domain = "";
    private static String cacheDir;

    public static void setup(String _domain, String _cacheUrl) {
        cacheUrl = _cacheUrl;
        String trimDomain = _domain.replace("http://", "").replace("https://", "");
        domain = trimDomain.substring(0, trimDomain.indexOf("/"));
        // Dots and slashes both become underscores and a leading slash is added, e.g. cacheUrl
        // "a.b/c" becomes "/a_b_c", one directory name under the cache root.
        cacheDir = cacheUrl.replaceAll("\\.", "_");
        cacheDir = "/" + cacheDir.replaceAll("/", "_");
    }

    public static WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.d("webGame", "onPageFinished: ");
        }
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();
            if ((requestUrl.contains("http://") || requestUrl.contains("https://"))) {
                if ((requestUrl.contains(cacheUrl))) {
                    WebResourceResponse webResourceResponse = null;
                    String url = requestUrl.replace("http://", "").replace("https://", "");
                    String subUrl = url.replace(cacheUrl, "");
                    // Only paths with a non-empty first directory are intercepted; a file directly
                    // under the prefix, or a subUrl starting with a slash, is loaded normally.
                    if (subUrl.contains("/")) {
                        String modelPath = subUrl.substring(0, subUrl.indexOf("/"));
                        if (!modelPath.isEmpty()) {
                            try {
                                // 先从本地获取
                                InputStream inputStream = SaveDataUtils.findInLocal(URLDecoder.decode(subUrl,"utf-8"));

                                if (inputStream != null) {
                                    Log.d(TAG, "本地缓存 ---- requestUrl:" + requestUrl);
                                    // Assets are returned with a generic binary MIME type whatever
                                    // the file is.
                                    return new WebResourceResponse("application/octet-stream", "utf-8", inputStream);
                                }

                                String cacheDirPath = SaveDataUtils.getCacheFilePath(cacheDir);
                                File cacheDirFile = new File(cacheDirPath);
                                // getCacheFilePath already tries to create this directory, so the
                                // else branch runs only when that creation failed, and the request
                                // then falls through to normal loading.
                                if (cacheDirFile.exists()) {

                                    // The query string is dropped before hashing, so URLs that
                                    // differ only in their query share one cache entry.
                                    if (url.contains("?"))
                                        url = url.substring(0, url.indexOf("?"));
                                    String md5 = MD5Utils.stringToMD5(url);
                                    // The first two characters of the hash name a subdirectory,
                                    // spreading entries over several folders.
                                    File dirFile = new File(cacheDirPath + "/" + md5.substring(0, 2));
                                    if (!dirFile.exists())
                                        dirFile.mkdirs();
                                    File file = new File(cacheDirPath + "/" + md5.substring(0, 2) + "/" + MD5Utils.stringToMD5(url));
                                    if (file.exists()) {
                                        Log.d(TAG, "缓存命中 ---- requestUrl:" + requestUrl);
                                        webResourceResponse = SaveDataUtils.getWebResource(file,requestUrl);
                                    } else if (SaveDataUtils.writeUrToStrealm(file, requestUrl)) {
                                        Log.d(TAG, "添加缓存 ++++ requestUrl:" + requestUrl);
                                        webResourceResponse = SaveDataUtils.getWebResource(file,requestUrl);
                                    }
                                } else {
                                    cacheDirFile.mkdirs();
                                }

                                if (webResourceResponse != null) {
                                    return webResourceResponse;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return super.shouldInterceptRequest(webView, request);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };

    public static WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示");
                builder.setMessage(message).setPositiveButton("确定", null);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.setTitle("提示");
                dialog.show();
            } catch (Exception e) {
            }
            // Confirming right after show lets the page script go on without waiting for the
            // button; returning true suppresses the default alert.
            result.confirm();//点击确认关闭对话框。
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("onReceivedTitle", "网页标题:" + title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.i(TAG, "onConsoleMessage: " + consoleMessage.sourceId() + ":" + consoleMessage.messageLevel().name() + ":" + consoleMessage.lineNumber() + ":" + consoleMessage.message());
            // Returning true marks the message as handled after logging its source, level, line
            // and text.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };
}
