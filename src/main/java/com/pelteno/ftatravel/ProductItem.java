/*
 * Holds one vehicle listing as plain strings, including prices, distance, coordinates and booking
 * status, which ProductAdapter parses or compares when it binds a row. Only lat, lng and user_id
 * can be changed after construction.
 */
package com.pelteno.ftatravel;

public class ProductItem {

    /**
     * Numbers are kept as strings, so a value that does not parse fails only where a caller
     * converts it.
     */
    String van_name,van_model,area_name,id,front_img,perhour,perday,permonth,sta,km,lat,lng,user_id;

    /**
     * Parameters come in a different order from the fields, starting with van_model and front_img;
     * because all are String, a caller that swaps two still compiles.
     */
    public ProductItem(String van_model,String front_img,String van_name,String area_name,String id,String perhour,String perday,String permonth,String sta,String km,String lat,String lng,String user_id){
        this.van_name=van_name;
        this.van_model=van_model;
        this.area_name=area_name;
        this.front_img=front_img;
        this.perhour=perhour;
        this.perday=perday;
        this.permonth=permonth;
        this.sta=sta;
        this.id=id;
        this.km=km;
        this.lat=lat;
        this.lng=lng;
        this.user_id=user_id;

    }
    public String getFront_img(){
        return front_img;
    }

    public String getId() {
        return id;
    }

    public String getVan_name() {
        return van_name;
    }

    public String getVan_model(){
        return van_model;
    }

    public String getPerhour() {
        return perhour;
    }

    public String getPerday() {
        return perday;
    }

    public String getPermonth() {
        return permonth;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getSta() {
        return sta;
    }

    public String getKm() {
        return km;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
