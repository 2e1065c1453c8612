/*
 * Wraps a view tree rooted in a LinearLayout and exposes fourteen of its children as final fields.
 * bind looks each child up by resource id in a fixed order, with each lookup nested inside the
 * success of the one before. It builds the binding only when all fourteen are found; otherwise it
 * throws with the name of the first missing id. The inflate overloads create the view tree from a
 * layout resource and then delegate to bind.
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

import com.cyvinex.consumerscan.fonts.TextViewArialRegular;

public final class ItemDetailBinding {
	public final ImageView iconOne;
	private final LinearLayout rootView;
	public final ImageView iconTwo;
	public final FrameLayout frameLayout;
	public final LinearLayout linearLayout;
	public final LinearLayout containerLeft;
	public final LinearLayout containerRight;

	public final TextViewArialRegular textOne;
	public final TextViewArialRegular textTwo;
	public final TextView titleView;
	public final TextView labelOne;
	public final TextView labelTwo;
	public final TextView labelThree;
	public final ImageView iconThree;
	public final ImageView iconFour;
	/**
	 * The argument order must match the call in bind: containerTop is stored in containerLeft and
	 * containerBottom in containerRight.
	 */
	private ItemDetailBinding(
			LinearLayout rootView, FrameLayout frameLayout,
	LinearLayout linearLayout, TextView titleView,
	ImageView iconOne, ImageView iconTwo,
	ImageView iconThree, ImageView iconFour,
	LinearLayout containerTop, LinearLayout containerBottom,
	TextViewArialRegular textOne, TextView labelOne,
	TextViewArialRegular textTwo, TextView labelTwo,
	TextView labelThree) {
		this.rootView = rootView;
		this.frameLayout = frameLayout;
		this.linearLayout = linearLayout;
		this.titleView = titleView;
		this.iconOne = iconOne;
		this.iconTwo = iconTwo;
		this.iconThree = iconThree;
		this.iconFour = iconFour;
		this.containerLeft = containerTop;
		this.containerRight = containerBottom;
		this.textOne = textOne;
		this.labelOne = labelOne;
		this.textTwo = textTwo;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}

	/**
	 * Requires rootView to be a LinearLayout. It is cast without a check when the binding is
	 * built, so any other root type fails with ClassCastException after all fourteen lookups
	 * succeed.
	 */
	public static ItemDetailBinding bind(
			View rootView) {
		// id of the view looked up last, reported when it is missing
		int viewNotFoundError = 2131296385;

		FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(
				rootView,
		2131296385);
		// The error id is advanced before each lookup. When a lookup returns null, control falls
		// out of every enclosing if with viewNotFoundError naming exactly that view. For example,
		// if iconTwo is absent, the message names iconTwo's id and the later views are never
		// searched.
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
								viewNotFoundError = 2131296728;
								ImageView iconFour = (ImageView) ViewBindings.findChildViewById(
										rootView,
								2131296728);
								if(iconFour != null){
									viewNotFoundError = 2131296768;
									LinearLayout containerTop = (LinearLayout) ViewBindings.findChildViewById(
											rootView,
									2131296768);
									if(containerTop != null){
										viewNotFoundError = 2131297019;
										LinearLayout containerBottom = (LinearLayout) ViewBindings.findChildViewById(
												rootView,
										2131297019);
										if(containerBottom != null){
											viewNotFoundError = 2131297249;
											TextViewArialRegular textOne = (TextViewArialRegular) ViewBindings.findChildViewById(
													rootView,
											2131297249);
											if(textOne != null){
												viewNotFoundError = 2131297252;
												TextView labelOne = (TextView) ViewBindings.findChildViewById(
														rootView,
												2131297252);
												if(labelOne != null){
													viewNotFoundError = 2131297255;
													TextViewArialRegular textTwo = (TextViewArialRegular) ViewBindings.findChildViewById(
															rootView,
													2131297255);
													if(textTwo != null){
														viewNotFoundError = 2131297262;
														TextView labelTwo = (TextView) ViewBindings.findChildViewById(
																rootView,
														2131297262);
														if(labelTwo != null){
															viewNotFoundError = 2131297277;
															TextView labelThree = (TextView) ViewBindings.findChildViewById(
																	rootView,
															2131297277);
															if(labelThree != null){
																ItemDetailBinding binding = new ItemDetailBinding((LinearLayout) rootView,
																frameLayout, linearLayout,
																titleView, iconOne,
																iconTwo, iconThree,
																iconFour, containerTop,
																containerBottom, textOne,
																labelOne, textTwo,
																labelTwo, labelThree);
																return binding;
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
		// getResourceName turns the numeric id into its resource name for the message. The failure
		// is raised as NullPointerException, so callers handling a missing view must catch that
		// type.
		String viewNotFoundMessage = rootView.getResources().getResourceName(viewNotFoundError);
		throw new NullPointerException("Missing required view with ID: ".concat(viewNotFoundMessage));
	}

	/**
	 * The layout is always inflated without attaching. A non-null rootView still lets the inflater
	 * generate layout params for that parent, and attachToRoot then adds the view explicitly.
	 * Passing attachToRoot true with a null rootView fails in addView.
	 */
	public static ItemDetailBinding inflate(
			LayoutInflater layoutInflater, ViewGroup rootView, boolean attachToRoot) {
		View view;
		view = layoutInflater.inflate(2131492895, rootView, false);
		if(attachToRoot){
			rootView.addView(view);
		}
		return bind(view);
	}

	/**
	 * Passes no parent, so the inflated root gets no parent-derived layout params and is not
	 * attached.
	 */
	public static ItemDetailBinding inflate(LayoutInflater layoutInflater){
		return inflate(layoutInflater, null, false);
	}
	/**
	 * Returns the LinearLayout that bind received as its root.
	 */
	public LinearLayout getRoot(){
		return rootView;
	}
}
