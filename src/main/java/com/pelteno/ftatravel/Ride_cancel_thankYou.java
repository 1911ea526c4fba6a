package com.pelteno.ftatravel;

/**
 * Message screen for a cancelled ride.
 */
public class Ride_cancel_thankYou extends Ride_not_started_thanku {
    {
        title = "Ride Cancelled";
        message = "This ride was cancelled.";
    }
}
