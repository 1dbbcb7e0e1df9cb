/*
 * Holds one public, non-final static string that any code can read or reassign.
 */
package com.galtenex.qr.utli;

public class Constants {
    public static String CompanyName = "samplecompany";
}
