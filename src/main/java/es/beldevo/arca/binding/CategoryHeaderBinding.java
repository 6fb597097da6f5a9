package es.beldevo.arca.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Clase de Data Binding de la cabecera de categorías
 */
public abstract class CategoryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryClose;

  @NonNull
  public final TextView title;

  protected CategoryHeaderBinding(Object _bindingComponent, View _root,
      ImageView categoryClose, TextView title) {
    // Passes 0, like every binding here whose onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    this.categoryClose = categoryClose;
    this.title = title;
  }
}
