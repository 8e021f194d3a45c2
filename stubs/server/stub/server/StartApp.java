/*
 * Waits up to 500 rounds of 10 ms for the WebView's loaded URL and prints null if none came. If no
 * activity resolves for an intent, start throws a NullPointerException.
 */
package stub.server;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.yzcw.aligames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric, with the stand-in servers up: the manifest's
 * launcher activity, its 3 s, then the activity that its intent resolves to; prints the game URL
 * that the WebView loaded. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        StubServer.setBoot("http://cdn.game.example/game/", 1, "start");
        StubServer.putCdnFile("/game/index1.html", "text/html; charset=utf-8",
                "<html><body>game</body></html>".getBytes(StandardCharsets.UTF_8));

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        System.out.println("Launcher: " + splash.getClass().getName());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = start(next);
        System.out.println("Started: " + game.getClass().getName() + " for " + next.getAction());
        String url = null;
        for (int i = 0; i < 500 && url == null; i++) {
            ShadowLooper.idleMainLooper();
            WebView webView = game.findViewById(R.id.webView);
            url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            Thread.sleep(10);
        }
        System.out.println("Game URL: " + url);
    }

    private static Activity start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
