/*
 * Declares the zoomable photo view and the image URL it shows. setImageUrl in the subclass stores
 * the URL and triggers a reload, and getImageUrl returns the last stored value.
 */
package es.beldevo.arca.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Clase de Data Binding de la vista que muestra una imagen
 */
public abstract class PhotoBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  protected String mImageUrl;

  protected PhotoBinding(Object _bindingComponent, View _root,
      PhotoView photoView) {
    super(_bindingComponent, _root, 0);
    this.photoView = photoView;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public final String getImageUrl() {
    return mImageUrl;
  }
}
