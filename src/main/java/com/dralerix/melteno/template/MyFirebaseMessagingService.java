/*
 * Receives Firebase Cloud Messaging messages and reacts to the data field "action". For "store" it
 * builds a SpreadDialog from the notification title and body plus the data's icon and url. It then
 * posts that work to the host screen's handler, because onMessageReceived runs off the main
 * thread. OK opens the url in a viewer and Cancel only dismisses, and both re-hide the system UI
 * first. The "message" and "download" actions do nothing.
 */
package com.dralerix.melteno.template;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.dralerix.melteno.common.GameHandlerInterface;
import com.g6677.game.spread.SpreadDialog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tinypiece.android.common.support.UISupport;
import com.tp.android.footd.MaternityDoctor;
import com.tp.android.footd.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only logs are written before the action check; the sender and payloads are not otherwise
        // used.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // String.valueOf turns a missing "action" key into the text "null", so equals never sees
        // null and no branch matches.
        String actionvalue = String.valueOf(remoteMessage.getData().get("action"));
        if (actionvalue.equals("store")) {
            // The handler doubles as the Activity that owns the dialog and starts the url intent,
            // so it must be an Activity.
            final GameHandlerInterface act = PubShareService.getInstance().getGameHandler();
            // The dialog is built inside a Runnable handed to the host handler, since views may
            // not be touched from the messaging thread.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // A data-only "store" message has no notification payload. An absent title or
                    // body becomes the text "null".
                    RemoteMessage.Notification notification = remoteMessage.getNotification();
                    String alertTitle = String.valueOf(notification != null ? notification.getTitle() : null);
                    String alertMessage = String.valueOf(notification != null ? notification.getBody() : null);
                    // url and icon come from the data payload. A missing icon becomes the text
                    // "null", and without a url OK only dismisses.
                    final String urlvalue = remoteMessage.getData().get("url");
                    String iconvalue = String.valueOf(remoteMessage.getData().get("icon"));

                    // SpreadDialog needs an Activity context to attach its window, hence the cast
                    // of the handler.
                    final SpreadDialog dialog = new SpreadDialog((Activity) act);
                    dialog.setAppName(alertTitle);
                    dialog.setDescText(alertMessage);
                    dialog.setAppIcon(iconvalue);
                    // OK listener: hides the system bars, closes the dialog, and opens the url
                    // only when the data payload had one.
                    dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UISupport.getInstance().hideSystemUI();
                            dialog.dismiss();
                            if (urlvalue != null) {
                                // Uri.parse does not check the text, so a malformed url only fails
                                // once startActivity looks for a handler.
                                Uri uri = Uri.parse(urlvalue);
                                ((Activity) act).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }
                    });
                    // Cancel does the same cleanup as OK but opens nothing.
                    dialog.setCancelOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UISupport.getInstance().hideSystemUI();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            };
            act.loadHandlerPostMethod(r);
        } else if (actionvalue.equals("message")) {

        } else if (actionvalue.equals("download")) {


        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        // The tap target reopens MaternityDoctor; CLEAR_TOP brings an existing instance forward
        // and closes the activities above it.
        Intent intent = new Intent(this, MaternityDoctor.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once, so a second tap on a stale copy
        // does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title is fixed and only the body varies; tapping removes the notification because of
        // setAutoCancel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every call uses ID 0, so a new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
