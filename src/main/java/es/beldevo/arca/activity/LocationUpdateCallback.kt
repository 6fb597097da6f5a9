/*
 * Callback MainActivity passes when it requests and removes fused location updates; its results
 * are ignored.
 */
package es.beldevo.arca.activity

import com.google.android.gms.location.LocationResult

class LocationUpdateCallback: com.google.android.gms.location.LocationCallback() {

    override fun onLocationResult(p0: LocationResult?) {
    }

}
