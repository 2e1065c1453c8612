/*
 * Shows Answer rows in a RecyclerView, with optional search filtering, bold highlighting of the
 * first match, multi-select checkboxes and per-row icons from an icon pack. listItems holds every
 * answer and filterList holds the rows now shown; filter() builds a new filterList on a background
 * thread and swaps it in on the UI thread. Selection state lives on the Answer objects, which both
 * lists share, so it survives refiltering. Taps, checks, unchecks and list-size changes are
 * reported through the fragment's listener.
 */
package com.cyvinex.consumerscan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.R;
import com.cyvinex.consumerscan.callbacks.ImageLoadInterface;
import com.cyvinex.consumerscan.fragments.ItemlistFragment;
import com.cyvinex.consumerscan.model.Answer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Answer}.
 */
public class ItemlistRecyclerViewAdapter extends RecyclerView.Adapter<ItemlistRecyclerViewAdapter.ViewHolder> {

	private final ItemlistFragment.OnListFragmentInteractionListener mListener;
	private List<Answer> listItems;
    private List<Answer> filterList;
    private Context mContext;
    /**
     * Last text passed to filter(); while non-null, onBindViewHolder bolds its first
     * case-insensitive match in each row.
     */
    private String searchText=null;
	/**
	 * Private copy of the earlier selection, so entries can be removed as they are matched without
	 * changing the caller's list.
	 */
	private List<Answer> oldSelectedAnswers = null;
	/**
	 * When true, rows show a checkbox and taps toggle selection instead of firing a single
	 * interaction.
	 */
	private boolean MULTISELECT;
	private boolean DOUBLEHEIGHT;
	/**
	 * Icon pack searched for row icons; an empty string hides the icon view on every row.
	 */
	private String iconpack;
	/**
	 * Set by the first single-select tap so later taps are ignored; only code outside this class
	 * clears it.
	 */
	public boolean clickDisabled = false;


	public ItemlistRecyclerViewAdapter(Context context,List<Answer> items, ItemlistFragment.OnListFragmentInteractionListener listener, boolean MULTISELECT, List<Answer> oldSelectedAnswers, boolean DOUBLEHEIGHT, String iconpack) {
		mListener = listener;
        this.mContext = context;
        this.listItems= items;
        // Starts as a copy of all items so every row shows before any filter; the list is new but
        // the Answer objects are shared.
        this.filterList=new ArrayList<>();
        this.filterList.addAll(listItems);
		if (oldSelectedAnswers!=null) {
			this.oldSelectedAnswers = new ArrayList<>(oldSelectedAnswers);
		}
        this.MULTISELECT=MULTISELECT;
		this.DOUBLEHEIGHT=DOUBLEHEIGHT;
		this.iconpack=iconpack;


    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (DOUBLEHEIGHT){
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_itemlistanswers_double, parent, false);
		}else{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_itemlistanswers, parent, false);
		}
		if (this.iconpack.equalsIgnoreCase("")){
			view.findViewById(R.id.child_icon).setVisibility(View.GONE);
		} else{
			view.findViewById(R.id.child_icon).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.iv_multi_select).setTag("unchecked");
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		//add a padding for the last area to be reachable
		if ((filterList.size()-1)==position){
			holder.mfooter.setVisibility(View.VISIBLE);
		}else{
			holder.mfooter.setVisibility(View.GONE);
		}

		//Add a checkbox to the view holder if multiselect is enabled
		if (MULTISELECT){
			holder.mCheckedView.setVisibility(View.VISIBLE);
			// Both branches set the drawable, so a recycled holder does not keep the previous
			// row's check state.
			if(!filterList.get(position).isSelect()){
				holder.mCheckedView.setImageDrawable(mContext.getResources().getDrawable( R.drawable.checkbox));
			}
			else{
				holder.mCheckedView.setImageDrawable(mContext.getResources().getDrawable( R.drawable.checkbox_checked));
			}
		}else{
			holder.mCheckedView.setVisibility(View.GONE);
		}

		// Records which Answer this holder now shows; the click listener and icon callbacks rely
		// on it.
		holder.mItem = filterList.get(position);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			// Result text may hold HTML markup; API 24 and later pass the legacy mode flag.
			// Appending "" turns a null result text into "null" instead of failing.
			holder.mContentView.setText(Html.fromHtml(filterList.get(position).getResultText() + "",Html.FROM_HTML_MODE_LEGACY));}
		else{
			holder.mContentView.setText(Html.fromHtml(filterList.get(position).getResultText() + ""));
		}
		if (searchText!=null) {
            String text;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // The plain text of the rendered HTML is searched, so markup in the raw string
                // cannot match and offsets line up with the displayed characters.
                text=Html.fromHtml(filterList.get(position).getResultText() + "",Html.FROM_HTML_MODE_LEGACY).toString();}
            else{
                text= Html.fromHtml(filterList.get(position).getResultText() + "").toString();
            }
			if (text.toLowerCase().contains(searchText.toLowerCase())) {
				// Only the first occurrence is bolded: for "Apple Juice" and search "juice",
				// startPos is 6 and endPos 11, so "Juice" is highlighted.
				int startPos = text.toLowerCase().indexOf(searchText.toLowerCase());
				int endPos = startPos + searchText.length();
				if (startPos != -1) {
					Spannable spannable;
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

						// The span goes on a fresh copy of the same rendered text, so the offsets
						// found above apply to it.
						spannable= new SpannableString(Html.fromHtml(filterList.get(position).getResultText() + "",Html.FROM_HTML_MODE_LEGACY));}
					else{
						spannable= new SpannableString(Html.fromHtml(filterList.get(position).getResultText() + ""));
					}
					TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, null, null);
					spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.mContentView.setText(spannable);
				}
			}
		}

		// Rows whose id matches an earlier selection are marked selected and reported through
		// onChecked the first time they are bound.
		if (oldSelectedAnswers!=null){
			// Removing the match means each earlier selection is reported once; the break ends the
			// loop right after the removal, before the iterator could throw
			// ConcurrentModificationException.
			for (Answer oldsel: oldSelectedAnswers) {
				if (oldsel.getAnswerId().equals(filterList.get(position).getAnswerId())){
					filterList.get(position).setSelect(true);
					holder.mCheckedView.setImageDrawable(mContext.getResources().getDrawable( R.drawable.checkbox_checked));
					mListener.onChecked(holder.mItem);
					oldSelectedAnswers.remove(oldsel);
					break;
				}
			}
		}

		// A new listener replaces the old one on every bind and uses the position captured at bind
		// time.
		holder.mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mListener) {
					if (MULTISELECT){
						// Multi-select: a tap flips the Answer's select flag, swaps the checkbox
						// drawable and reports the change.
						if (filterList.get(position).isSelect()){
							filterList.get(position).setSelect(false);
							holder.mCheckedView.setImageDrawable(mContext.getResources().getDrawable( R.drawable.checkbox));
							mListener.onUnchecked(holder.mItem);
						}else{
							filterList.get(position).setSelect(true);
							holder.mCheckedView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkbox_checked));
							mListener.onChecked(holder.mItem);
						}
					}
					// Notify the active callbacks interface (the activity, if the
					// fragment is attached to one) that an item has been selected.
					else {
						if (!clickDisabled){
							clickDisabled = true;
							mListener.onListFragmentInteraction(holder.mItem);
						}
					}
					// Runs for every tap in both modes, including single-select taps ignored by
					// clickDisabled.
					mListener.moveSelection(position);
				}
			}
		});

		// Icons are looked up only when a listener is set; rows without an icon have their image
		// cleared so a recycled view shows none.
		if (filterList.get(position).getIcon()!=null){
			if (null != mListener) {
				final Answer iconItem = filterList.get(position);
				CSUtils.INSTANCE.searchImageInLocalDb(iconpack, new ImageLoadInterface() {
					@Override
					public void onSuccess(String filePath) {
						// If the holder was rebound to another Answer before this result arrived,
						// it is dropped so it cannot overwrite that row's icon. The file is
						// filePath + "/" + icon + ".png", so icon "milk" gives filePath +
						// "/milk.png".
						if (holder.mItem != iconItem) return;
						File imgFile = new File(filePath + "/" + iconItem.getIcon() + ".png");
						holder.childIcon.setImageDrawable(Drawable.createFromPath(imgFile.toString()));
					}
					@Override
					public void onError() {
						if (holder.mItem != iconItem) return;
						// Resource id 0 clears the image.
						holder.childIcon.setImageResource(0);
					}
				});
			}
		}else{
			holder.childIcon.setImageResource(0);
		}
	}


	@Override
	public int getItemCount() {
		// Reports 0 while filterList is null.
		if(filterList!=null)
			return filterList.size();
		else
			return 0;
	}

	/**
	 * Sets the filter value and updates the result list on a background thread.
	 * note that the notifyDataSetChanged method must be called on UI thread always.*/
	public void filter(final String text) {
		// Set at once on the caller's thread, so rows bound before the new list arrives already
		// use the new highlight.
		searchText=text;
		// Requires mContext to be an Activity, since the result is posted back with runOnUiThread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Answer> result = new ArrayList<>();
				// An empty or null text restores every item; otherwise each item's raw result text
				// is tested as a case-insensitive substring.
				if (TextUtils.isEmpty(text)) {
					result.addAll(listItems);
				} else {
					for (Answer value : listItems) {
						if (value.getResultText().toLowerCase().contains(text.toLowerCase())  ||
								value.getResultText().toLowerCase().contains(text.toLowerCase())) {
							result.add(value);

						}
					}
				}
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is swapped rather than edited in place, so binding never reads
						// a list still being built.
						filterList = result;
						notifyDataSetChanged();
						mListener.onlistSizeChanged(filterList.size());
					}
				});
			}
		});
		thread.start();
	}




	/**
	 * Holds one row's views, found once when the row is created; mItem is the only field rebinding
	 * changes.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public final View mView;
		public final TextView mContentView;
		public final ImageView mCheckedView, childIcon;
		public Answer mItem;
		public final View mfooter;

		public ViewHolder(View view) {
			super(view);
			mView = view;
			mContentView = (TextView) view.findViewById(R.id.content);
			mCheckedView = (ImageView) view.findViewById(R.id.iv_multi_select);
			mfooter = (View) view.findViewById(R.id.list_footer);
			childIcon = (ImageView)  view.findViewById(R.id.child_icon);
		}

		@Override
		public String toString() {
			return super.toString() + " '" + mContentView.getText() + "'";
		}
	}
}
