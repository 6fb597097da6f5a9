/*
 * Lazily opens a single private SharedPreferences file named "Preferences" and hands it out. The
 * field is static and shared by every AppPreferences instance, so the Context of the first
 * instance that calls getPreferences is the one used to open it.
 */
package es.beldevo.arca.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {
	public static final Companion companion = new Companion((byte) 0);
	private static SharedPreferences preferences;
	private Context context;

	public AppPreferences(Context context) {
		Intrinsics.checkNotNullParameter(context, "c");
		this.context = context;
	}

	private synchronized void initPreferences() {
		if (preferences == null) {
			preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		}
	}

	public final SharedPreferences getPreferences() {
		// Checks without taking the lock, and initPreferences checks again under the lock before
		// it opens the file.
		if (preferences == null) {
			initPreferences();
		}
		SharedPreferences sharedPreferences = preferences;
		if (sharedPreferences == null) {
			Intrinsics.throwNpe();
		}
		return sharedPreferences;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte b) {
			this();
		}
	}
}
