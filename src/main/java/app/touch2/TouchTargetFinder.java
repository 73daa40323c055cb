/*
 * Finds the view that received the current touch by reading, through reflection, ViewGroup's
 * private mFirstTouchTarget record and that record's child field, then following this chain down
 * from a window root. initReflection resolves both fields and caches them in static state, and it
 * must succeed before getTouchTargetChild is used; findTouchTarget calls it first. When screen
 * coordinates are given, findTouchedChild narrows a list container to the row under the point and
 * returns null for scroll containers.
 */
package app.touch2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Util for find real touch event target view
 *
 */
public class TouchTargetFinder {
    public static Field firstTouchTargetField;
    public static Field childField;

    /**
     * Returns true only when both fields were found; a lookup failure is printed and leaves that
     * field null.
     */
    public static boolean initReflection() {
        if (firstTouchTargetField == null) {
            //find the field
            try {
                firstTouchTargetField = Class.forName("android.view.ViewGroup").getDeclaredField("mFirstTouchTarget");
                firstTouchTargetField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // find the child field
            try {
                if (firstTouchTargetField != null) {
                    childField = firstTouchTargetField.getType().getDeclaredField("child");
                    childField.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !(firstTouchTargetField == null || childField == null);
    }

    /**
     * find real touched view, take some listView into consideration
     */
    public static View findTouchedChild(View findTouchView, int[] loca) {
        // For list containers the first child whose visible rect contains the point wins, using
        // the coordinates getGlobalVisibleRect reports; if no child matches, the list itself is
        // returned.
        if (findTouchView instanceof AbsListView || findTouchView instanceof RecyclerView) {
            ViewGroup group = (ViewGroup) findTouchView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Rect visible = new Rect();
                child.getGlobalVisibleRect(visible);
                if (visible.contains(loca[0], loca[1])) {
                    return child;
                }
            }
        } else if (findTouchView instanceof ScrollView || findTouchView instanceof HorizontalScrollView) {
            return null;
        }
        return findTouchView;
    }

    public static View findTouchTarget(ViewGroup window, int loca[]) {
        View result = null;

        // Each level asks a ViewGroup which child holds its first touch target, descending until
        // it reaches a leaf view or a group with no target. Without both fields or a window, the
        // result stays null.
        if (initReflection() && window != null) {
            result = getTouchTargetChild(window);
            while (result instanceof ViewGroup) {
                View child = getTouchTargetChild((ViewGroup) result);
                if (child != null) {
                    result = child;
                } else {
                    break;
                }
            }
        }
        return loca != null ? findTouchedChild(result, loca) : result;
    }

    public static View getTouchTargetChild(ViewGroup parent) {
        View child = null;
        try {
            Object firstTouchTargetObj = firstTouchTargetField.get(parent);
            if (firstTouchTargetObj != null) {
                Object childObj = childField.get(firstTouchTargetObj);
                if (childObj instanceof View) {
                    child = (View) childObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }
}
