package com.pelteno.ftatravel.fragment;

import com.pelteno.ftatravel.Domain;

/**
 * The user's cancelled rides, listed as UpcommingRide lists the upcoming ones.
 */
public class CancelRide extends UpcommingRide {

    @Override
    protected String historyUrl(Domain domain) {
        return domain.getUserCancelHistory();
    }
}
