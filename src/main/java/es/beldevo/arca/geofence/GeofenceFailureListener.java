package es.beldevo.arca.geofence;

import a.d.b.f;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

import es.beldevo.arca.R;

public final class GeofenceFailureListener implements OnFailureListener {
    final GeofenceManager manager;
    final a.d.a.b callback;

    public GeofenceFailureListener(GeofenceManager geofenceManager, a.d.a.b callback) {
        this.manager = geofenceManager;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        f.b(exception, "it");
        a.d.a.b callback = this.callback;
        GeofenceErrors geofenceErrors = GeofenceErrors.INSTANCE;
        Context context = GeofenceManager.getContext(this.manager);
        f.b(context, "context");
        f.b(exception, "e");
        String message;
        // Only an ApiException carries a status code to look up. Any other exception gets the
        // generic unknown-error message.
        if (exception instanceof ApiException) {
            message = GeofenceErrors.getErrorMessage(context, ((ApiException) exception).getStatusCode());
        } else {
            message = context.getResources().getString(R.string.geofence_unknown_error);
            f.a(message, "context.resources.getStr\u2026g.geofence_unknown_error)");
        }
        callback.a(message);
    }

}
