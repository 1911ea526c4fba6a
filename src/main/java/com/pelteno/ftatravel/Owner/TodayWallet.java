/*
 * Fragment whose view is just the owner_today_wallet layout, with no data loading or listeners.
 */
package com.pelteno.ftatravel.Owner;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteno.ftatravel.R;

public class TodayWallet extends Fragment {
    SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The container supplies layout parameters while attachToRoot false leaves adding the view
        // to the fragment manager; the inflated view becomes the fragment's root.
        return inflater.inflate(R.layout.owner_today_wallet, container, false);
    }
}
