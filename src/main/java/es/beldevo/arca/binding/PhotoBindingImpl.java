/*
 * Loads one image URL into a PhotoView. setImageUrl stores it in mImageUrl, sets dirty bit 0x1 and
 * requests a rebind, and executeBindings hands the URL to ImageLoader.loadImage. Because
 * sViewsWithIds is null, mapBindings finds the photo view for a two-slot array whose slot 0 is the
 * LinearLayout root.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.github.chrisbanes.photoview.PhotoView;

import es.beldevo.arca.image.ImageLoader;

/**
 *Implementación del Data Binding de la vista que muestra una imagen
 */
public final class PhotoBindingImpl extends PhotoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout root;

  private long mDirtyFlags = -1L;

  public PhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (PhotoView) bindings[1] );

    this.root = (LinearLayout) bindings[0] ;
    this.root.setTag(null);
    this.photoView.setTag(null);
    setRootTag(root);
    synchronized(this) {
      // This is the initial-bind bit 0x2. setImageUrl adds 0x1, and executeBindings() loads the image when
      // either is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void setImageUrl(@Nullable String ImageUrl) {
    this.mImageUrl = ImageUrl;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 3 is the same id that setVariable accepts for the URL, so both paths report the same
    // property.
    notifyPropertyChanged(3);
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
      // Snapshot and reset happen together under the lock, so a URL set mid-pass raises a fresh
      // bit instead of being cleared.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String ImageUrl = mImageUrl;
    if ((dirtyFlags & 0x3L) != 0) {

        // Runs on the first pass and on each new URL, and a null URL is passed through unchanged.
        ImageLoader.loadImage(this.photoView, ImageUrl);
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
    // Other ids return false, and a non-String value would fail the cast.
    if (variableId == 3) {
      setImageUrl((String) variable);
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
