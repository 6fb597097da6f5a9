/*
 * Shows one PlaceItem on the detail screen. setItem stores it, registers it as observed field 0
 * and sets dirty bit 0x1, and a change event from the item sets the same bit through
 * onFieldChange. On the next pass executeBindings snapshots and clears the flags, reads the image,
 * name, description and url, and pushes them into the views. The constructor and invalidateAll set
 * bit 0x2 instead, so the first pass and any forced refresh run the same view updates even with no
 * item set.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import es.beldevo.arca.R;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.image.ImageLoader;

/**
 *Implementación del Data Binding de la vista de detalle
 */
public final class DetailBindingImpl extends DetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the menu icons are looked up by id, in slots 5 to 9. Slots 1 to 4 are not listed here
    // and are filled by mapBindings from the layout rather than by id.
    sViewsWithIds.put(R.id.topMenu, 5);
    sViewsWithIds.put(R.id.ivPlane, 6);
    sViewsWithIds.put(R.id.ivLocation, 7);
    sViewsWithIds.put(R.id.ivFav, 8);
    sViewsWithIds.put(R.id.ivShare, 9);
  }

  @NonNull
  private final ScrollView scrollView;

  /**
   * Bit 0x1 means the item changed and bit 0x2 means the initial bind. executeBindings() updates the views when
   * either is set.
   */
  private long mDirtyFlags = -1L;

  public DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[8] , (ImageView) bindings[1] , (ImageView) bindings[7] , (ImageView) bindings[6] , (ImageView) bindings[9] , (LinearLayout) bindings[5] , (TextView) bindings[3] , (TextView) bindings[4] , (TextView) bindings[2] );
    // Clears the tags on the image, the root and the three text views, which are the views filled
    // outside sViewsWithIds, once mapBindings has read them.
    this.ivImage.setTag(null);

    this.scrollView = (ScrollView) bindings[0] ;
    this.scrollView.setTag(null);
    this.descriptionText.setTag(null);
    this.moreInfo.setTag(null);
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
    // Subscribes to the new item as local field 0 and drops the old subscription, so later change
    // events from it reach onFieldChange.
    updateRegistration(0, (Observable) Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 1 is the same id that setVariable accepts for the item.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags together under the lock means a setItem that lands during
      // this pass leaves its bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PlaceItem Item = mItem;
    java.lang.String imagenItem = null;
    java.lang.String urlItem = null;
    java.lang.String descripcionItem = null;
    int urlItemEmpty = 0;
    java.lang.String nombreItem = null;
    boolean urlItemEmpty1 = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item every value stays null: the image loader gets null, the name and
        // description receive null, and moreInfo stays visible because a null url is not treated
        // as empty.
        if (Item != null) {
          // read Item.imagen
          imagenItem = Item.imagen;
          // read Item.url
          urlItem = Item.url;
          // read Item.descripcion
          descripcionItem = Item.descripcion;
          // read Item.nombre
          nombreItem = Item.nombre;
        }


        // read Item.url != null && Item.url.equals("")
        urlItemEmpty1 = (urlItem != null) && (urlItem.equals(""));
      if((dirtyFlags & 0x3L) != 0) {
        if(urlItemEmpty1) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


        // read (Item.url.equals("")) ? View.GONE : View.VISIBLE
        urlItemEmpty = ((urlItemEmpty1) ? (View.GONE) : (View.VISIBLE));
    }
    // Example: a url of "" sets moreInfo to GONE, while a null url or any non-empty one leaves it
    // VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {

        ImageLoader.loadBitmap(this.ivImage, imagenItem);
        TextViewBindingAdapter.setText(this.descriptionText, descripcionItem);
        this.moreInfo.setVisibility(urlItemEmpty);
        this.nameText.setText(nombreItem);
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
