package com.pelteno.ftatravel.fragment;

import com.pelteno.ftatravel.Domain;

/**
 * The user's completed rides, listed as UpcommingRide lists the upcoming ones.
 */
public class CompleteRide extends UpcommingRide {

    @Override
    protected String historyUrl(Domain domain) {
        return domain.getUserCompleteHistory();
    }
}
