/*
 * Shows the price summary for one vehicle before booking. onCreate reads the trip dates and state
 * from BOOKPREF and the user id from MyPref. It posts them, with the vehicle id from the "ID"
 * extra, to the product details endpoint and fills the views from the van, wallet and users
 * objects in the reply. calculate turns the day price and the day and hour difference into a total
 * with surcharges, discounts and tax, and the reply handler then copies vehicle data and those
 * computed view texts back into BOOKPREF for the next screens. Checkout opens
 * Enter_booking_details, or a profile prompt when the profile status is "2".
 */
package com.pelteno.ftatravel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Product_details extends AppCompatActivity {

    Button checkout,coupen_code;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences, sharedPreferences1;
    /**
     * Name of the preferences file that holds the search data and receives the values saved after
     * the reply; Product_items reads the same file by its literal name.
     */
    public static final String BOOKPREF = "BOOKPREF";
    TextView van_name, amount,tot_amount,v_user_id,start_dates
            ,duration,address,sgst,gst,profile_statuss,maintance,end_dates,p_id,discount,price,van_names;
    ImageView image_slider;
    /**
     * Keys used when saving into BOOKPREF. Sgst and Gst share the key "gst", so the later write
     * replaces the earlier one.
     */
    public static final String Actual_price="actual_price";
    public static final String amoun="amount";
    public static final String v_mobileNumber="v_mobileNumber";
    public static final String Van_Models="van_model";
    public static final String vehicle_loc="vehicle_loc";
    public static final String Price="price";
    public static final String Sgst="gst";
    public static final String Gst="gst";
    public static final String all_p_amount="maintance";
    public static final String latitude = "latitude";
    public static final String pr_id = "p_id";
    public static final String longitude = "longitude";
    public static final String v_user_ids = "user_id";
    public static final String time = "Diff_time";
    public static final String vanname = "van_name";
    public static final String dl_status = "dl_status";
    public static final String day = "Diff_day";
    EditText enter_code;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details);
        checkout=findViewById(R.id.checkout);
        van_name=findViewById(R.id.van_name);
        amount=findViewById(R.id.amounts);
        tot_amount=findViewById(R.id.tot_amount);
        v_user_id=findViewById(R.id.v_user_id);
        start_dates=findViewById(R.id.start_dates);

        duration=findViewById(R.id.duration);
        address=findViewById(R.id.address);
        sgst=findViewById(R.id.sgst);
        gst=findViewById(R.id.gst);
        profile_statuss=findViewById(R.id.profile_status);
        maintance=findViewById(R.id.maintance);
        end_dates=findViewById(R.id.end_dates);
        image_slider=findViewById(R.id.image_slider);
        coupen_code=findViewById(R.id.coupen_code);
        p_id=findViewById(R.id.p_id);
        discount=findViewById(R.id.discount);
        price=findViewById(R.id.price);
        enter_code=findViewById(R.id.enter_code);
        van_names=findViewById(R.id.van_names);


        sharedPreferences=getSharedPreferences(BOOKPREF,MODE_PRIVATE);
        // MyPref supplies the logged-in user's user_id for the request.
        sharedPreferences1=getSharedPreferences("MyPref",MODE_PRIVATE);

        address.setText(sharedPreferences.getString("state",null));
        start_dates.setText(sharedPreferences.getString("start_date",null));
        end_dates.setText(sharedPreferences.getString("end_date",null));


        Domain d=new Domain();

        RequestQueue requestQueue= Volley.newRequestQueue(Product_details.this);
        // coupen reuses this dialog, so that method depends on onCreate having run.
        progressDialog = new ProgressDialog(Product_details.this);

        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // start_date and end_date must be present, or replaceAll on null throws. Spaces become
        // %20, so a value such as a date followed by a time stays one query parameter.
        final String start_date=sharedPreferences.getString("start_date",null).replaceAll(" ","%20");
        final String end_date=sharedPreferences.getString("end_date",null).replaceAll(" ","%20");
        Log.e("start date",start_date);
        // The query holds the vehicle id, the user id and the two dates; the id and the user id go
        // in unencoded.
        final String url=d.getProduct_details()+"?id="+getIntent().getStringExtra("ID")+"&user_id="+sharedPreferences1.getString("user_id",null)+"&sta="+start_date+"&end="+end_date;
        Log.e("URL",url);

        // Sent as POST, so the dates go both in the query string and, raw, in the form body from
        // getParams.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only the string "true" counts as success; anything else shows the server's
                    // message.
                    if (jsonObject.getString("result").equals("true")){

                        JSONObject van=jsonObject.getJSONObject("van");
                        JSONObject wallet=jsonObject.getJSONObject("wallet");
                        JSONObject users=jsonObject.getJSONObject("users");
                        van_name.setText(van.getString("van_name"));
                        v_user_id.setText(van.getString("user_id"));

                        // Profile status "2" means incomplete, and checkout then shows a dialog
                        // that leads to Profile_Dl_verification_api instead of the booking form.
                        if (users.getString("profile_status").equals("2")){
                            profile_statuss.setText("Incomplete");
                            checkout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AlertDialog.Builder(Product_details.this)
                                            .setTitle("Profile InCompleted")
                                            .setIcon(R.drawable.smiley)
                                            .setMessage("Please,Complete the profile and enjoy our services")
                                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Intent intent=new Intent(Product_details.this, Profile_Dl_verification_api.class);
                                                    startActivity(intent);

                                                }
                                            })
                                            .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Do Nothing
                                                }
                                            }).create().show();
                                }
                            });
                        }else {profile_statuss.setText("Complete"); checkout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(Product_details.this,Enter_booking_details.class);
                                startActivity(intent);
                            }
                        });}

                        // Shown as days, then hours; for example, date_diff 3 and time_diff 5 give
                        // 3 D 5 H.
                        duration.setText(jsonObject.getString("date_diff")+" D "+jsonObject.getString("time_diff")+" H");

                        // Must run before the editor block below, because the price, maintance,
                        // gst, sgst and tot_amount values saved there are read back from the views
                        // this call fills.
                        calculate(wallet.getString("amount"),van.getString("price"),jsonObject.getString("date_diff"),jsonObject.getString("time_diff"));

                        // The image URL joins the Domain profile_img base and front_img; fit and
                        // centerCrop scale it to the view's size.
                        Picasso.get().load(d.getProfile_img()+van.getString("front_img")).fit().centerCrop().into(image_slider);
                        amount.setText(wallet.getString("amount"));
                        p_id.setText(van.getString("id"));
                        van_names.setText(van.getString("van_name"));

                        // apply updates the in-memory values at once and writes to disk in the
                        // background, so the next screen sees them immediately.
                        SharedPreferences.Editor editor=sharedPreferences.edit();

                        editor.putString(Van_Models,van.getString("van_model"));

                        editor.putString(v_mobileNumber,van.getString("mobile_no"));
                        editor.putString(Price,tot_amount.getText().toString());
                        editor.putString(vehicle_loc,van.getString("city"));
                        editor.putString(all_p_amount,maintance.getText().toString());
                        editor.putString(Gst,gst.getText().toString());
                        editor.putString(Sgst,sgst.getText().toString());
                        editor.putString(Actual_price,price.getText().toString());

                        editor.putString(pr_id,van.getString("id"));
                        editor.putString(latitude,van.getString("latitude"));
                        editor.putString(longitude,van.getString("longitude"));
                        editor.putString(v_user_ids,van.getString("user_id"));
                        editor.putString(vanname,van.getString("van_name"));
                        editor.putString(amoun,wallet.getString("amount"));
                        editor.putString(day,jsonObject.getString("date_diff"));
                        editor.putString(time,jsonObject.getString("time_diff"));
                        editor.apply();

                        // The dialog is closed on every path: here, in the else branch, in the
                        // catch and in the error listener.
                        progressDialog.dismiss();
                        Log.e("Response",response);
                    } else {
                        progressDialog.dismiss();
                        makeToast(jsonObject.getString("message"));
                    }
                } catch (Throwable t) {
                    progressDialog.dismiss();
                    Log.e("Parsing problem","Not parsing",t);
                    makeToast("Something went wrong!!! Please try again.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("Error",error.toString()+" "+url);
                // The error text and the URL are also written into the address view.
                address.setText(error.toString()+" d"+url);
                makeToast("Server linking failed !!! Check your Internet Connection.");


            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("start_dates",sharedPreferences.getString("start_date",null));
                params.put("end_dates",sharedPreferences.getString("end_date",null));

                return params;

            }
        };
        requestQueue.add(stringRequest);
    }
    public void makeToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * date_diff is the whole days and time_diff the extra hours. day_price, date_diff and
     * time_diff must be plain integers; "1500.00" makes parseInt throw.
     */
    @SuppressLint("SetTextI18n")
    public void calculate(String wallet_amount,String day_price,String date_diff,String time_diff){

        // Example used below: day price 2400, 35 days, 5 hours, wallet 1000.
        float am=Float.parseFloat(wallet_amount);
        int p=Integer.parseInt(day_price);
        int days=Integer.parseInt(date_diff);
        int hours=Integer.parseInt(time_diff);

        // Whole days are split into 30-day months and leftover days, so 35 days gives month 1 and
        // day 5.
        int month=days/30;

        int day=days%30;
        int month_price;
        int hours_price;
        // p/24 is integer division before widening, so a price of 1000 gives 41 rather than 41.67;
        // 2400 gives hp 100 and mp 72000.
        float hp=p/24;
        float mp=p*30;
        int tot;


        // These are the same rates as ProductAdapter's, giving an hour price of 130 and a month
        // price of 36000 for a day price of 2400.
        hours_price= (int) (hp+((hp*30)/100));
        month_price= (int) (mp-((mp*50)/100));
        // For the example: 36000 + 5*2400 + 5*130 = 48650.
        tot=(month*month_price)+(day*p)+(hours*hours_price);
        Log.e( "calculate: ", month+" "+day+" "+hours+". " +month_price+"  "+p+" "+hours_price);

        Log.e("tot",tot+" "+am);
        int disc=0;
        int gst_amt;
        int totals;
        // The branches test day, the leftover after whole months, so 31 days counts here the same
        // as a single day.
        if (day<=1){
            // A whole day with no extra hours gets no surcharge; the 9% tax is added twice, once
            // for gst and once for sgst.
            if (hours==0){
                gst_amt = (tot *9 / 100);
                totals = tot + gst_amt + gst_amt;

            }else if (hours<=6){
                // short rentals are charged 40% extra; tax is taken on the base amount
                int extra_tot =tot+(tot *40 / 100);
                gst_amt = (tot *9 / 100);
                totals = extra_tot + gst_amt + gst_amt;
                tot = extra_tot;

            }else if (hours>12){
                gst_amt = (tot *9 / 100);
                totals = tot + gst_amt + gst_amt;

            }else{
                // 7 to 12 extra hours adds 20%, with tax still taken on the base amount.
                int extra_tot =tot+(tot *20 / 100);
                gst_amt = (tot *9 / 100);
                totals = extra_tot + gst_amt + gst_amt;
                tot = extra_tot;

            }
        }
        else if (day>10){disc = tot-(tot*50/100);
            gst_amt = (tot *9 / 100);
            totals = disc + gst_amt + gst_amt;

        }
        else {disc = (tot*20/100);
            gst_amt = (tot *9 / 100);
            totals = tot - disc + gst_amt + gst_amt;


        }
        // price shows tot after any surcharge but before discount and tax.
        price.setText(tot+"");

        sgst.setText(gst_amt+"");
        discount.setText(disc+"");
        gst.setText(""+gst_amt);
        // The wallet balance decides what is left to pay; zero or a negative balance means the
        // full totals.
        if (am<=0){
            tot_amount.setText(totals+"");
            maintance.setText(totals+"");

        }else if (am-totals<0){
            // When the wallet covers part of the price, 47676 less 1000 leaves 46676, shown as a
            // float text, 46676.0.
            float remaining=totals-am;
            tot_amount.setText(remaining+"");
            maintance.setText(remaining+"");
        }else {
            // When the wallet covers everything, nothing remains to pay, but maintance still shows
            // the full totals.
            maintance.setText(totals+"");
            tot_amount.setText("0");
        }

    }

    /**
     * Sends the entered coupon code to apply_coupen.php with GET and only logs the JSON reply.
     * Each call makes its own queue, and both callbacks stop it once that single request is done.
     */
    public void coupen(View view) {

        progressDialog.show();
        RequestQueue requestQueue=Volley.newRequestQueue(Product_details.this);
        // Uri.encode keeps spaces or symbols in the code from breaking the query string.
        final String url=new Domain().getProfile_img()+"android_API/apply_coupen.php?coupen_code="+Uri.encode(enter_code.getText().toString());
        StringRequest request_data=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                requestQueue.stop();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Log.e("Response_code",jsonObject.toString());


                } catch (JSONException e) {
                    // A reply that is not JSON shows the generic toast, while a network error only
                    // closes the dialog.
                    e.printStackTrace();
                    makeToast("Something went wrong!!! Please try again.");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                requestQueue.stop();

            }
        });
        requestQueue.add(request_data);
    }

}
