/*
 * Manages two native ad slots, a main one and an exit one, inside a RelativeLayout given by
 * setContentLayout. Each slot is a transparent container created and attached on first use.
 * Showing a slot follows one order: ADSupport loads an ad into it, an optional JSON theme
 * recolours and places the ad's views, the container becomes visible, and the ad's clickable views
 * get wrapper listeners. The wrappers are built from each view's current listener, read by
 * reflection. Hiding only sets GONE, so the next show reuses the same container.
 */
package com.dralerix.melteno.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralerix.melteno.common.GameHandlerInterface;
import com.tinypiece.android.common.support.ADSupport;
import com.tp.android.footd.R;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityNativeAd {

    /**
     * One eager instance holds the layout and container references for the whole app.
     */
    private static final UnityNativeAd ourInstance = new UnityNativeAd();
    /**
     * Parent for both containers; it must be set before any getter runs, since they call addView
     * on it.
     */
    RelativeLayout contentlayout = null;
    RelativeLayout nativeAd = null;
    RelativeLayout nativeAdExit = null;

    public static UnityNativeAd getInstance() {
        return ourInstance;
    }

    private UnityNativeAd() {

    }

    /**
     * Passing the same layout keeps both containers. A different one drops the references but
     * leaves the old containers attached to the old layout.
     */
    public void setContentLayout(RelativeLayout layout) {
        // A new layout (e.g. after a configuration change) gets its own ad containers.
        if (contentlayout != layout) {
            nativeAd = null;
            nativeAdExit = null;
        }
        contentlayout = layout;
    }

    /**
     * Picks how to read a view's current click listener. From API 14 the listener sits one level
     * deeper, inside View's ListenerInfo object.
     */
    public View.OnClickListener getOnClickListener(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getOnClickListenerV14(view);
        }
        return getOnClickListenerV(view);
    }

    /**
     * Reads View's private mOnClickListener field directly. Any reflective failure is logged and
     * yields null.
     */
    private View.OnClickListener getOnClickListenerV(View view) {
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";

        try {
            Field field = Class.forName(viewStr).getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            retrievedListener = (View.OnClickListener) field.get(view);
        } catch (NoSuchFieldException ex) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException ex) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException ex) {
            Log.e("Reflection", "Class Not Found.");
        }

        return retrievedListener;
    }

    /**
     * Two steps: fetch the view's mListenerInfo object, then its mOnClickListener. The result is
     * null when the view has never had a listener, because the info object is still null, or when
     * a lookup fails.
     */
    private View.OnClickListener getOnClickListenerV14(View view) {
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String lInfoStr = "android.view.View$ListenerInfo";

        try {
            Field listenerField = Class.forName(viewStr).getDeclaredField("mListenerInfo");
            Object listenerInfo = null;

            if (listenerField != null) {
                listenerField.setAccessible(true);
                listenerInfo = listenerField.get(view);
            }

            Field clickListenerField = Class.forName(lInfoStr).getDeclaredField("mOnClickListener");

            if (clickListenerField != null && listenerInfo != null) {
                retrievedListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (NoSuchFieldException ex) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException ex) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException ex) {
            Log.e("Reflection", "Class Not Found.");
        }

        return retrievedListener;
    }

    /**
     * Wraps the view's existing listener so that the given listener runs first and the original
     * second. Views with no existing listener are left alone. Repeated calls nest wrappers, but
     * each layer calls the one below it once, so the original still runs once per click.
     */
    private void addOnClickListener(View view, final View.OnClickListener listener) {
        if (listener != null) {
            View.OnClickListener clickListener = getOnClickListener(view);
            if (clickListener != null) {
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                        clickListener.onClick(view);
                    }
                });
            }
        }
    }

    /**
     * Treats only the container's first child as the ad view. It wraps that root and each of the
     * five known subviews that exist in the inflated layout; absent ids are skipped.
     */
    private void addOnClickListeners(RelativeLayout parent, String token) {
        if (parent.getChildCount() > 0) {
            View mopubNativeAdview = parent.getChildAt(0);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };

            addOnClickListener(mopubNativeAdview, clickListener);

            ImageView icon = mopubNativeAdview.findViewById(R.id.native_icon_image);
            if (icon != null) {
                addOnClickListener(icon, clickListener);
            }

            TextView title = mopubNativeAdview.findViewById(R.id.native_title);
            if (title != null) {
                addOnClickListener(title, clickListener);
            }

            TextView content = mopubNativeAdview.findViewById(R.id.native_text);
            if (content != null) {
                addOnClickListener(content, clickListener);
            }

            TextView button = mopubNativeAdview.findViewById(R.id.native_cta);
            if (button != null) {
                addOnClickListener(button, clickListener);
            }

            ImageView image = mopubNativeAdview.findViewById(R.id.native_main_image);
            if (image != null) {
                addOnClickListener(image, clickListener);
            }
        }
    }


    /**
     * Keeps only the low 24 bits and makes the colour fully opaque. For example, 0x336699 gives
     * rgb(51, 102, 153), and 0x80FF0000 becomes opaque red because the high byte is dropped.
     */
    public int colorFromHexRGB(int hexColor) {
        int red = (hexColor & 0xff0000) >> 16;
        int green = (hexColor & 0x00ff00) >> 8;
        int blue = hexColor & 0x0000ff;
        return Color.rgb(red, green, blue);
    }

    /**
     * Every key is optional and is handled in its own try block, so a value that is not an int is
     * logged and the other keys still apply. Without a first child nothing changes.
     */
    public void setNativeTheme(RelativeLayout parent, JSONObject theme) {
        if (parent.getChildCount() > 0) {
            View mopubNativeAdview = parent.getChildAt(0);
            if (mopubNativeAdview != null) {
                if (theme.has("color_bg")) {
                    try {
                        int color = theme.getInt("color_bg");
                        mopubNativeAdview.setBackgroundColor(colorFromHexRGB(color));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (theme.has("color_title")) {
                    try {
                        TextView view = mopubNativeAdview.findViewById(R.id.native_title);

                        if (view != null) {
                            int color = theme.getInt("color_title");
                            view.setTextColor(colorFromHexRGB(color));
                        } else {
                            Log.e("MoPubNative", "native_title not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (theme.has("color_content")) {
                    try {
                        TextView view = mopubNativeAdview.findViewById(R.id.native_text);

                        if (view != null) {
                            int color = theme.getInt("color_content");
                            view.setTextColor(colorFromHexRGB(color));
                        } else {
                            Log.e("MoPubNative", "native_text not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (theme.has("color_button_bg")) {
                    try {
                        Button view = mopubNativeAdview.findViewById(R.id.native_cta);

                        if (view != null) {
                            int color = theme.getInt("color_button_bg");
                            view.setBackgroundColor(colorFromHexRGB(color));
                        } else {
                            Log.e("MoPubNative", "native_cta not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (theme.has("color_button_title")) {
                    try {
                        Button view = mopubNativeAdview.findViewById(R.id.native_cta);

                        if (view != null) {
                            int color = theme.getInt("color_button_title");
                            view.setTextColor(colorFromHexRGB(color));
                        } else {
                            Log.e("MoPubNative", "native_cta not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The button position is 0 for left with wrapped width, 1 for full width, and
                // anything else for right with wrapped width. The cast requires the button's
                // parent to be a RelativeLayout.
                if (theme.has("color_button_pos")) {
                    try {
                        Button view = mopubNativeAdview.findViewById(R.id.native_cta);

                        if (view != null) {
                            view.setGravity(Gravity.CENTER);
                            int pos = theme.getInt("color_button_pos");
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            if (pos == 0) {
                                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                            } else if (pos == 1) {
                                params.width = RelativeLayout.LayoutParams.FILL_PARENT;
                            } else {
                                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                            }
                        } else {
                            Log.e("MoPubNative", "native_cta not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Measures y upward from the bottom of the screen. For example, with a real height of 1920 and
     * y = 600, topMargin is 1320, so the box's top edge sits 600 px above the bottom. Fractions
     * are truncated, and any previous LayoutParams on the parent are replaced.
     */
    public void setNativeAdRect(RelativeLayout parent, float x, float y, float w, float h) {
        final GameHandlerInterface act = PubShareService.getInstance().getGameHandler();

        Display display = ((Activity) act).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars, so y is taken against the full physical height
        // where that call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = size.y - (int) y;
        parent.setLayoutParams(params);
    }

    /**
     * Created on the first call for each contentlayout and attached to it; later calls return the
     * same container.
     */
    public RelativeLayout getNativeAd() {
        if (nativeAd == null) {
            final GameHandlerInterface act = PubShareService.getInstance().getGameHandler();

            nativeAd = new RelativeLayout((Context) act);
            nativeAd.setBackgroundColor(Color.TRANSPARENT);

            // Throws if setContentLayout was never called, because contentlayout is still null.
            contentlayout.addView(nativeAd);
        }

        return nativeAd;
    }

    /**
     * Same lazy creation as getNativeAd, but as a separate container so the exit ad can sit
     * alongside the main one.
     */
    public RelativeLayout getNativeAdExit() {
        if (nativeAdExit == null) {
            final GameHandlerInterface act = PubShareService.getInstance().getGameHandler();

            nativeAdExit = new RelativeLayout((Context) act);
            nativeAdExit.setBackgroundColor(Color.TRANSPARENT);

            contentlayout.addView(nativeAdExit);
        }

        return nativeAdExit;
    }

    /**
     * Theming and listener wrapping act only on the first child that exists when they run. If the
     * load has not added a view yet, both do nothing.
     */
    public void showNativeAd(String token, String theme) {
        final GameHandlerInterface act = PubShareService.getInstance().getGameHandler();

        ADSupport.getInstance((Context) act).loadMopubNativeAd(getNativeAd());

        // Strings of two characters or fewer, such as "{}", are skipped. Invalid JSON is logged
        // and the ad is shown unthemed.
        if (theme != null && theme.length() > 2) {
            try {
                JSONObject config = new JSONObject(theme);
                setNativeTheme(getNativeAd(), config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        getNativeAd().setVisibility(View.VISIBLE);

        addOnClickListeners(getNativeAd(), token);
    }

    /**
     * The container stays attached and keeps its ad view; only its visibility changes.
     */
    public void hideNativeAd(boolean release) {
        getNativeAd().setVisibility(View.GONE);
    }

    /**
     * Same load, theme, show and wrap sequence as showNativeAd, applied to the exit container.
     */
    public void showNativeAdExit(String token, String theme) {
        final GameHandlerInterface act = PubShareService.getInstance().getGameHandler();

        ADSupport.getInstance((Context) act).loadMopubNativeAd(getNativeAdExit());

        if (theme != null && theme.length() > 2) {
            try {
                JSONObject config = new JSONObject(theme);
                setNativeTheme(getNativeAdExit(), config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        getNativeAdExit().setVisibility(View.VISIBLE);

        addOnClickListeners(getNativeAdExit(), token);
    }

    /**
     * Like hideNativeAd, this creates and attaches the exit container if it did not exist yet.
     */
    public void hideNativeAdExit(boolean release) {
        getNativeAdExit().setVisibility(View.GONE);
    }

}
