/*
 * Checks PermissionManager against Robolectric's permission state. lacksPermission follows grants
 * made on the application's shadow, and hasAllPermissionsGranted reads result codes.
 * requestPermissions asks the activity for two permissions and shows a toast. Singletons are
 * cleared before each test, so getInstance builds its manager for that test's activity.
 */
package com.game.usdk.xutils.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.game.usdk.GameUSDKApplication;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class PermissionManagerTest {
    private Activity activity;
    private PermissionManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = PermissionManager.getInstance(activity);
    }

    @Test
    public void lacksPermissionUntilGranted() {
        // No runtime permission is granted at first, so READ_PHONE_STATE stays lacking until the
        // shadow grants it.
        assertTrue(manager.lacksPermission(Manifest.permission.READ_PHONE_STATE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(manager.lacksPermission(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void allGrantedOnlyWithoutDenied() {
        int granted = PackageManager.PERMISSION_GRANTED;
        assertTrue(manager.hasAllPermissionsGranted(new int[]{granted, granted}));
        // One DENIED (-1) among GRANTED (0) codes is enough to give false.
        assertFalse(manager.hasAllPermissionsGranted(new int[]{granted, PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void requestAsksForStorageAndPhoneStateWithToast() {
        manager.requestPermissions();
        // assertArrayEquals is order-sensitive: storage must be asked for first and phone state
        // second.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PermissionManager.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("请开启文件相关权限", ShadowToast.getTextOfLatestToast());

        // The request must reach this new activity, not the one the manager was first built for.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance(recreated).requestPermissions();
        assertEquals(PermissionManager.PERMISSION_REQUEST_CODE, shadowOf(recreated).getLastRequestedPermission().requestCode);
    }
}
