/*
 * Backs the main screen layout, which binds no variables. mapBindings collects the drawer root and
 * ten id-listed views into an eleven-slot array, and the constructor casts each slot to its field.
 * Bit 0x2 marks a pending pass after construction or invalidateAll. executeBindings only clears
 * it, so hasPendingBindings turns false after that pass.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding de la pantalla principal
 */
public final class MainBindingImpl extends MainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1 to 10, and the constructor reads the same numbers. For example,
    // R.id.rvImagenes at slot 10 becomes imagesList and R.id.map at slot 8 becomes mapContainer.
    sViewsWithIds.put(R.id.listado_imagenes_linear, 1);
    sViewsWithIds.put(R.id.no_fav_item, 2);
    sViewsWithIds.put(R.id.listado_imagenes_constraint, 3);
    sViewsWithIds.put(R.id.filter_button, 4);
    sViewsWithIds.put(R.id.search_view, 5);
    sViewsWithIds.put(R.id.map_button, 6);
    sViewsWithIds.put(R.id.view_switcher, 7);
    sViewsWithIds.put(R.id.map, 8);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 9);
    sViewsWithIds.put(R.id.rvImagenes, 10);
  }

  private long mDirtyFlags = -1L;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order, so each index has to match
    // the id put in sViewsWithIds.
    super(bindingComponent, root, (DrawerLayout) bindings[0] , (ImageView) bindings[4] , (ConstraintLayout) bindings[3] , (LinearLayout) bindings[1] , (CoordinatorLayout) bindings[8] , (ImageView) bindings[6] , (TextView) bindings[2] , (RecyclerView) bindings[10] , (SearchView) bindings[5] , (SwipeRefreshLayout) bindings[9] , (ViewSwitcher) bindings[7] );
    this.drawerLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
      // Bit 0x2 is set although nothing is bound. executeBindings() clears it like any other bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // There is nothing to update, and clearing the flags is what lets hasPendingBindings report
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * No variable id is handled here, so every call returns false and callers can tell that the
   * variable was not accepted.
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
