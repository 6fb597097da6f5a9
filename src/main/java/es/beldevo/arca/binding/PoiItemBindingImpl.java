/*
 * Fills a point-of-interest card from one PlaceItem. setItem registers the item as observed field
 * 0, stores it and sets dirty bit 0x1, and a change event from the item sets the same bit through
 * onChangeItem. executeBindings then reads the image, distance and name and updates the photo and
 * two text views. The constructor and invalidateAll use bit 0x2, so the first pass and forced
 * passes run the same updates.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import es.beldevo.arca.R;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.image.ImageLoader;

/**
 *Implementación del Data Binding de la ficha de un punto de interés
 */
public final class PoiItemBindingImpl extends PoiItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only views without bound values are listed, in slots 4 to 7. Slots 1 to 3, the photo, name
    // and distance, are the ones whose tags the constructor clears.
    sViewsWithIds.put(R.id.imageView, 4);
    sViewsWithIds.put(R.id.tvPuntoInteres, 5);
    sViewsWithIds.put(R.id.button, 6);
    sViewsWithIds.put(R.id.close_button, 7);
  }

  @NonNull
  private final ConstraintLayout root;

  /**
   * Bit 0x1 means the item changed and bit 0x2 means the initial bind. executeBindings() updates the views when
   * either is set.
   */
  private long mDirtyFlags = -1L;

  public PoiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PoiItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Button) bindings[6] , (ImageView) bindings[7] , (ImageView) bindings[4] , (ImageView) bindings[1] , (TextView) bindings[3] , (TextView) bindings[2] , (TextView) bindings[5] );
    this.photo.setTag(null);

    this.root = (ConstraintLayout) bindings[0] ;
    this.root.setTag(null);
    this.distanceText.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem(fieldId);
    }
    return false;
  }

  private boolean onChangeItem(int fieldId) {
    // Field id 0 stands for a change to the whole item, and other ids leave the flags alone and
    // return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setItem(@Nullable PlaceItem Item) {
    // Moves the change subscription from the previous item to this one before storing it.
    updateRegistration(0, (Observable) Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock keeps a change that arrives mid-pass for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PlaceItem Item = mItem;
    java.lang.String imagenItem = null;
    java.lang.Float distanciaItem = null;
    java.lang.String distanciaType = null;
    java.lang.String nombreItem = null;
    boolean distanciaBoolean = false;
    String distanciaItemToString = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null item leaves image, distance and name null, so the name is cleared and the
        // distance shows empty.
        if (Item != null) {
          // read Item.imagen
          imagenItem = Item.imagen;
          // read Item.distancia
          distanciaItem = Item.distancia;
          // read Item.nombre
          nombreItem = Item.nombre;
        }


        // read (Item.distancia) != null
        distanciaBoolean = (distanciaItem) != (null);
        // read Item.distancia.toString() + " Km"
        distanciaItemToString = ((distanciaItem != null) ? distanciaItem.toString() : null) + " Km";
      if((dirtyFlags & 0x3L) != 0) {
        if(distanciaBoolean) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


        // read (Item.distancia) != null ? Item.distancia.toString() + " Km" : ""
        distanciaType = ((distanciaBoolean) ? (distanciaItemToString) : (""));
    }
    // Example: a distancia of 2.5 gives "2.5 Km". A null distance gives "", because the "null Km"
    // built just before is not chosen.
    if ((dirtyFlags & 0x3L) != 0) {

        // The interest text and the buttons are not touched here, and only the photo, distance and
        // name depend on the item.
        ImageLoader.loadBitmap(this.photo, imagenItem);
        TextViewBindingAdapter.setText(this.distanceText, distanciaType);
        TextViewBindingAdapter.setText(this.nameText, nombreItem);
    }
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Id 1 is the item variable and matches the id that notifyPropertyChanged uses in setItem.
    if (variableId == 1) {
      setItem((PlaceItem) variable);
      return true;
    }
    return false;
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
