package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Calls;

/** Stand-in for the Vungle SDK: no video plays; an ad's outcome is told to its listeners. */
public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final List<EventListener> listeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) { Calls.add("VunglePub.init " + appId); }
    public void onPause() { Calls.add("VunglePub.onPause"); }
    public void onResume() { Calls.add("VunglePub.onResume"); }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    /** Plays an ad that the viewer watches to the end or leaves early, as the caller says. */
    public void playAd(boolean watchedToEnd) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onAdStart();
            listener.onAdEnd(watchedToEnd, false);
        }
    }
}
