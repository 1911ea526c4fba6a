/*
 * Turns the SMS Retriever broadcast into calls on a listener held in a public field. onReceive
 * reads the Status from the intent extras. On success it passes the user-consent Intent through
 * onSuccess, and on timeout it calls onFailure.
 */
package com.pelteno.ftatravel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever's broadcast: a success hands the user-consent Intent to the listener,
 * a timeout calls onFailure.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * onReceive calls this listener on SUCCESS and TIMEOUT, so it has to be assigned before such a
     * broadcast arrives.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // A status code other than SUCCESS or TIMEOUT falls through the switch, and no
            // callback is made.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    smsBroadcastReceiverListener.onSuccess(consentIntent);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    smsBroadcastReceiverListener.onFailure();
                    break;
            }
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(Intent intent);

        void onFailure();
    }
}
