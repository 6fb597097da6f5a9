package es.beldevo.arca.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Clase de Data Binding que muestra la descripción y la información extra
 */
public abstract class ItemInfoBinding extends ViewDataBinding {
  /**
   * The layout's root view itself, taken from slot 0 of the bindings.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView moreInfo;

  protected ItemInfoBinding(Object _bindingComponent, View _root,
      RelativeLayout root, TextView description, TextView moreInfo) {
    // Passes 0, like every binding here whose onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.description = description;
    this.moreInfo = moreInfo;
  }
}
