/*
 * Checks that a licence number and a birth date are both filled in, posts them to the
 * dl_validation_new_api endpoint, and routes on the JSON reply. Each submit builds its own request
 * queue but reuses one progress dialog; both callbacks dismiss the dialog and stop the queue. The
 * two validators set or clear the error on their TextInputLayout, so submitting again removes
 * errors the user has since fixed. A reply that is not JSON, or that lacks a key the branch needs,
 * ends in a generic retry toast.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a licence number and birth date and posts them for validation. A known licence opens
 * Profile_Details_Adhar; a refusal shows the reply's message.
 */
public class Profile_Dl_verification_api extends AppCompatActivity {
    /**
     * These layouts wrap the two inputs. Validation reads text through them and shows its error
     * messages on them.
     */
    TextInputLayout error_license_num, error_dob;
    EditText license_number, dob;
    Button submitButton;
    private static final String TEL_PREFIX = "tel:";
    /**
     * The dialog is created once in onCreate, shown on each submit that passes validation, and
     * dismissed by whichever callback runs.
     */
    ProgressDialog progressDialog;
    /**
     * This field is reassigned on every submit. Both callbacks read the field rather than a local,
     * so they stop whichever queue the most recent submit created.
     */
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    WebView testPage;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private String mCM;
    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;
    private static final int FCR = 1;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private final int PAGE_STARTED = 1;
    private int webViewPreviousState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drivery_license_kyc);
        setTitle("KYC Document");
        error_license_num = findViewById(R.id.error_license_num);
        error_dob = findViewById(R.id.error_dob);
        license_number = findViewById(R.id.license_number);
        dob = findViewById(R.id.dob);
        submitButton = findViewById(R.id.submitButton);
        progressDialog = new ProgressDialog(this);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-short-circuit OR so both fields get validated and show their errors
                if (!validLicenseNumber() | !validBirthDate())
                    return;
                // The endpoint path is appended to the image URL base from Domain.
                String url = new Domain().getImageurl() + "android_API/dl_validation_new_api.php";
                requestQueue = Volley.newRequestQueue(Profile_Dl_verification_api.this);
                progressDialog.show();
                progressDialog.setMessage("Please wait !");

                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("register_response", response);
                                progressDialog.dismiss();
                                // Stopping the queue after its one reply ends its dispatcher
                                // threads. The next submit builds a new queue.
                                requestQueue.stop();
                                try {
                                    JSONObject reply = new JSONObject(response);
                                    // Only the exact string "true" opens the details screen. This
                                    // screen is not finished, so it stays beneath it in the back
                                    // stack.
                                    if (reply.getString("result").equals("true")) {
                                        startActivity(new Intent(Profile_Dl_verification_api.this, Profile_Details_Adhar.class));
                                    } else {
                                        // Any other result shows the server's message. If the
                                        // message key is missing, getString throws and the generic
                                        // toast below appears instead.
                                        Toast.makeText(Profile_Dl_verification_api.this, reply.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(Profile_Dl_verification_api.this, "Something went wrong!!! Please try again.", Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                requestQueue.stop();
                                // VolleyError's toString gives its class name and message, for
                                // example a timeout or a no-connection error.
                                Toast.makeText(Profile_Dl_verification_api.this, error.toString(), Toast.LENGTH_LONG).show();
                            }
                        }


                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // The raw, untrimmed text is sent, while the validators check trimmed text
                        // read through the layouts. A field of only spaces fails validation, but
                        // leading or trailing spaces on a valid value are posted as typed.
                        params.put("RTOLicenceNumber", license_number.getText().toString());
                        params.put("RTOBirthDate", dob.getText().toString());
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            }
        });

    }

    /**
     * Trims the text and shows an error only when nothing is left. For example, "   " trims to ""
     * and returns false. Any non-blank text passes and clears a previously shown error.
     */
    private boolean validLicenseNumber() {
        String license_num = error_license_num.getEditText().getText().toString().trim();
        if (license_num.isEmpty()) {
            error_license_num.setError("Field can't be empty");
            return false;
        } else {
            error_license_num.setError(null);
            return true;
        }
    }

    /**
     * Same rule as the licence check: only emptiness is tested, so any non-blank text passes, in
     * any date format.
     */
    private boolean validBirthDate() {
        String birth_date = error_dob.getEditText().getText().toString().trim();
        if (birth_date.isEmpty()) {
            error_dob.setError("Please enter valid birth date");
            return false;
        } else {
            error_dob.setError(null);
            return true;
        }
    }
}
