/*
 * Turns a list of past bookings into list rows, one row per Booking_history_item.
 * onCreateViewHolder inflates the row and the holder finds its views once. onBindViewHolder then
 * fills them from the item at that position: it reformats the start and end times, picks a status
 * label or image from the ride_start code, and loads the vehicle image. It also sets three click
 * handlers, which open directions, the booking details screen, or a screen chosen by status. Every
 * intent is started through the context given to the constructor.
 */
package com.pelteno.ftatravel;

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

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Booking_history_Adapter extends  RecyclerView.Adapter<Booking_history_Adapter.BookingViewHolder> {

    private Context context;

    /**
     * Held by reference, not copied. Positions index into it and its size is the row count, so
     * after a change the adapter must be told through a notify call.
     */
    private ArrayList<Booking_history_item> booking_history_items;
    /**
     * Short month names indexed by Calendar.MONTH, which runs from 0 for January to 11 for
     * December, so months[2] is "Mar".
     */
    private String[] months={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    /**
     * Supplies the base image URL that each item's front_img is appended to.
     */
    private Domain domain;

    @NonNull
    @Override
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_history_item,parent,false);

        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {

        // Final so the click listeners below can capture this row's item. Each bind replaces all
        // three listeners, so a recycled row never acts on the booking it showed before.
        final Booking_history_item currentItem = booking_history_items.get(position);

        holder.van_name.setText(currentItem.getVan_name());
        holder.latitude.setText(currentItem.getLatitude());
        holder.longitude.setText(currentItem.getLongitude());

        String start = currentItem.getStart();
        String end = currentItem.getEnd();

        // Both dates share one try block. If either fails to parse, both show the text as given.
        try
        {
            // Parsing reads from the start of the text and ignores anything after the minutes,
            // such as seconds. With yy, a four-digit year is taken as written, while a two-digit
            // year is placed in the century around the current date.
            Date date = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.ENGLISH).parse(start);

            // getInstance uses the device's default time zone, the same zone the parser used, so
            // the fields read back match the text.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Numbers are joined without padding: day 5, month index 2, hour 14 and minute 30 give
            // "5 Mar, " followed by the year and " 14:30".
            holder.start.setText(day+" "+months[month]+", "+year+" "+hours+":"+minute);

            // The separate day and month views show only the start date. ""+day turns the int into
            // text, since setText with an int would be read as a string resource id.
            holder.date.setText(""+day);
            holder.monthh.setText(months[month]);

            Date date1 = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.ENGLISH).parse(end);

            Calendar calendar1 = Calendar.getInstance();

            calendar1.setTime(date1);

            int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
            int month1 = calendar1.get(Calendar.MONTH);
            int year1 = calendar1.get(Calendar.YEAR);
            int hours1 = calendar1.get(Calendar.HOUR_OF_DAY);
            int minute1 = calendar1.get(Calendar.MINUTE);

            holder.end.setText(day1+" "+months[month1]+", "+year1+" "+hours1+":"+minute1);

        }
        catch (Exception e){
            holder.start.setText(start);
            holder.end.setText(end);
            holder.date.setText("");
            holder.monthh.setText("");
        }

        // Status codes are strings: "2" is booked, "3" running, "4" completed and anything else
        // cancelled. ride_start must not be null, since equals is called on it. Both views are
        // cleared first, as the row may have shown another booking.
        holder.ride_stat.setText("");
        holder.status_img.setImageDrawable(null);
        if(currentItem.getRide_start().equals("2")){
            holder.ride_stat.setText("Booked(Not Started)");
            holder.ride_stat.setTextColor(Color.BLUE);
        }else if(currentItem.getRide_start().equals("3")){
            holder.ride_stat.setText("Running");
            holder.ride_stat.setTextColor(Color.GREEN);
        }else if(currentItem.getRide_start().equals("4")){
            // Status "4" and the fallback below show only an image and leave ride_stat empty.
            holder.status_img.setImageResource(R.mipmap.completed);
        }else{
            // Reached for any code other than "2", "3" or "4", including "5" and unknown values.
            holder.status_img.setImageResource(R.mipmap.cancelled);
        }

        // fit() waits until the ImageView is measured and scales the image to its bounds;
        // centerCrop fills those bounds by cropping the overflow rather than stretching.
        Picasso.get().load(domain.getImageurl()+currentItem.getFront_img()).fit().centerCrop().into(holder.imageView);

        holder.follow_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An ACTION_VIEW on this link lets whichever installed app handles it open
                // directions to the row's coordinates, given as latitude,longitude.
                String final_url = "http://maps.google.com/maps?daddr="+currentItem.getLatitude()+","+currentItem.getLongitude();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(final_url));
                context.startActivity(i);
            }
        });

        // The price view shows the raw bm string, the same value passed on below as B_AMOUNT.
        holder.rate.setText(currentItem.bm);

        holder.booking_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every value travels as a String extra under these keys, which the receiving
                // screen must read by the same names. b_loc, v_loc, v_mobile and bm are read
                // straight from the package-private fields rather than through getters.
                Intent intent = new Intent(context,Booking_details.class);
                intent.putExtra("BOOK_LOC",currentItem.b_loc);
                intent.putExtra("V_LOC",currentItem.v_loc);
                intent.putExtra("START_DATE",currentItem.getStart());
                intent.putExtra("RIDE_START",currentItem.getRide_start());
                intent.putExtra("END_DATE",currentItem.getEnd());
                intent.putExtra("V_MOBILE",currentItem.v_mobile);
                intent.putExtra("B_AMOUNT",currentItem.bm);
                intent.putExtra("B_ID",currentItem.getB_id());
                intent.putExtra("PRODUCT_ID",currentItem.getPid());
                intent.putExtra("CUS_ID",currentItem.getCid());
                intent.putExtra("VAN_NO",currentItem.getVan_n());
                intent.putExtra("VAN_NAME",currentItem.getVan_name());
                intent.putExtra("ACTUAL_AMOUNT",currentItem.getActual_amount());
                intent.putExtra("GST",currentItem.getGst());
                intent.putExtra("SGST",currentItem.getSgst());
                intent.putExtra("PAYMENT_MODE",currentItem.getPayment_mode());
                context.startActivity(intent);

            }
        });

        holder.vehicle_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "3" opens vehicle details with the image and document extras. "2", "4" and
                // "5" each open a status screen, and any other code makes the tap do nothing.
                if(currentItem.getRide_start().equals("3")) {

                    Intent intent = new Intent(context, Vehicle_Details.class);
                    intent.putExtra("FRONT_IMAGE", currentItem.getFront_img());
                    intent.putExtra("RC", currentItem.getRc());
                    intent.putExtra("POLUTION", currentItem.getPolution());
                    intent.putExtra("INSURANCE", currentItem.getInsurance());
                    context.startActivity(intent);
                }
                else if(currentItem.getRide_start().equals("2")){
                    Intent intent = new Intent(context, Ride_not_started_thanku.class);
                    context.startActivity(intent);
                }
                else if(currentItem.getRide_start().equals("4")){
                    Intent intent = new Intent(context, Ride_Completed_Thank.class);
                    context.startActivity(intent);
                }
                else if(currentItem.getRide_start().equals("5")){
                    Intent intent = new Intent(context, Ride_cancel_thankYou.class);
                    context.startActivity(intent);
                }


            }
        });



    }

    @Override
    public int getItemCount() {
        return booking_history_items.size();
    }

    /**
     * Caches each row's views, found once when the row is inflated, so binding only sets values
     * instead of searching the view tree.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder{

        TextView van_name;
        TextView rate;
        TextView monthh;
        TextView date;
        ImageView status_img;
        TextView latitude;
        TextView longitude;
        TextView follow_direction;
        TextView booking_details;
        TextView vehicle_details;
        TextView start,end,ride_stat;
        ImageView imageView;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);

            van_name = itemView.findViewById(R.id.van_name);
            imageView = itemView.findViewById(R.id.van_image);
            latitude =itemView.findViewById(R.id.latitude);
            follow_direction =itemView.findViewById(R.id.follow_direction);
            longitude = itemView.findViewById(R.id.longitude);
            booking_details = itemView.findViewById(R.id.booking_details);
            vehicle_details = itemView.findViewById(R.id.vehicle_details);
            start = itemView.findViewById(R.id.start);
            ride_stat = itemView.findViewById(R.id.ride_stat);
            end = itemView.findViewById(R.id.end);
            // The price view backs rate, and the start_date_m and start_date_d views back monthh
            // and date.
            rate = itemView.findViewById(R.id.price);
            monthh = itemView.findViewById(R.id.start_date_m);
            date = itemView.findViewById(R.id.start_date_d);
            status_img = itemView.findViewById(R.id.status_img);

        }
    }

    public Booking_history_Adapter(Context context, ArrayList<Booking_history_item> booking_history_items){
        this.context  = context;
       domain = new Domain();
        this.booking_history_items = booking_history_items;
    }

}
