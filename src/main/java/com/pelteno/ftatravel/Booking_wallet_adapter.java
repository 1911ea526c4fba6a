/*
 * Shows wallet entries as list rows. Each row is inflated from booking_wallet_item and its four
 * text views are found once in the holder. onBindViewHolder then copies the four strings of the
 * Booking_wallet_item at that position into those views, unchanged.
 */
package com.pelteno.ftatravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Booking_wallet_adapter extends RecyclerView.Adapter<Booking_wallet_adapter.BookingViewHolder> {

    private Context context;

    /**
     * Held by reference, not copied; its size is the row count, so changes appear only after a
     * notify call on the adapter.
     */
    private ArrayList<Booking_wallet_item> booking_wallet_items;
    private Domain domain;


    @NonNull
    @Override
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_wallet_item,parent,false);

        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {

         // No formatting or checks: each stored string goes to its view as it is.
         Booking_wallet_item booking_wallet_item = booking_wallet_items.get(position);

         holder.pending_amount.setText(booking_wallet_item.getPending_amount());
        holder.payment_status.setText(booking_wallet_item.getPayment_status());
        holder.account_upi.setText(booking_wallet_item.getAccount_upi());
        holder.date_time.setText(booking_wallet_item.getDate_time());
    }

    @Override
    public int getItemCount() {
        return booking_wallet_items.size();
    }

    /**
     * Caches the row's four text views so binding does not search the view tree again.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder{

        TextView pending_amount;
        TextView payment_status;
        TextView account_upi;
        TextView date_time;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);

            pending_amount = itemView.findViewById(R.id.pending_amount);
            payment_status = itemView.findViewById(R.id.payment_status);
            account_upi = itemView.findViewById(R.id.account_upi);
            date_time = itemView.findViewById(R.id.date_time);

        }
    }

    public Booking_wallet_adapter(Context context, ArrayList<Booking_wallet_item> booking_wallet_items){
        this.context  = context;
        domain = new Domain();
        this.booking_wallet_items = booking_wallet_items;

    }

}
