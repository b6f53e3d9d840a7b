/*
 * Store codes; STORE_CODE fixes the store this build targets at STORE_GOOGLE.
 */
package com.dralerix.melteno.template;

public class MeltenoConstants {
    public static final int STORE_GOOGLE = 0;
    public static final int STORE_AMAZON = 1;

    /** This build is for the Google store. */
    public static final int STORE_CODE = STORE_GOOGLE;
}
