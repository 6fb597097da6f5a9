package es.beldevo.arca.drawer;

import a.d.b.f;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.b.a.d;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n;
import androidx.drawerlayout.widget.DrawerLayout;

import es.beldevo.arca.R;
import es.beldevo.arca.util.KeyboardUtils;

/**
 * The drawer opened by the toolbar button sits at Gravity.END. The listener callbacks drive
 * updateState with 1 on a(View), the clamped offset on a(View, float), and 0 on b(View).
 */
public class NavigationDrawerToggle implements DrawerLayout.c {
	public final DrawerLayout drawerLayout;
	private final String closeDescription;
	private final d drawerToggle;
	private final n navButton;
	private final String openDescription;

	public NavigationDrawerToggle(final Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
		f.b(activity, "activity");
		f.b(drawerLayout, "drawerLayout");
		f.b(toolbar, "toolbar");
		this.drawerLayout = drawerLayout;
		this.drawerToggle = new d(toolbar.getContext());
		String str = activity.getString(R.string.navigation_drawer_open);
		f.a((Object) str, "activity.getString(openDrawerContentDescRes)");
		this.openDescription = str;
		String str2 = activity.getString(R.string.navigation_drawer_close);
		f.a((Object) str2, "activity.getString(closeDrawerContentDescRes)");
		this.closeDescription = str2;
		this.drawerToggle.a();
		this.navButton = new n(toolbar.getContext(), null, R.attr.toolbarNavigationButtonStyle);
		// The button is added to the toolbar by this class, and drawerToggle is set as its image,
		// so setProgress in updateState changes the icon shown.
		toolbar.addView((View) this.navButton, (ViewGroup.LayoutParams) new Toolbar.b('\0'));
		this.navButton.setImageDrawable(this.drawerToggle);
		this.navButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The branch depends on drawerLayout.d(Gravity.END). The keyboard is hidden on
				// both paths.
				if (NavigationDrawerToggle.this.drawerLayout.d(Gravity.END)) {
					NavigationDrawerToggle.this.drawerLayout.c(Gravity.END);
				} else {
					NavigationDrawerToggle.this.drawerLayout.b(Gravity.END);
				}
				KeyboardUtils.hideKeyboard(activity);
			}
		});
	}

	/**
	 * The content description changes only at exactly 0 or 1. An intermediate value such as 0.5
	 * keeps the previous description while setProgress still moves the icon.
	 */
	public final void updateState(float f) {
		if (f == 1.0f) {
			this.drawerToggle.a(true);
			this.navButton.setContentDescription(this.closeDescription);
		} else if (f == 0.0f) {
			this.drawerToggle.a(false);
			this.navButton.setContentDescription(this.openDescription);
		}
		this.drawerToggle.setProgress(f);
	}

	@Override
	public final void a(View view) {
		f.b(view, "drawerView");
		updateState(1.0f);
	}

	@Override
	public final void a(View view, float slideOffset) {
		f.b(view, "drawerView");
		// The offset is clamped to [0, 1], so 1.02 becomes 1.0 and -0.01 becomes 0.0. Clamped
		// extremes also switch the description.
		updateState(Math.min(1.0f, Math.max(0.0f, slideOffset)));
	}

	@Override
	public final void b(View view) {
		f.b(view, "drawerView");
		updateState(0.0f);
	}
}
