/*
 * Lists cars near an address inside a fragment. onCreateView reads the address from the hosting
 * activity's intent and sends a GET with it through a Volley queue while a progress bar shows. On
 * a reply with result "true", each entry of the series array becomes a ProductItem shown through
 * ProductAdapter, and a count of "0" shows a no-car message with a join button that opens
 * Add_Vehicle. Failures hide the progress bar and show a toast, and requests carry the fragment as
 * their tag so onDestroyView can cancel them.
 */
package com.pelteno.ftatravel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Car extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    ProgressBar progressBar;
    Button join;
    private RecyclerView.LayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    /**
     * One queue per view, created in onCreateView and stopped in onDestroyView.
     */
    RequestQueue requestQueue;
    ImageView no_bike;
    TextView no_text,text_sorry;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car,container,false);
        recyclerView = view.findViewById(R.id.car_recyclerview);
        progressBar = view.findViewById(R.id.attem_progressbar);

        // The extras come from the activity hosting this fragment; the two doubles fall back to 0
        // when absent.
        final String state = getActivity().getIntent().getStringExtra("STATE");
        final double lat = getActivity().getIntent().getDoubleExtra("LAT",0);
        final double lng = getActivity().getIntent().getDoubleExtra("LNG",0);
        final String find_add = getActivity().getIntent().getStringExtra("ADD");
        no_bike = view.findViewById(R.id.no_bike);
        no_text = view.findViewById(R.id.no_text);
        text_sorry = view.findViewById(R.id.text_sorry);
        join = view.findViewById(R.id.join);

        final Domain domain = new Domain();

        sharedPreferences =getActivity().getSharedPreferences("BOOKPREF", Context.MODE_PRIVATE);


        requestQueue = Volley.newRequestQueue(getContext());

        // The address is encoded so characters such as '&' or '#' cannot alter the query
        String url = domain.getCar_item()+"?add="+Uri.encode(find_add);
        // Uri.encode already writes spaces in the address as %20, so this only rewrites spaces in
        // the base URL.
        url = url.replaceAll(" ", "%20");

        progressBar.setVisibility(View.VISIBLE);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Expected shape:
                    // {"result":"true","count":"1","series":[{"km":"...","data":{"van_name":"...","id":"...","price":"..."}}]}.
                    // km sits on each entry and the vehicle fields inside its data object. Any
                    // missing key throws and ends in the catch below.
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    // For any other result the list is left as it was and no message is shown.
                    if (result.equals("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("series");
                        ArrayList<ProductItem> productItems = new ArrayList<>();

                        // With an empty series the loop never runs, so no adapter is attached and
                        // only the count check below changes the screen.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            JSONObject series_data = jsonObject1.getJSONObject("data");

                            String km = jsonObject1.getString("km");

                            String van_name = series_data.getString("van_name");
                            String van_model = series_data.getString("van_model");
                            String van_id = series_data.getString("id");
                            String area_name = series_data.getString("area_name");
                            String front_img = series_data.getString("front_img");
                            String perhour = series_data.getString("price");
                            String perday = series_data.getString("price");
                            String permonth = series_data.getString("price");
                            String status = series_data.getString("vehicle_status");
                            String latitude = series_data.getString("latitude");
                            String longitude = series_data.getString("longitude");
                            String user_id = series_data.getString("user_id");

                            ProductItem productItem = new ProductItem(van_model, front_img, van_name, area_name, van_id, perhour, perday, permonth, status,km,latitude,longitude,user_id);

                            productItems.add(productItem);
                            recyclerView.setHasFixedSize(true);

                            layoutManager = new LinearLayoutManager(getActivity());
                            // The adapter gets the list being filled, so the one set on the last
                            // pass holds every parsed item.
                            adapter = new ProductAdapter(getActivity(), productItems);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);

                        }

                            // Tested on the server's count string, not on the array length, so "0"
                            // shows the message whatever series held.
                            if(jsonObject.getString("count").equals("0")){
                                no_bike.setImageResource(R.drawable.car_no);
                                no_text.setText("No Car Available");
                                text_sorry.setText("Sorry We are currently not available in your city. We are trying to be available in your city as soon as possible.If you also have a bike or car, please join us.");
                                join.setVisibility(View.VISIBLE);
                                join.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent  intent = new Intent(getContext(),Add_Vehicle.class);
                                        startActivity(intent);
                                    }
                                });
                            }

                    }

                } catch (Throwable t) {
                    // The catch takes Throwable, so JSON errors and anything else thrown while
                    // building the list end here with the same toast.
                    progressBar.setVisibility(View.INVISIBLE);
                    makeToast("Something went wrong!!! Please try again.");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this both for network failures and for error HTTP statuses; the
                // message shown is the same for both.
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(),"Server linking failed !!! Check your Internet Connection.",Toast.LENGTH_SHORT).show();

            }
        });

        // The tag is this fragment, the same object onDestroyView passes to cancelAll.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);


        return view;
    }

    public void makeToast(String message){
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this would find the fragment detached, with no context for its toasts.
        requestQueue.cancelAll(this);
        // stop halts the queue's dispatcher threads; the next onCreateView builds a new queue.
        requestQueue.stop();
    }
}
