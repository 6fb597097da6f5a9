package es.beldevo.arca.geofence;

import a.d.b.f;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import es.beldevo.arca.preferences.PreferencesStore;

public final class GeofenceManager {

    public final String tag = GeofenceManager.class.getName();
    public final GeofencingClient client;
    final PreferencesStore preferences;
    public final Context context;

    public GeofenceManager(Context context) {
        f.b(context, "context");
        this.context = context;
        GeofencingClient client = LocationServices.getGeofencingClient(context);
        this.client = client;
        this.preferences = new PreferencesStore(this.context);
    }

    /**
     * Request code 0 and the same target intent give the same PendingIntent on every call.
     * 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, which replaces the extras of an existing
     * match.
     */
    public final PendingIntent createPendingIntent() {
        Intent intent = new Intent(this.context, GeofenceBroadcastReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
        f.a(broadcast, "PendingIntent.getBroadca…tent.FLAG_UPDATE_CURRENT)");
        return broadcast;
    }

    public static final PreferencesStore getPreferences(GeofenceManager geofenceManager) {
        return geofenceManager.preferences;
    }

    public static final Context getContext(GeofenceManager geofenceManager) {
        return geofenceManager.context;
    }

}
