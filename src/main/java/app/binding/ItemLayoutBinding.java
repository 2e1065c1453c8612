/*
 * Follows the same pattern as ItemDetailBinding for another layout resource. bind resolves twelve
 * child views by id in a fixed nested order and throws naming the first one that is absent;
 * inflate builds the tree and then binds it. Most lookup ids are shared with ItemDetailBinding,
 * but iconFour comes from a different id, there are no textOne or textTwo fields, and the three
 * labels use their own ids.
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

public final class ItemLayoutBinding {
	public final ImageView iconOne;
	public final ImageView iconTwo;
	public final ImageView iconThree;
	public final ImageView iconFour;
	private final LinearLayout rootView;

	public final TextView labelOne;
	public final TextView labelTwo;
	public final TextView labelThree;
	public final TextView titleView;
	public final FrameLayout frameLayout;
	public final LinearLayout linearLayout;
	public final LinearLayout containerLeft;
	public final LinearLayout containerRight;

	/**
	 * Arguments are assigned in the order bind passes them. Swapping two parameters of the same
	 * type, such as the four ImageViews, would still compile but wire the wrong views.
	 */
	private ItemLayoutBinding(
			LinearLayout rootView, FrameLayout frameLayout,
	LinearLayout linearLayout, TextView titleView,
	ImageView iconOne, ImageView iconTwo,
	ImageView iconThree, ImageView iconFour,
	LinearLayout containerLeft, LinearLayout containerRight,
	TextView labelOne, TextView labelTwo,
	TextView labelThree) {
		this.rootView = rootView;
		this.frameLayout = frameLayout;
		this.linearLayout = linearLayout;
		this.titleView = titleView;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
		this.iconThree = iconThree;
		this.iconFour = iconFour;
		this.containerLeft = containerLeft;
		this.containerRight = containerRight;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}

	/**
	 * The root must be a LinearLayout. The cast happens only after all twelve lookups succeed.
	 */
	public static ItemLayoutBinding bind(
			View rootView) {
		// id of the view looked up last, reported when it is missing
		int viewNotFoundError = 2131296385;
		FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(
				rootView,
		2131296385);
		// Each nested check sets viewNotFoundError before searching. A null result at any depth
		// leaves that view's id in the variable and skips every later lookup.
		if(frameLayout != null){
			viewNotFoundError = 2131296442;
			LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(
					rootView,
			2131296442);
			if(linearLayout != null){
				viewNotFoundError = 2131296649;
				TextView titleView = (TextView) ViewBindings.findChildViewById(
						rootView,
				2131296649);
				if(titleView != null){
					viewNotFoundError = 2131296690;
					ImageView iconOne = (ImageView) ViewBindings.findChildViewById(
							rootView,
					2131296690);
					if(iconOne != null){
						viewNotFoundError = 2131296692;
						ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(
								rootView,
						2131296692);
						if(iconTwo != null){
							viewNotFoundError = 2131296693;
							ImageView iconThree = (ImageView) ViewBindings.findChildViewById(
									rootView,
							2131296693);
							if(iconThree != null){
								viewNotFoundError = 2131296727;
								ImageView iconFour = (ImageView) ViewBindings.findChildViewById(
										rootView,
								2131296727);
								if(iconFour != null){
									viewNotFoundError = 2131296768;
									LinearLayout containerLeft = (LinearLayout) ViewBindings.findChildViewById(
											rootView,
									2131296768);
									if(containerLeft != null){
										viewNotFoundError = 2131297019;
										LinearLayout containerRight = (LinearLayout) ViewBindings.findChildViewById(
												rootView,
										2131297019);
										if(containerRight != null){
											viewNotFoundError = 2131297251;
											TextView labelOne = (TextView) ViewBindings.findChildViewById(
													rootView,
											2131297251);
											if(labelOne != null){
												viewNotFoundError = 2131297261;
												TextView labelTwo = (TextView) ViewBindings.findChildViewById(
														rootView,
												2131297261);
												if(labelTwo != null){
													viewNotFoundError = 2131297276;
													TextView labelThree = (TextView) ViewBindings.findChildViewById(
															rootView,
													2131297276);
													if(labelThree != null){
														return new ItemLayoutBinding((LinearLayout) rootView, frameLayout,
														linearLayout, titleView,
														iconOne, iconTwo,
														iconThree, iconFour,
														containerLeft, containerRight,
														labelOne, labelTwo,
														labelThree);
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
		// Reached only when some lookup returned null. The recorded id becomes a resource name in
		// the NullPointerException message.
		String viewNotFoundMessage = rootView.getResources().getResourceName(viewNotFoundError);
		throw new NullPointerException("Missing required view with ID: ".concat(viewNotFoundMessage));
	}

	/**
	 * Inflates with attachToRoot false so that bind runs on the inflated view itself. The flag
	 * instead controls an explicit addView, which needs a non-null rootView.
	 */
	public static ItemLayoutBinding inflate(
			LayoutInflater layoutInflater, ViewGroup rootView, boolean attachToRoot) {
		View view;
		view = layoutInflater.inflate(2131492894, rootView, false);
		if(attachToRoot){
			rootView.addView(view);
		}
		return bind(view);
	}

	/**
	 * Passes no parent and does not attach.
	 */
	public static ItemLayoutBinding inflate(LayoutInflater layoutInflater){
		return inflate(layoutInflater, null, false);
	}

	public LinearLayout getRoot(){
		return rootView;
	}
}
