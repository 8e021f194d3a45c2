/*
 * Gives typed access to the web layout's LinearLayout root and its required webView child. inflate
 * inflates the layout detached, optionally attaches it to the parent, then validates it through
 * bind.
 */
package com.example.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.webview.R;

public final class WebBinding implements ViewBinding {

    public final WebView webView;
    private final LinearLayout rootView;

    private WebBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public static WebBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params applied.
        return inflate(inflater, null, false);
    }

    public static WebBinding inflate(LayoutInflater inflater,
                                     ViewGroup parent,
                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebBinding bind(View view) {
        int id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(view, id);
        // The lookup is by the webView id among the root's children. If the child is absent, this
        // throws a NullPointerException naming the resource, and a root that is not a LinearLayout
        // fails the cast below.
        if (webView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new WebBinding((LinearLayout) view, webView);
    }
}
