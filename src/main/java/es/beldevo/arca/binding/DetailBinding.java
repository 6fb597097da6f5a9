/*
 * Declares the views of the place detail screen plus the PlaceItem they display. The subclass
 * fills these fields once in its constructor and supplies setItem, which stores the item in mItem.
 * getItem hands back that field, so it is null until setItem is called.
 */
package es.beldevo.arca.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import es.beldevo.arca.model.PlaceItem;

/**
 * Clase de Data Binding de la vista de detalle
 */
public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPlane;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout topMenu;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView nameText;

  /**
   * Written by setItem in the subclass, which also marks the views dirty and subscribes to the
   * item, so assigning it directly would skip both.
   */
  protected PlaceItem mItem;

  protected DetailBinding(Object _bindingComponent, View _root,
      ImageView ivFav, ImageView ivImage, ImageView ivLocation,
      ImageView ivPlane, ImageView ivShare, LinearLayout topMenu, TextView descriptionText,
      TextView moreInfo, TextView nameText) {
    // Passes 1, matching the single local field id (0) handled in DetailBindingImpl.onFieldChange.
    super(_bindingComponent, _root, 1);
    this.ivFav = ivFav;
    this.ivImage = ivImage;
    this.ivLocation = ivLocation;
    this.ivPlane = ivPlane;
    this.ivShare = ivShare;
    this.topMenu = topMenu;
    this.descriptionText = descriptionText;
    this.moreInfo = moreInfo;
    this.nameText = nameText;
  }

  /**
   * The implementation stores the item, watches it for change events and schedules a rebind.
   */
  public abstract void setItem(@Nullable PlaceItem item);

  @Nullable
  public final PlaceItem getItem() {
    return mItem;
  }
}
