/*
 * Robolectric tests for the splash screen's start-up path. When location and camera are already
 * granted, it opens MainActivity at the two-second mark without asking. Otherwise, after that
 * delay it requests both permissions and reacts to the result. The answer helper builds the
 * activity, advances the main looper past the delay, checks the requested list, then feeds back
 * one uniform result. assertOpensMain checks that MainActivity starts and the splash finishes. The
 * denial tests read the latest dialog and secondaryFlag on the application: choosing continue sets
 * that flag, and once it is set a later denial skips the alert.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Tests cast this to ArchivoHistoricoApp to read or preset secondaryFlag.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash, lets the 2 s pass and answers its permission request with the given result. */
    private SplashActivity answer(int result) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request is only made once the two-second delay has run on the main looper.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA),
                Arrays.asList(request.requestedPermissions));
        // One entry per requested permission, all equal: a denial gives two PERMISSION_DENIED
        // values.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Keeps the shadow's permission state in line with the granted results, so any later
            // self-check by the activity agrees with them.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the callback posted, such as showing the alert or starting MainActivity.
        ShadowLooper.idleMainLooper();
        return splash;
    }

    private static void assertOpensMain(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedOpensMainAfterTwoSeconds() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms nothing has started yet; the extra 100 ms below reaches exactly 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Both permissions were granted beforehand, so no request is made.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertOpensMain(splash);
    }

    @Test
    public void grantedAtTheRequestOpensMain() {
        assertOpensMain(answer(PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void deniedAlertOffersSettings() {
        SplashActivity splash = answer(PackageManager.PERMISSION_DENIED);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(splash.getString(R.string.permission_alert_continue),
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(splash.getString(R.string.permission_alert_settings),
                alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Read from the application shadow rather than the splash's own shadow.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by the application's package name.
        assertEquals("package:es.beldevo.arca", settings.getDataString());
        // Going to settings leaves the splash open.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedAlertContinuesToMain() {
        SplashActivity splash = answer(PackageManager.PERMISSION_DENIED);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing continue records the flag on the application.
        assertTrue(((ArchivoHistoricoApp) app).secondaryFlag);
        assertOpensMain(splash);
    }

    @Test
    public void secondDenialSkipsTheAlert() {
        ((ArchivoHistoricoApp) app).secondaryFlag = true;
        SplashActivity splash = answer(PackageManager.PERMISSION_DENIED);
        // With the flag already set, a denial shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMain(splash);
    }

    @Test
    public void onlyLocationGrantedStillAsksForBoth() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Holding only location still yields a request for both permissions, not just the missing
        // camera.
        assertEquals(2, request.requestedPermissions.length);
        assertFalse(splash.isFinishing());
    }
}
