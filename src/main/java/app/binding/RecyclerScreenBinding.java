/*
 * Binds a LinearLayout root that holds a single RecyclerView. inflate creates the tree from a
 * layout resource and passes it to bind. bind looks up the RecyclerView by id and throws a
 * NullPointerException naming that id if the view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding {

	private final LinearLayout rootView;

	public final RecyclerView recyclerView;

	private RecyclerScreenBinding(
			LinearLayout rootView, RecyclerView recyclerView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
	}

	/**
	 * Only this three-argument form exists. Passing attachToRoot true requires a non-null rootView
	 * for addView.
	 */
	public static RecyclerScreenBinding inflate(
			LayoutInflater layoutInflater, ViewGroup rootView,
	boolean attachToRoot) {
		View view;
		view = layoutInflater.inflate(
				2131492970,
		rootView, false);
		if(attachToRoot){
			rootView.addView(view);
		}
		return bind(view);
	}

	public static RecyclerScreenBinding bind(
			View rootView) {
		RecyclerView recyclerScreenView;
		recyclerScreenView = (RecyclerView) ViewBindings.findChildViewById(
				rootView,
		2131297050);
		if(recyclerScreenView == null){
			String actualNullViewName = rootView.getResources().getResourceName(
		2131297050);
			throw new NullPointerException("Missing required view with ID: ".concat(actualNullViewName));
		}
		return new RecyclerScreenBinding((LinearLayout) rootView, recyclerScreenView);
	}

	public LinearLayout getRoot() {
		return rootView;
	}
}
