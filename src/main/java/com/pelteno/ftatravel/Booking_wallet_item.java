/*
 * Holds one wallet entry as four strings, set by the constructor and read through getters by
 * Booking_wallet_adapter, which shows each in its own view.
 */
package com.pelteno.ftatravel;

public class Booking_wallet_item {

    String pending_amount, payment_status, account_upi,date_time;

    public String getPending_amount() {
        return pending_amount;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getAccount_upi() {
        return account_upi;
    }

    public String getDate_time() {
        return date_time;
    }

    /**
     * Arguments come in the order pending_amount, payment_status, account_upi, date_time, all
     * strings.
     */
    public Booking_wallet_item(String pending_amount, String payment_status, String account_upi, String date_time) {
        this.pending_amount = pending_amount;
        this.payment_status = payment_status;
        this.account_upi = account_upi;
        this.date_time = date_time;
    }
}
