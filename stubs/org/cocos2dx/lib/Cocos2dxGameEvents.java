package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's native end, which the engine holds: keeps the events it was sent. */
public class Cocos2dxGameEvents {
    public static final List<String> received = new ArrayList<>();

    public static void send(String event) {
        received.add(event);
    }
}
