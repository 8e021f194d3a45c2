/*
 * Tests FlyWebViewClient's interception. Requests under the configured cdn path are answered from
 * assets packed under cache/, or else from a disk cache that a miss fills by downloading from
 * StubServer. Other URLs return null, so the WebView loads them itself. The tests also check the
 * chrome client's alert and console handling and SaveDataUtils' cache file format: a
 * length-prefixed type block and encoding block, followed by the body. setUp prepares
 * SaveDataUtils and installs the static clients for the game URL before any request.
 */
package com.calbevo.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevo.util.MD5Utils;
import com.calbevo.util.SaveDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource cache under the game's CDN path, the JS alert dialog and console log, and the cache
 * file's blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyWebViewClientTest {
    private static final String CDN = "http://cdn.game.example/game/";
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        SaveDataUtils.setup(RuntimeEnvironment.getApplication());
        // The second argument is the cdn path without a scheme. Requests whose host and path start
        // with it, and go at least one directory deeper, are candidates for caching.
        FlyWebViewClient.setup(CDN + "index1.html?boot=b&sign=x_yh&webView&RealNew", "cdn.game.example/game/");
        webView = new WebView(RuntimeEnvironment.getApplication());
    }

    private WebResourceResponse request(String url) {
        return request(FlyWebViewClient.webViewClient, webView, url);
    }

    /** What client answers to a GET of url from webView. */
    public static WebResourceResponse request(WebViewClient client, WebView webView, final String url) {
        // Calls the interception hook directly with a minimal GET: no headers, not the main frame,
        // no redirect and no gesture.
        return client.shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    public static String text(InputStream input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[1024];
        int sizeRead;
        // Reads 1024 bytes at a time until read reports the end of the stream, then decodes the
        // whole as UTF-8.
        while ((sizeRead = input.read(block)) > 0) {
            out.write(block, 0, sizeRead);
        }
        return out.toString("utf-8");
    }

    // A file packed under assets/cache/ is served from there.
    @Test
    public void packagedAssetIsServed() throws Exception {
        // res/placeholder.txt lies under the cdn path and is packed in the app, so no download is
        // made. Its MIME type is the generic octet-stream.
        WebResourceResponse response = request(CDN + "res/placeholder.txt");
        assertEquals("application/octet-stream", response.getMimeType());
        assertTrue(text(response.getData()).startsWith("placeholder asset"));
    }

    // A miss downloads into the disk cache (type block, encoding block, body); later requests hit the cache.
    @Test
    public void missDownloadsIntoTheCacheThenHits() throws Exception {
        // The server sends a type with a charset, which the client must split into a MIME type and
        // an encoding.
        StubServer.putCdnFile("/game/js/main.js", "application/javascript; charset=gbk",
                "var v = 1;".getBytes(StandardCharsets.UTF_8));
        WebResourceResponse response = request(CDN + "js/main.js?v=1");
        assertEquals("application/javascript", response.getMimeType());
        assertEquals("gbk", response.getEncoding());
        assertEquals("var v = 1;", text(response.getData()));

        // The cache key is the URL without scheme or query: the MD5 of
        // cdn.game.example/game/js/main.js.
        String md5 = MD5Utils.stringToMD5("cdn.game.example/game/js/main.js");
        // File layout: a directory named from the cdn path with dots and slashes turned into
        // underscores, then a subdirectory named by the hash's first two characters, then the full
        // hash.
        File file = new File(SaveDataUtils.getCacheFilePath("/cdn_game_example_game_") + "/" + md5.substring(0, 2) + "/" + md5);
        FileInputStream input = new FileInputStream(file);
        // The file holds the MIME type block, then the encoding block, then the raw body to the
        // end.
        assertEquals("application/javascript", SaveDataUtils.readBlock(input));
        assertEquals("gbk", SaveDataUtils.readBlock(input));
        assertEquals("var v = 1;", text(input));
        input.close();

        StubServer.putCdnFile("/game/js/main.js", "application/javascript", "var v = 2;".getBytes(StandardCharsets.UTF_8));
        // The server now has version 2 and the query differs, yet the cached version 1 comes back.
        // The query is not part of the key, and a hit never downloads again.
        assertEquals("var v = 1;", text(request(CDN + "js/main.js?v=2").getData()));
    }

    // URLs outside the CDN path, or right under it, and failed downloads load as usual.
    @Test
    public void otherUrlsAreNotIntercepted() {
        assertNull(request("http://other.example/game/js/main.js"));
        // A file directly in the cdn directory, with no subdirectory, is left to the WebView.
        assertNull(request(CDN + "main.js"));
        // A failed download returns null rather than a cached error.
        assertNull(request(CDN + "js/missing.js"));
    }

    // A JS alert shows a dialog with its message and is confirmed; console messages are consumed.
    @Test
    public void alertShowsADialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] confirmed = {false};
        // The JsResult callback records whether the result was confirmed.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(FlyWebViewClient.webChromeClient.onJsAlert(new WebView(activity), CDN, "gift sent", result));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("gift sent", shadowOf(dialog).getMessage().toString());
        // The result is confirmed with no button pressed, because onJsAlert confirms it itself
        // while showing the dialog.
        assertTrue(confirmed[0]);
        // Returning true marks console messages as handled.
        assertTrue(FlyWebViewClient.webChromeClient.onConsoleMessage(
                new ConsoleMessage("x", CDN, 1, ConsoleMessage.MessageLevel.LOG)));
    }

    // SaveDataUtils: Content-Type parsing for a plain type and for no header.
    @Test
    public void contentTypeWithoutCharsetOrWithoutHeader() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        StubServer.putCdnFile("/game/a.png", "image/png", new byte[]{1, 2});
        StubServer.putCdnFile("/game/b.bin", null, new byte[]{3});
        File png = new File(dir, "png");
        // writeUrToStrealm downloads into the file and reports success; getWebResource then
        // rebuilds the response from that file.
        assertTrue(SaveDataUtils.writeUrToStrealm(png, CDN + "a.png"));
        WebResourceResponse response = SaveDataUtils.getWebResource(png, CDN + "a.png");
        assertEquals("image/png", response.getMimeType());
        // A Content-Type with no charset gives the encoding utf-8.
        assertEquals("utf-8", response.getEncoding());
        File bin = new File(dir, "bin");
        assertTrue(SaveDataUtils.writeUrToStrealm(bin, CDN + "b.bin"));
        // No Content-Type header at all gives an empty encoding.
        assertEquals("", SaveDataUtils.getWebResource(bin, CDN + "b.bin").getEncoding());
        // A failed download returns false and leaves no file, so a later read cannot find a
        // partial entry.
        assertFalse(SaveDataUtils.writeUrToStrealm(new File(dir, "none"), CDN + "none"));
        assertFalse(new File(dir, "none").exists());
    }

    // SaveDataUtils: blocks carry a 4-byte little-endian length; an empty block reads as "".
    @Test
    public void blocksAreLengthPrefixedLittleEndian() {
        // 300 is 0x012C, written low byte first: 0x2C, 0x01, then two zero bytes.
        assertArrayEquals(new byte[]{0x2C, 0x01, 0, 0}, SaveDataUtils.toByteArray(300, 4));
        assertEquals(300, SaveDataUtils.toInt(new byte[]{0x2C, 0x01, 0, 0}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SaveDataUtils.writeBlock(out, "text/html");
        SaveDataUtils.writeBlock(out, "");
        out.write('!');
        byte[] bytes = out.toByteArray();
        // text/html has 9 characters, so its length prefix is 9, 0, 0, 0.
        assertArrayEquals(new byte[]{9, 0, 0, 0}, Arrays.copyOf(bytes, 4));
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        assertEquals("text/html", SaveDataUtils.readBlock(input));
        // An empty block is only a zero length, and it reads as "".
        assertEquals("", SaveDataUtils.readBlock(input));
        // The trailing ! is still there, so readBlock consumed exactly the prefix plus the
        // content.
        assertEquals('!', input.read());
    }
}
