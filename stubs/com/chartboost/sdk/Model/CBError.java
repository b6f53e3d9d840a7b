package com.chartboost.sdk.Model;

/** Stand-in for Chartboost's error type. */
public class CBError {
    /**
     * Only NO_AD_FOUND exists here; Chartboost's enum has more values, such as
     * INTERNET_UNAVAILABLE.
     */
    public enum CBImpressionError { NO_AD_FOUND }
}
