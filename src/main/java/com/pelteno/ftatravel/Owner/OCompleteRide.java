/*
 * Fetches bookings for the stored user id from the Domain.getOwnerComplete URL and lists them in a
 * RecyclerView through Owner_booking_Adapter. onCreateView hides the join button and image, shows
 * the spinner and queues one Volley GET tagged with the fragment. The response listener turns each
 * series entry into an Owner_booking_history_item, then sets empty-list messages when count is 0.
 * Errors are logged and toasted. onDestroyView cancels the tagged request and stops the queue,
 * which each onCreateView creates anew.
 */
package com.pelteno.ftatravel.Owner;

import static android.content.Context.MODE_PRIVATE;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.Owner_booking_history_item;
import com.pelteno.ftatravel.R;
import com.pelteno.ftatravel.adapter.Owner_booking_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OCompleteRide extends Fragment {
    SharedPreferences sharedPreferences;
    RequestQueue queue;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    Button join;
    ImageView no_bike;
    TextView no_text, text_sorry;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.book_history_fragment, container, false);

        progressBar = view.findViewById(R.id.book_progressbar);
        no_bike = view.findViewById(R.id.no_bike);
        no_text = view.findViewById(R.id.no_text);
        text_sorry = view.findViewById(R.id.text_sorry);
        join = view.findViewById(R.id.join);

        final Domain domain = new Domain();

        // Only the button and image of the shared layout are hidden; the text views keep their
        // layout text until count reads 0.
        join.setVisibility(View.INVISIBLE);
        no_bike.setVisibility(View.INVISIBLE);


        queue = Volley.newRequestQueue(getContext());
        // The spinner is shown before the request is queued. Either handler hides it again.
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", MODE_PRIVATE);
        String userId = sharedPreferences.getString("user_id",null);



        // An id of 42 yields the getOwnerComplete URL followed by ?user_id=42.
        String url = domain.getOwnerComplete() +"?user_id="+userId;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hiding it first means the spinner disappears even if parsing then fails.
                progressBar.setVisibility(View.GONE);
                try {

                    JSONObject object = new JSONObject(response);
                    // getString coerces values, so a boolean true and the string "true" both pass;
                    // a missing key jumps to the catch.
                    String result = object.getString("result");

                    // With any other result the list stays unset and no message appears.
                    if (result.equals("true")) {
                        JSONArray array = object.getJSONArray("series");

                        ArrayList<Owner_booking_history_item> history_items = new ArrayList<>();
                        // getString throws on an absent or null key, so a single incomplete entry
                        // discards every row and shows the error toast.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);


                            String van_name = object1.getString("van_name");
                            String van_image = object1.getString("front_img");
                            String polution = object1.getString("polution");
                            String insurance = object1.getString("insurance");
                            String price = object1.getString("booking_amount");
                            String r_c = object1.getString("r_c");
                            String latitude = object1.getString("latitude");
                            String longitude = object1.getString("longitude");

                            String ride_status = object1.getString("ride_start");
                            String start_date = object1.getString("start_date");
                            String end_date = object1.getString("end_date");
                            String location = object1.getString("location");
                            String city = object1.getString("city");

                            String mobile = object1.getString("mobile_no");
                            String van_no = object1.getString("van_no");

                            String b_id = object1.getString("b_id");
                            String cus_id = object1.getString("cus_id");

                            String book_id = object1.getString("product_id");
                            String user_mobile = object1.getString("user_mobile");


                            // Argument order must match the Owner_booking_history_item
                            // constructor, which takes latitude and longitude before polution.
                            // Every value is a String, so a mix-up still compiles.
                            history_items.add(new Owner_booking_history_item(van_name, van_image, latitude, longitude, polution, insurance, r_c,ride_status,start_date,end_date,location,city,mobile,van_no,b_id,price,cus_id,book_id,user_mobile));

                        }

                        // The RecyclerView is looked up and wired only after all entries parse.
                        recyclerView = view.findViewById(R.id.book_recycler);

                        recyclerView.setHasFixedSize(true);
                        layoutManager = new LinearLayoutManager(getContext());

                        adapter = new Owner_booking_Adapter(getContext(), history_items);

                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                        // This is read after the adapter is attached, so a missing count key
                        // throws here and the list can appear alongside the error toast.
                        String count= object.getString("count");
                        // Compared as text, so a numeric 0 is coerced to "0"; an empty series sent
                        // with count 1 keeps the default texts.
                        if(count.equals("0")){
                            no_text.setText("No Any Booking Found");
                            text_sorry.setText("Sorry We are Not Any Booking Found");
                        }

                    }



                } catch (Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Logs the throwable with its stack trace under this tag before the user sees
                    // the toast.
                    Log.e("Parsing problem", "Not parsing", t);
                    makeToast("Something went wrong!!! Please try again.");
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes timeouts, connection failures and non-2xx status codes here.
                progressBar.setVisibility(View.GONE);
                makeToast("Server linking failed !!! Check your Internet Connection.");
            }
        });

        // Tagging with the fragment lets cancelAll(this) in onDestroyView find this request.
        stringRequest.setTag(this);
        queue.add(stringRequest);
        return view;
    }

    public void makeToast(String msg){

        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this would find the fragment detached, with no context for its toasts.
        queue.cancelAll(this);
        // Stops the queue's dispatcher threads; a recreated view builds a fresh queue.
        queue.stop();
    }
}
