/*
 * Shows a full-screen splash image, then two seconds after the activity becomes visible asks
 * PermissionUtils.ensureLocationAndCameraPermissions about location and camera access. When that
 * call returns true, PermissionUtils.openMainActivity runs at once. Otherwise the permission
 * answer reaches onRequestPermissionsResult, which passes it and this activity back to
 * PermissionUtils. The activity field is set in onCreate, and both places that read it run only
 * after onCreate in the activity lifecycle.
 */
package es.beldevo.arca.activity;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import es.beldevo.arca.R;
import es.beldevo.arca.util.PermissionUtils;

public final class SplashActivity extends AppCompatActivity implements Runnable {
    /**
     * Self reference set in onCreate; before each read, Intrinsics throws if it is still null, so
     * a null never reaches PermissionUtils.
     */
    private SplashActivity activity;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CoordinatorLayout rootView = this.findViewById(R.id.splash_root_view);
        rootView.setBackgroundResource(R.drawable.splash_img);
        this.activity = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        SplashActivity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
        }
        PermissionUtils.onRequestPermissionsResult(permissions, grantResults, requestCode, activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        handler = new Handler();
        // Each onStart posts a fresh 2000 ms delay, and onStop removes it, so run() only fires
        // while the activity is on screen.
        handler.postDelayed(this, 2000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Runs on the main thread, because the Handler built in onStart takes the Looper of the
        // thread that created it.
        if (PermissionUtils.ensureLocationAndCameraPermissions(this)) {
            SplashActivity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
            }
            PermissionUtils.openMainActivity(activity);
        }

    }
}
