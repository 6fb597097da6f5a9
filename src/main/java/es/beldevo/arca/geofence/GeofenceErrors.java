/*
 * Turns a geofencing status code into a localized message from the app's string resources.
 * GeofenceFailureListener calls the static method with an ApiException status code.
 */
package es.beldevo.arca.geofence;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;

import es.beldevo.arca.R;

public final class GeofenceErrors {

    /**
     * Only this instance can exist because the constructor is private, but getErrorMessage is
     * static, so callers do not need it.
     */
    public static final GeofenceErrors INSTANCE = new GeofenceErrors();

    private GeofenceErrors() {
    }

    public static String getErrorMessage(Context context, int errorCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string;
        Resources resources = context.getResources();
        // For example, code 1001 returns the geofence_too_many_geofences string. Any code outside
        // 1000–1002, including 0 or a negative value, falls through to geofence_unknown_error, so
        // the result is never null.
        switch (errorCode) {
            case 1000:
                string = resources.getString(R.string.geofence_not_available);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026g.geofence_not_available)");
                break;
            case 1001:
                string = resources.getString(R.string.geofence_too_many_geofences);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026fence_too_many_geofences)");
                break;
            case 1002:
                string = resources.getString(R.string.geofence_too_many_pending_intents);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026too_many_pending_intents)");
                break;
            default:
                string = resources.getString(R.string.geofence_unknown_error);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026g.geofence_unknown_error)");
                break;
        }
        return string;
    }
}
