/*
 * Binds the consent screen layout. bind finds the web view and then the accept button, returning a
 * binding with both or throwing with the id of the first missing one. getRoot gives the
 * LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of user_consent_screen: the privacy text and the accept button.
 */
public final class UserConsentScreenBinding {

    private final LinearLayout rootView;

    public final WebView webView;

    public final Button acceptButton;

    private UserConsentScreenBinding(LinearLayout rootView, WebView webView, Button acceptButton) {
        this.rootView = rootView;
        this.webView = webView;
        this.acceptButton = acceptButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserConsentScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserConsentScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so bind receives the layout root itself; addView attaches
        // it when asked.
        View root = inflater.inflate(R.layout.user_consent_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserConsentScreenBinding bind(View rootView) {
        // If consent_window is missing, the button is never looked up and the message names
        // consent_window.
        int id = R.id.consent_window;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            id = R.id.privacyconsent__button__accept;
            Button acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton != null) {
                // The root is cast to LinearLayout, so the layout must keep one at its root.
                return new UserConsentScreenBinding((LinearLayout) rootView, webView, acceptButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
