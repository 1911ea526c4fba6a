/*
 * Shows one vehicle owner's profile screen and fills it from a server reply. onCreate wires a
 * ViewPager of ProductPagerAdapter pages to a TabLayout and makes the back icon finish the
 * activity. It then sends a Volley GET whose URL is the Domain prefix, a fixed endpoint path and
 * the owner_id intent extra. A non-cancelable progress dialog stays up while the request runs, and
 * the success, parse-failure and error paths each dismiss it, with the success path first filling
 * the picture, name and verification text from the JSON reply.
 */
package com.pelteno.ftatravel.Vehicle_owner_details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.R;
import com.pelteno.ftatravel.adapter.ProductPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jackandphantom.circularimageview.CircleImage;

import org.json.JSONObject;

public class Vehicle_owner_details extends AppCompatActivity
{
    ImageView back;
    CircleImage circleImage;
    TextView profile_name;
    ProgressDialog progressDialog;
    LottieAnimationView image_pending_animation;
    TextView status;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_owner_details);

        back = findViewById(R.id.back);
        profile_name = findViewById(R.id.profile_name);
        Toolbar toolbar = findViewById(R.id.sec_test_toolbar);
        circleImage = findViewById(R.id.circleImage);
        image_pending_animation = findViewById(R.id.image_pending_animation);
        status = findViewById(R.id.status);

        TabLayout tabLayout = findViewById(R.id.sec_tab_layout);
        ViewPager viewPager = findViewById(R.id.sec_test_viewpager);

        ProductPagerAdapter adapter = new ProductPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Builds one tab per adapter page, each titled by the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        Domain d = new Domain();
        progressDialog = new ProgressDialog(this);
        RequestQueue queue = Volley.newRequestQueue(Vehicle_owner_details.this);
        // If the intent has no owner_id extra, getStringExtra yields null and the URL ends in the
        // text "null".
        String url = d.getImageurl()+"android_API/Vehicle_owner_details.php?user_id="+ getIntent().getStringExtra("owner_id");
        Log.e("response_url",url);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // With cancel disabled the user cannot close the dialog, so each listener below has to
        // dismiss it itself.
        progressDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    Log.e("response_login",response);
                    JSONObject jsonObject = new JSONObject(response);

                        // The picture URL is the same Domain prefix plus the reply's profile_pic
                        // value; DiskCacheStrategy.DATA keeps the downloaded source data on disk
                        // rather than the resized result.
                        Glide.with(circleImage).load(d.getImageurl()+jsonObject.getString("profile_pic")).addListener(Domain.imageLoadingListener(image_pending_animation)).diskCacheStrategy(DiskCacheStrategy.DATA).into(circleImage);
                        profile_name.setText(jsonObject.getString("name"));
                        // Only the exact string "1" counts as verified; any other value, such as
                        // "0" or "2", shows the unverified text.
                        if (jsonObject.getString("profile_status").equals("1"))
                        {
                            status.setText("Verified By FTS Travel");
                        }
                        else
                            {
                            status.setText("Not Verified");
                        }
                    progressDialog.dismiss();
                }
                catch (Throwable t)
                {
                    // A malformed reply or a missing key makes the JSONObject constructor or
                    // getString throw; the views keep their layout defaults and only the dialog is
                    // closed.
                    progressDialog.dismiss();
                }
            }
        },new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network or HTTP failures leave the screen unfilled and only close the dialog.
                progressDialog.dismiss();
            }
        });
        // Volley runs the request off the main thread and delivers both listeners back on it, so
        // they can touch views directly.
        queue.add(stringRequest);
    }
}
