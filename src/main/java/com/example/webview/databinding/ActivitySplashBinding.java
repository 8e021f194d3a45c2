/*
 * Wraps the inflated splash layout, giving typed access to its LinearLayout root and the required
 * imageView child. inflate creates the views, then hands them to bind, which checks that the child
 * exists before it builds the binding.
 */
package com.example.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.webview.R;

public final class ActivitySplashBinding implements ViewBinding {

    public final ImageView imageView;
    private final LinearLayout rootView;

    private ActivitySplashBinding(LinearLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand afterwards, so the same bind
        // path runs whether or not a parent is used.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding bind(View view) {
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        // A missing imageView throws with the resource name in the message, and a root that is not
        // a LinearLayout fails at the cast below.
        if (imageView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivitySplashBinding((LinearLayout) view, imageView);
    }
}
