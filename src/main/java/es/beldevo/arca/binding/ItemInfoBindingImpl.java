package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding que muestra la descripción y la información extra
 */
public final class ItemInfoBindingImpl extends ItemInfoBinding {
  private static final ViewDataBinding.b sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is description and slot 2 is moreInfo. Slot 0 is the RelativeLayout root, passed to
    // the parent as its root field.
    sViewsWithIds.put(R.id.tvDescripcion, 1);
    sViewsWithIds.put(R.id.tvMasInformacion, 2);
  }

  private long mDirtyFlags = -1L;

  public ItemInfoBindingImpl(@Nullable e bindingComponent, @NonNull View root) {
    // The count 3 must exceed the highest slot read from bindings (2).
    this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemInfoBindingImpl(e bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RelativeLayout) bindings[0] , (TextView) bindings[1] , (TextView) bindings[2] );

    this.root.setTag(null);
    a(root);
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    e();
  }

  @Override
  public final boolean a(int localFieldId, int fieldId) {
    return false;
  }

  @Override
  public final void b() {
    // Nothing is bound, so a pass only clears the dirty flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public final boolean c() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
