/*
 * Backs the item info layout, which has a description and a more-info text but no bound variables.
 * The constructor fills a three-slot array, sets bit 0x1 and asks for a rebind. executeBindings
 * just zeroes the flags, so the pass only ends the pending state that hasPendingBindings reports.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding que muestra la descripción y la información extra
 */
public final class ItemInfoBindingImpl extends ItemInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The two text views take slots 1 and 2 by id. Slot 0 is the RelativeLayout root, which the
    // base class exposes as its root field.
    sViewsWithIds.put(R.id.tvDescripcion, 1);
    sViewsWithIds.put(R.id.tvMasInformacion, 2);
  }

  private long mDirtyFlags = -1L;

  public ItemInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RelativeLayout) bindings[0] , (TextView) bindings[1] , (TextView) bindings[2] );

    // Clears the root's tag, the only view whose tag is reset here.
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
