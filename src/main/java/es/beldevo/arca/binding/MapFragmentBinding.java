package es.beldevo.arca.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Clase de Data Binding de la vista del mapa
 */
public abstract class MapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout map;

  protected MapFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout map) {
    // Passes 0, like every binding here whose onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    this.map = map;
  }
}
