/*
 * Binds one PlaceItem to an image, a badge, a name and a distance text. setItem, or setVariable
 * with id 1, stores the item, watches it through observable slot 0 and schedules a rebind; a later
 * change notice with field id 0 marks it dirty again. executeBindings takes and clears the flags
 * under the lock. If the item changed or the binding is new, it writes all four views together;
 * with neither bit set it writes nothing.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.beldevo.arca.R;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.image.ImageLoader;

/**
 * Bit 0x1 means the item changed and 0x2 means initial bind. executeBindings() sets 0x4/0x8 and 0x10/0x20 only
 * on its local copy to record the distance and badge branches.
 */
public final class ItemDetailBinding extends ItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * linearLayout2 and linearLayout3 land in slots 5 and 6 and become containerLayout and
     * layoutContent.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 5);
        sViewsWithIds.put(R.id.linearLayout3, 6);
    }

    // views
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: root 0, ivImage 1, ivBadge 2, tvName 3, tvDistance 4, and the two layouts
        // at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    private ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // The tags mapBindings used to find these views are cleared once the views are held in
        // fields.
        this.ivImage.setTag(null);
        this.ivBadge.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDistance.setTag(null);
        this.tvName.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // 0x2 makes the first executeBindings() write every view, even with no item.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange for slot 0; only field id 0 marks the item dirty, and any
     * other id returns false without a rebind.
     */
    private boolean onChangeItemPlaca(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(PlaceItem item) {
        // Moves the slot 0 listener from the previous item to this one, so changes on a replaced
        // item no longer reach onFieldChange.
        updateRegistration(0, (androidx.databinding.Observable) item);
        this.item = item;
        synchronized (this) {
            // 0x1 makes the next executeBindings() rebind all views from this item.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed, the same id setVariable
        // accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is accepted, and its value is cast to PlaceItem before setItem.
        if (variableId == 1) {
            setItem((PlaceItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemPlaca(fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Because the copy and clear happen under the lock, a setItem during the writes below sets
        // the flag again and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemPlaca = false;
        String itemNombre = null;
        String itemImagen = null;
        PlaceItem item = this.item;
        String itemDistanciaJavaLangFloatToString = null;
        int ivBadgeAndroidVisibilityViewGONEViewVISIBLE = 0;
        boolean itemDistanciaNull = false;
        Float itemDistancia = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null item leaves placa false and name, image and distance null, so the badge
            // hides, the distance text is empty and name and image get null.
            if (item != null) {
                // read item.placa
                itemPlaca = item.placa;
                // read item.nombre
                itemNombre = item.nombre;
                // read item.imagen
                itemImagen = item.imagen;
                // read item.distancia
                itemDistancia = item.distancia;
            }
            // 8 is View.GONE; with placa true the value stays 0, View.VISIBLE.
            if (!itemPlaca) {
                ivBadgeAndroidVisibilityViewGONEViewVISIBLE = 8;
            }
            // itemDistanciaNull is true when distancia is present.
            itemDistanciaNull = (itemDistancia) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (!itemPlaca) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDistanciaNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        // 0x8 is set only when a distance exists, so this builds, for example, 2.5 Km from 2.5f.
        if ((dirtyFlags & 0x8L) != 0) {

            if (itemDistancia != null) {
                // read item.distancia.toString()
                itemDistanciaJavaLangFloatToString = itemDistancia.toString();
            }

            itemDistanciaJavaLangFloatToString = itemDistanciaJavaLangFloatToString + " Km";
        }

        String tvDistanceItemDistanciaNullTvDistanceAndroidStringEmptyItemDistanciaJavaLangFloatToString = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no distance the view gets an empty string rather than a Km suffix.
            if (itemDistanciaNull) {
                tvDistanceItemDistanciaNullTvDistanceAndroidStringEmptyItemDistanciaJavaLangFloatToString = itemDistanciaJavaLangFloatToString;
            } else {
                tvDistanceItemDistanciaNullTvDistanceAndroidStringEmptyItemDistanciaJavaLangFloatToString = "";
            }
        }


        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written whenever 0x1 or 0x2 was set, so a change to any item
            // field rewrites them all.
            ImageLoader.loadCropped(this.ivImage, itemImagen);
            this.ivBadge.setVisibility(ivBadgeAndroidVisibilityViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, tvDistanceItemDistanciaNullTvDistanceAndroidStringEmptyItemDistanciaJavaLangFloatToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemNombre);
        }
    }

}
