/*
 * Shows the search results screen: a toolbar titled with the chosen state, the start and end
 * dates, and a ViewPager of tabs. The dates and the state come from the BOOKPREF file that
 * Product_details also uses. The pages come from ProductPagerAdapter, whose page titles TabLayout
 * takes once bound.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelteno.ftatravel.adapter.ProductPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class Product_items extends AppCompatActivity {

    TextView state, t_start_date, e_start_date;
    Button books;
    TextView textView;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_item);
        books=findViewById(R.id.booking);
        state=findViewById(R.id.state);


        Toolbar toolbar =findViewById(R.id.sec_test_toolbar);
        toolbar2=findViewById(R.id.sec_test_toolbar2);
        t_start_date=findViewById(R.id.t_start_date);
        e_start_date=findViewById(R.id.t_end_date);

        // This is the same file Product_details opens through its BOOKPREF constant; missing keys
        // leave the date views and the title empty.
        sharedPreferences=getSharedPreferences("BOOKPREF",MODE_PRIVATE);
        t_start_date.setText(sharedPreferences.getString("start_date",null));
        e_start_date.setText(sharedPreferences.getString("end_date",null));

        toolbar.setTitle(sharedPreferences.getString("state",null));
        toolbar.setTitleTextAppearance(this, R.style.textsize);
        toolbar.setSubtitleTextAppearance(this, R.style.textsize);
        // The toolbar must become the action bar before getSupportActionBar is called, or that
        // call returns null and the next line throws.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Initializing TabLayout and ViewPager
        TabLayout tabLayout= findViewById(R.id.sec_tab_layout);
        ViewPager vp_pages= findViewById(R.id.sec_test_viewpager);

        //Adding adapter to pager
        vp_pages.setAdapter(new ProductPagerAdapter(getSupportFragmentManager()));

        //Bind the tabs to the ViewPager
        tabLayout.setupWithViewPager(vp_pages);

    }
    public void makeToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
      // Back just closes this screen.
      finish();
    }
}
