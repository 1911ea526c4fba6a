/*
 * Turns a list of ProductItem records into rows of a RecyclerView, inflating p_item for each row
 * and filling it in onBindViewHolder. Each bind loads the vehicle photo through Glide and shows
 * the per-day price with hourly and monthly prices derived from it. It also sets click handlers
 * that use the stored context to open the map, Product_details or Vehicle_owner_details. The row's
 * status string decides whether the Book button or the Booked marker is shown. Rows are recycled,
 * so every bind sets the views again from the item at that position.
 */
package com.pelteno.ftatravel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelteno.ftatravel.Vehicle_owner_details.Vehicle_owner_details;
import com.jackandphantom.circularimageview.RoundedImage;

import java.util.ArrayList;

    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

        /**
         * Used to start activities and resolve colors; it must be able to start activities as
         * given, since the intents built here carry no new-task flag.
         */
        private Context context;
        /**
         * Kept by reference as passed in; getItemCount and onBindViewHolder both read it, so it
         * must not be null.
         */
        private ArrayList<ProductItem> productItems;
        private Domain d;

        public ProductAdapter(Context context,ArrayList<ProductItem> productItems ) {
            this.context = context;
            this.d=new Domain();
            this.productItems = productItems;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent is still passed so the row's layout params come from it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.p_item, parent, false);
            return new ProductViewHolder(view);
        }

        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            // final so the click listeners below can capture the item of this bind.
            final ProductItem currentItem = productItems.get(position);

            // The URL is the Domain image base followed by front_img. The listener gets the row's
            // animation view so it can react to the load result, and DATA caches the downloaded
            // original on disk.
            Glide.with(holder.itemView)
                    .load(d.getImageurl()+currentItem.getFront_img())
                    .addListener(Domain.imageLoadingListener(holder.image_pending_animation))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.imageView);

            Log.e("response_image",currentItem.getSta());
            holder.show_on_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With lat 12.5 and lng 77.1 this gives geo:12.5,77.1. setPackage limits the
                    // intent to the Google Maps app, and startActivity throws
                    // ActivityNotFoundException when no app can handle it.
                    String uriString = "geo:"+currentItem.getLat()+","+currentItem.getLng();

                    Uri gmmIntentUri = Uri.parse(uriString);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    context.startActivity(mapIntent);

                }
            });
            // perday must parse as a float, or binding this row throws NumberFormatException.
            // Example: perday 2400 gives hours 100 and months 72000.
            float amount=Float.parseFloat(currentItem.getPerday());
            float hours=amount/24;
            float months=amount*30;
            holder.van_name.setText(currentItem.getVan_name());
            holder.perday.setText(currentItem.getPerday());
            holder.km.setText(currentItem.getKm()+"KM");

            // The hourly price adds 30% and the monthly price takes off 50%, both truncated, so
            // 100 becomes 130 and 72000 becomes 36000. Product_details.calculate uses the same
            // rates.
            int hour=(int) (hours+((hours*30)/100));
            int month=(int) (months-((months*50)/100));
            holder.perhour.setText(""+hour);
            holder.permonth.setText(""+month);
            // Status "1" marks the vehicle as booked; sta must not be null, since equals is called
            // on it.
            if (currentItem.getSta().equals("1")){
                holder.booking.setText("Booked");
                // The Booked marker takes the Book button's place, so the text and colors set on
                // the hidden button are not seen.
                holder.booked.setVisibility(View.VISIBLE);
                holder.booking.setVisibility(View.GONE);
                holder.booking.setTextColor(ContextCompat.getColor(context,R.color.tab_indicator_gray));
                holder.booking.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            }else {
            holder.booking.setText("Book");
            holder.booked.setVisibility(View.GONE);
            holder.booking.setVisibility(View.VISIBLE);
            // Passes the item id under "ID", the extra Product_details reads to build its request.
            holder.booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Product_details.class);
                    intent.putExtra("ID",currentItem.getId());
                    context.startActivity(intent);

                }
            });
            }
            holder.van_model.setText(currentItem.getVan_model());
            holder.area_name.setText(currentItem.getArea_name());

            holder.more_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner's user_id goes under "owner_id" for the owner details screen.
                    Intent intent=new Intent(context, Vehicle_owner_details.class);
                    intent.putExtra("owner_id",currentItem.getUser_id());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productItems.size();
        }

        /**
         * Looks up each row view once, when the holder is created, so later binds reuse the
         * references.
         */
        public static class ProductViewHolder extends RecyclerView.ViewHolder {

            TextView van_name,area_name,van_model, perday,perhour,show_on_map;
             Button booking,booked;
            RoundedImage imageView;
            LottieAnimationView image_pending_animation;
            TextView km,permonth,more_info;

            public ProductViewHolder(View itemView) {
                super(itemView);

                van_name=itemView.findViewById(R.id.van_name);
                area_name=itemView.findViewById(R.id.area_name);
                booking=itemView.findViewById(R.id.booking);
                booked=itemView.findViewById(R.id.booked);
                van_model=itemView.findViewById(R.id.model);
                imageView = itemView.findViewById(R.id.image);
                perhour=itemView.findViewById(R.id.hours);
                perday=itemView.findViewById(R.id.perday);
                km=itemView.findViewById(R.id.km);
                show_on_map=itemView.findViewById(R.id.show_on_map);
                image_pending_animation = itemView.findViewById(R.id.image_pending_animation);
                permonth=itemView.findViewById(R.id.permonth);
                more_info=itemView.findViewById(R.id.more_info);
            }
        }
    }
