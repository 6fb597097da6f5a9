/*
 * Shows a list of places in a RecyclerView and narrows it by text and category. items keeps the
 * full set given to setItems, while filteredItems is what getItemCount and onBindViewHolder show,
 * so filter rebuilds from items each time. Tapping a row opens a DetailFragment that carries that
 * place, but only when the row's context is MainActivity.
 */
package es.beldevo.arca.util.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.archive.DetailFragment
import es.beldevo.arca.binding.ItemBinding
import es.beldevo.arca.model.PlaceItem
import java.util.Locale

class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<PlaceItem> = ArrayList()
    private var filteredItems: ArrayList<PlaceItem> = ArrayList()
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any binding, and read by the
     * row click listeners.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemBinding = ItemBinding.inflate(
            inflater,
            parent
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = filteredItems[position]
            holder.binding.item = item
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener { view ->
                val bundle = Bundle()
                // The place is passed under the "ITEM" key as a Serializable, so PlaceItem must be
                // serializable for the bundle to hold it.
                bundle.putSerializable("ITEM", item)

                if (this.context is MainActivity) {
                    val detailFragment = DetailFragment.newInstance(bundle)
                    (this.context as MainActivity).replaceFragment(detailFragment, null)
                }
            }
        }
    }

    /**
     * filteredItems becomes the given list object, while items is refilled with a copy of its
     * contents, so filter can rebuild from items after clearing filteredItems.
     */
    fun setItems(newItems: ArrayList<PlaceItem>) {
        this.filteredItems = newItems
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * The text match ignores case and checks nombre or descripcion, and an empty query keeps every
     * place. Afterwards only places with at least one category in categories remain, so an empty
     * categories list leaves no rows. The returned list is the adapter's own filteredItems, and
     * later calls change it.
     */
    fun filter(query: String, categories: List<String>): ArrayList<PlaceItem> {
        var itemList: ArrayList<PlaceItem> = ArrayList()
        this.filteredItems.clear()
        if (query.isEmpty()) {
            this.filteredItems.addAll(this.items)
        } else {
            val filter = query.lowercase(Locale.getDefault())
            for (item: PlaceItem in items) {
                if(item.nombre.lowercase(Locale.getDefault()).contains(filter) || item.descripcion.lowercase(Locale.getDefault()).contains(filter)){
                    this.filteredItems.add(item)
                }
            }
        }

        itemList.addAll(this.filteredItems)
        filteredItems.clear()

        for (item: PlaceItem in itemList) {
            for (category: String in item.categorias) {
                // The contains check adds a place only once when several of its categories match,
                // for example categorias [A, B] with categories [A, B].
                if (categories.contains(category) && !filteredItems.contains(item)) {
                    filteredItems.add(item)
                }
            }
        }

        notifyDataSetChanged()
        return filteredItems
    }

    inner class ItemViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

}
