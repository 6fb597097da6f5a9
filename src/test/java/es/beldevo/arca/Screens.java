package es.beldevo.arca;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import es.beldevo.arca.activity.MainActivity;

/** Starts the app's main screen as the launcher path leaves it: permissions granted, looper idle. */
final class Screens {
    /** Where the app's AsyncTasks wait until idle() runs them, on a background thread. */
    private static final PausedExecutorService tasks = new PausedExecutorService();

    private Screens() {
    }

    static MainActivity main(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    static MainActivity main() {
        return main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Runs the app's pending AsyncTasks and what they and the app posted to the main thread. */
    static void idle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
    }
}
