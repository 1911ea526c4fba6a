package com.pelteno.ftatravel;

import android.content.Context;

/**
 * The object that Thank_you hands to the invoice page's JavaScript as "Android".
 */
public class WebInterface {
    Context mContext;

    WebInterface(Context c) {
        mContext = c;
    }
}
