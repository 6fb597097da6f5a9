/*
 * Holds an app reference and a request code, with an active flag set true at construction; nothing
 * in this class reads or changes them afterwards.
 */
package es.beldevo.arca.geofence;

import kotlin.jvm.internal.Intrinsics;

import es.beldevo.arca.ArchivoHistoricoApp;

public final class GeofenceRequest {

    final int requestCode;
    final ArchivoHistoricoApp app;
    boolean active = true;

    public GeofenceRequest(ArchivoHistoricoApp archivoHistoricoApp, int i) {
        Intrinsics.checkNotNullParameter(archivoHistoricoApp, "context");
        this.app = archivoHistoricoApp;
        this.requestCode = i;
    }
}
