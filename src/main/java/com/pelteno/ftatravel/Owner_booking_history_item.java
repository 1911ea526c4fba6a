package com.pelteno.ftatravel;

/**
 * Holds one booking of an owner's vehicle: a Booking_history_item with the customer's mobile
 * number. cup is the vehicle (product) id and c_id the customer's id.
 */
public class Owner_booking_history_item extends Booking_history_item {

    String user_n;

    public Owner_booking_history_item(String van_name, String front_img, String latitude, String longitude, String polution, String insurance, String rc, String ride_start, String start, String end, String b_loc, String v_loc, String v_mobile, String van_n, String b_id, String bm, String c_id, String cup, String user_n) {
        super(van_name, front_img, latitude, longitude, polution, rc, insurance, ride_start, start, end, b_loc, v_loc, v_mobile, van_n, b_id, bm, cup, c_id, null, null, null, null);
        this.user_n = user_n;
    }

    public String getC_id() {
        return getCid();
    }

    public String getCup() {
        return getPid();
    }

    public String getUser_n() {
        return user_n;
    }
}
