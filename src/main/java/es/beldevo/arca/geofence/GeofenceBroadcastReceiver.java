/*
 * Receives geofence broadcasts and passes each intent unchanged to GeofenceTrJobIntentService
 * through JobIntentService.enqueueWork, so the work runs in that service instead of in the short
 * receiver callback.
 */
package es.beldevo.arca.geofence;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The instance is created only to read its JOB_ID, which enqueueWork must get the same for
        // every call for one service class.
        GeofenceTrJobIntentService geofenceTrJobIntentService = new GeofenceTrJobIntentService();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        androidx.core.app.JobIntentService.enqueueWork(context, GeofenceTrJobIntentService.class, geofenceTrJobIntentService.JOB_ID, intent);
    }
}
