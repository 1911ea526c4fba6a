/*
 * Shows a booking confirmation screen filled from the "BOOKPREF" preferences and offers actions on
 * it: dialing the shown phone number, opening booking history, opening a map route to the stored
 * latitude and longitude, and producing an invoice. The invoice path builds a query URL from both
 * preference files and the launching intent's extras, loads it into the layout's WebView, and once
 * the page finishes hands that WebView to the system print service. Back presses go through a
 * confirmation dialog before the activity is left.
 */
package com.pelteno.ftatravel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Thank_you extends AppCompatActivity {

    TextView bording_locs, start_datess, end_datess, phone, vehicle_locs, ve_name, van_Name, van_Model,payment_ids;
    Button b_details, track, create;
    SharedPreferences sharedPreferences, sharedPreferences2;
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_you);
        setTitle("Booking Confirmed");

        bording_locs = findViewById(R.id.bording_loc);
        start_datess = findViewById(R.id.start_datess);
        end_datess = findViewById(R.id.end_datess);
        phone = findViewById(R.id.phone);
        vehicle_locs = findViewById(R.id.vehicle_loc);
        b_details = findViewById(R.id.b_details);
        ve_name = findViewById(R.id.ve_name);
        van_Name = findViewById(R.id.van_Name);
        track= findViewById(R.id.track);
        van_Model = findViewById(R.id.van_Model);
        create= findViewById(R.id.download);

        // One dialog is created here and reused: the download handler shows it after queuing the
        // page load, and onPageFinished dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Pdf Generating...");

        // Each getString falls back to null when a key is absent, and setText(null) then leaves
        // that view empty.
        sharedPreferences = getSharedPreferences("BOOKPREF", MODE_PRIVATE);
        bording_locs.setText(sharedPreferences.getString("state", null));
        start_datess.setText(sharedPreferences.getString("start_date", null));
        end_datess.setText(sharedPreferences.getString("end_date", null));
        vehicle_locs.setText(sharedPreferences.getString("vehicle_loc", null));
        van_Name.setText(sharedPreferences.getString("van_name", null));
        van_Model.setText(sharedPreferences.getString("van_model", null));
        phone.setText(sharedPreferences.getString("v_mobileNumber", null));

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone.getText()));
                startActivity(intent);
            }
        });

        b_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Thank_you.this, Booking_history.class);
                startActivity(intent);
            }
        });
        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination is the stored latitude and longitude joined by a comma; a
                // missing key is concatenated as the text "null".
                String uri = "http://maps.google.com/maps?daddr="+sharedPreferences.getString("latitude",null)+","+ sharedPreferences.getString("longitude",null);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(uri));
                startActivity(intent);
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is looked up on each click and kept in the field, so printPDF only
                // has a WebView after this button has been pressed at least once.
                webView = findViewById(R.id.webview);
                sharedPreferences2 = getSharedPreferences("MyPref", MODE_PRIVATE);
                // Dates come from the on-screen views, which were filled from "BOOKPREF"; name and
                // mobile come from "MyPref"; booking_id and p_mode come from the intent extras
                // "Booking_id" and "Payment_id". The values are joined into the query string as
                // they are.
                String myurl = new Domain().getProfile_img() + "android_API/Booking_Invoice.php?username=" + sharedPreferences2.getString("name", null)+"&startdate="+start_datess.getText().toString()+"&enddate="+end_datess.getText().toString()+"&payable_amount="+sharedPreferences.getString("price",null)+"&booking_id="+getIntent().getStringExtra("Booking_id")+"&actual_price="+sharedPreferences.getString("actual_price",null)+"&booking_amount="+sharedPreferences.getString("maintance",null)+"&gst="+sharedPreferences.getString("gst",null)+"&sgst="+sharedPreferences.getString("gst",null)+"&mobile="+sharedPreferences2.getString("mobile",null)+"&p_mode="+getIntent().getStringExtra("Payment_id");
                // Printing waits for onPageFinished so that the print adapter captures the loaded
                // invoice rather than an empty page; the dialog is closed first.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progressDialog.dismiss();
                        createWebPrintJob(webView);
                        super.onPageFinished(view, url);
                    }
                });
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setGeolocationEnabled(true);
                // The WebInterface object is exposed to page scripts under the name "Android",
                // which only works because JavaScript is enabled on the line above.
                webView.addJavascriptInterface(new WebInterface(Thank_you.this), "Android");
                webView.setWebChromeClient(new WebChromeClient());
                webView.loadUrl(myurl);
                // loadUrl returns at once, so the dialog is shown while the page loads and stays
                // up until onPageFinished.
                progressDialog.show();
            }

        });
        ve_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+910000000000"));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a print job from the WebView's current content, names it after the app name plus "
     * Print Test", and uses default attributes; the system print UI then lets the user choose a
     * printer or PDF output.
     */
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + " Print Test";
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Reuses the WebView field set by the download handler; before that handler has run, the field
     * is null.
     */
    public void printPDF(View view) {
        createWebPrintJob(webView);
    }

    /**
     * Only the positive button leaves the screen; the negative button has a null listener and just
     * closes the dialog.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Qualifying with Thank_you.super reaches the superclass method from
                        // inside the anonymous listener; calling onBackPressed() here would show
                        // this dialog again instead of leaving.
                        Thank_you.super.onBackPressed();
                    }
                }).create().show();
    }
}
