/*
 * Tests the QR scanner screen without a camera feed: openScanner() opens it with the floating
 * button and digs the barcode processor out of the fragment's CameraSource by reflection, and
 * scan() feeds that processor one code on a worker thread. The resulting browser intent, toast or
 * detail screen is read back after idling the main looper. A separate test checks that the scanner
 * asks for the camera permission when its surface is created and starts the camera only once the
 * grant arrives.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.archive.DetailFragment;
import es.beldevo.arca.archive.QrScannerFragment;
import es.beldevo.arca.binding.SurfaceViewBinding;

/** The QR scanner, driven through the processor the fragment sets on the host's detector. */
@RunWith(RobolectricTestRunner.class)
public class QrScannerTest {
    private MainActivity activity;
    /**
     * Set in openScanner; every scan goes through it.
     */
    private Detector.Processor<Barcode> processor;

    @Before
    public void openScanner() throws Exception {
        activity = Screens.main();
        activity.findViewById(R.id.fab).performClick();
        Screens.idle();
        assertTrue(Screens.shown(activity) instanceof QrScannerFragment);
        // Depth 0: the camera source is a direct field of the fragment.
        CameraSource camera = find(Screens.shown(activity), CameraSource.class, 0);
        // The processor sits up to two objects deep inside the vision library's camera and
        // detector objects.
        processor = find(camera, Detector.Processor.class, 2);
    }

    @Test
    public void scannedCodesOpenUrlPlaceOrToast() throws Throwable {
        // The title is the menu label after three spaces.
        assertEquals("   " + activity.getString(R.string.menu_QR), activity.getSupportActionBar().getTitle());
        // A web address opens outside the app with ACTION_VIEW and the text unchanged.
        scan("https://example.org/archivo");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/archivo", view.getDataString());

        // A well-formed id with no matching place gives the invalid-code toast.
        scan("arca_id=99");
        assertEquals(activity.getString(R.string.invalid_qr), ShadowToast.getTextOfLatestToast());
        // Resetting makes the next assertion see only the toast of the next scan.
        ShadowToast.reset();
        scan("otro texto");
        assertEquals(activity.getString(R.string.invalid_qr), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 3000000000 exceeds Integer.MAX_VALUE, 2147483647; the scan ends in the same toast, not a
        // crash.
        scan("arca_id=3000000000");
        assertEquals("an id beyond int range names no place", activity.getString(R.string.invalid_qr), ShadowToast.getTextOfLatestToast());

        // The id is found after "arca_id=" anywhere in the text and ends at the first non-digit,
        // so "3&x=7" yields 3 and opens place 3's detail.
        scan("ARCA arca_id=3&x=7");
        DetailFragment detail = (DetailFragment) Screens.shown(activity);
        assertEquals(3, detail.getArguments().getInt("ITEM_ID"));
    }

    @Test
    public void repeatedOrDigitlessCodesAreIgnored() throws Throwable {
        // "arca_id=" with no digits is dropped silently, with neither toast nor detail.
        scan("arca_id=");
        assertNull(ShadowToast.getLatestToast());
        scan("otro texto");
        ShadowToast.reset();
        // The same text twice in a row is handled once, so no second toast.
        scan("otro texto");
        assertNull(ShadowToast.getLatestToast());
        // A web address wins even when it carries arca_id: the browser opens and the scanner
        // stays.
        scan("https://example.org/?arca_id=3");
        assertEquals("https://example.org/?arca_id=3", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Screens.shown(activity) instanceof QrScannerFragment);
    }

    @Test
    public void cameraGrantedAtTheScannerStarts() throws Throwable {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Registers a back-facing camera so the camera source has one to open.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Screens.main granted the camera; it is taken back so the fragment must ask.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DetailTest.select(activity, R.id.QR);
        QrScannerFragment scanner = (QrScannerFragment) Screens.shown(activity);
        SurfaceView surface = DataBindingUtil.<SurfaceViewBinding>getBinding(scanner.getView()).surfaceView;
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // Fires surface creation as the display would, which is when the fragment checks the
            // permission.
            callback.surfaceCreated(surface.getHolder());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        CameraSource camera = find(scanner, CameraSource.class, 0);
        // No preview size means the camera has not started.
        assertNull(camera.getPreviewSize());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant reaches the fragment through the activity's result callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull("the camera starts once granted", camera.getPreviewSize());
    }

    /** Delivers one detected code as the host does: on the detector's own thread. */
    private void scan(String text) throws Throwable {
        Barcode barcode = new Barcode();
        // Only displayValue is filled in, the field the code text travels in.
        barcode.displayValue = text;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // receiveDetections runs off the main thread, as on a device.
        onWorkerThread(() -> processor.receiveDetections(new Detector.Detections<>(items, null, true)));
        // Then runs what the processor posted to the main thread.
        Screens.idle();
    }

    /** Runs work on a thread of its own, as the host's detector or job scheduler does, and rethrows its failure. */
    static void onWorkerThread(Runnable work) throws Throwable {
        // A one-slot array lets the lambda hand its failure out, since it cannot assign a local.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        worker.start();
        // join waits for the work to finish, so its effects and any failure are visible before
        // returning.
        worker.join();
        if (failure[0] != null) throw failure[0];
    }

    /** The first value of the given type in obj's fields, looking depth levels into the library's objects. */
    private static <T> T find(Object obj, Class<T> type, int depth) throws IllegalAccessException {
        for (Class<?> c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Statics and primitives cannot hold the sought object, so they are skipped.
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                f.setAccessible(true);
                Object value = f.get(obj);
                if (type.isInstance(value)) return type.cast(value);
                // Only objects from the vision library are searched deeper, each level with one
                // less depth; depth 0 looks at obj's own fields alone.
                if (value != null && depth > 0 && value.getClass().getName().startsWith("com.google.android.gms.vision")) {
                    T inner = find(value, type, depth - 1);
                    if (inner != null) return inner;
                }
            }
        }
        // Null when no field at any searched level holds the type.
        return null;
    }
}
