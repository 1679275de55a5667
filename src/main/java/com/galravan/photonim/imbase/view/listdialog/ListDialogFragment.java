/*
 * Takes the entries as a string list in the fragment arguments, wraps each in a Listitemdata and
 * shows them in a vertical RecyclerView through a ListDialogAdapter. The click listener is held in
 * a field set by getInstance, not in the arguments. A click passes the row position to that
 * listener, if one is set, and then dismisses the dialog. View binding is created in onCreateView
 * and released in onDestroyView.
 */
package com.galravan.photonim.imbase.view.listdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.utils.recycleadapter.RvListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing text entries; a click on an entry reports its index and closes the dialog.
 */
public class ListDialogFragment extends DialogFragment {
    private static final String KEY_ITEMS = "items";

    RecyclerView recyclerView;

    private OnHandleListener onHandleListener;
    private Unbinder unbinder;

    public interface OnHandleListener {
        void onItemClick(int positon);
    }

    public static ListDialogFragment getInstance(OnHandleListener onHandleListener, ArrayList<String> items) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle args = new Bundle();
        // Entries travel in the arguments bundle and are read back in onCreateView; a null list is
        // stored as given and yields an empty dialog.
        args.putStringArrayList(KEY_ITEMS, items);
        fragment.setArguments(args);
        fragment.onHandleListener = onHandleListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_session, container, false);
        // Binds recyclerView and the other bound views; it must run before recyclerView is used
        // below.
        unbinder = new ListDialogFragment_ViewBinding(this, view);
        List<Listitemdata> data = new ArrayList<>();
        // Missing arguments and a missing entry list both leave data empty.
        ArrayList<String> items = getArguments() == null ? null : getArguments().getStringArrayList(KEY_ITEMS);
        if (items != null) {
            for (String item : items) {
                data.add(new Listitemdata(item));
            }
        }
        ListDialogAdapter adapter = new ListDialogAdapter(data);
        adapter.setRvListener(new RvListenerImpl() {
            @Override
            public void onClick(View view, Object data, int position) {
                if (onHandleListener != null) {
                    onHandleListener.onItemClick(position);
                }
                // Dismisses after every click, even when no listener is set.
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the bound views so the fragment does not hold the destroyed view; nulling
            // the field makes a repeated call do nothing.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
