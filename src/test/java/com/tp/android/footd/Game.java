/*
 * Starts MaternityDoctor in Robolectric and inspects its views. start fixes the GLES version the
 * shadow activity manager reports and empties the shared static logs before it builds the
 * activity. screen and withText then recurse from a given view through its children.
 */
package com.tp.android.footd;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGameEvents;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Calls;

/** Starts MaternityDoctor as its host does and reads what it shows. */
public class Game {

    /** Create, start and resume on a device that reports GLES 2.0, or 1.0. */
    public static ActivityController<MaternityDoctor> start(boolean gles20) {
        ConfigurationInfo info = new ConfigurationInfo();
        // The major version sits in the upper 16 bits and the minor in the lower, so 0x20000 reads
        // as 2.0 and 0x10000 as 1.0.
        info.reqGlEsVersion = gles20 ? 0x20000 : 0x10000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // Both lists are static, so without this clearing a second start in the same JVM would
        // still show the first run's entries.
        Calls.log.clear();
        Cocos2dxGameEvents.received.clear();
        return Robolectric.buildActivity(MaternityDoctor.class).setup();
    }

    /** Each view under root, one a line: class, id, visibility and text. */
    public static String screen(View view) {
        // A view without an id has NO_ID (-1) and gets an empty id here; a positive id that names
        // no resource makes getResourceEntryName throw.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String line = view.getClass().getSimpleName() + " " + id + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + "\n";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Two spaces go in front of every line of the child's text, so a grandchild's
                // lines start with four spaces.
                line += screen(((ViewGroup) view).getChildAt(i)).replaceAll("(?m)^", "  ");
            }
        }
        return line;
    }

    /**
     * Searches depth-first, parent before children, for the first TextView (Buttons included)
     * whose text equals text exactly, or returns null when none does.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
