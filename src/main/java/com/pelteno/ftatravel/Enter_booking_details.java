/*
 * Shows the pending booking from BOOKPREF and starts payment of the shown price. A tap on pay
 * builds a fresh order id and requests a token through ServiceWrapper with the user id, merchant
 * id, order id and amount. On a response whose token reports paid, it opens Thank_you with the
 * order id and token. Every other outcome shows a toast.
 */
package com.pelteno.ftatravel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelteno.ftatravel.Auth.ServiceWrapper;
import com.pelteno.ftatravel.models.Token_Res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the booking that Product_details priced into BOOKPREF and pays its amount due. Only a paid
 * order opens Thank_you.
 */
public class Enter_booking_details extends AppCompatActivity {
    /**
     * Sent as the merchant id with every token request.
     */
    public static final String MERCHANT_ID = "FTSTRAVEL";
    TextView van_name, van_model, start_date, end_date, price;
    Button pay;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_booking_details);
        van_name = findViewById(R.id.van_name);
        van_model = findViewById(R.id.van_model);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.end_date);
        price = findViewById(R.id.price);
        pay = findViewById(R.id.pay);

        // The vehicle, model and price keys are those named by Product_details. start_date and
        // end_date are the keys Home writes. A missing key gives null, which a TextView shows as
        // empty text.
        sharedPreferences = getSharedPreferences(Product_details.BOOKPREF, MODE_PRIVATE);
        van_name.setText(sharedPreferences.getString(Product_details.vanname, null));
        van_model.setText(sharedPreferences.getString(Product_details.Van_Models, null));
        start_date.setText(sharedPreferences.getString("start_date", null));
        end_date.setText(sharedPreferences.getString("end_date", null));
        price.setText(sharedPreferences.getString(Product_details.Price, null));

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "ORDER" followed by the current time in milliseconds, so each tap gets a new id.
                final String orderId = "ORDER" + System.currentTimeMillis();
                String userId = getSharedPreferences(Profile.MyPref, MODE_PRIVATE).getString("user_id", null);
                // The amount is the text shown in the price view, which is the value read from
                // BOOKPREF.
                new ServiceWrapper(null).getTokenCall(userId, MERCHANT_ID, orderId, price.getText().toString())
                        .enqueue(new Callback<Token_Res>() {
                            @Override
                            public void onResponse(Call<Token_Res> call, final Response<Token_Res> response) {
                                // Moves the view and activity work onto the UI thread; if already
                                // on it, the Runnable runs at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retrofit gives a null body for a non-2xx response, and a
                                        // null body is treated like an unpaid token.
                                        Token_Res token = response.body();
                                        if (token != null && token.isPaid()) {
                                            Intent intent = new Intent(Enter_booking_details.this, Thank_you.class);
                                            // Thank_you receives the order id as Booking_id and
                                            // the token string as Payment_id.
                                            intent.putExtra("Booking_id", orderId);
                                            intent.putExtra("Payment_id", token.getToken());
                                            startActivity(intent);
                                        } else {
                                            makeToast("Payment not completed. Please try again.");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<Token_Res> call, Throwable t) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        makeToast("Server linking failed !!! Check your Internet Connection.");
                                    }
                                });
                            }
                        });
            }
        });
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
