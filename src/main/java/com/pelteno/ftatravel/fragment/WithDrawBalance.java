/*
 * Shows the user's available balance and a paid transaction amount and date. onCreateView reads
 * user_id from the "MyPref" preferences, builds a GET URL on the Domain.getProfile_img base, and
 * queues a Volley request tagged with this fragment. The success listener fills three text views
 * from the JSON reply. onDestroyView cancels the tagged request and stops the queue.
 */
package com.pelteno.ftatravel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithDrawBalance extends Fragment {
    TextView amou,paid_amount,paid_date;
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.with_draw_balance,container,false);
        amou= view.findViewById(R.id.amou);
        paid_amount= view.findViewById(R.id.paid_amount);
        paid_date= view.findViewById(R.id.paid_date);
        // The stored preferences must hold user_id; without it the URL ends in "user_id=null".
        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        requestQueue = Volley.newRequestQueue(getActivity());

        // With base B and user_id "7", the URL is B + "android_API/withDrawBalance.php?user_id=7".
        // B must end with "/" for the path to join correctly.
        String url=new Domain().getProfile_img()+"android_API/withDrawBalance.php?user_id="+sharedPreferences.getString("user_id",null);
        Log.e("Response",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.e("response",response);

                    // The balance is set before result is checked, so it shows even when result is
                    // not "true". A missing key throws here and skips the transaction fields.
                    amou.setText(jsonObject.getString("available_balance"));

                    if(jsonObject.getString("result").equals("true")){
                        JSONArray jsonArray = jsonObject.getJSONArray("balance");
                        // Each pass overwrites the same two views, so only the last entry's amount
                        // and date stay on screen. An empty array leaves the layout's own text.
                        for (int j=0;j<jsonArray.length();j++){
                            JSONObject jsonList = jsonArray.getJSONObject(j);
                            Log.e("jsonList",jsonList.toString());
                            paid_amount.setText(jsonList.getString("TXNAMOUNT"));
                            paid_date.setText(jsonList.getString("TXNDATE"));
                        }
                    }
                }catch (Throwable e){
                    // Any parse failure, including a missing TXNAMOUNT or TXNDATE, ends here with
                    // a generic toast and nothing logged.
                    Toast.makeText(getContext(),"Something went wrong!!! Please try again.",Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on network failure or an HTTP error status. getContext must still be
                // non-null here, which onDestroyView's cancel preserves.
                Toast.makeText(getContext(),"Server linking failed !!! Check your Internet Connection.",Toast.LENGTH_SHORT).show();
            }
        });
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this would find the fragment detached, with no context for its toasts.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
