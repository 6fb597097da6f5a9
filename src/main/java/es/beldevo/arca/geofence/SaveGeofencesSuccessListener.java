/*
 * Runs when Play Services accepts a geofence request. It serializes the places list to JSON with
 * the store's Gson, writes it to shared preferences under the notification list key, then calls
 * the success callback and logs.
 */
package es.beldevo.arca.geofence;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import es.beldevo.arca.constants.Constants;
import es.beldevo.arca.preferences.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

public final class SaveGeofencesSuccessListener<TResult> implements OnSuccessListener {

    final ArrayList geofences;
    final kotlin.jvm.functions.Function0 callback;
    final GeofenceManager manager;

    public SaveGeofencesSuccessListener(GeofenceManager geofenceManager, ArrayList arrayList, kotlin.jvm.functions.Function0 callback) {
        this.manager = geofenceManager;
        this.geofences = arrayList;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        PreferencesStore preferences = GeofenceManager.getPreferences(this.manager);
        List list = this.geofences;
        Intrinsics.checkNotNullParameter(list, "list");
        // apply() writes to disk in the background, so the callback may run before the data is
        // saved. Reads through prefs in the same process already see the new JSON.
        SharedPreferences.Editor edit = preferences.prefs.edit();
        Constants.Companion companion = Constants.companion;
        // store the registered geofences as JSON
        edit.putString(Constants.getNotificationListKey(), preferences.gson.toJson(list)).apply();
        this.callback.invoke();
        Log.d(this.manager.tag, "Success adding geofences");
    }
}
