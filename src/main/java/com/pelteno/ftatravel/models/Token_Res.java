package com.pelteno.ftatravel.models;

/**
 * The payment server's reply to the token call: the transaction token for the order, and whether
 * the order has been paid.
 */
public class Token_Res {

    private String token;
    private boolean paid;

    public String getToken() {
        return token;
    }

    public boolean isPaid() {
        return paid;
    }
}
