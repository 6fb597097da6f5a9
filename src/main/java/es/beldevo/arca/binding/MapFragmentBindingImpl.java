package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e;

import es.beldevo.arca.R;

/**
 *Implementación del Data Binding de la vista del mapa
 */
public final class MapFragmentBindingImpl extends MapFragmentBinding {
  private static final ViewDataBinding.b sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is the map FrameLayout. Slot 0 is the root FrameLayout, whose tag is cleared below.
    sViewsWithIds.put(R.id.map, 1);
  }

  @NonNull
  private final FrameLayout root;

  private long mDirtyFlags = -1L;

  public MapFragmentBindingImpl(@Nullable e bindingComponent, @NonNull View root) {
    // The count 2 must exceed the highest slot read from bindings (1).
    this(bindingComponent, root, a(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MapFragmentBindingImpl(e bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[1] );

    this.root = (FrameLayout) bindings[0] ;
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
