/*
 * Connects the drawer layout to DrawerMainBinding with no variables or observed fields. The
 * constructor fills a four-slot array, sets bit 0x1 and requests a rebind. executeBindings only
 * clears the flags, and invalidateAll puts 0x1 back to schedule another empty pass.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding de la barra lateral
 */
public final class DrawerMainBindingImpl extends DrawerMainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The drawer root takes slot 0 and these ids fill slots 1 to 3. The constructor hands slot 3
    // to navFilter and slot 2 to navView, the reverse of their order as arguments.
    sViewsWithIds.put(R.id.app_bar_main, 1);
    sViewsWithIds.put(R.id.nav_view, 2);
    sViewsWithIds.put(R.id.nav_filter, 3);
  }

  /**
   * Starts with every bit set. The constructor narrows it to 0x1, so hasPendingBindings() still reports a pending
   * pass.
   */
  private long mDirtyFlags = -1L;

  public DrawerMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DrawerMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (View) bindings[1] , (DrawerLayout) bindings[0] , (NavigationView) bindings[3] , (NavigationView) bindings[2] );

    // The root is the drawer itself, so only its tag is cleared before setRootTag links the
    // binding to it.
    this.drawerLayout.setTag(null);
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
