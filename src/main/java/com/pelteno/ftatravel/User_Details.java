/*
 * Fetches a customer's document record with a Volley GET keyed by the "C_ID" intent extra, then
 * loads the five returned image paths into the screen's image views with Picasso. A progress
 * dialog stays up while the request runs, and every outcome path dismisses it. Only a response
 * whose "result" is the string "true" fills the images; any other result leaves them blank, and
 * unparsable JSON shows a retry toast.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class User_Details extends AppCompatActivity {

    ImageView adhar_front, adhar_back, dl, pan_card, profile;

   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user__details);

        adhar_front = findViewById(R.id.adhar_frontened);
        adhar_back = findViewById(R.id.adhar_backs);
        pan_card = findViewById(R.id.pan_card);
        profile = findViewById(R.id.profile);
        setTitle("User Details");
        dl = findViewById(R.id.dl);
        final Domain d= new Domain();

        // A new request queue is created on each onCreate, so a recreated activity sends the
        // request again.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
      final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();

       String url = d.getProfile_img()+"android_API/user_details.php?cus_id="+getIntent().getStringExtra("C_ID");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The dialog is dismissed before "result" is read, so a response that lacks it
                    // still closes the dialog before the catch block runs.
                    progressDialog.dismiss();
                    String result = jsonObject.getString("result");
                    if (result.equals("true")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("series");
                        // The paths inside "series" are appended to the same base used for the
                        // request URL; fit() makes Picasso wait until the view has a measured
                        // size, and centerCrop fills the view by cropping.
                        Picasso.get().load(d.getProfile_img()+jsonObject1.getString("adhar_front")).fit().centerCrop().into(adhar_front);
                        Picasso.get().load(d.getProfile_img()+jsonObject1.getString("adhar_back")).fit().centerCrop().into(adhar_back);
                        Picasso.get().load(d.getProfile_img()+jsonObject1.getString("pancard")).fit().centerCrop().into(pan_card);
                        Picasso.get().load(d.getProfile_img()+jsonObject1.getString("d_l")).fit().centerCrop().into(dl);
                        Picasso.get().load(d.getProfile_img()+jsonObject1.getString("e_p")).fit().centerCrop().into(profile);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    makeToast("Something went wrong!!! Please try again.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog, with no message to the user.
                progressDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a short toast on this activity; the JSON error path uses it.
     */
    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
