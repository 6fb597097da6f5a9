/*
 * Static geographic helpers that measure the straight-line distance in meters between a map LatLng
 * and a latitude/longitude map using android Location, turn meters into kilometers rounded to two
 * decimals, and read the device's last known position as a LatLng, or null when no fix is
 * available.
 */
package es.beldevo.arca.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormat

class GeoUtils {
    companion object {
        /**
         * pB must hold both "latitude" and "longitude" keys, because getValue throws
         * NoSuchElementException when a key is absent.
         */
        fun distanceMeters(pA: LatLng, pB: Map<String, Double>): Float {
            val locationB = Location("")
            val locationA = Location("")
            locationA.latitude = pA.latitude
            locationA.longitude = pA.longitude
            locationB.latitude = pB.getValue("latitude")
            locationB.longitude = pB.getValue("longitude")
            return locationA.distanceTo(locationB)
        }

        fun formatKilometers(distance: Float): Float {
            // DecimalFormat uses the default locale's decimal separator, so 1534.6 m can come out
            // as "1,53"; the comma is swapped for a dot so toFloat parses it as 1.53.
            var returnDistance = (DecimalFormat("#0.00").format((distance / 1000))).toString()
            if (returnDistance.contains(",")){
                returnDistance = returnDistance.replace(",", ".")
            }
            return returnDistance.toFloat()
        }

        @SuppressLint("MissingPermission")
        fun getLastKnownLatLng(context: Context): LatLng? {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            val provider = locationManager
                .getBestProvider(criteria, false)
            var currentLoc = locationManager.getLastKnownLocation(provider)
            currentLoc ?: let {
                currentLoc = locationManager
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            }
            // If neither the best provider nor the passive provider has a last known fix,
            // currentLoc is still null, so the !! throws and the catch returns null.
            return try {
                LatLng(currentLoc!!.latitude, currentLoc!!.longitude)
            } catch (ex: NullPointerException){
                ex.printStackTrace()
                null
            }
        }
    }
}
