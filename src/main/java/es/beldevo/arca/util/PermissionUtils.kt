/*
 * Drives the runtime permission flow for location and camera, and what follows a denial. Callers
 * request permissions through the ensure methods and forward the system's answer to
 * onRequestPermissionsResult. That method stores the activity in shared state that the two dialog
 * listeners and getCurrentActivity read later, so it must run first. On a denial it shows an alert
 * tracked by the application's secondaryFlag, which offers the app settings page or lets the user
 * continue. On the splash screen the flow ends by opening MainActivity and finishing the splash.
 */
package es.beldevo.arca.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import es.beldevo.arca.ArchivoHistoricoApp
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.activity.SplashActivity

object PermissionUtils {
    private val TAG: String = SplashActivity::class.java.name
    /**
     * Set only by onRequestPermissionsResult; reading it earlier through getCurrentActivity throws
     * because the property is lateinit.
     */
    private lateinit var currentActivity: AppCompatActivity
    /**
     * True right after the denial alert is shown; the permission loop resets it on its first pass,
     * so the first permission skips the never-ask-again check.
     */
    private var dialogShown = false

    /**
     * Marca el aviso como descartado y, si se está en Splash, continúa a la pantalla principal.
     */
    object EnableLocationListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            val app = getCurrentActivity().applicationContext as ArchivoHistoricoApp
            // A true secondaryFlag marks the alert as dismissed, so later denials skip the alert
            // and go straight on.
            app.secondaryFlag = true

            if (getCurrentActivity() is SplashActivity) {
                openMainActivity(currentActivity)
            }
        }
    }

    object OpenSettingsListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "es.beldevo.arca", null)
            )
            // The intent is started from the activity's base context rather than the activity
            // itself, and starting an activity from a non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            ContextCompat.startActivity(getCurrentActivity().baseContext, intent, Bundle())
        }
    }

    @JvmStatic
    fun openMainActivity(currentActivity: Activity){
        ContextCompat.startActivity(
            currentActivity, Intent(currentActivity, MainActivity::class.java),
            null
        )

        // Finishing removes the current screen from the back stack, so Back from MainActivity does
        // not return to it.
        currentActivity.finish()
    }

    fun hasLocationPermission(context: Context): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
           false
        }
    }

    /**
     * Returns true at once when the permission is already granted; otherwise it shows the system
     * request and checks again, while the user's answer reaches the activity later and is handled
     * by onRequestPermissionsResult.
     */
    fun ensureLocationPermission(context: Context): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            // Request fine location permission.
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                329
            )
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns true only when both permissions are granted; otherwise it requests both together and
     * returns false, leaving the outcome to onRequestPermissionsResult.
     */
    @JvmStatic
    fun ensureLocationAndCameraPermissions(context: Context): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            // Request fine location and camera permissions.
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA),
                329
            )
            false
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(
        permissions: Array<out String>,
        grantResults: IntArray,
        requestCode: Int,
        activity: AppCompatActivity
    ) {
        currentActivity = activity

        // An empty permissions array ends handling with no dialog and no navigation, even on the
        // splash screen.
        if (permissions.isEmpty()) {
            return
        }

        val open: DialogInterface.OnClickListener?

        val paramsSuccess = grantResults.isNotEmpty() && grantResults.any{paramsNegativeResult(it)}

        // paramsSuccess is true when at least one grant result is not PERMISSION_GRANTED; for
        // example, results [GRANTED, DENIED] for location and camera take this branch.
        if (paramsSuccess) {
            //Showing alert if location permission was denied
            open = OpenSettingsListener
            val application: ArchivoHistoricoApp =
                getCurrentActivity().applicationContext as ArchivoHistoricoApp

            // The first time the location permissions are denied, set the alert to false.
            if (application.secondaryFlag == null) {
                application.secondaryFlag = false
            }

            // El aviso se muestra mientras no se haya descartado antes.
            if (application.secondaryFlag == false) {
                // The dialog cannot be cancelled, so the user must pick settings or continue; only
                // the continue button marks the alert dismissed and leaves the splash screen.
                val alert = AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_alert_title).setMessage(R.string.permission_alert_message).setPositiveButton(R.string.permission_alert_settings, open).setNegativeButton(R.string.permission_alert_continue, EnableLocationListener).setCancelable(false).create()
                alert.show()
                dialogShown = true
            } else {
                // If the alert was dismissed earlier, a denial on the splash screen goes straight
                // to MainActivity.
                if (currentActivity is SplashActivity) {
                    openMainActivity(currentActivity)
                }
            }

            // Worked case: location and camera are denied and the alert is shown; the first pass
            // only resets dialogShown, and the second pass checks camera's rationale and grant
            // state.
            for (permission in permissions) {
                // Si aún se puede explicar el permiso o ya se mostró el aviso, solo se reinicia el indicador.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ||
                    dialogShown
                ) {
                    dialogShown = false
                } else {
                    if (ContextCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // Con "no volver a preguntar" marcado, se desactiva el interruptor y se avisa al usuario.
                        Log.d(TAG, "Set to never ask again: $permission")
                        // Only outside the splash screen, and only for location, is the
                        // notification switch turned off and a toast shown; camera denials are
                        // only logged.
                        if (getCurrentActivity() !is SplashActivity) {
                            if(permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                                MainActivity.getNotificationSwitch()?.isChecked = false
                                ToastUtils.showToast(currentActivity, R.string.permission_disabled)
                            }
                        }
                    }
                }
            }
        }
        else {
            // When every result is granted, the splash screen moves on to MainActivity, and other
            // screens do nothing here.
            if (getCurrentActivity() is SplashActivity) {
                openMainActivity(currentActivity)
            }
        }
    }

    private fun paramsNegativeResult(element: Int): Boolean {
        return element != PackageManager.PERMISSION_GRANTED
    }

    fun getCurrentActivity(): AppCompatActivity {
        return currentActivity
    }
}
