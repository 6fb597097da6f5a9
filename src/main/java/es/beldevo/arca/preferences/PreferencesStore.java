/*
 * Pairs the app's SharedPreferences, obtained through AppPreferences, with one Gson instance, so
 * callers such as SaveGeofencesSuccessListener can store objects as JSON strings.
 */
package es.beldevo.arca.preferences;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import es.beldevo.arca.util.AppPreferences;

public final class PreferencesStore {

    public final SharedPreferences prefs;

    public final Gson gson;

    public PreferencesStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        prefs = new AppPreferences(context).getPreferences();
        gson = new Gson();
    }

}
