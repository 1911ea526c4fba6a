/*
 * Shows the signed-in user's upcoming bookings as a list, or an empty-state message when there are
 * none. onCreateView shows a spinner, builds a GET URL from historyUrl plus the stored user_id,
 * and queues a Volley request tagged with this fragment. The success listener parses the reply
 * into Booking_history_item objects and binds them to the RecyclerView through
 * Booking_history_Adapter. A count of "0" reveals the join button, which opens Home. Subclasses
 * can override historyUrl to run the same flow against another endpoint. onDestroyView cancels the
 * tagged request and stops the queue that onCreateView created.
 */
package com.pelteno.ftatravel.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelteno.ftatravel.Booking_history_Adapter;
import com.pelteno.ftatravel.Booking_history_item;
import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.Home;
import com.pelteno.ftatravel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcommingRide extends Fragment {

    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    RequestQueue queue;
    ImageView no_bike;
    TextView no_text,text_sorry;
    Button join;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final because the response listener uses this view later to find the RecyclerView.
        final View view = inflater.inflate(R.layout.book_history_fragment,container,false);
        progressBar = view.findViewById(R.id.book_progressbar);
        no_bike = view.findViewById(R.id.no_bike);
        no_text = view.findViewById(R.id.no_text);
        text_sorry = view.findViewById(R.id.text_sorry);
        join = view.findViewById(R.id.join);

        Domain domain = new Domain();

        // A new queue is made for each view; onDestroyView stops it, so the two calls are paired.
        queue = Volley.newRequestQueue(getContext());

        // The spinner stays visible until either listener runs, and the join button stays hidden
        // unless the reply reports zero bookings.
        progressBar.setVisibility(View.VISIBLE);
        join.setVisibility(View.INVISIBLE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // If historyUrl returns U and user_id is "42", the URL is U + "?cus_id=42". A missing
        // user_id gives null, which concatenation turns into "cus_id=null".
        String url = historyUrl(domain) +"?cus_id="+sharedPreferences.getString("user_id",null);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is hidden before parsing, so it goes away whether parsing succeeds
                // or throws.
                progressBar.setVisibility(View.GONE);

                try{
                    JSONObject data = new JSONObject(response);

                    // result is compared as a string. Any value other than "true" leaves the list
                    // unbound and shows no message. A missing key throws and is caught below.
                    if(data.getString("result").equals("true")){
                        JSONArray series = data.getJSONArray("series");
                        ArrayList<Booking_history_item> history_items = new ArrayList<>();

                        // Every entry must carry all 22 keys read below. One missing key throws
                        // JSONException, drops the whole list and shows the error toast.
                        for (int i = 0; i < series.length(); i++) {

                            JSONObject temp = series.getJSONObject(i);

                            String van_name = temp.getString("van_name");
                            String front_img = temp.getString("front_img");
                            String polution = temp.getString("polution");
                            String insurance = temp.getString("insurance");
                            String booking_amount = temp.getString("booking_amount");
                            String r_c = temp.getString("r_c");
                            String latitude = temp.getString("latitude");
                            String longitude = temp.getString("longitude");
                            String ride_start = temp.getString("ride_start");
                            String start_date = temp.getString("start_date");
                            String end_date = temp.getString("end_date");
                            String location = temp.getString("location");
                            String city = temp.getString("city");
                            String mobile_no = temp.getString("mobile_no");
                            String van_no = temp.getString("van_no");
                            String b_id = temp.getString("b_id");
                            String product_id = temp.getString("product_id");
                            String cus_id = temp.getString("cus_id");
                            String gst = temp.getString("gst");
                            String cgst = temp.getString("cgst");
                            String payment_mode = temp.getString("payment_mode");
                            String actual_amount = temp.getString("actual_amount");


                            // The constructor receives the values in this argument order, not in
                            // the order they were read above. For example, latitude and longitude
                            // come before polution.
                            history_items.add(new Booking_history_item(van_name, front_img,
                                    latitude, longitude, polution, r_c, insurance, ride_start, start_date, end_date, location, city, mobile_no, van_no,
                                    b_id, booking_amount, product_id, cus_id,gst,cgst,payment_mode,actual_amount));
                        }


                        // A fresh adapter is set on each reply, even when the list is empty.
                        recyclerView = view.findViewById(R.id.book_recycler);
                        recyclerView.setHasFixedSize(true);

                        layoutManager = new LinearLayoutManager(getActivity());
                        adapter = new Booking_history_Adapter(getContext(),history_items);

                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);


                        // count is read only after the adapter is bound. If count is missing, the
                        // exception hits the catch after an empty list is already shown.
                        if(data.getString("count").equals("0")){
                            no_text.setText("No Any Booking Found");
                            text_sorry.setText("Sorry We are Not Any Booking Found");
                            join.setVisibility(View.VISIBLE);

                            join.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), Home.class);
                                    // Starts Home from this fragment using the context current at
                                    // click time.
                                    UpcommingRide.this.startActivity(intent);
                                }
                            });
                        }
                    }

                }catch (Throwable e){
                    // Catches any Throwable, so a missing key or a failure in the view calls above
                    // ends in the same log entry and toast.
                    progressBar.setVisibility(View.GONE);
                    Log.e("Parsing problem","Not parsing",e);
                    makeToast("Something went wrong!!! Please try again.");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on network failure or an HTTP error status.
                progressBar.setVisibility(View.GONE);
                makeToast("Server linking failed !!! Check your Internet Connection.");
            }
        });


        // The tag is the fragment itself, so onDestroyView can cancel this request by identity.
        stringRequest.setTag(this);
        queue.add(stringRequest);




        return view;
    }

    /**
     * The endpoint this tab lists; CompleteRide and CancelRide name their own.
     */
    protected String historyUrl(Domain domain) {
        return domain.getUserUpcomingHistory();
    }

    public void makeToast(String msg){
        // Reads getContext at call time, so the fragment must still be attached when a listener
        // calls this.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this would find the fragment detached, with no context for its toasts.
        queue.cancelAll(this);
        // Stopping after cancelling halts this queue's dispatch threads. The next onCreateView
        // builds a new one.
        queue.stop();
    }
}
