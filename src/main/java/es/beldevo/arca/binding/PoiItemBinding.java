/*
 * Declares the views of a point-of-interest card together with the PlaceItem it shows. The views
 * are the photo, the name, distance and interest texts, and the close and action buttons. The
 * subclass sets the fields once and implements setItem. getItem returns the stored item, or null
 * before any call.
 */
package es.beldevo.arca.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.beldevo.arca.model.PlaceItem;

/**
 *Clase de Data Binding de la ficha de un punto de interés
 */
public abstract class PoiItemBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView interestText;

  /**
   * Written by setItem in the subclass, which also subscribes to the item's change events, so
   * direct assignment would leave the card neither refreshed nor observed.
   */
  protected PlaceItem mItem;

  protected PoiItemBinding(Object _bindingComponent, View _root,
      Button button, ImageView closeButton, ImageView imageView,
      ImageView photo, TextView distanceText, TextView nameText, TextView interestText) {
    // Passes 1, matching the single local field id (0) handled in PoiItemBindingImpl.onFieldChange.
    super(_bindingComponent, _root, 1);
    this.button = button;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.photo = photo;
    this.distanceText = distanceText;
    this.nameText = nameText;
    this.interestText = interestText;
  }

  public abstract void setItem(@Nullable PlaceItem item);

  @Nullable
  public final PlaceItem getItem() {
    return mItem;
  }
}
