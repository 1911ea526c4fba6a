/*
 * Signs a user in with mobile number and password. Blank input is rejected locally. Otherwise the
 * pair is posted with Volley to login.php. A "true" result stores the returned user_id, name and
 * mobile and opens Home in place of this screen. A false result or an unreadable reply shows a
 * toast, and so does a network error.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * Signs in with mobile and password and saves user_id, name and mobile into MyPref, where every
 * screen reads them. Create Account opens the sign-up screen (Register).
 */
public class Login extends AppCompatActivity {
    /**
     * Read and trimmed only when login is tapped.
     */
    EditText mobile, password;
    Button login;
    /**
     * Covers one sign-in request and is dismissed in both Volley callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Register.class));
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are both validated and sent, so spaces around them never reach
                // the server.
                final String m = mobile.getText().toString().trim();
                final String p = password.getText().toString().trim();
                if (m.isEmpty() || p.isEmpty()) {
                    makeToast("Please enter mobile number and password");
                    return;
                }
                progressDialog.show();
                // A new request queue is created for every tap.
                RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, new Domain().getProfile_img() + "android_API/login.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the exact string "true" counts as success; any other value
                            // falls to the wrong-credentials toast.
                            if (jsonObject.getString("result").equals("true")) {
                                SharedPreferences.Editor editor = getSharedPreferences(Profile.MyPref, MODE_PRIVATE).edit();
                                // If the reply lacks any of user_id, name or mobile, getString
                                // throws before apply. Nothing is saved and the catch shows the
                                // generic toast.
                                editor.putString("user_id", jsonObject.getString("user_id"));
                                editor.putString("name", jsonObject.getString("name"));
                                editor.putString("mobile", jsonObject.getString("mobile"));
                                editor.apply();
                                // MainActivity opens Home from now on, because user_id is set.
                                // Finishing keeps Login off the back stack.
                                startActivity(new Intent(Login.this, Home.class));
                                finish();
                            } else {
                                makeToast("Wrong mobile number or password");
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
                        // The final trimmed values m and p are posted under the names login.php
                        // receives.
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", m);
                        params.put("password", p);
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            }
        });
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
