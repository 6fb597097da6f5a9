/*
 * Registers geofences for a list of places through GeofenceManager from AsyncTask's background
 * step. On success it sets the app's archive flag and logs; on failure it shows the returned
 * message as a toast and logs. The success path casts context to ArchivoHistoricoApp, so the task
 * needs the application context.
 */
package es.beldevo.arca.geofencing

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import es.beldevo.arca.ArchivoHistoricoApp
import es.beldevo.arca.geofence.GeofenceManager
import es.beldevo.arca.model.GeoPlace
import es.beldevo.arca.util.ToastUtils

class AddGeofencesTask(private val context: Context, private val placesList: ArrayList<GeoPlace>) :
    AsyncTask<Void, Void, Any?>() {

    private val geofenceHelper: GeofenceManager = GeofenceManager(context)

    override fun doInBackground(vararg params: Void?): Any? {
        // The first lambda handles success; the second receives a failure message string.
        geofenceHelper.addGeofences(
            placesList,
            {
                // Set the archive flag unless it is already set
                if (!(context as ArchivoHistoricoApp).getArchiveFlag()) {
                    (context as ArchivoHistoricoApp).archiveFlag =
                        true
                }
                Log.d("AddingGeofences", "Geofence: $placesList")
            },
            { s: String ->
                ToastUtils.showToast(context.applicationContext, s)

                Log.d("AddingGeofences", "Failed Geofence: $placesList")
            })
        // taskName is set when the task is built, so it is already non-null here even though it is
        // declared below.
        return taskName
    }

    private val taskName = "Do in background"

}
