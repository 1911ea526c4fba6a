package com.pelteno.ftatravel;

/**
 * Message screen for a completed ride.
 */
public class Ride_Completed_Thank extends Ride_not_started_thanku {
    {
        title = "Ride Completed";
        message = "This ride is completed. Thank you for riding with us.";
    }
}
