/*
 * Turns camera frames into actions: a BarcodeDetector fed by a CameraSource on the binding's
 * SurfaceView reads codes, and each new value is opened as a URL, opened as a DetailFragment for a
 * numbered item the activity knows, or reported through InvalidQrNotifier.sendInvalidQr. The
 * camera starts when the surface exists and camera permission is held, or later when the
 * permission answer grants it. It stops with the surface and is released with the view.
 * previousValue keeps the same value from acting twice until a helper thread clears it after five
 * seconds.
 */
package es.beldevo.arca.archive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import es.beldevo.arca.R;
import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.binding.SurfaceViewBinding;
import es.beldevo.arca.util.KeyboardUtils;
import es.beldevo.arca.broadcast.InvalidQrNotifier;

import java.io.IOException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QrScannerFragment extends androidx.fragment.app.Fragment {
    /**
     * Application context taken in onCreate; onCreateView builds the detector and camera from it,
     * so it must already be set.
     */
    Context appContext;
    MainActivity activity;
    SurfaceViewBinding binding;
    CameraSource cameraSource;
    InvalidQrNotifier scanResultHandler;
    /**
     * Shared by requestPermissions in surfaceCreated and the check in onRequestPermissionsResult;
     * if the two differ, a grant never starts the camera.
     */
    private final int cameraRequestCode = 1;
    String currentValue = "";
    /**
     * Last value acted on; a detection equal to it is skipped. It is volatile because the timer
     * thread writes it while detections read it.
     */
    volatile String previousValue = "";

    public QrScannerFragment() {
    }

    public static QrScannerFragment newInstance() {
        QrScannerFragment fragment = new QrScannerFragment();
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = Objects.requireNonNull(getActivity()).getApplicationContext();
        ((MainActivity) getActivity()).checkNavigationItem(4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (SurfaceViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_qr, container, false);

        activity = (MainActivity) getActivity();
        ((MainActivity) Objects.requireNonNull(getActivity())).hideFab();
        MainActivity.setToolbarTitle(getActivity(), "   " + getString(R.string.menu_QR), R.drawable.ic_ico_escanear);

        // A new detector and camera source are built on each onCreateView and released in
        // onDestroyView, so each view owns its own pair.
        BarcodeDetector barcodeDetector = (new BarcodeDetector.Builder(this.appContext)).setBarcodeFormats(0).build();
        // setRequestedPreviewSize asks for 3840 by 2160; CameraSource uses a supported size close
        // to it.
        cameraSource = (new CameraSource.Builder(this.appContext, barcodeDetector))
                .setRequestedPreviewSize(3840, 2160)
                .setAutoFocusEnabled(true)
                .build();

        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                // start throws IOException if the camera cannot open; the message is logged and
                // the preview stays blank.
                if (androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        cameraSource.start(binding.surfaceView.getHolder());
                    } catch (IOException e) {
                        Log.e("CAMERA SOURCE", String.valueOf(e.getMessage()));
                    }
                } else {
                    // Runtime permission requests exist only from API 23; the answer comes back to
                    // onRequestPermissionsResult under cameraRequestCode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
                    }
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                // The preview stops with the surface, and surfaceCreated starts it again when the
                // surface returns.
                cameraSource.stop();
            }
        });
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            public void receiveDetections(Detector.Detections<Barcode> detections) {

                SparseArray barcodes = detections.getDetectedItems();
                // Only the first code in a batch is read; other codes in the same frame are
                // ignored.
                if (barcodes.size() > 0) {
                    currentValue = ((Barcode) barcodes.valueAt(0)).displayValue;


                         if (!currentValue.equals(previousValue)) {
                            previousValue=currentValue;

                            Log.i("token",currentValue);
                            // Any string URLUtil accepts as a URL goes to an ACTION_VIEW intent
                            // and opens in whatever app handles the link.
                            if(URLUtil.isValidUrl(currentValue)){

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentValue));
                                startActivity(intent);

                            }else if(currentValue.contains(getString(R.string.qr_unique_id))){

                                // Limit -1 keeps trailing empty pieces, so index 1 exists whenever
                                // contains was true; with marker M, the value aM12bM splits into
                                // a, 12b and an empty piece, giving str 12b.
                                String str=currentValue.split(getString(R.string.qr_unique_id), -1)[1];


                                Pattern pattern = Pattern.compile("\\d+");
                                Matcher matcher = pattern.matcher(str);
                                // The first run of digits in str is the item id, 12 in the example
                                // above; if str has no digit, nothing opens and no invalid notice
                                // is sent.
                                if(matcher.find()) {
                                    String item_id = matcher.group();
                                    boolean known;
                                    try {
                                        known = activity.hasHistoricalItem(Integer.parseInt(item_id));
                                    } catch (NumberFormatException e) {
                                        // Beyond int range, such as 3000000000: no place has it.
                                        known = false;
                                    }

                                    if(known) {
                                        // FROM set to OUTSIDE and ITEM_ID are the arguments handed
                                        // to DetailFragment.newInstance.
                                        Bundle args = new Bundle();
                                        args.putString("FROM", "OUTSIDE");
                                        args.putInt("ITEM_ID", Integer.parseInt(item_id));

                                        DetailFragment.Companion companion = DetailFragment.Companion;
                                        DetailFragment detailFragment = companion.newInstance(args);
                                        ((MainActivity) Objects.requireNonNull(getActivity())).replaceFragment(detailFragment, HomeFragment.class.getName());
                                    }else{
                                        scanResultHandler= new InvalidQrNotifier(appContext);
                                        scanResultHandler.sendInvalidQr();

                                    }
                                }

                            }
                            else{

                                // Text that is neither a URL nor contains the marker counts as an
                                // invalid code.
                                scanResultHandler= new InvalidQrNotifier(appContext);
                                scanResultHandler.sendInvalidQr();
                            }


                             // Allow the same code to be scanned again after five seconds
                             final String handled = currentValue;
                             // Every handled value starts its own thread, so several timers can be
                             // pending at once; each compares previousValue with the value it
                             // captured.
                             final Thread t = new Thread(new Runnable() {
                                 public void run() {
                                     try {
                                         synchronized (this) {
                                             // wait runs on the Runnable's own monitor, which
                                             // nothing notifies, so it acts as a 5000 ms sleep
                                             // before previousValue is cleared, unless a later
                                             // code has taken its place.
                                             wait(5000);
                                             if (previousValue.equals(handled)) previousValue = "";
                                         }
                                     } catch(InterruptedException ex){
                                         Log.e("Error", "Waiting didnt work!!");
                                         ex.printStackTrace();
                                     }
                                 }
                             });
                             t.start();
                        }

                }
            }

            public void release() {
            }
        });

        KeyboardUtils.hideKeyboard(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The surface was created while the request was open, so the camera starts on the answer.
        if (requestCode == cameraRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // grantResults[0] is the camera answer, since only that one permission is
                // requested; start and logging work as in surfaceCreated.
                cameraSource.start(binding.surfaceView.getHolder());
            } catch (IOException e) {
                Log.e("CAMERA SOURCE", String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the camera and, through it, the barcode detector.
        cameraSource.release();
    }

}
