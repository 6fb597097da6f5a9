/*
 * Handles geofence transition intents in the background and forwards entries into watched places
 * to the app through a local broadcast. onCreate must run first, because it fills in the app
 * instance and preferences that onHandleWork reads. For an enter event, when the NOTIFICATION
 * preference is on, the request id of the first triggering geofence is matched against the place
 * list stored as JSON under the notification list key. If that place's GeofenceRequest is active,
 * its request code is broadcast as "id" with the action ACTION_ENTER_GEOFENCE.
 */
package es.beldevo.arca.geofence

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import es.beldevo.arca.ArchivoHistoricoApp
import es.beldevo.arca.constants.Constants
import es.beldevo.arca.model.GeoPlace
import es.beldevo.arca.util.AppPreferences

class GeofenceTrJobIntentService : JobIntentService() {
    private val TAG = GeofenceTrJobIntentService::class.java.name
    private lateinit var context :ArchivoHistoricoApp
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var prefsEditor: SharedPreferences.Editor

    @JvmField
    val JOB_ID = 777


    public override fun onHandleWork(intent: Intent) {

        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // On error the message is only logged and the intent is dropped.
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceErrors.getErrorMessage(this,
                    geofencingEvent.errorCode)
            Log.e(TAG, errorMessage)
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.geofenceTransition

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                && sharedPreference.getBoolean("NOTIFICATION", false)) {

            // Get the geofences that were triggered. A single event can trigger multiple geofences.
            val triggeringGeofences = geofencingEvent.triggeringGeofences
            // Only the first geofence is handled, even when one event triggers several.
            val gp = triggeringGeofences[0]

            val geofenceId = gp.requestId

            val geofenceTr = GeofenceManager(context)
            var geoPlaceList : List<GeoPlace> =  emptyList()
            if (geofenceTr.preferences.prefs.contains(Constants.getNotificationListKey())) {
                val geoPlaceListJson = geofenceTr.preferences.prefs.getString(Constants.getNotificationListKey(), null)
                // Gson returns null for a null string, and the fallback below turns that into an
                // empty list.
                val geoPlaceArr = geofenceTr.preferences.gson.fromJson(geoPlaceListJson, Array<GeoPlace>::class.java)
                geoPlaceList = geoPlaceArr?.toList() ?: emptyList()
            }

            val geoPlaceEvent = geoPlaceList.firstOrNull { it.placeId.toString()== geofenceId }
            // Throws if no stored place has a placeId whose string form equals the request id, so
            // stored ids must match the ids used when the geofences were registered.
            val geoPlace =  geoPlaceEvent!!

            val geofence = GeofenceRequest(context, geoPlace.placeId)
            val mIntent = Intent("ACTION_ENTER_GEOFENCE")

            if (geofence.active) {
                val args = Bundle()
                args.putInt("id", geofence.requestCode)
                mIntent.putExtras(args)
                LocalBroadcastManager.getInstance(geofence.app).sendBroadcast(mIntent)
            }
            Log.d(TAG,"Dialogo!!")
        }
    }

    /**
     * Loads the app preferences and their editor.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onCreate() {
        super.onCreate()
        // The cast requires the process's Application to be an ArchivoHistoricoApp.
        context = (application as ArchivoHistoricoApp)
        sharedPreference =  AppPreferences(context).getPreferences()
        prefsEditor = sharedPreference.edit()
    }
}
