/*
 * Binds three required children of an already inflated capture area: the capture image, the done
 * button and the recognizer view. There is no inflate; bind takes the view as found, keeps it
 * uncast as the root, and throws naming the first child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;
import com.microblink.RecognizerView;

/**
 * Binds the included capture area of the header layout: the capture button, the done button and
 * the recognizer view.
 */
public final class SubItemBinding {

    private final View rootView;

    public final ImageView firstIcon;
    public final Button secondIcon;
    public final RecognizerView fourthIcon;

    private SubItemBinding(View rootView, ImageView firstIcon, Button secondIcon, RecognizerView fourthIcon) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.fourthIcon = fourthIcon;
    }

    /**
     * The first required child that is absent is named in the NullPointerException.
     */
    public static SubItemBinding bind(View view) {
        // missingId is set before each lookup, so it always names the view whose search returned
        // null.
        int missingId = R.id.btnCapture;
        ImageView firstIcon = ViewBindings.findChildViewById(view, missingId);
        if (firstIcon != null) {
            missingId = R.id.btnDone;
            Button secondIcon = ViewBindings.findChildViewById(view, missingId);
            if (secondIcon != null) {
                missingId = R.id.recognizer;
                RecognizerView fourthIcon = ViewBindings.findChildViewById(view, missingId);
                if (fourthIcon != null) {
                    // The view is stored as given, so unlike the other bindings any root type
                    // works here.
                    return new SubItemBinding(view, firstIcon, secondIcon, fourthIcon);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public View getRoot() {
        return rootView;
    }
}
