/*
 * Holds the typed views of the reminder_fragment layout: a list, three labels, an add button and a
 * close icon. inflate builds the layout and passes its root to bind, which finds all six required
 * children or throws. bind walks them in a fixed order inside a labeled block, so any missing view
 * jumps straight to one shared throw with id still set to that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * View binding for R.layout.reminder_fragment: the reminder list with its labels, the add button
 * and the close icon.
 */
public final class ReminderFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView reminderList;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView closeButton;

  private ReminderFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView reminderList,
      @NonNull TextView headerLabel, @NonNull TextView titleLabel, @NonNull TextView subtitleLabel,
      @NonNull Button addButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.reminderList = reminderList;
    this.headerLabel = headerLabel;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.addButton = addButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated root rather than the parent; attaching is
    // done afterwards only when asked.
    View root = inflater.inflate(R.layout.reminder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return below, so the only way past it is a missing
    // view.
    missingId: {
      id = R.id.rv_reminder;
      RecyclerView reminderList = ViewBindings.findChildViewById(rootView, id);
      if (reminderList == null) {
        // Each break leaves id holding the view just searched, so the message names the first
        // absent one, e.g. R.id.reminder__title__label when the list and header were found.
        break missingId;
      }

      id = R.id.reminder__header__label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.reminder__title__label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.reminder__subTitle__label;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.add_reminder_btn;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ReminderFragmentBinding((LinearLayout) rootView, reminderList, headerLabel,
          titleLabel, subtitleLabel, addButton, closeButton);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
