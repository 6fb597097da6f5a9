package es.beldevo.arca.model

import androidx.databinding.BaseObservable
import java.io.Serializable

class PlaceItem(
    var imagen: String,
    var nombre: String,
    var descripcion: String,
    var categorias: Array<String>,
    var plano: HistoricalItem?,
    var punto: Map<String, Double>,
    var distancia: Float?,
    var url: String
) : BaseObservable(), Serializable {
    val id: Int = -1
    var placa: Boolean = false

    /**
     * Equality looks only at id. hashCode returns id, so equal items always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (javaClass != other?.javaClass) false else id == (other as PlaceItem).id
    }

    override fun hashCode(): Int {
        return id
    }

}
