/*
 * Shows the owner_redeem_amount layout and opens the Redeem_status activity when the card with id
 * reedem_status is tapped. No data is loaded in this fragment.
 */
package com.pelteno.ftatravel.Owner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteno.ftatravel.R;

public class ReedemWallet extends Fragment {
    SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    CardView redeem_status;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final  View view = inflater.inflate(R.layout.owner_redeem_amount, container, false);


        redeem_status = view.findViewById(R.id.reedem_status);
        // The listener reads getContext at tap time, and the explicit intent names Redeem_status,
        // so the tap opens that activity in this app.
        redeem_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(),Redeem_status.class);
                startActivity(i);

            }
        });



        return view;
    }
}
