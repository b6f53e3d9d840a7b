package com.customCb.android.common.support;

import android.view.View;

import standin.Calls;

/** Stand-in for the maker's custom ads: a show takes the data source's entry and tells the delegate. */
public class CustomChartBoost {
    private static CustomChartBoostDelegate delegate;
    private static CustomChartBoostDataSource dataSource;

    public static void setMainView(View view) { Calls.add("CustomChartBoost.setMainView"); }

    public static void setDelegate(CustomChartBoostDelegate customDelegate) {
        delegate = customDelegate;
    }

    public static void setDataSource(CustomChartBoostDataSource customDataSource) {
        dataSource = customDataSource;
    }

    public static void showInterstitial() {
        CustomChartBoostData data = dataSource.getUsingChartBoostData();
        Calls.add("CustomChartBoost.showInterstitial " + data.name);
        delegate.didDisplayInterstitial(data.name);
    }
}
