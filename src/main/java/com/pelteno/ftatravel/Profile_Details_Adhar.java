/*
 * Collects the text of eleven input fields and posts it, together with the stored user_id, to the
 * enter_profile_details endpoint. Each tap on the upload button first copies every field into a
 * String member. It then queues a POST whose form body Volley builds from those members. On any
 * successful HTTP reply, the response text is shown and Adhar_Pan_KYC opens. On a network or HTTP
 * error, the error is shown and the screen stays open for another try.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Profile_Details_Adhar extends AppCompatActivity {
    /**
     * Each EditText pairs with a capitalised String member on the next line, which holds its
     * trimmed text as of the last upload tap.
     */
    EditText rtonumber,rtobirthdate,holdername,cOVIssueDate,classOfVehicle,classOfVehiclea,cOVIssueDatea,currentstatus,rtostatus,dateofissue,validationfrom;
    Button adhar_upload,adhar;
    /**
     * These members are shared between GetvalueEdittext, which fills them, and getParams, which
     * reads them when Volley builds the request body.
     */
    String  Rtonumber,Rtobirthdate,Holdername,Currentstatus,Rtostatus,Dateofissue,Validationform,COVIssueDate,ClassOfVehicle,ClassOfVehiclea,COVIssueDatea,U_id;
    public static final int pic_id = 123;
    ImageView adhar_show;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile__details__adhar);
        setTitle("Enter Personal Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        rtonumber = findViewById(R.id.rtonumber);
        rtobirthdate = findViewById(R.id.rtobirthdate);
        holdername = findViewById(R.id.holdername);
        cOVIssueDate = findViewById(R.id.cOVIssueDate);
        classOfVehicle = findViewById(R.id.classOfVehicle);
        classOfVehiclea = findViewById(R.id.classOfVehiclea);
        cOVIssueDatea = findViewById(R.id.cOVIssueDatea);
        currentstatus = findViewById(R.id.currentstatus);
        rtostatus = findViewById(R.id.rtostatus);
        dateofissue = findViewById(R.id.dateofissue);
        validationfrom = findViewById(R.id.validationfrom);
        adhar_upload = findViewById(R.id.upload_adhar);
        // One queue and one dialog are created per launch and serve every tap. Repeated taps
        // therefore reuse them, and each tap queues another POST.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        final ProgressDialog progressDialog = new ProgressDialog(Profile_Details_Adhar.this);


        adhar_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This must run before the request is queued, because getParams reads the String
                // members. Skipping it would send the previous tap's values, or unset null members
                // on the first tap.
                GetvalueEdittext();
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
                // The URL is the profile-image base from Domain with the endpoint path appended.
                // No field is checked before sending, so empty inputs are posted as empty strings.
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        new Domain().getProfile_img() + "android_API/enter_profile_details.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any 2xx reply counts as done. The body is not parsed, only shown
                                // as a toast. Adhar_Pan_KYC then opens on top of this screen,
                                // which is not finished, so Back returns here.
                                progressDialog.dismiss();
                                Intent intent = new Intent(Profile_Details_Adhar.this, Adhar_Pan_KYC.class);
                                Toast.makeText(Profile_Details_Adhar.this, response, Toast.LENGTH_SHORT).show();
                                startActivity(intent);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The dialog is dismissed here as well, so a failed request does
                                // not leave it showing. The user can correct the fields and tap
                                // again.
                                Toast.makeText(Profile_Details_Adhar.this, error.toString(), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }


                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_id", U_id);
                        map.put("rtonumber", Rtonumber);
                        map.put("rtobirthdate", Rtobirthdate);
                        map.put("holdername", Holdername);

                        map.put("currentstatus", Currentstatus);
                        map.put("rtostatus", Rtostatus);
                        map.put("dateofissue", Dateofissue);
                        map.put("validationfrom", Validationform);
                        map.put("cOVIssueDate", COVIssueDate);
                        map.put("classOfVehicle", ClassOfVehicle);
                        map.put("classOfVehiclea", ClassOfVehiclea);
                        map.put("cOVIssueDatea", COVIssueDatea);

                        return map;
                    }
                };
                requestQueue.add(stringRequest);
            }

        });


    }
    private void GetvalueEdittext()
    {
        // This reads the same MyPref file that Profile uses.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Rtonumber = rtonumber.getText().toString().trim();
        Rtobirthdate = rtobirthdate.getText().toString().trim();
        Holdername = holdername.getText().toString().trim();
        Currentstatus = currentstatus.getText().toString().trim();
        Rtostatus = rtostatus.getText().toString().trim();
        Dateofissue = dateofissue.getText().toString().trim();
        Validationform=validationfrom.getText().toString().trim();
        COVIssueDate=cOVIssueDate.getText().toString().trim();
        ClassOfVehicle = classOfVehicle.getText().toString().trim();
        ClassOfVehiclea = classOfVehiclea.getText().toString().trim();
        COVIssueDatea = cOVIssueDatea.getText().toString().trim();

        // The user_id comes from preferences, not from an input field. When the key is absent it
        // is null and goes into the map as null.
        U_id = sharedPreferences.getString("user_id", null);


    }
}
