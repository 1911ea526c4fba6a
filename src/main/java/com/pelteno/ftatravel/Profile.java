/*
 * Shows the user's name and mobile number from the MyPref preferences, then fetches the KYC status
 * for the stored user_id and turns four step labels into a checklist. Each step label opens a KYC
 * screen when tapped. Once the server reply shows that a document is on record, that step is
 * relabelled and either disabled or pointed at a details screen. The reply also refreshes the
 * cached document fields in MyPref, so other screens that read those keys see the latest values.
 * Every change driven by the server happens inside the single Volley callback, after onCreate has
 * bound all the views.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import org.json.JSONObject;

public class Profile extends AppCompatActivity {

    TextView names, profile_email, step1, phone;
    TextView step2;
    TextView statuss, step3, step4;
    ImageView back;
    String sta;


    ImageView user_profile;
    SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file that other screens share. The key constants below name the
     * entries that a successful status reply writes into it.
     */
    public static final String MyPref = "MyPref";
    public static final String adhar_front = "adhar_front";
    public static final String adhar_back = "adhar_back";
    public static final String pancard = "pancard";
    public static final String d_l = "d_l";
    public static final String prof = "prof";
    public static final String e_p = "e_p";
    /**
     * Key for a flag set to true each time a successful reply's fields are cached.
     */
    public static final String status = "status";
    public static final String user_id = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("Your Profile");

        names = findViewById(R.id.profile_name);
        profile_email = findViewById(R.id.profile_email);
        step2 = findViewById(R.id.step2);
        statuss = findViewById(R.id.status);
        user_profile = findViewById(R.id.circleImage);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        step1 = findViewById(R.id.step1);
        step4 = findViewById(R.id.step4);
        step3 = findViewById(R.id.step3);
        step1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Profile.this, Profile_Dl_verification_api.class);
                startActivity(i);
            }
        });
        step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Profile.this, Adhar_Pan_KYC.class);
                startActivity(i);
            }
        });
        step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Profile.this, Driveri_license_Kyc.class);
                startActivity(i);
            }
        });
        step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Profile.this, Pan_Selfi_KYC.class);
                startActivity(i);
            }
        });
        profile_email = findViewById(R.id.profile_email);
        phone = findViewById(R.id.profile_phone);

        // A missing name or mobile key gives null, and TextView treats null text as empty, so the
        // field just shows blank.
        sharedPreferences = getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        names.setText(sharedPreferences.getString("name", null));
        phone.setText(sharedPreferences.getString("mobile", null));

        Domain d = new Domain();
        // The dialog is shown before the request is sent and is dismissed in both callbacks, so it
        // stays up until a reply or an error arrives.
        final ProgressDialog progressDialog = new ProgressDialog(Profile.this);
        progressDialog.show();
        // The queue is created per launch and stopped by whichever callback runs, because only
        // this one request goes through it.
        RequestQueue requestQueue = Volley.newRequestQueue(Profile.this);
        // Java renders a null in string concatenation as the text null, so a missing user_id sends
        // the query user_id=null rather than failing here.
        final String url = d.getProfile_status() + "?user_id=" + sharedPreferences.getString("user_id", null);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                requestQueue.stop();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any result other than the exact string "true" skips every update below. The
                    // dialog is already gone and no message appears, so the steps keep their
                    // default labels and tap handlers.
                    if (obj.getString("result").equals("true")) {
                        JSONObject jsonObject_data = obj.getJSONObject("series");
                        // The image URL is the profile-image base joined to the e_p file name. A
                        // missing e_p key throws before anything is cached and ends in the catch
                        // toast.
                        Picasso.get().load(d.getProfile_img() + jsonObject_data.getString("e_p")).fit().centerCrop()
                                .into(user_profile);
                        // All six document fields are staged here and written together by the
                        // single apply() on the status line. The cache is therefore updated before
                        // the label checks below, which can still throw.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(adhar_front, jsonObject_data.getString("adhar_front"));
                        editor.putString(adhar_back, jsonObject_data.getString("adhar_back"));
                        editor.putString(pancard, jsonObject_data.getString("pancard"));
                        editor.putString(d_l, jsonObject_data.getString("d_l"));
                        editor.putString(prof, jsonObject_data.getString("prof"));
                        editor.putString(e_p, jsonObject_data.getString("e_p"));
                        editor.putBoolean(status, true).apply();
                        // Only status "2" is shown as Verified; any other value, such as "1" or
                        // "0", reads InComplete.
                        if (jsonObject_data.getString("status").equals("2")) {
                            statuss.setText("Verified");
                        } else {
                            statuss.setText("InComplete");
                        }
                        // A missing document resets the step labels and locks the later steps
                        if (TextUtils.isEmpty((CharSequence) jsonObject_data.get("HolderName"))) {
                            // Reaching here means HolderName is an empty string. get() returns the
                            // raw JSON value, so a number or a JSON null would fail the cast and
                            // go to the catch, and a missing key throws JSONException instead.
                            step1.setText("Validate Drivery License step 1");
                            step2.setEnabled(false);
                            step3.setEnabled(false);
                            step4.setEnabled(false);
                        } else {
                            step1.setText("Verified By GOV");
                            step1.setEnabled(false);
                        }
                        // The four checks run in order, and each empty field rewrites the labels
                        // of every step up to its own, so the last empty field decides the
                        // wording. For example, a filled HolderName with an empty adhar_back first
                        // gives step1 "Verified By GOV", then resets its text here, while step1
                        // stays disabled.
                        if (TextUtils.isEmpty((CharSequence) jsonObject_data.get("adhar_back"))) {
                            step1.setText("Validate Drivery License step 1");
                            step2.setText("Upload Adhar Card 2");
                            step3.setEnabled(false);
                            step4.setEnabled(false);

                        } else {
                            step2.setText("Validated Succesfuuly");
                            // Replacing the listener means a filled adhar_back makes step2 open
                            // View_Adhar_Details instead of the upload screen set in onCreate.
                            step2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Profile.this, View_Adhar_Details.class);
                                    startActivity(intent);
                                }
                            });

                        }
                        if (TextUtils.isEmpty((CharSequence) jsonObject_data.get("d_l"))) {
                            step1.setText("Validate Drivery License step 1");
                            step2.setText("Upload Adhar Card 2");
                            step3.setText("Upload Drivery License Pic 3");
                            step4.setEnabled(false);

                        } else {
                            step3.setText("Validated Succesfuuly");
                            // Same swap as for step2: once d_l is filled, step3 opens
                            // View_DL_Details.
                            step3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Profile.this, View_DL_Details.class);
                                    startActivity(intent);
                                }
                            });

                        }
                        if (TextUtils.isEmpty((CharSequence) jsonObject_data.get("pancard"))) {
                            step1.setText("Validate Drivery License step 1");
                            step2.setText("Upload Adhar Card 2");
                            step3.setText("Upload Drivery License Pic 3");
                            step4.setText("Upload Pan card/Selfi 4");

                        } else {
                            step4.setText("Validated Succesfuuly");
                            // Once pancard is filled, step4 opens View_Pan_Selfi_Details. Step4 is
                            // only ever disabled by an earlier empty field, never here.
                            step4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Profile.this, View_Pan_Selfi_Details.class);
                                    startActivity(intent);
                                }
                            });

                        }
                    }

                } catch (Throwable t) {
                    // Catching Throwable also covers the ClassCastException from the casts above.
                    // Any malformed or partial reply is therefore reported to the user as
                    // documents not uploaded.
                    Log.e("Parsing Problem", "Error", t);
                    makeToast("KYC Document is Not Uploaded ! Please Upload KYC Document");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for network failures, timeouts and HTTP statuses outside the
                // 2xx range. The queue is stopped the same way as on success.
                progressDialog.dismiss();
                requestQueue.stop();
                makeToast("Please Check Your Internet Connection");
            }
        });
        // Adding the request starts it. Both callbacks run later on the main thread, after
        // onCreate has returned.
        requestQueue.add(stringRequest);

    }


    /**
     * A short toast tied to this activity, used for both the parse-failure message and the
     * network-error message.
     */
    private void makeToast(String s) {
        Toast.makeText(Profile.this, s, Toast.LENGTH_SHORT).show();
    }

}
