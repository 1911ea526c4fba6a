/*
 * Uploads two KYC images and is the first of a chain of upload screens. Subclasses only reassign
 * title, fields and next in instance initializers, which run before onCreate reads them. Each pick
 * button opens the gallery with its slot index (0 or 1) as the request code. onActivityResult
 * reads the chosen file, Base64-encodes it into that slot and previews it. Upload posts user_id
 * with both images under the names in fields. On a "true" result it opens next and finishes.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * KYC upload step: two images picked from the gallery are posted in Base64 with the user_id, then
 * the next step opens. Driveri_license_Kyc and Pan_Selfi_KYC only name their fields, title and next
 * screen.
 */
public class Adhar_Pan_KYC extends AppCompatActivity {
    /**
     * Overridable per step: a subclass initializer runs after these field initializers, so its
     * values replace them before onCreate.
     */
    protected String title = "Upload Adhar Card";
    protected String[] fields = {Profile.adhar_front, Profile.adhar_back};
    protected Class<?> next = Driveri_license_Kyc.class;

    /**
     * One Base64 string per slot, null until that slot's image is read. The index equals the
     * request code used to pick it.
     */
    final String[] images = new String[2];
    ImageView[] previews;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_upload);
        setTitle(title);
        previews = new ImageView[]{findViewById(R.id.first_image), findViewById(R.id.second_image)};
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        // The second argument is both the request code and the slot the result is stored in.
        pick(R.id.pick_first, 0);
        pick(R.id.pick_second, 1);
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void pick(int button, final int which) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick. The result comes back to onActivityResult with which as its
                // requestCode.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), which);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores request codes above 1. It also ignores a cancelled pick or a result without a
        // URI, and the slot keeps its previous image.
        if (requestCode > 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream whether the read ends normally or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the whole file in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            byte[] image = bytes.toByteArray();
            // NO_WRAP keeps the Base64 text on one line without line breaks, so it goes as a
            // single form value.
            images[requestCode] = Base64.encodeToString(image, Base64.NO_WRAP);
            // The preview is decoded from the same bytes that will be uploaded.
            previews[requestCode].setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } catch (IOException e) {
            // On a read error the slot is left as it was, so an earlier image for it still counts.
            makeToast("Could not read the image");
        }
    }

    private void upload() {
        // Both slots must hold an image before anything is sent.
        if (images[0] == null || images[1] == null) {
            makeToast("Please choose both images");
            return;
        }
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, new Domain().getProfile_img() + "android_API/kyc_upload.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    if (new JSONObject(response).getString("result").equals("true")) {
                        makeToast("Uploaded Successfully");
                        // The next step depends on the class: Adhar_Pan_KYC goes to
                        // Driveri_license_Kyc, then Pan_Selfi_KYC, then Profile_thank. Finishing
                        // removes this step from the back stack.
                        startActivity(new Intent(Adhar_Pan_KYC.this, next));
                        finish();
                    } else {
                        makeToast("Upload failed ! Please try again.");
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
                // Built when Volley asks for the body, so it carries the images held in the slots
                // at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", getSharedPreferences(Profile.MyPref, MODE_PRIVATE).getString(Profile.user_id, null));
                params.put(fields[0], images[0]);
                params.put(fields[1], images[1]);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
