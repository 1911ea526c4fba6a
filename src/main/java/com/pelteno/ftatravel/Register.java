package com.pelteno.ftatravel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-up: takes name, email, mobile number and password and hands them, with the device's id, to
 * Verify_otp, which registers the user.
 */
public class Register extends AppCompatActivity {
    /**
     * Each form field's view id with the extra Verify_otp reads it from.
     */
    private final int[] ids = {R.id.name, R.id.email, R.id.mobile, R.id.password};
    private final String[] keys = {"Name", "Email", "Mobile_no", "Password"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register.this, Verify_otp.class);
                for (int i = 0; i < ids.length; i++) {
                    String value = ((EditText) findViewById(ids[i])).getText().toString().trim();
                    if (value.isEmpty()) {
                        Toast.makeText(Register.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra(keys[i], value);
                }
                intent.putExtra("Android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                startActivity(intent);
            }
        });
    }
}
