/*
 * Converts between latitude/longitude and a square of side a using spherical Mercator formulas:
 * longitude maps linearly to x, latitude goes through the log of its sine, and the second method
 * reverses both steps.
 */
package com.google.maps.android.c;

import com.google.android.gms.maps.model.LatLng;

public final class b {

    final double a;

    public b(double a) {
        this.a = a;
    }

    public final com.google.maps.android.projection.Point a(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;

        double siny = Math.sin(Math.toRadians(latLng.latitude));
        // Latitude 0 gives y 0.5; northern latitudes give smaller y because of the negated
        // divisor.
        double y = Math.log((siny + 1) / (1 - siny)) * 0.5 / -(2 * Math.PI) + 0.5;

        x *= a;
        y *= a;

        return new com.google.maps.android.projection.Point(x, y);
    }

    public final LatLng a(com.google.maps.android.geometry.Point point) {
        double x = point.x;
        double y = point.y;

        x /= a;
        y /= a;

        double lng = (x - 0.5) * 360;

        double n = -(0.5 - y) * 2 * Math.PI;
        double lat = 90 - Math.toDegrees(Math.atan(Math.exp(n)) * 2);

        return new LatLng(lat, lng);
    }
}
