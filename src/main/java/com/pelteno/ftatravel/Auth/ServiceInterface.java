/*
 * Retrofit contract for one multipart POST of four text parts, with the reply parsed into
 * Token_Res; ServiceWrapper creates the implementation.
 */
package com.pelteno.ftatravel.Auth;

import com.pelteno.ftatravel.models.Token_Res;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceInterface {

    /**
     * The leading slash makes the path absolute, so Retrofit keeps only the host of the base URL.
     */
    @Multipart
    @POST("/travel/stay/android_API/paytm_payment/init_Transaction.php")
    Call<Token_Res> generateTokenCall(
            @Part("code") RequestBody code,
            @Part("MID") RequestBody MID,
            @Part("ORDER_ID") RequestBody ORDER_ID,
            @Part("AMOUNT") RequestBody AMOUNT
    );

}
