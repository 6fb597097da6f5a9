/*
 * Declares the card views for a HistoricalItem, which are its image, name, description and
 * more-info text, plus the item field the subclass fills through setItem. getItem returns whatever
 * setItem last stored, or null before the first call.
 */
package es.beldevo.arca.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.beldevo.arca.model.HistoricalItem;

public abstract class ItemCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView nameText;

  /**
   * Null until setItem runs. Until then executeBindings in the subclass leaves the texts empty and
   * passes a null image to the loader.
   */
  protected HistoricalItem mItem;

  protected ItemCardBinding(Object _bindingComponent, View _root,
      ImageView image, TextView descriptionText, TextView moreInfo,
      TextView nameText) {
    // Passes 0. Item changes are picked up only through setItem, because onFieldChange always
    // returns false.
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.descriptionText = descriptionText;
    this.moreInfo = moreInfo;
    this.nameText = nameText;
  }

  public abstract void setItem(@Nullable HistoricalItem item);

  @Nullable
  public final HistoricalItem getItem() {
    return mItem;
  }
}
