/*
 * Binds the category header layout to CategoryHeaderBinding without any data variables. The
 * constructor collects the close image and the title text into a three-slot array through
 * mapBindings and sViewsWithIds. It then sets the single dirty bit and requests a rebind.
 * executeBindings only clears that bit, so hasPendingBindings reports true only until the first
 * pass runs.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding de la cabecera de categorías
 */
public final class CategoryHeaderBindingImpl extends CategoryHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps layout ids to array slots: the close image goes to slot 1 and the title to slot 2,
    // while slot 0 holds the root. The constructor casts by these same numbers, so changing one
    // side means changing the other.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.category_close_header, 1);
    sViewsWithIds.put(R.id.textView, 2);
  }

  @NonNull
  private final ConstraintLayout root;

  private long mDirtyFlags = -1L;

  public CategoryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CategoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1] , (TextView) bindings[2] );

    this.root = (ConstraintLayout) bindings[0] ;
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
