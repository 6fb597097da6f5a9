/*
 * Registers circular, enter-only geofences with Play Services. addGeofences builds one request
 * from all places and ties it to a broadcast PendingIntent for GeofenceBroadcastReceiver. It then
 * attaches SaveGeofencesSuccessListener and GeofenceFailureListener, which reach back into this
 * manager through the static getPreferences and getContext accessors. The outcome arrives
 * asynchronously, after addGeofences has already returned.
 */
package es.beldevo.arca.geofence;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import es.beldevo.arca.model.GeoPlace;
import es.beldevo.arca.preferences.PreferencesStore;

import java.util.ArrayList;

public final class GeofenceManager {

    public final String tag = GeofenceManager.class.getName();
    public final GeofencingClient client;
    final PreferencesStore preferences;
    public final Context context;

    public GeofenceManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        GeofencingClient client = LocationServices.getGeofencingClient(context);
        this.client = client;
        this.preferences = new PreferencesStore(this.context);
    }

    public final PendingIntent createPendingIntent() {
        Intent intent = new Intent(this.context, GeofenceBroadcastReceiver.class);
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, as the check message shows. With the
        // fixed request code 0, every call returns the same PendingIntent, with its extras updated
        // instead of a new one being created.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
        Intrinsics.checkNotNullExpressionValue(broadcast, "PendingIntent.getBroadca…tent.FLAG_UPDATE_CURRENT)");
        return broadcast;
    }

    public final void addGeofences(ArrayList<GeoPlace> places, kotlin.jvm.functions.Function0<kotlin.Unit> onSuccess, kotlin.jvm.functions.Function1<String, kotlin.Unit> onFailure) {
        GeofencingRequest.Builder request = new GeofencingRequest.Builder();
        // Each place becomes one geofence whose request id is its placeId as text. The radius is
        // converted to a float in metres, and the fence never expires.
        for (GeoPlace place : places) {
            request.addGeofence(new Geofence.Builder().setRequestId(String.valueOf(place.placeId))
                    .setCircularRegion(place.latLng.latitude, place.latLng.longitude, place.radius.floatValue())
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build());
        }
        // The same places list goes to the success listener, which saves it only after Play
        // Services accepts the request.
        client.addGeofences(request.build(), createPendingIntent())
                .addOnSuccessListener(new SaveGeofencesSuccessListener(this, places, onSuccess))
                .addOnFailureListener(new GeofenceFailureListener(this, onFailure));
    }

    public static final PreferencesStore getPreferences(GeofenceManager geofenceManager) {
        return geofenceManager.preferences;
    }

    public static final Context getContext(GeofenceManager geofenceManager) {
        return geofenceManager.context;
    }

}
