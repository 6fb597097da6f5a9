package es.beldevo.arca.geofence;

import a.d.b.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class GeofenceBroadcastReceiver extends BroadcastReceiver {

    /**
     * The instance is built only to read JOB_ID. The incoming intent is passed on unchanged,
     * together with that id and the service class.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        f.b(context, "context");
        f.b(intent, "intent");
        GeofenceTrJobIntentService geofenceTrJobIntentService = new GeofenceTrJobIntentService();
        f.b(context, "context");
        f.b(intent, "intent");
        androidx.core.app.f.a(context, GeofenceTrJobIntentService.class, geofenceTrJobIntentService.JOB_ID, intent);
    }
}
