package com.tendcloud.tenddata;

import standin.Calls;

/** Stand-in for TalkingData's account: logs what it gets. */
public class TDGAAccount {
    public static void setAccount(String accountId) { Calls.add("TDGAAccount.setAccount"); }
}
