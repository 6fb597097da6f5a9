package es.beldevo.arca.geofence;

import a.d.b.f;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import es.beldevo.arca.constants.Constants;
import es.beldevo.arca.preferences.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

public final class SaveGeofencesSuccessListener<TResult> implements OnSuccessListener {

    final ArrayList geofences;
    final a.d.a.a_2 callback;
    final GeofenceManager manager;

    public SaveGeofencesSuccessListener(GeofenceManager geofenceManager, ArrayList arrayList, a.d.a.a_2 callback) {
        this.manager = geofenceManager;
        this.geofences = arrayList;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        PreferencesStore preferences = GeofenceManager.getPreferences(this.manager);
        List list = this.geofences;
        f.b(list, "list");
        SharedPreferences.Editor edit = preferences.prefs.edit();
        Constants.Companion companion = Constants.Companion;
        // store the registered geofences as JSON
        edit.putString(Constants.getNotificationListKey(), preferences.gson.a(list)).apply();
        this.callback.a();
        Log.d(this.manager.tag, "Success adding geofences");
    }
}
