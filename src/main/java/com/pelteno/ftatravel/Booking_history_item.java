/*
 * Holds one booking as 22 strings, set once by the constructor and read by
 * Booking_history_Adapter. The adapter shows some of them in a row and forwards most as intent
 * extras. The fields have no access modifier, so code in the same package can also read them
 * directly, as the adapter does for b_loc, v_loc, v_mobile and bm.
 */
package com.pelteno.ftatravel;

public class Booking_history_item {

     String van_name,front_img;
     String latitude,longitude;
     /**
      * ride_start holds the status code the adapter compares against "2" to "5"; start and end
      * hold times the adapter parses with the pattern yy-MM-dd HH:mm.
      */
     String polution,rc,insurance,ride_start,start,end;
     String b_loc,v_loc,v_mobile,van_n,b_id,bm,pid,cid,gst,sgst,payment_mode,actual_amount;


    public String getFront_img() {
        return front_img;
    }

    public String getVan_name() {
        return van_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPolution() {
        return polution;
    }

    public String getRc() {
        return rc;
    }

    public String getInsurance() {
        return insurance;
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

    public String getPid() {
        return pid;
    }

    public String getCid() {
        return cid;
    }

    public String getGst() {
        return gst;
    }

    public String getSgst() {
        return sgst;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    /**
     * Every argument is a String, so passing two in the wrong order still compiles and only shows
     * up as data in the wrong views. Callers must follow this order, with ride_start eighth, right
     * after insurance.
     */
    public Booking_history_item(String van_name, String front_img, String latitude, String longitude, String polution, String rc, String insurance, String ride_start, String start, String end, String b_loc, String v_loc, String v_mobile, String van_n, String b_id, String bm, String pid, String cid, String gst, String sgst, String payment_mode, String actual_amount) {
        this.van_name = van_name;
        this.front_img = front_img;
        this.latitude = latitude;
        this.longitude = longitude;
        this.polution = polution;
        this.ride_start = ride_start;
        this.rc = rc;
        this.insurance = insurance;
        this.start = start;
        this.end = end;
        this.b_loc = b_loc;
        this.v_loc = v_loc;
        this.v_mobile = v_mobile;
        this.van_n= van_n;
        this.b_id = b_id;
        this.bm = bm;
        this.pid = pid;
        this.cid = cid;
        this.gst = gst;
        this.sgst = sgst;
        this.payment_mode = payment_mode;
        this.actual_amount= actual_amount;
    }
}
