/*
 * Shows a list of dashboard entries in one column or a grid, taken from the fragment arguments
 * that newInstance packs. onCreate reads the column count and entries back, onCreateView picks a
 * linear or grid layout manager from the count and sets the adapter, and onAttach keeps the host
 * as listener when it implements ColumnSelectionListener. The adapter reads the fragment's items
 * and listener at bind and tap time, so it sees the listener being cleared in onDetach.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvinex.consumerscan.R;
import com.cyvinex.consumerscan.model.dashboard.Entry;

import java.util.ArrayList;

/**
 * The entries of a dashboard section (surveys, blog) in the given number of columns. A tap on an
 * entry goes to the host activity's ColumnSelectionListener.
 */
public class ColumnSelectionFragment extends Fragment {

    /**
     * Argument keys shared by newInstance when writing and onCreate when reading; both must match.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_ITEMS = "items";

    /**
     * Default of one column stays when no arguments were set.
     */
    private int columnCount = 1;
    private ArrayList<Entry> items = new ArrayList<>();
    private ColumnSelectionListener listener;

    public interface ColumnSelectionListener {
        void onItemSelected(Entry item);

        void onItemRemoved(Entry item);
    }

    /**
     * Packs the values into arguments rather than fields so they are restored with the fragment
     * after it is recreated.
     */
    public static ColumnSelectionFragment newInstance(int columnCount, ArrayList<Entry> items) {
        ColumnSelectionFragment fragment = new ColumnSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putParcelableArrayList(ARG_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: one column and an empty list.
        if (getArguments() != null) {
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            // Can be null if the key is absent; getItemCount treats that as zero rows.
            items = getArguments().getParcelableArrayList(ARG_ITEMS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView for this cast to succeed.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_column_selection, container, false);
        Context context = recyclerView.getContext();
        // A count of 1, 0 or negative gives a plain vertical list; 2 or more gives a grid with
        // that many columns.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        recyclerView.setAdapter(new EntryAdapter());
        return recyclerView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, so taps are ignored.
        if (context instanceof ColumnSelectionListener) {
            listener = (ColumnSelectionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a host it has left.
        listener = null;
    }

    /**
     * A tap reports the entry through onItemRemoved, the member both hosts act on (SurveyActivity
     * opens the link only there).
     */
    private class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_column_item, parent, false);
            return new EntryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            final Entry entry = items.get(position);
            holder.titleView.setText(entry.getTitle());
            holder.descriptionView.setText(entry.getDescription());
            holder.itemView.setOnClickListener(v -> {
                // Guards taps that arrive after onDetach or with a host lacking the interface.
                if (listener != null) {
                    listener.onItemRemoved(entry);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null items count as zero rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        class EntryHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView descriptionView;

            EntryHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_dashboard_list);
                descriptionView = itemView.findViewById(R.id.description_dashboard_list);
            }
        }
    }
}
