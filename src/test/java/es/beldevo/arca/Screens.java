package es.beldevo.arca;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /** Idles until done holds, for work the app runs on threads of its own (timers, image and map loaders); 5 s at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Draws frames as the display would while the clock runs, so a drawer's slide comes to its end. */
    static void drawFrames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            root.draw(canvas);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
    }
}
