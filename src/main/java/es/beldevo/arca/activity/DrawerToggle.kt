/*
 * Passes the activity, drawer layout and toolbar to NavigationDrawerToggle; MainActivity adds it
 * as a drawer listener and syncs its state.
 */
package es.beldevo.arca.activity

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import es.beldevo.arca.drawer.NavigationDrawerToggle

class DrawerToggle(private val mainActivity: MainActivity,
                   activity: Activity,
                   v: DrawerLayout,
                   toolbar: Toolbar): NavigationDrawerToggle(activity,v,toolbar)
