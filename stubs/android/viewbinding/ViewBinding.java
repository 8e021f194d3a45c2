package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding library's interface (not served here).
 */
public interface ViewBinding {
    View getRoot();
}
