/*
 * Binds the survey screen's layout. inflate builds the tree, and bind looks up six child views in
 * order. It returns a binding that holds them all, or throws with the id of the first one missing.
 * getRoot returns the FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * View binding for R.layout.activity_survey: back icon, the four labels (their ids are their
 * translation keys) and the overlay shown while a survey link is open. The two column containers
 * are looked up by the activity itself.
 */
public final class ActivitySurveyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView headerLabel;

  /**
   * Bound to survey__title__label.
   */
  @NonNull
  public final TextView subheaderLabel;

  /**
   * Bound to survey__currentSurveys__label.
   */
  @NonNull
  public final TextView captionLabel;

  /**
   * Bound to survey__recentPolls__label.
   */
  @NonNull
  public final TextView footerLabel;

  /**
   * Typed as a plain View, so any view class under linkOverlay binds without a cast failure.
   */
  @NonNull
  public final View linkOverlay;

  private ActivitySurveyBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView headerLabel, @NonNull TextView subheaderLabel,
      @NonNull TextView captionLabel, @NonNull TextView footerLabel, @NonNull View linkOverlay) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerLabel = headerLabel;
    this.subheaderLabel = subheaderLabel;
    this.captionLabel = captionLabel;
    this.footerLabel = footerLabel;
    this.linkOverlay = linkOverlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters but not attached by the inflater, so
    // the returned view is the layout root that bind expects. addView attaches it afterwards when
    // asked.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the break leaves the failing id for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.survey__header__label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.survey__title__label;
      TextView subheaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (subheaderLabel == null) {
        break missingId;
      }

      id = R.id.survey__currentSurveys__label;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = R.id.survey__recentPolls__label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.linkOverlay;
      View linkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (linkOverlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout must keep a FrameLayout at its root.
      return new ActivitySurveyBinding((FrameLayout) rootView, backButton, headerLabel,
          subheaderLabel, captionLabel, footerLabel, linkOverlay);
    }
    // Names the missing view in package:id/name form; for example, the name ends in id/linkOverlay
    // when the overlay is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
