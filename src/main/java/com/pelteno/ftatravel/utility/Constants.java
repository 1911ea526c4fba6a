/*
 * Holds the transaction endpoint URL and the "&" and "=" separators used to join query parameters
 * as name=value pairs.
 */
package com.pelteno.ftatravel.utility;

public class Constants {

    public final static String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
    public final static String PARAMETER_SEP = "&";
    public final static String PARAMETER_EQUALS = "=";
}
