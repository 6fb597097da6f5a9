/*
 * Holds app-wide fixed values read through static getters: a default LatLng position and two key
 * strings. The Companion instance carries no state and has no members beyond its constructors.
 */
package es.beldevo.arca.constants;

import com.google.android.gms.maps.model.LatLng;

public final class Constants {
	public static final Companion companion = new Companion((byte) 0);
	private static final LatLng defaultLocation = new LatLng(36.7165800d, -4.41960000d);
	/**
	 * These are private and only read in this class, so they keep their initial values even though
	 * they are not final.
	 */
	private static String notificationListKey = "NOTIFICATION_LIST";
	private static String favoritesKey = "FAVORITES";

	public static final LatLng getDefaultLocation() {
		return defaultLocation;
	}

	public static final String getNotificationListKey() {
		return notificationListKey;
	}

	public static final String getFavoritesKey() {
		return favoritesKey;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte b) {
			this();
		}
	}
}
