/*
 * Handles a failed geofence registration by turning the exception into a readable message and
 * passing it to the onFailure callback given to GeofenceManager.addGeofences. It gets the
 * manager's Context through the static getContext accessor to look up string resources.
 */
package es.beldevo.arca.geofence;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

import es.beldevo.arca.R;

public final class GeofenceFailureListener implements OnFailureListener {
    /**
     * The manager supplies the Context for resource lookup, and the callback receives exactly one
     * message string for each failure.
     */
    final GeofenceManager manager;
    final kotlin.jvm.functions.Function1 callback;

    public GeofenceFailureListener(GeofenceManager geofenceManager, kotlin.jvm.functions.Function1 callback) {
        this.manager = geofenceManager;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "it");
        kotlin.jvm.functions.Function1 callback = this.callback;
        GeofenceErrors geofenceErrors = GeofenceErrors.INSTANCE;
        Context context = GeofenceManager.getContext(this.manager);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exception, "e");
        String message;
        // Only an ApiException carries a status code, so only it goes through GeofenceErrors; for
        // example, status 1002 yields geofence_too_many_pending_intents. Any other exception type
        // gets the generic unknown-error text.
        if (exception instanceof ApiException) {
            message = GeofenceErrors.getErrorMessage(context, ((ApiException) exception).getStatusCode());
        } else {
            message = context.getResources().getString(R.string.geofence_unknown_error);
            Intrinsics.checkNotNullExpressionValue(message, "context.resources.getStr\u2026g.geofence_unknown_error)");
        }
        callback.invoke(message);
    }

}
