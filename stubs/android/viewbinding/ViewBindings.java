package android.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the view binding library's lookup (not served here): the view with the id in the
 * subtree of the first child of the root that holds one.
 */
public class ViewBindings {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
