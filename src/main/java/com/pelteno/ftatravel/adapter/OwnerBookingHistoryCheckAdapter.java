/*
 * Binds a list of booking history items into RecyclerView rows for the owner, one
 * owner_book_history_item layout per row. onBindViewHolder fills the van name and coordinates,
 * turns the start and end strings into readable dates plus a day and month badge, and marks the
 * ride status from the ride_start code. It also loads the front image with Picasso from the Domain
 * prefix plus the item's file name. Each row gets two click handlers: one opens a map view at the
 * item's coordinates and one opens a screen picked by the same ride code. Because holders are
 * reused, every bind rewrites each field it shows.
 */
package com.pelteno.ftatravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteno.ftatravel.Booking_history_item;
import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.R;
import com.pelteno.ftatravel.Ride_Completed_Thank;
import com.pelteno.ftatravel.Ride_cancel_thankYou;
import com.pelteno.ftatravel.Ride_not_started_thanku;
import com.pelteno.ftatravel.Vehicle_Details;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OwnerBookingHistoryCheckAdapter extends RecyclerView.Adapter<OwnerBookingHistoryCheckAdapter.BookingViewHolder>
{
    /**
     * Used to start activities from the row click handlers.
     */
    private Context context;
    private ArrayList<Booking_history_item> booking_history_items;
    private Domain d;
    /**
     * Indexed by Calendar.MONTH, which counts from zero, so 0 gives Jan and 11 gives Dec.
     */
    private String months[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    public OwnerBookingHistoryCheckAdapter(Context context, ArrayList<Booking_history_item> booking_history_items)
    {
        this.context = context;
        // Used only for the image URL prefix in onBindViewHolder.
        this.d = new Domain();
        // Kept by reference, so getItemCount reflects the caller's list; additions show once the
        // caller notifies the adapter.
        this.booking_history_items = booking_history_items;
    }
    @NonNull
    @Override
    public OwnerBookingHistoryCheckAdapter.BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_book_history_item,parent,false);
        return new OwnerBookingHistoryCheckAdapter.BookingViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull OwnerBookingHistoryCheckAdapter.BookingViewHolder holder, int position)
    {
        Booking_history_item currentItem = booking_history_items.get(position);

        holder.van_name.setText(currentItem.getVan_name());
        holder.latitude.setText(currentItem.getLatitude());
        holder.longitude.setText(currentItem.getLongitude());
        String start=currentItem.getStart();
        String end=currentItem.getEnd();
        try
        {
            // The pattern has a two-digit year and a 24-hour hour. "23-05-14 09:05" becomes 14 May
            // 2023 and shows as "14 May, 2023 9:5", because the parts are joined without padding.
            // If either parse throws, both dates show as given.
            Date date= new SimpleDateFormat("yy-MM-dd HH:mm", Locale.ENGLISH).parse(start);
            // Calendar.getInstance uses the default time zone, the same one the parser used, so
            // the fields read back match the text parsed.
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date);

            int day=calendar.get(Calendar.DAY_OF_MONTH);
            int month=calendar.get(Calendar.MONTH);

            int year=calendar.get(Calendar.YEAR);
            // HOUR_OF_DAY is the 24-hour field, so noon shows as 12 and afternoons from 13.
            int hours=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);

            holder.start.setText(day+" "+months[month]+", "+year+" "+hours+":"+minute);
            // The badge takes only the start date; the day is unpadded, so the 5th shows as "5".
            holder.date.setText(""+day);
            holder.monthh.setText(months[month]);



            Date date1= new SimpleDateFormat("yy-MM-dd HH:mm", Locale.ENGLISH).parse(end);
            Calendar calendar1=Calendar.getInstance();
            calendar1.setTime(date1);

            int day1=calendar1.get(Calendar.DAY_OF_MONTH);
            int month1=calendar1.get(Calendar.MONTH);
            int year1=calendar1.get(Calendar.YEAR);
            int hours1=calendar1.get(Calendar.HOUR_OF_DAY);
            int minute1=calendar1.get(Calendar.MINUTE);

            holder.end.setText(day1+" "+months[month1]+", "+year1+" "+hours1+":"+minute1);



        } catch (Exception ignored) {
            // Also blanks the day and month badge, which the start branch may already have filled
            // before the end parse failed.
            holder.start.setText(start);
            holder.end.setText(end);
            holder.date.setText("");
            holder.monthh.setText("");
        }
        // Status codes: "2" booked, "3" running, "4" completed, and any other value shows the
        // cancelled image. Codes 2 and 3 set only ride_stat, the others only status_img, so both
        // are cleared first.
        holder.ride_stat.setText("");
        holder.status_img.setImageDrawable(null);
        if (currentItem.getRide_start().equals("2"))
        {
            holder.ride_stat.setText("Booked(Not Started)");
            // Text color is not reset for other codes, but those leave ride_stat empty, so a color
            // left from a reused row never shows.
            holder.ride_stat.setTextColor(Color.BLUE);
        }
        else
        {
            if (currentItem.getRide_start().equals("3"))
            {
                holder.ride_stat.setText("Running");
                holder.ride_stat.setTextColor(Color.GREEN);
            }
            else
            {
                if (currentItem.getRide_start().equals("4"))
                {
                    holder.status_img.setImageResource(R.mipmap.completed);
                }
                else
                {
                    holder.status_img.setImageResource(R.mipmap.cancelled);
                }

            }

        }
        // fit defers the load until the image view is measured and resizes to its bounds;
        // centerCrop then fills it, cropping the overflow.
        Picasso.get()
                .load(d.getImageurl()+currentItem.getFront_img())
                .fit()
                .centerCrop()
                .into(holder.imageView);
        // Listeners are replaced on every bind, so each click acts on the item now in this row,
        // captured as currentItem.
        holder.follow_direction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The destination is "latitude,longitude" as given by the item; ACTION_VIEW lets
                // the system choose which installed app opens the map link.
                String url = "http://maps.google.com/maps?daddr="+currentItem.getLatitude()+","+currentItem.getLongitude();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        });

        holder.vehicle_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Click routing by code: "3" opens vehicle details with the front image and the
                // RC, POLUTION and INSURANCE extras; "2", "4" and "5" open their own thank-you
                // screens. Any other code does nothing here, even though the row shows it as
                // cancelled.
                if (currentItem.getRide_start().equals("3"))
                {
                    Intent intent = new Intent(context,Vehicle_Details.class);
                    intent.putExtra("FRONT_IMAGE",currentItem.getFront_img());
                    intent.putExtra("RC",currentItem.getRc());
                    intent.putExtra("POLUTION",currentItem.getPolution());
                    intent.putExtra("INSURANCE",currentItem.getInsurance());
                    context.startActivity(intent);
                }
                else
                {
                    if (currentItem.getRide_start().equals("2"))
                    {
                        Intent intent = new Intent(context,Ride_not_started_thanku.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        if (currentItem.getRide_start().equals("4"))
                        {
                            Intent intent = new Intent(context,Ride_Completed_Thank.class);
                            context.startActivity(intent);
                        }
                        else
                        {
                            if (currentItem.getRide_start().equals("5"))
                            {
                                Intent intent = new Intent(context,Ride_cancel_thankYou.class);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount()
    {
        // The row count follows the list's current size; an empty list shows no rows.
        return booking_history_items.size();
    }
    /**
     * Looks up each row view once in the constructor so later binds can reuse them.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder
    {
        TextView van_name;
        ImageView imageView;
        TextView latitude;
        TextView follow_direction;
        TextView longitude;
        TextView booking_details;
        TextView vehicle_details;
        TextView start;
        TextView ride_stat;
        TextView end;
        TextView rate;
        TextView monthh,date;
        ImageView status_img;
        LinearLayout loc_vis;
        public BookingViewHolder(View itemView)
        {
            super(itemView);
            van_name = itemView.findViewById(R.id.van_name);
            imageView = itemView.findViewById(R.id.van_image);
            latitude = itemView.findViewById(R.id.latitude);
            follow_direction =  itemView.findViewById(R.id.follow_direction);
            longitude = itemView.findViewById(R.id.longitude);
            booking_details =  itemView.findViewById(R.id.booking_details);
            vehicle_details =  itemView.findViewById(R.id.vehicle_details);
            start = itemView.findViewById(R.id.start);
            ride_stat = itemView.findViewById(R.id.ride_stat);
            end = itemView.findViewById(R.id.end);
            rate =  itemView.findViewById(R.id.price);
            monthh =  itemView.findViewById(R.id.start_date_m);
            date =  itemView.findViewById(R.id.start_date_d);
            status_img = itemView.findViewById(R.id.status_img);
            loc_vis = itemView.findViewById(R.id.visiblity_location);


        }
    }
}
