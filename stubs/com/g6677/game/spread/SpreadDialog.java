package com.g6677.game.spread;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the maker's promotion dialog: an app's icon, name and description with OK and
 * Cancel. An icon that can't be read here (a web address, say) shows the app's own icon.
 */
public class SpreadDialog extends Dialog {
    private final ImageView icon;
    private final TextView name;
    private final TextView desc;
    private final Button ok;
    private final Button cancel;

    public SpreadDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(activity);
        name = new TextView(activity);
        desc = new TextView(activity);
        ok = new Button(activity);
        ok.setText("OK");
        cancel = new Button(activity);
        cancel.setText("Cancel");
        layout.addView(icon);
        layout.addView(name);
        layout.addView(desc);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
    }

    public void setAppName(String appName) {
        name.setText(appName);
    }

    public void setDescText(String text) {
        desc.setText(text);
    }

    public void setAppIcon(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(getContext().getApplicationInfo().icon);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
