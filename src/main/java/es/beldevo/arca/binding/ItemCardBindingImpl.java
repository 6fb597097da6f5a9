/*
 * Fills a card with one HistoricalItem. setItem stores it, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings later copies its image, name, description and url into the views.
 * Because sViewsWithIds is null, mapBindings locates all four views from the layout into a
 * five-slot array with the root at slot 0. The item is never registered for change events, so
 * onFieldChange has nothing to handle and always returns false.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import es.beldevo.arca.model.HistoricalItem;
import es.beldevo.arca.image.ImageLoader;

public final class ItemCardBindingImpl extends ItemCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final ScrollView root;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor narrows it
   * to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is 1 image, 2 name, 3 description, 4 more-info, which the base constructor
    // receives in a different order.
    super(bindingComponent, root, (ImageView) bindings[1] , (TextView) bindings[3] , (TextView) bindings[4] , (TextView) bindings[2] );
    this.image.setTag(null);

    this.root = (ScrollView) bindings[0] ;
    this.root.setTag(null);
    this.descriptionText.setTag(null);
    this.moreInfo.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    synchronized(this) {
      // This is the initial-bind bit 0x2. setItem adds 0x1, and executeBindings() refreshes the views when
      // either is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void setItem(@Nullable HistoricalItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 1 is the one that setVariable routes to setItem.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags together under the lock lets a setItem during this pass flag
      // a fresh pass rather than be wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HistoricalItem Item = mItem;
    java.lang.String urlItem = null;
    int urlItemEmpty = 0;
    java.lang.String imagenItem = null;
    java.lang.String nombreItem = null;
    java.lang.String descripcionItem = null;
    boolean urlItemEmpty1 = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null item leaves every value null, which clears the texts, passes null to the image
        // loader and keeps moreInfo visible.
        if (Item != null) {
          // read Item.url
          urlItem = Item.url;
          // read Item.imagen
          imagenItem = Item.imagen;
          // read Item.nombre
          nombreItem = Item.nombre;
          // read Item.descripcion
          descripcionItem = Item.descripcion;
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
    // Example: a url of "" sets moreInfo to GONE, while a null or non-empty url keeps it VISIBLE.
    // The views refresh whenever bit 0x1 or 0x2 was set.
    if ((dirtyFlags & 0x3L) != 0) {

        ImageLoader.loadBitmap(this.image, imagenItem);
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
      setItem((HistoricalItem) variable);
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
