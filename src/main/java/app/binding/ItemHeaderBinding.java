/*
 * View binding for a header layout whose root is a LinearLayout. bind looks up ten required
 * children in a fixed order, builds a nested SubItemBinding from one of them and returns a holder
 * with public references. The first lookup that returns null stops the chain, and the miss is
 * reported by resource name in a NullPointerException. inflate and inflateAttach inflate the
 * layout without attaching it, optionally add it to the parent, and then bind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding {
    
    public final FrameLayout frameLayout;
    
    public final ImageView closeIcon;
    public final ImageView firstIcon;
    public final ImageView fourthIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    public final LinearLayout actionLayout;

    /**
     * Private and exposed through getRootView, typed as the LinearLayout the root is cast to in
     * bind.
     */
    private final LinearLayout rootView;
    
    /**
     * Nested binding built from one child view, so this holder also carries the sub item's view
     * references.
     */
    public final SubItemBinding subBinding;

    public final TextView footerText;
    public final TextView titleText;

    private ItemHeaderBinding(LinearLayout rootView, TextView titleText, ImageView firstIcon,
                              ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
                              LinearLayout actionLayout, FrameLayout frameLayout, SubItemBinding subItemBinding,
                              ImageView closeIcon, TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.actionLayout = actionLayout;
        this.frameLayout = frameLayout;
        this.subBinding = subItemBinding;
        this.closeIcon = closeIcon;
        this.footerText = footerText;
    }

    public static ItemHeaderBinding bind(final View view) {
        // missingId is updated before every lookup, so whichever lookup returns null leaves its id
        // here for the exception message; for example, if the first icon is absent the chain stops
        // with 2131296690.
        int missingId = 2131296417;
        final TextView titleTextView = ViewBindings.findChildViewById(view, 2131296417);
        if (titleTextView != null) {

            missingId = 2131296690;
            final ImageView firstIconView = ViewBindings.findChildViewById(view, 2131296690);
            if (firstIconView!= null) {

                missingId = 2131296692;
                final ImageView secondIconView = ViewBindings.findChildViewById(view, 2131296692);
                if (secondIconView != null) {

                    missingId = 2131296693;
                    final ImageView thirdIconView = ViewBindings.findChildViewById(view, 2131296693);
                    if (thirdIconView != null) {

                        missingId = 2131296725;
                        final ImageView fourthIconView = ViewBindings.findChildViewById(view, 2131296725);
                        if (fourthIconView != null) {

                            missingId = 2131296784;
                            final LinearLayout actionLinear = ViewBindings.findChildViewById(view, 2131296784);
                            if (actionLinear != null) {

                                missingId = 2131296929;
                                final FrameLayout frameLayout = ViewBindings.findChildViewById(view, 2131296929);
                                if (frameLayout != null) {

                                    missingId = 2131296930;
                                    final View subItemFrame = ViewBindings.findChildViewById(view, 2131296930);
                                    if (subItemFrame != null) {
                                        // The sub item is bound as soon as its view is found,
                                        // before the remaining lookups run.
                                        final SubItemBinding subBinding = SubItemBinding.bind(subItemFrame);

                                        missingId = 2131296957;
                                        final ImageView closeIcon = ViewBindings.findChildViewById(view, 2131296957);
                                        if (closeIcon != null) {

                                            missingId = 2131297270;
                                            final TextView footerText = ViewBindings.findChildViewById(view, 2131297270);
                                            if (footerText != null) {

                                                // The root is cast to LinearLayout, so binding a
                                                // view of another type throws ClassCastException
                                                // after all the children were found.
                                                return new ItemHeaderBinding((LinearLayout) view, titleTextView, firstIconView, secondIconView, thirdIconView,
                                                        fourthIconView, actionLinear, frameLayout, subBinding, closeIcon, footerText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemHeaderBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attach, so the root gets no layout params generated from a parent.
        return inflateAttach(layoutInflater, null, false);
    }

    public static ItemHeaderBinding inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, and the parent only supplies layout params. Attaching
        // happens below, and a true flag with a null parent makes addView throw
        // NullPointerException.
        View inflate = layoutInflater.inflate(2131492898, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
