package com.customCb.android.common.support;

/** Stand-in for the maker's custom ad entry. */
public class CustomChartBoostData {
    public String theId;
    public String bundleId;
    public String name;
    public String storeURL;
    public String localImagePath;
}
