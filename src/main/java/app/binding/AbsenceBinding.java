/*
 * Holds references to the views of activity_absence so that AbsenceActivity can reach them without
 * lookups. inflate builds the layout unattached, adds it to the parent when asked, and hands the
 * root to bind. bind looks up each view by id in a fixed order and builds the binding only when
 * all of them are found. The lookup stops at the first gap and throws a NullPointerException
 * naming that id's resource name. The root must be a LinearLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of activity_absence (AbsenceActivity): the type list, the date section with its two date
 * fields, and the submit section. All are required.
 */
public final class AbsenceBinding {
  /**
   * The inflated root, returned by getRoot so it can be placed in a window or parent.
   */
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView titleLabel;

  public final ScrollView scrollView;

  public final TextView subtitleLabel;

  public final TextView typeLabel;

  public final RecyclerView absenceTypeList;

  public final LinearLayout dateSection;

  public final TextView periodLabel;

  public final LinearLayout startDateLayout;

  public final TextView startDateLabel;

  public final TextView absenceStartDateHintLabel;

  public final LinearLayout endDateLayout;

  public final TextView endDateLabel;

  public final TextView absenceEndDateHintLabel;

  public final LinearLayout submitLayout;

  public final TextView descriptionLabel;

  public final Button submitButton;

  /**
   * Private, so instances come only from bind, which reaches this constructor only with every view
   * found.
   */
  private AbsenceBinding(LinearLayout rootView, ImageView backButton, TextView titleLabel,
      ScrollView scrollView, TextView subtitleLabel, TextView typeLabel,
      RecyclerView absenceTypeList, LinearLayout dateSection, TextView periodLabel,
      LinearLayout startDateLayout, TextView startDateLabel, TextView absenceStartDateHintLabel,
      LinearLayout endDateLayout, TextView endDateLabel, TextView absenceEndDateHintLabel,
      LinearLayout submitLayout, TextView descriptionLabel, Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleLabel = titleLabel;
    this.scrollView = scrollView;
    this.subtitleLabel = subtitleLabel;
    this.typeLabel = typeLabel;
    this.absenceTypeList = absenceTypeList;
    this.dateSection = dateSection;
    this.periodLabel = periodLabel;
    this.startDateLayout = startDateLayout;
    this.startDateLabel = startDateLabel;
    this.absenceStartDateHintLabel = absenceStartDateHintLabel;
    this.endDateLayout = endDateLayout;
    this.endDateLabel = endDateLabel;
    this.absenceEndDateHintLabel = absenceEndDateHintLabel;
    this.submitLayout = submitLayout;
    this.descriptionLabel = descriptionLabel;
    this.submitButton = submitButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AbsenceBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root have no parent to apply to.
    return inflate(inflater, null, false);
  }

  public static AbsenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false even when attaching makes inflate return the layout root rather than
    // the parent, so bind gets the right view.
    View root = inflater.inflate(R.layout.activity_absence, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AbsenceBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // Each failed lookup breaks out of this labeled block, and only a full run reaches the return.
    missingId: {
      // The lookups follow the constructor's order. When several views are missing, the order
      // decides which id is reported: the first one.
      id = R.id.iv_back_absence;
      // findChildViewById searches the views under the root, not the root itself.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.absence__title__label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.absence__subTitle__label;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.absence__listTitle__label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.rv_absence_categories;
      RecyclerView absenceTypeList = ViewBindings.findChildViewById(rootView, id);
      if (absenceTypeList == null) {
        break missingId;
      }

      id = R.id.absence_date_section;
      LinearLayout dateSection = ViewBindings.findChildViewById(rootView, id);
      if (dateSection == null) {
        break missingId;
      }

      id = R.id.absence__durationTitle__label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      id = R.id.ll_date_from_picker;
      LinearLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.absence__startDate__label;
      TextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      id = R.id.absence__startDateHint__label;
      TextView absenceStartDateHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (absenceStartDateHintLabel == null) {
        break missingId;
      }

      id = R.id.ll_date_to_picker;
      LinearLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.absence__endDate__label;
      TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.absence__endDateHint__label;
      TextView absenceEndDateHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (absenceEndDateHintLabel == null) {
        break missingId;
      }

      id = R.id.submit_area;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.absence__header__label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.absence__button__label;
      // For example, if absence__button__label is absent, id still holds it when the block breaks,
      // so the message names it.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AbsenceBinding((LinearLayout) rootView, backButton, titleLabel, scrollView,
          subtitleLabel, typeLabel, absenceTypeList, dateSection, periodLabel, startDateLayout,
          startDateLabel, absenceStartDateHintLabel, endDateLayout, endDateLabel,
          absenceEndDateHintLabel, submitLayout, descriptionLabel, submitButton);
    }
    // getResourceName gives the full name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
