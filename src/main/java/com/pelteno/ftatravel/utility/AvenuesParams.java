/*
 * Defines the parameter-name strings for a payment transaction request as public constants, from
 * access_code and merchant_id through amount, command and enc_val.
 */
package com.pelteno.ftatravel.utility;

public class AvenuesParams {
    public final static String ACCESS_CODE = "access_code";
    public final static String MERCHANT_ID = "merchant_id";
    public static final String ORDER_ID = "order_id";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String CANCEL_URL = "cancel_url";
    public static final String RSA_KEY_URL = "rsa_key_url";
    public static final String CURRENCY = "currency";
    public static final String AMOUNT = "amount";
    public static final String COMMAND = "command";
    public static final String ENC_VAL = "enc_val";

}
