/*
 * Holds the views of the layout with the navigation drawer: the drawer itself, the app bar kept as
 * a plain View, and two NavigationViews. The subclass passes them in once and nothing here is
 * bound to data, so callers use the fields directly.
 */
package es.beldevo.arca.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Clase de Data Binding para la barra lateral
 */
public abstract class DrawerMainBinding extends ViewDataBinding {
  @NonNull
  public final View appBarMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navFilter;

  @NonNull
  public final NavigationView navView;

  protected DrawerMainBinding(Object _bindingComponent, View _root,
      View appBarMain, DrawerLayout drawerLayout, NavigationView navFilter,
      NavigationView navView) {
    // Passes 0, like every binding here whose onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.navFilter = navFilter;
    this.navView = navView;
  }
}
