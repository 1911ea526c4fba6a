/*
 * Lets an owner add a vehicle from a six-field form. A tap on the add button reads every field and
 * stops at the first blank one. Otherwise it builds a parameter map, adds the signed-in user_id
 * and posts the map to add_vehicle.php with Volley. A "true" result closes the screen, and any
 * other reply only shows a toast.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lets an owner list a vehicle: the fields are posted with the stored user_id, and the vehicle then
 * shows in Car's list for its city.
 */
public class Add_Vehicle extends AppCompatActivity {
    /**
     * Each form field's view id with the parameter it is posted as.
     */
    private final int[] ids = {R.id.van_name, R.id.van_model, R.id.van_no, R.id.city, R.id.area_name, R.id.price};
    /**
     * Parallel to ids: the value read from ids[i] is posted under keys[i], so both arrays must
     * keep the same order and length.
     */
    private final String[] keys = {"van_name", "van_model", "van_no", "city", "area_name", "price"};
    /**
     * Shown when a request starts and dismissed in both the success and the error callback, so it
     * blocks the form for one round trip.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_vehicle);
        // Created once here, so post can show it on every tap without building a new dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> params = new HashMap<>();
                // The first blank field (after trim) ends the tap with a toast and no request.
                // Values already put in the map are simply dropped with it.
                for (int i = 0; i < ids.length; i++) {
                    String value = ((EditText) findViewById(ids[i])).getText().toString().trim();
                    if (value.isEmpty()) {
                        makeToast("Please fill all the fields");
                        return;
                    }
                    params.put(keys[i], value);
                }
                // Reads the user_id saved at sign-in. It is null when nothing is stored, because
                // null is the default passed to getString.
                params.put("user_id", getSharedPreferences(Profile.MyPref, MODE_PRIVATE).getString(Profile.user_id, null));
                post(params);
            }
        });
    }

    private void post(final Map<String, String> params) {
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The base URL ends with a slash, so the path is appended directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, new Domain().getProfile_img() + "android_API/add_vehicle.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The reply must be a JSON object whose "result" string is exactly "true". A
                    // missing key or a body that is not JSON throws and lands in the catch below.
                    if (new JSONObject(response).getString("result").equals("true")) {
                        makeToast("Vehicle added successfully");
                        // Closing the activity returns the user to the screen that opened it.
                        finish();
                    } else {
                        makeToast("Vehicle not added ! Please try again.");
                    }
                } catch (Throwable t) {
                    makeToast("Something went wrong!!! Please try again.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                makeToast("Server linking failed !!! Check your Internet Connection.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, and it returns the map captured
                // from the click.
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
