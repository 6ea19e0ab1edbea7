/*
 * Builds and posts system notifications that open MainActivity with a link when tapped.
 * sendNotification formats a news item with expanded text, and sendCommentNotification formats a
 * comment as a one-message conversation. Both go through buildNotification for the shared tap
 * action, icon, sound and priority, then through showNotification to post it. On Android O and
 * later the channel is created before each post. Every post uses the same tag, so a repeated id
 * replaces the earlier notification.
 */
package com.pelsato.noticeboard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.content.ContextCompat;

import com.pelsato.noticeboard.activity.MainActivity;
import com.pelsato.noticeboard.model.CommentNotification;

import java.util.Date;
import java.util.Random;

public class NotificationHelper {
    private static Notification buildNotification(Context context, NotificationCompat.Builder builder, String link){
        Intent intent = new Intent(context, MainActivity.class);
        // The link travels as the link extra; a null link gives request code 0, which all such
        // notifications share.
        intent.setAction("com.pelsato.noticeboard.notification_action").putExtra("link", link);
        // The link's hash is the request code, so each link keeps its own PendingIntent; a
        // notification with the same link updates it.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(context, link == null ? 0 : link.hashCode(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        return builder.build();
    }

    private static void showNotification(Context context, Notification notification, int id){
        NotificationManager nManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nManager == null) return;

        // Android O and later require a channel. Creating an existing channel again leaves its
        // importance unchanged, so repeating it before each post only refreshes the name and
        // description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String description = "campus noticeboard channel notification";
            CharSequence name = "noticeboard_channel";

            NotificationChannel channel = new NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    name, importance);
            channel.setDescription(description);
            nManager.createNotificationChannel(channel);
        }
        // The tag and id together identify the notification: posting again with the same id
        // replaces it, while different ids stack.
        nManager.notify("NewNewsList", id, notification);
    }


    public static void sendNotification(Context context, String title, String message, String link, int notificationId){
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setSummaryText(title);
        bigText.setBigContentTitle(title);
        bigText.bigText(message);
        postNotification(context, title, message, link, bigText, notificationId);
    }

    private static void postNotification(Context context, String title, String message, String link, NotificationCompat.Style style, int notificationId){
        Resources res = context.getResources();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, res.getString(R.string.default_notification_channel_id));

        // setNumber receives the notification id, so the id also appears as the badge count where
        // the launcher shows one.
        builder.setContentTitle(title)
                .setContentText(message)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setTicker(title)
                .setNumber(notificationId)
                .setStyle(style);

        showNotification(context, buildNotification(context, builder, link), notificationId);
    }

    public static void sendCommentNotification(Context context, CommentNotification comment){
        Resources res = context.getResources();
        // A null comment posts nothing.
        if (comment == null) return;

        String sender = AboutHelper.stripHtml(comment.getAuthor());
        // An author that strips to empty gets a random numeric name, which may be negative, giving
        // a name such as User--42.
        if (sender == null || sender.isEmpty()) sender = "User-"+ (new Random()).nextInt();

        Person.Builder mBuilder = new Person.Builder();
        // The comment id is the person's key, so each comment counts as a separate sender.
        mBuilder.setKey(comment.getId()+"")
                .setName(sender);
        Person person = mBuilder.build();

        NotificationCompat.MessagingStyle messageStyle = new NotificationCompat.MessagingStyle(person)
                .setGroupConversation(true);
        // The message is stamped with the current time, not the comment's own time.
        messageStyle.addMessage("" + AboutHelper.stripHtml(comment.getContent()), new Date().getTime(), person);
        messageStyle.setConversationTitle(comment.getTitle()+"");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, res.getString(R.string.default_notification_channel_id));
        // Comments are grouped by post id, and each one is marked as a group summary. The comment
        // id serves as both badge number and notification id, so a comment with the same id
        // replaces the earlier one.
        builder
                .setContentTitle(AboutHelper.stripHtml(comment.getTitle()))
                .setContentText(AboutHelper.stripHtml(comment.getContent()))
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setTicker("1 New Comment")
                .setNumber(comment.getId())
                .setGroup(comment.getPostId())
                .setGroupSummary(true)
                .setStyle(messageStyle);

        showNotification(context, buildNotification(context, builder, comment.getLink()),
                comment.getId());
    }
}
