/*
 * Shows the booking extras sent by Owner_booking_Adapter with Booking_details' layout and
 * formatting. It only replaces the rows it lists.
 */
package com.pelteno.ftatravel;

/**
 * Shows the booking extras that Owner_booking_Adapter sends.
 */
public class Owner_booking_details extends Booking_details {

    {
        // Assigned in an instance initializer, so it replaces the parent's rows before
        // Booking_details.onCreate reads them. These keys include status, C_ID and user_mo, which
        // the user's view does not show.
        rows = new String[][]{
                {"B_ID", "Booking id"}, {"status", "Ride status"}, {"VAN_NAME", "Vehicle"},
                {"VAN_NO", "Vehicle number"}, {"BOOK_LOC", "Booking location"}, {"V_LOC", "Vehicle location"},
                {"START_DATE", "From"}, {"END_DATE", "To"}, {"V_MOBILE", "Owner's number"},
                {"B_AMOUNT", "Booking amount"}, {"C_ID", "Customer id"}, {"user_mo", "Customer's number"},
                {"PRODUCT_ID", "Vehicle id"}};
    }
}
