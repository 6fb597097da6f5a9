/*
 * Holds a place's data for data binding and for passing as a Serializable. Its equality and hash
 * depend only on id.
 */
package es.beldevo.arca.model

import androidx.databinding.BaseObservable
import java.io.Serializable

class PlaceItem(
    @JvmField var imagen: String,
    @JvmField var nombre: String,
    @JvmField var descripcion: String,
    @JvmField var categorias: Array<String>,
    @JvmField var plano: HistoricalItem?,
    @JvmField var punto: Map<String, Double>,
    @JvmField var distancia: Float?,
    @JvmField var url: String
) : BaseObservable(), Serializable {
    @JvmField val id: Int = -1
    /**
     * Decides whether the QR marker icon is used.
     */
    @JvmField var placa: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two items of the same class are equal when their ids match, whatever their other fields
        // hold; hashCode returns id to stay consistent with this.
        return if (javaClass != other?.javaClass) false else id == (other as PlaceItem).id
    }

    override fun hashCode(): Int {
        return id
    }

}
