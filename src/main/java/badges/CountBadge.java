/*
 * Wraps the BadgeDrawable of one bottom-bar item, so callers can set its colour, number and
 * visibility without tracking which item it sits on. The wrapper keeps the current item id and
 * drawable. setPosition copies the drawable's state onto another item's badge and removes the old
 * one, so later calls go to the new item.
 */
package badges;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A count badge on one item of a bottom bar, over material's BadgeDrawable. setPosition moves it
 * to another item, keeping its colours, number and visibility.
 */
public class CountBadge {
    private final BottomNavigationView navigationView;
    private int itemId;
    private BadgeDrawable badge;

    /**
     * A badge made here starts hidden; one the item already has is taken as it is.
     */
    public CountBadge(BottomNavigationView navigationView, int itemId) {
        this.navigationView = navigationView;
        this.itemId = itemId;
        badge = navigationView.getBadge(itemId);
        if (badge == null) {
            badge = navigationView.getOrCreateBadge(itemId);
            badge.setVisible(false);
        }
    }

    public void setBackgroundColor(int color) {
        badge.setBackgroundColor(color);
    }

    public void setBadgeTextColor(int color) {
        badge.setBadgeTextColor(color);
    }

    public void setVisible(boolean visible) {
        badge.setVisible(visible);
    }

    public void setNumber(int number) {
        badge.setNumber(number);
    }

    /**
     * Shows the badge on the bar's item at index (counting from 0).
     */
    public void setPosition(int index) {
        int newItemId = navigationView.getMenu().getItem(index).getItemId();
        // If index already names this badge's item, nothing changes.
        if (newItemId == itemId) {
            return;
        }
        BadgeDrawable moved = navigationView.getOrCreateBadge(newItemId);
        moved.setBackgroundColor(badge.getBackgroundColor());
        moved.setBadgeTextColor(badge.getBadgeTextColor());
        // The number is copied only when set, so a badge shown as a plain dot stays a dot on the
        // new item.
        if (badge.hasNumber()) {
            moved.setNumber(badge.getNumber());
        }
        moved.setVisible(badge.isVisible());
        // The old badge is removed only after copying, since its drawable is read until then.
        navigationView.removeBadge(itemId);
        itemId = newItemId;
        badge = moved;
    }
}
