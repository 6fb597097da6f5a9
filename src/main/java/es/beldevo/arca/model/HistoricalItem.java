/*
 * Serializable holder for an image, name, description and url string. The public no-argument
 * constructor starts all four as empty strings, and the public fields are then set directly.
 */
package es.beldevo.arca.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class HistoricalItem implements Serializable {
    public HistoricalItem() {
        this("","","","");
    }

    /**
     * The null checks apply only here, so later assignments to the public fields may still store
     * null.
     */
    private HistoricalItem(String imagen, String nombre, String descripcion, String url) {
        super();
        Intrinsics.checkNotNullParameter(imagen, "imagen");
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        Intrinsics.checkNotNullParameter(descripcion, "descripcion");
        Intrinsics.checkNotNullParameter(url, "url");
        this.imagen = imagen;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.url = url;

    }

    public String imagen;
    public String nombre;
    public String descripcion;
    public String url;
}
