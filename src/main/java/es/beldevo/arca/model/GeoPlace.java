/*
 * Value object pairing a place id with a centre LatLng and a radius. Two GeoPlace objects are
 * equal when all three fields are equal, null fields included. hashCode combines the same fields.
 */
package es.beldevo.arca.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;

public final class GeoPlace {
    public final int placeId;
    /**
     * latLng and radius are mutable; changing them changes hashCode, so a GeoPlace in a hash-based
     * set would no longer be found under its old hash.
     */
    public LatLng latLng;
    public Double radius;

    public GeoPlace(int placeId, LatLng latLng, Double radius) {
        this.placeId = placeId;
        this.latLng = latLng;
        this.radius = radius;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GeoPlace) {
                GeoPlace otherPlace = (GeoPlace) other;
                // Intrinsics.areEqual compares null-safely, so two null latLng values count as
                // equal.
                if ((this.placeId == otherPlace.placeId) ? Intrinsics.areEqual(this.latLng, otherPlace.latLng) && Intrinsics.areEqual(this.radius, otherPlace.radius) : false) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Each field is folded in with multiplier 31. For example, placeId 2 with null latLng and
        // radius gives 2*31 = 62, then 62*31 = 1922, plus 0, so 1922.
        int result = this.placeId * 31;
        LatLng latLngValue = this.latLng;
        result = ( latLngValue != null ? latLngValue.hashCode() : 0) + result;
        result *= 31;
        Double radiusValue = this.radius;
        return result + ( radiusValue != null ? radiusValue.hashCode() : 0);
    }

    public final String toString() {
        return "GeoPlace(id=" + this.placeId + ", latLng=" + this.latLng + ", radius=" + this.radius + ")";
    }
}
