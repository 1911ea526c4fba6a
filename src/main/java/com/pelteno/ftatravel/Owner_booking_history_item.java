package com.pelteno.ftatravel;

/**
 * Holds one booking of an owner's vehicle, every value kept as the string it arrived as. cup is the
 * vehicle (product) id and user_n the customer's mobile number.
 */
public class Owner_booking_history_item {

    String van_name, front_img, latitude, longitude, polution, insurance, rc, ride_start, start, end;
    String b_loc, v_loc, v_mobile, van_n, b_id, bm, c_id, cup, user_n;

    public Owner_booking_history_item(String van_name, String front_img, String latitude, String longitude, String polution, String insurance, String rc, String ride_start, String start, String end, String b_loc, String v_loc, String v_mobile, String van_n, String b_id, String bm, String c_id, String cup, String user_n) {
        this.van_name = van_name;
        this.front_img = front_img;
        this.latitude = latitude;
        this.longitude = longitude;
        this.polution = polution;
        this.insurance = insurance;
        this.rc = rc;
        this.ride_start = ride_start;
        this.start = start;
        this.end = end;
        this.b_loc = b_loc;
        this.v_loc = v_loc;
        this.v_mobile = v_mobile;
        this.van_n = van_n;
        this.b_id = b_id;
        this.bm = bm;
        this.c_id = c_id;
        this.cup = cup;
        this.user_n = user_n;
    }

    public String getVan_name() {
        return van_name;
    }

    public String getFront_img() {
        return front_img;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRide_start() {
        return ride_start;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getB_loc() {
        return b_loc;
    }

    public String getV_loc() {
        return v_loc;
    }

    public String getV_mobile() {
        return v_mobile;
    }

    public String getVan_n() {
        return van_n;
    }

    public String getB_id() {
        return b_id;
    }

    public String getBm() {
        return bm;
    }

    public String getC_id() {
        return c_id;
    }

    public String getCup() {
        return cup;
    }

    public String getUser_n() {
        return user_n;
    }
}
