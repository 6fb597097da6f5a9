/*
 * Adds its own image button to a Toolbar, draws a DrawerArrowDrawable in it, and has the button
 * open or close the end-side drawer of a DrawerLayout. As that layout's DrawerListener, its
 * callbacks feed updateState, which animates the arrow and swaps the button's accessibility
 * description. The constructor must run before any callback because it creates the drawable and
 * the button that updateState changes. syncState sets the icon from the drawer's current state
 * without waiting for a drawer event.
 */
package es.beldevo.arca.drawer;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.drawerlayout.widget.DrawerLayout;

import es.beldevo.arca.R;
import es.beldevo.arca.util.KeyboardUtils;

/**
 * The drawer opened by the toolbar button sits at Gravity.END. The listener callbacks drive
 * updateState with 1 on onDrawerOpened(View), the clamped offset on onDrawerSlide(View, float), and 0 on onDrawerClosed(View).
 */
public class NavigationDrawerToggle implements DrawerLayout.DrawerListener {
	/**
	 * Public so the anonymous click listener built in the constructor can reach it through
	 * NavigationDrawerToggle.this.
	 */
	public final DrawerLayout drawerLayout;
	private final String closeDescription;
	private final DrawerArrowDrawable drawerToggle;
	private final AppCompatImageButton navButton;
	private final String openDescription;

	public NavigationDrawerToggle(final Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(drawerLayout, "drawerLayout");
		Intrinsics.checkNotNullParameter(toolbar, "toolbar");
		this.drawerLayout = drawerLayout;
		this.drawerToggle = new DrawerArrowDrawable(toolbar.getContext());
		this.openDescription = activity.getString(R.string.navigation_drawer_open);
		this.closeDescription = activity.getString(R.string.navigation_drawer_close);
		// The arrow points toward the end side, matching the Gravity.END drawer that the button
		// controls.
		this.drawerToggle.setDirection(DrawerArrowDrawable.ARROW_DIRECTION_END);
		// The toolbar's navigation-button style gives the button the look of a standard navigation
		// icon; it is then added with NO_GRAVITY layout params.
		this.navButton = new AppCompatImageButton(toolbar.getContext(), null, R.attr.toolbarNavigationButtonStyle);
		toolbar.addView(this.navButton, new Toolbar.LayoutParams(Gravity.NO_GRAVITY));
		this.navButton.setImageDrawable(this.drawerToggle);
		this.navButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The branch depends on drawerLayout.isDrawerOpen(Gravity.END). The keyboard is hidden on
				// both paths.
				if (NavigationDrawerToggle.this.drawerLayout.isDrawerOpen(Gravity.END)) {
					NavigationDrawerToggle.this.drawerLayout.closeDrawer(Gravity.END);
				} else {
					NavigationDrawerToggle.this.drawerLayout.openDrawer(Gravity.END);
				}
				KeyboardUtils.hideKeyboard(activity);
			}
		});
	}

	/**
	 * Only the exact values 1 and 0 flip the mirror flag and the description; values in between
	 * change only the progress. For example, a slide of 0.5 after a close keeps mirror false and
	 * the "open" description, and sets progress to 0.5.
	 */
	public final void updateState(float f) {
		if (f == 1.0f) {
			this.drawerToggle.setVerticalMirror(true);
			this.navButton.setContentDescription(this.closeDescription);
		} else if (f == 0.0f) {
			this.drawerToggle.setVerticalMirror(false);
			this.navButton.setContentDescription(this.openDescription);
		}
		this.drawerToggle.setProgress(f);
	}

	@Override
	public final void onDrawerOpened(View view) {
		Intrinsics.checkNotNullParameter(view, "drawerView");
		updateState(1.0f);
	}

	@Override
	public final void onDrawerSlide(View view, float slideOffset) {
		Intrinsics.checkNotNullParameter(view, "drawerView");
		// Clamps the offset into 0..1, so -0.1 becomes 0 and takes the closed branch of
		// updateState, while 1.2 becomes 1.
		updateState(Math.min(1.0f, Math.max(0.0f, slideOffset)));
	}

	@Override
	public final void onDrawerClosed(View view) {
		Intrinsics.checkNotNullParameter(view, "drawerView");
		updateState(0.0f);
	}

	/**
	 * Drag and idle state changes need no handling, because the offsets and the open and close
	 * callbacks already drive the icon.
	 */
	@Override
	public final void onDrawerStateChanged(int newState) {
	}

	public final void syncState() {
		// Gives 1 for an open drawer and 0 for a closed one, so the icon and description match the
		// drawer state.
		updateState(this.drawerLayout.isDrawerOpen(Gravity.END) ? 1.0f : 0.0f);
	}
}
