/*
 * View binding for a detail screen whose root is a NestedScrollView. bind resolves thirty-one
 * required children by id, one after another, and hands them to the private constructor, which
 * stores each in a public final field. The first lookup that returns null stops the chain, and the
 * NullPointerException thrown at the end names that view's resource. inflate creates the layout
 * detached from the parent, adds it only when asked and then calls bind, so every instance comes
 * from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.firebase.R;

public final class ScreenDetailBinding {

    /**
     * Two card containers: cardView is the second lookup in bind and secondaryCard the
     * twenty-fourth.
     */
    public final CardView cardView;
    public final CardView secondaryCard;
    /**
     * frameLayout is the third lookup and secondaryFrame the twenty-fifth.
     */
    public final FrameLayout frameLayout;
    public final FrameLayout secondaryFrame;
    
    /**
     * Five LinearLayout containers are found in bind: contentLayout fourth, badgeLayout
     * twenty-second, ratingLayout twenty-seventh, progressLayout twenty-eighth and footerLayout
     * last.
     */
    public final LinearLayout badgeLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout progressLayout;
    public final LinearLayout ratingLayout;
    
    /**
     * The only Button, found sixteenth, right after the first run of text views.
     */
    public final Button actionButton;
    
    /**
     * Widget type from the com.fuzzproductions.ratingbar library; the view found is assigned to
     * this type, so the layout must use that class at its id.
     */
    public final RatingBar ratingBar;
    
    /**
     * Private and exposed only through getRootView; it is the view passed to bind, cast to
     * NestedScrollView.
     */
    private final NestedScrollView rootView;
    
    /**
     * Found thirtieth, just before the footer layout.
     */
    public final ConstraintLayout contentConstraint;
    
    /**
     * iconImage is found seventeenth and infoIcon nineteenth; the infoIcon lookup uses an id from
     * the com.google.firebase R class rather than a literal.
     */
    public final ImageView iconImage;
    public final ImageView infoIcon;
    
    /**
     * Found twenty-ninth, directly after progressLayout.
     */
    public final ProgressBar progressBar;
    
    /**
     * Sixteen TextView fields in all. Their lookup order in bind is title, label, value, subtitle,
     * detail, price, rate, note, status, date, amount and summary, then caption, footer, badge and
     * hint further down.
     */
    public final TextView amountText;
    public final TextView badgeText;
    public final TextView captionText;
    public final TextView dateText;
    public final TextView detailText;
    
    public final TextView labelText;
    
    public final TextView noteText;
    
    public final TextView priceText;
    
    public final TextView rateText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView footerText;
    public final TextView hintText;

    /**
     * Parameters follow bind's lookup order, not the field declaration order, and each is stored
     * unchanged in its field. Reordering the call in bind would put views into the wrong fields
     * with no type error wherever the types match.
     */
    private ScreenDetailBinding(NestedScrollView nestedScrollView,
                                TextView titleTv,
                                CardView cardView,
                                FrameLayout frameLayout,
                                LinearLayout contentLayout,
                                TextView labelTv,
                                TextView valueTv,
                                TextView subtitleTv,
                                TextView detailTv,
                                TextView priceTv,
                                TextView rateTv,
                                TextView noteTv,
                                TextView statusTv,
                                TextView dateTv,
                                TextView amountTv,
                                TextView summaryTv,
                                Button actionButton,
                                ImageView iconImage,
                                TextView captionTv,
                                ImageView infoIcon,
                                TextView footerTv,
                                TextView badgeTv,
                                LinearLayout badgeLayout,
                                TextView hintTv,
                                CardView secondaryCard,
                                FrameLayout secondaryFrame,
                                RatingBar ratingBar,
                                LinearLayout ratingLayout,
                                LinearLayout progressLayout,
                                ProgressBar progressBar,
                                ConstraintLayout contentConstraint,
                                LinearLayout footerLayout) {
        // The root is the only field kept private.
        this.rootView = nestedScrollView;
        this.titleText = titleTv;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.contentLayout = contentLayout;
        this.labelText = labelTv;
        this.valueText = valueTv;
        this.subtitleText = subtitleTv;
        this.detailText = detailTv;
        this.priceText = priceTv;
        this.rateText = rateTv;
        this.noteText = noteTv;
        this.statusText = statusTv;
        this.dateText = dateTv;
        this.amountText = amountTv;
        this.summaryText = summaryTv;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.captionText = captionTv;
        this.infoIcon = infoIcon;
        this.footerText = footerTv;
        this.badgeText = badgeTv;
        this.badgeLayout = badgeLayout;
        this.hintText = hintTv;
        this.secondaryCard = secondaryCard;
        this.secondaryFrame = secondaryFrame;
        this.ratingBar = ratingBar;
        this.ratingLayout = ratingLayout;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.contentConstraint = contentConstraint;
        this.footerLayout = footerLayout;
    }

    public static ScreenDetailBinding bind(final View view) {
        // missingId starts at the first id and is overwritten before each later lookup, so when a
        // check fails it holds the id of the view that was not found; for example, if the Button
        // is absent it ends as 2131296537.
        int missingId = 2131296358;
        // findChildViewById takes its result type from the variable it is assigned to, so a view
        // of another class at this id fails here with ClassCastException rather than at first use.
        final TextView titleTextView = ViewBindings.findChildViewById(view, 2131296358);
        // Each view found opens one more nested block. Only the innermost block, reached when all
        // thirty-one lookups succeed, returns, and every miss falls through to the throw after the
        // blocks.
        if (titleTextView != null) {
            missingId = 2131296421;
            final CardView cardView = ViewBindings.findChildViewById(view, 2131296421);
            if (cardView != null) {
                missingId = 2131296422;
                // Containers are checked against their concrete classes; a subclass of FrameLayout
                // or CardView at these ids still passes.
                final FrameLayout frameLayout = ViewBindings.findChildViewById(view, 2131296422);
                if (frameLayout != null) {
                    missingId = 2131296448;
                    final LinearLayout contentLayout = ViewBindings.findChildViewById(view, 2131296448);
                    if (contentLayout != null) {
                        missingId = 2131296506;
                        // The text-view checks from here through summaryText all follow the same
                        // pattern, and one missing view stops the whole chain.
                        final TextView labelTextView = ViewBindings.findChildViewById(view, 2131296506);
                        if (labelTextView != null) {
                            missingId = 2131296527;
                            final TextView valueTextView = ViewBindings.findChildViewById(view, 2131296527);
                            if (valueTextView !=  null) {
                                missingId = 2131296528;
                                final TextView subtitleTextView = ViewBindings.findChildViewById(view, 2131296528);
                                if (subtitleTextView != null) {
                                    missingId = 2131296529;
                                    final TextView detailTextView = ViewBindings.findChildViewById(view, 2131296529);
                                    if (detailTextView != null) {
                                        missingId = 2131296530;
                                        final TextView priceTextView = ViewBindings.findChildViewById(view, 2131296530);
                                        if (priceTextView != null) {
                                            missingId = 2131296531;
                                            final TextView rateTextView = ViewBindings.findChildViewById(view, 2131296531);
                                            if (rateTextView != null) {
                                                missingId = 2131296532;
                                                final TextView noteTextView = ViewBindings.findChildViewById(view, 2131296532);
                                                if (noteTextView != null) {
                                                    missingId = 2131296533;
                                                    final TextView statusTextView = ViewBindings.findChildViewById(view, 2131296533);
                                                    if (statusTextView != null) {
                                                        missingId = 2131296534;
                                                        final TextView dateTextView = ViewBindings.findChildViewById(view, 2131296534);
                                                        if (dateTextView != null) {
                                                            missingId = 2131296535;
                                                            final TextView amountTextView = ViewBindings.findChildViewById(view, 2131296535);
                                                            if (amountTextView != null) {
                                                                missingId = 2131296536;
                                                                final TextView summaryTextView = ViewBindings.findChildViewById(view, 2131296536);
                                                                if (summaryTextView != null) {
                                                                    missingId = 2131296537;
                                                                    // A Button is required at this id; an ImageView or
                                                                    // another widget here fails the assignment.
                                                                    final Button buttonView = ViewBindings.findChildViewById(view, 2131296537);

                                                                    if (buttonView != null) {
                                                                        missingId = 2131296662;
                                                                        final ImageView iconImage = ViewBindings.findChildViewById(view, 2131296662);
                                                                        if (iconImage != null) {
                                                                            missingId = 2131296703;
                                                                            final TextView captionTextView = ViewBindings.findChildViewById(view, 2131296703);
                                                                            if (captionTextView != null) {
                                                                                // This id comes from the firebase library's R class,
                                                                                // so it resolves to whatever that class defines. The
                                                                                // layout must give the info icon that same id, or
                                                                                // binding stops here.
                                                                                missingId = R.id.info;
                                                                                final ImageView infoIcon = ViewBindings.findChildViewById(view, R.id.info);
                                                                                if (infoIcon != null) {
                                                                                    missingId = 2131296746;
                                                                                    final TextView footerTextView = ViewBindings.findChildViewById(view, 2131296746);
                                                                                    if (footerTextView != null) {
                                                                                        missingId = 2131296758;
                                                                                        final TextView badgeTextView = ViewBindings.findChildViewById(view, 2131296758);
                                                                                        if (badgeTextView != null) {
                                                                                            missingId = 2131296759;
                                                                                            // badgeLayout is looked up after badgeText, and both
                                                                                            // must be present.
                                                                                            final LinearLayout badgeLayout = ViewBindings.findChildViewById(view, 2131296759);
                                                                                            if (badgeLayout != null) {
                                                                                                missingId = 2131296947;
                                                                                                final TextView hintTextView = ViewBindings.findChildViewById(view, 2131296947);
                                                                                                if (hintTextView != null) {
                                                                                                    missingId = 2131296948;
                                                                                                    // The secondary card and frame follow the hint text;
                                                                                                    // a layout without the secondary card stops here.
                                                                                                    final CardView secondaryCardView = ViewBindings.findChildViewById(view, 2131296948);
                                                                                                    if (secondaryCardView != null) {
                                                                                                        
                                                                                                        missingId = 2131296949;
                                                                                                        final FrameLayout secondaryFrame = ViewBindings.findChildViewById(view, 2131296949);
                                                                                                        if (secondaryFrame != null) {
                                                                                                            
                                                                                                            missingId = 2131296965;
                                                                                                            // RatingBar is the library widget imported above,
                                                                                                            // not android.widget.RatingBar, so the view at this
                                                                                                            // id must be that class.
                                                                                                            final RatingBar ratingBar = ViewBindings.findChildViewById(view, 2131296965);
                                                                                                            if (ratingBar != null) {
                                                                                                                
                                                                                                                missingId = 2131296966;
                                                                                                                final LinearLayout ratingLayout = ViewBindings.findChildViewById(view, 2131296966);
                                                                                                                if (ratingLayout != null) {
                                                                                                                    
                                                                                                                    missingId = 2131297064;
                                                                                                                    final LinearLayout progressLayout = ViewBindings.findChildViewById(view, 2131297064);
                                                                                                                    if (progressLayout != null) {
                                                                                                                        
                                                                                                                        missingId = 2131297065;
                                                                                                                        // The ProgressBar is checked after progressLayout,
                                                                                                                        // and either one missing ends the chain.
                                                                                                                        final ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131297065);
                                                                                                                        if (progressBar != null) {
                                                                                                                            missingId = 2131297068;
                                                                                                                            // ConstraintLayout from androidx, found just before
                                                                                                                            // the last lookup.
                                                                                                                            final ConstraintLayout contentConstraint = ViewBindings.findChildViewById(view, 2131297068);
                                                                                                                            if (contentConstraint != null) {
                                                                                                                                missingId = 2131297228;
                                                                                                                                // footerLayout is the last lookup, so missingId
                                                                                                                                // keeps this id if only this view is missing.
                                                                                                                                final LinearLayout footerLayout = ViewBindings.findChildViewById(view, 2131297228);
                                                                                                                                if (footerLayout != null) {
                                                                                                                                    // The view passed in is cast to NestedScrollView; a
                                                                                                                                    // root of any other type throws ClassCastException
                                                                                                                                    // even though every child was found.
                                                                                                                                    return new ScreenDetailBinding((NestedScrollView) view,
                                                                                                                                            titleTextView, cardView, frameLayout,
                                                                                                                                            contentLayout, labelTextView, valueTextView,
                                                                                                                                            subtitleTextView, detailTextView, priceTextView,
                                                                                                                                            rateTextView, noteTextView, statusTextView,
                                                                                                                                            dateTextView, amountTextView, summaryTextView,
                                                                                                                                            buttonView, iconImage, captionTextView, infoIcon,
                                                                                                                                            footerTextView, badgeTextView, badgeLayout,
                                                                                                                                            hintTextView, secondaryCardView, secondaryFrame, ratingBar,
                                                                                                                                            ratingLayout, progressLayout, progressBar, contentConstraint,
                                                                                                                                            footerLayout);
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
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Unlike the other view bindings in this package there is no overload without a parent;
     * callers pass null and false to get a detached view.
     */
    public static ScreenDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so the inflater uses the parent only for layout params;
        // attaching is done below.
        View inflate = layoutInflater.inflate(2131492971, viewGroup, false);
        // With z true the parent must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs after the optional attach, so the view is already in the parent when a
        // missing child makes bind throw.
        return bind(inflate);
    }

    /**
     * Returns the same NestedScrollView that bind received.
     */
    public NestedScrollView getRootView() {
        return rootView;
    }
}
