/*
 * Binds the map layout, a FrameLayout root and a FrameLayout with id R.id.map, and has no
 * variables. The constructor fills a two-slot array, sets bit 0x1 and requests a rebind.
 * executeBindings clears the flags, and invalidateAll sets 0x1 again.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding de la vista del mapa
 */
public final class MapFragmentBindingImpl extends MapFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.map, 1);
  }

  @NonNull
  private final FrameLayout root;

  private long mDirtyFlags = -1L;

  public MapFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes the public map field, while slot 0, the root, is kept privately in this
    // class.
    super(bindingComponent, root, (FrameLayout) bindings[1] );

    this.root = (FrameLayout) bindings[0] ;
    // Clears only the root's tag and leaves the map view's tag as it is.
    this.root.setTag(null);
    setRootTag(root);
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * No variable id is accepted, so this always reports false and setting a variable has no effect.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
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
