package es.beldevo.arca.preferences;

import a.d.b.f;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.a.e;

import es.beldevo.arca.util.AppPreferences;

/**
 * Holds the app's shared preferences together with the serializer that other classes use to write
 * JSON values into them.
 */
public final class PreferencesStore {

    public final SharedPreferences prefs;

    public final e gson;

    public PreferencesStore(Context context) {
        f.b(context, "context");
        prefs = new AppPreferences(context).getPreferences();
        gson = new e();
    }

}
