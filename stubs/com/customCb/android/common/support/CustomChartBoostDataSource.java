package com.customCb.android.common.support;

/** Stand-in for the source of the maker's custom ads. */
public interface CustomChartBoostDataSource {
    CustomChartBoostData getUsingChartBoostData();
}
