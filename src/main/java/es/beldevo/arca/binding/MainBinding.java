/*
 * Collects the views of the main screen: the drawer root, the filter and map buttons, the search
 * box, the no-favourites text, two image containers, the image list inside a swipe-to-refresh
 * layout, the map container and a ViewSwitcher. No data is bound, so the subclass passes the views
 * to this constructor once and callers drive them through these public final fields.
 */
package es.beldevo.arca.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Clase de Data Binding de la pantalla principal
 */
public abstract class MainBinding extends ViewDataBinding {
  /**
   * This is the root of the layout, and the subclass clears its tag after construction.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ConstraintLayout imagesConstraint;

  @NonNull
  public final LinearLayout imagesLinear;

  /**
   * Typed as a CoordinatorLayout and mapped from R.id.map in the subclass.
   */
  @NonNull
  public final CoordinatorLayout mapContainer;

  @NonNull
  public final ImageView mapButton;

  @NonNull
  public final TextView noFavText;

  @NonNull
  public final RecyclerView imagesList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  protected MainBinding(Object _bindingComponent, View _root,
      DrawerLayout drawerLayout, ImageView filterButton, ConstraintLayout imagesConstraint,
      LinearLayout imagesLinear, CoordinatorLayout mapContainer, ImageView mapButton,
      TextView noFavText, RecyclerView imagesList, SearchView searchView,
      SwipeRefreshLayout swipeRefresh, ViewSwitcher viewSwitcher) {
    // Passes 0, like every binding here whose onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    // Each field is assigned once here and is final, so swapping a view means building a new
    // binding.
    this.drawerLayout = drawerLayout;
    this.filterButton = filterButton;
    this.imagesConstraint = imagesConstraint;
    this.imagesLinear = imagesLinear;
    this.mapContainer = mapContainer;
    this.mapButton = mapButton;
    this.noFavText = noFavText;
    this.imagesList = imagesList;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.viewSwitcher = viewSwitcher;
  }
}
