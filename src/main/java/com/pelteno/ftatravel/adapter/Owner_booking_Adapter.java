/*
 * Binds owner booking items into RecyclerView rows using the same owner_book_history_item layout
 * as the other owner history adapter. Each bind sets the van name, formatted start and end dates
 * with a day and month badge, a status text or image from the ride_start code, the front image via
 * Picasso, the amount and the booking location. Three click handlers are set per row: directions
 * opens a map view at the item's coordinates, booking details sends the item's fields to
 * Owner_booking_details, and user details picks a screen by ride code. Holders are reused, so
 * every bind rewrites each field it shows.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.Owner_booking_details;
import com.pelteno.ftatravel.Owner_booking_history_item;
import com.pelteno.ftatravel.R;
import com.pelteno.ftatravel.Ride_Completed_Thank;
import com.pelteno.ftatravel.User_Details;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Owner_booking_Adapter extends RecyclerView.Adapter<Owner_booking_Adapter.BookingViewHolder>
{
    private Context context;
    private ArrayList<Owner_booking_history_item> owner_booking_history_items;
    private Domain d;
    /**
     * Calendar.MONTH is zero-based, so it indexes this array directly: 4 gives May.
     */
    private String months[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    public Owner_booking_Adapter(Context context, ArrayList<Owner_booking_history_item> owner_booking_history_items)
    {
        // Starts every screen opened from a row click.
        this.context = context;
        // Supplies only the image URL prefix.
        this.d = new Domain();
        this.owner_booking_history_items = owner_booking_history_items;
    }
    @NonNull
    @Override
    public Owner_booking_Adapter.BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent is passed for layout params while attachToRoot stays false, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_book_history_item,parent,false);
        return new Owner_booking_Adapter.BookingViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull Owner_booking_Adapter.BookingViewHolder holder, int position)
    {
        Owner_booking_history_item currentItem = owner_booking_history_items.get(position);
        holder.van_name.setText(currentItem.getVan_name());
        String start=currentItem.getStart();
        String end=currentItem.getEnd();
        try
        {
            // Two-digit year and 24-hour hour. "23-05-14 09:05" shows as "14 May, 2023 9:5", since
            // no part is zero-padded. A parse failure shows both dates as given.
            Date date= new SimpleDateFormat("yy-MM-dd HH:mm", Locale.ENGLISH).parse(start);
            Calendar calendar=Calendar.getInstance();
            // Calendar.getInstance shares the parser's default time zone, so the hours and minutes
            // read back are those in the string.
            calendar.setTime(date);

            int day=calendar.get(Calendar.DAY_OF_MONTH);
            int month=calendar.get(Calendar.MONTH);

            int year=calendar.get(Calendar.YEAR);
            // The 24-hour field, so noon shows as 12 and afternoons from 13.
            int hours=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);

            holder.start.setText(day+" "+months[month]+", "+year+" "+hours+":"+minute);
            // Only the start date feeds the day and month badge; the day is unpadded, so the 3rd
            // shows as "3".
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
            holder.start.setText(start);
            holder.end.setText(end);
            // Blanking the badge undoes values the start branch may have set before the end parse
            // threw.
            holder.date.setText("");
            holder.monthh.setText("");
        }
        // "2" booked, "3" running, "4" completed, anything else the cancelled image. Each branch
        // sets either ride_stat or status_img, never both, so both are cleared first.
        holder.ride_stat.setText("");
        holder.status_img.setImageDrawable(null);
        if (currentItem.getRide_start().equals("2"))
        {
            holder.ride_stat.setText("Booked(Not Started)");
            // The color is left as is for other codes; those leave the text empty, so a color left
            // from a reused row stays invisible.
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
        // fit waits until the view has a size and scales to it; centerCrop fills the view and
        // trims the excess.
        Picasso.get()
                .load(d.getImageurl()+currentItem.getFront_img())
                .fit()
                .centerCrop()
                .into(holder.imageView);
        // Reassigned on each bind so the click uses the item currently bound, captured as
        // currentItem.
        holder.follow_direction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The coordinates go only into this link; the holder's latitude and longitude
                // views are not filled by this adapter. ACTION_VIEW lets the system pick the app
                // that opens the map link.
                String url = "http://maps.google.com/maps?daddr="+currentItem.getLatitude()+","+currentItem.getLongitude();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        });
        // Amount and booking location are shown as the raw strings from the item.
        holder.rate.setText(currentItem.getBm());
        holder.location.setText(currentItem.getB_loc());
        holder.booking_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, Owner_booking_details.class);
                // The raw ride code goes along as status, and the booking id is sent twice, under
                // BI and B_ID. START_DATE and END_DATE carry the unformatted strings, not the text
                // shown in the row.
                intent.putExtra("status",currentItem.getRide_start());
                intent.putExtra("BI",currentItem.getB_id());
                intent.putExtra("BOOK_LOC",currentItem.getB_loc());
                intent.putExtra("V_LOC",currentItem.getV_loc());
                intent.putExtra("START_DATE",currentItem.getStart());
                intent.putExtra("END_DATE",currentItem.getEnd());
                intent.putExtra("V_MOBILE",currentItem.getV_mobile());
                intent.putExtra("B_AMOUNT",currentItem.getBm());
                intent.putExtra("B_ID",currentItem.getB_id());
                intent.putExtra("VAN_NO",currentItem.getVan_n());
                intent.putExtra("VAN_NAME",currentItem.getVan_name());
                intent.putExtra("C_ID",currentItem.getC_id());
                intent.putExtra("PRODUCT_ID",currentItem.getCup());
                intent.putExtra("user_mo",currentItem.getUser_n());
                context.startActivity(intent);
            }
        });
        holder.user_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // "2" opens user details with the C_ID extra, "3" opens the same screen with no
                // extras, and every other code, completed or cancelled alike, opens the
                // ride-completed thank-you screen.
                if (currentItem.getRide_start().equals("2"))
                {
                    Intent intent = new Intent(context,User_Details.class);
                    intent.putExtra("C_ID",currentItem.getC_id());
                    context.startActivity(intent);
                }
                else
                {
                    if (currentItem.getRide_start().equals("3"))
                    {
                        Intent intent = new Intent(context,User_Details.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(context, Ride_Completed_Thank.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount()
    {
        // The row count follows the list's current size; an empty list shows no rows.
        return owner_booking_history_items.size();
    }
    /**
     * Caches each row's views once; booking_details and user_details receive fresh click listeners
     * on every bind.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder
    {
        TextView van_name;
        ImageView imageView;
        TextView latitude;
        TextView follow_direction;
        TextView longitude;
        TextView booking_details;
        TextView user_details;
        TextView start;
        TextView ride_stat;
        TextView end;
        TextView rate;
        TextView monthh,date;
        ImageView status_img;
        TextView location;
        public BookingViewHolder(View itemView)
        {
            super(itemView);
            van_name = itemView.findViewById(R.id.van_name);
            imageView = itemView.findViewById(R.id.van_image);
            latitude = itemView.findViewById(R.id.latitude);
            follow_direction =  itemView.findViewById(R.id.follow_direction);
            longitude = itemView.findViewById(R.id.longitude);
            booking_details =  itemView.findViewById(R.id.booking_details);
            user_details =  itemView.findViewById(R.id.user_details);
            start = itemView.findViewById(R.id.start);
            ride_stat = itemView.findViewById(R.id.ride_stat);
            end = itemView.findViewById(R.id.end);
            rate =  itemView.findViewById(R.id.price);
            monthh =  itemView.findViewById(R.id.start_date_m);
            date =  itemView.findViewById(R.id.start_date_d);
            status_img = itemView.findViewById(R.id.status_img);
            location = itemView.findViewById(R.id.location);
        }
    }
}
