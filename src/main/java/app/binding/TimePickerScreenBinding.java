/*
 * Binds a screen whose LinearLayout root holds a search field, five labels, a header layout, a
 * list, an image, a submit button, a bottom container, a scroll view and a TimePickerUI. bind
 * resolves these thirteen children by id in a fixed nested order. It constructs the binding only
 * when every one is found; otherwise it throws with the resource name of the first view not found.
 * inflate builds the tree from a layout resource and hands it to bind.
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

import com.cyvinex.consumerscan.fonts.EditTextArialRegular;
import com.cyvinex.consumerscan.reminders.ui.main.TimePickerUI;

public final class TimePickerScreenBinding {
	public final EditTextArialRegular searchField;
	private final LinearLayout rootView;

	public final TextView labelOne;
	public final TextView labelTwo;
	public final TextView labelThree;
	public final TextView labelFour;
	public final TextView labelFive;
	public final RecyclerView recyclerView;
	public final ImageView imageView;
	public final Button submitButton;
	public final ScrollView scrollView;
	public final LinearLayout headerLayout;
	public final LinearLayout containerBottom;

	public final TimePickerUI timePicker;

	/**
	 * The second parameter is stored as searchField. bind must pass the views in exactly this
	 * order, since several adjacent parameters share a type.
	 */
	private TimePickerScreenBinding(
			LinearLayout rootView, EditTextArialRegular editTextArialRegular,
	TextView labelOne, TextView labelTwo,
	TextView labelThree, TextView labelFour,
	TextView labelFive, LinearLayout headerLayout,
	RecyclerView recyclerView, ImageView imageView,
	Button submitButton, LinearLayout containerBottom,
	ScrollView scrollView, TimePickerUI timePicker) {
		this.rootView = rootView;
		this.searchField = editTextArialRegular;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.labelFive = labelFive;
		this.headerLayout = headerLayout;
		this.recyclerView = recyclerView;
		this.imageView = imageView;
		this.submitButton = submitButton;
		this.containerBottom = containerBottom;
		this.scrollView = scrollView;
		this.timePicker = timePicker;
	}

	/**
	 * rootView must be a LinearLayout. The unchecked cast runs only once all thirteen lookups
	 * succeed.
	 */
	public static TimePickerScreenBinding bind(
			View rootView) {
		// id of the view looked up last, reported when it is missing
		int viewNotFoundError = 2131296349;
		EditTextArialRegular editTextArialRegular = (EditTextArialRegular) ViewBindings.findChildViewById(
				rootView,
		2131296349);
		// Each level sets viewNotFoundError to the id it is about to search. For example, if the
		// submit button is absent, the method skips the remaining three lookups and reports the
		// button's id.
		if(editTextArialRegular != null){
			viewNotFoundError = 2131296350;
			TextView labelLabel = (TextView) ViewBindings.findChildViewById(
					rootView,
			2131296350);
			if(labelLabel != null){
				viewNotFoundError = 2131296351;
				TextView labelLabel2 = (TextView) ViewBindings.findChildViewById(
						rootView,
				2131296351);
				if(labelLabel2 != null){
					viewNotFoundError = 2131296352;
					TextView labelLabel3 = (TextView) ViewBindings.findChildViewById(
							rootView,
					2131296352);
					if(labelLabel3 != null){
						viewNotFoundError = 2131296353;
						TextView labelLabel4 = (TextView) ViewBindings.findChildViewById(
								rootView,
						2131296353);
						if(labelLabel4 != null){
							viewNotFoundError = 2131296354;
							TextView labelLabel5 = (TextView) ViewBindings.findChildViewById(
									rootView,
							2131296354);
							if(labelLabel5 != null){
								viewNotFoundError = 2131296542;
								LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(
										rootView,
								2131296542);
								if(linearLayout != null){
									viewNotFoundError = 2131296543;
									RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(
											rootView,
									2131296543);
									if(recyclerView2 != null){
										viewNotFoundError = 2131296725;
										ImageView imageView = (ImageView) ViewBindings.findChildViewById(
												rootView,
										2131296725);
										if(imageView != null){
											viewNotFoundError = 2131297009;
											Button submitButton = (Button) ViewBindings.findChildViewById(
													rootView,
											2131297009);
											if(submitButton != null){
												viewNotFoundError = 2131297019;
												LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(
														rootView,
												2131297019);
												if(linearLayout6 != null){
													viewNotFoundError = 2131297172;
													ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(
															rootView,
													2131297172);
													if(scrollView != null){
														viewNotFoundError = 2131297214;
														TimePickerUI timePickerUI = (TimePickerUI) ViewBindings.findChildViewById(
																rootView,
														2131297214);
														// timePickerUI is the last lookup, so reaching this
														// point means every field is non-null.
														if(timePickerUI != null){
															return new TimePickerScreenBinding((LinearLayout) rootView, editTextArialRegular,
															labelLabel, labelLabel2, labelLabel3,
															labelLabel4, labelLabel5,
															linearLayout, recyclerView2,
															imageView, submitButton,
															linearLayout6, scrollView,
															timePickerUI);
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
		// getResourceName maps the recorded id to its resource name for the message. Every lookup
		// failure ends here.
		String viewNotFoundMessage = rootView.getResources().getResourceName(viewNotFoundError);
		throw new NullPointerException("Missing required view with ID: ".concat(viewNotFoundMessage));
	}

	/**
	 * Inflation never attaches on its own; attachToRoot adds the view through addView afterward,
	 * which fails if rootView is null. This class has no single-argument overload.
	 */
	public static TimePickerScreenBinding inflate(
			LayoutInflater layoutInflater, ViewGroup rootView, boolean attachToRoot) {
		View view;
		view = layoutInflater.inflate(
				2131492965,
	rootView, false);
		if(attachToRoot){
			rootView.addView(view);
		}
		return bind(view);
	}

	/**
	 * Returns the root that bind cast to LinearLayout.
	 */
	public LinearLayout getRoot() {
		return rootView;
	}
}
