/*
 * Abstract binding for a PlaceItem view: it holds two image views, two ConstraintLayouts and two
 * text views for a subclass to fill, plus the item that setItem assigns and getItem reads back.
 * inflate builds layout_item through DataBindingUtil without attaching it to the parent. The 1
 * passed to ViewDataBinding reserves one observable slot, which a subclass can use to watch the
 * item.
 */
package es.beldevo.arca.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.beldevo.arca.R;
import es.beldevo.arca.model.PlaceItem;

public abstract class ItemBinding extends ViewDataBinding {

  // views
  public final ImageView ivBadge;
  public final ImageView ivImage;
  public final ConstraintLayout containerLayout;
  public final ConstraintLayout layoutContent;
  public final TextView tvDistance;
  public final TextView tvName;
  // variables
  protected PlaceItem item;

  protected ItemBinding(Object _bindingComponent, View _root, ImageView ivImage, ImageView ivBadge, ConstraintLayout containerLayout, ConstraintLayout layoutContent, TextView tvDistance, TextView tvName) {
    super(_bindingComponent, _root, 1);
    this.ivImage = ivImage;
    this.ivBadge = ivBadge;
    this.containerLayout = containerLayout;
    this.layoutContent = layoutContent;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
  }

  public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
    // The cast assumes DataBindingUtil maps layout_item to an ItemBinding subclass; root only
    // supplies layout parameters, since attachToParent is false.
    return (ItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_item, root,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public abstract void setItem(PlaceItem item);

  /**
   * Returns null until setItem has run.
   */
  public final PlaceItem getItem() {
    return item;
  }
}
