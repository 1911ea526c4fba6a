/*
 * Displays the bank account number, IFSC, bank name and branch address passed in the launching
 * intent's extras, with an up arrow in the action bar.
 */
package com.pelteno.ftatravel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Thanku_bank_added extends AppCompatActivity {
    
    TextView acc_no, ifsc, bank_name, branch_address;

   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanku_bank_added);
        setTitle("Added Succesfully");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        acc_no = findViewById(R.id.acc_no);
        ifsc = findViewById(R.id.ifsc);
        bank_name = findViewById(R.id.bank_name);
        branch_address = findViewById(R.id.branch_address);

        // A missing extra gives null, which leaves the matching view empty.
        acc_no.setText(getIntent().getStringExtra("BANK_ACC_NO"));
        ifsc.setText(getIntent().getStringExtra("IFSC"));
        bank_name.setText(getIntent().getStringExtra("BANK_NAME"));
        branch_address.setText(getIntent().getStringExtra("branch_add"));

    }

    
}
