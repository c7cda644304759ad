/*
 * A bottom bar usable from layouts that wraps a BottomNavigationView and exposes only its menu,
 * its selection listener and per-item count badges. The constructors chain down to the
 * three-argument one. That one adds the navigation view across the full width and inflates the
 * menu resource read from the XML. getBadge caches one CountBadge per item id.
 */
package com.renravia.freewifihotspot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Menu;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import badges.CountBadge;

/**
 * The bottom bar of the main screens and Settings: a material BottomNavigationView held inside,
 * with the menu named by the layout's app:menu attribute.
 */
public class CurveBottomBar extends FrameLayout {
    private final BottomNavigationView navigationView;
    /**
     * Keyed by the item id the badge was first asked for; moving a CountBadge with setPosition
     * does not change its key.
     */
    private final SparseArray<CountBadge> badges = new SparseArray<>();

    public CurveBottomBar(Context context) {
        this(context, null);
    }

    public CurveBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        navigationView = new BottomNavigationView(context);
        addView(navigationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The menu is read from the app's own attribute namespace (res-auto). A bar built from
        // code, or without app:menu, starts with an empty menu.
        int menuRes = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) {
            navigationView.inflateMenu(menuRes);
        }
    }

    public void setOnItemSelectedListener(NavigationBarView.OnItemSelectedListener listener) {
        navigationView.setOnItemSelectedListener(listener);
    }

    public Menu getMenu() {
        return navigationView.getMenu();
    }

    /**
     * One CountBadge per item id; later calls return the same badge, wherever setPosition put it.
     */
    public CountBadge getBadge(int itemId) {
        CountBadge badge = badges.get(itemId);
        if (badge == null) {
            badge = new CountBadge(navigationView, itemId);
            badges.put(itemId, badge);
        }
        return badge;
    }
}
