/*
 * Turns each incoming Firebase message into a local notification and stores each new registration
 * token. A message with a notification payload is shown at once from its title and body. Otherwise
 * the sender topic chooses the path: topics starting with c_ or named by the comments string
 * resource become a CommentNotification, any other data message becomes a plain notice, and a
 * message without sender or data shows generic text. One notification is sent per message, even
 * when parsing its data fails.
 */
package com.pelsato.noticeboard.service;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelsato.noticeboard.AppPreferences;
import com.pelsato.noticeboard.NotificationHelper;
import com.pelsato.noticeboard.R;
import com.pelsato.noticeboard.model.CommentNotification;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // Check if message contains a notification payload.
        final RemoteMessage.Notification notification = remoteMessage.getNotification();

        final String from = remoteMessage.getFrom();

        final Map<String, String> data = remoteMessage.getData();

        if (notification != null) {
            String postTitle = notification.getTitle();
            String postIntro = notification.getBody();
            // no post ID
            String msgId = remoteMessage.getMessageId();
            // The same message id always gives the same int; without one, 0 is used.
            int postId = msgId == null ? 0 : msgId.hashCode();
            String link = data.get("link");
            NotificationHelper.sendNotification(getApplicationContext(),
                    postTitle, postIntro, link, postId);
            return;
        }

        String postTitle = "new update";
        String postIntro = "new notice has been posted";
        // Defaults kept when the data is absent or fails to parse; the id stays random unless a
        // numeric postID or comment_ID replaces it.
        int postId = new Random().nextInt();
        String link = null;


        CommentNotification comment = new CommentNotification(postId, String.valueOf(postId),
                postTitle, postIntro, postTitle, null);

        boolean comments = false;

        if (from != null && data.size() > 0){

            // For example, a sender of /topics/c_42 takes the comment path.
            comments = from.contains("topics/c_")
                    || from.contains("topics/"+getString(R.string.topics_comments));

            try {
                if(comments){
                    final String commentPostId = data.get("comment_post_ID");
                    final String commentAuthor = data.get("comment_author");
                    postTitle = "1 new comment on Notice ="+commentPostId;
                    postIntro = data.get("comment_content");
                    link = data.get("link");
                    final String postIdText = data.get("comment_ID");
                    // Built first, so that the comment is still posted if its ID is not a number.
                    comment = new CommentNotification(postId, commentPostId, commentAuthor, postIntro, postTitle, link);
                    if(postIdText != null){
                        // Trimming lets a value such as " 57 " parse to 57; a non-number throws
                        // before the second constructor call, leaving the earlier comment with the
                        // random id.
                        postId = Integer.parseInt(postIdText.trim());
                    }

                    comment = new CommentNotification(postId, commentPostId, commentAuthor, postIntro, postTitle, link);
                } else {
                    postTitle = data.get("title");
                    postIntro = data.get("body");
                    link = data.get("link");
                    final String postIdText = data.get("postID");
                    if(postIdText != null){
                        // If this throws, title, body and link are already set and only the id
                        // stays random.
                        postId = Integer.parseInt(postIdText.trim());
                    }
                }
            } catch (NumberFormatException ne) {
                Log.d("MyFMService", "onMessageReceived: postid format error");
            } catch (Exception e){
                Log.e("MyFMService", "onMessageReceived: ", e);
            } finally {
                // Runs after either catch as well, so a failed parse still shows a notification
                // with whatever values were set before the failure.
                if(comments) NotificationHelper.sendCommentNotification(this, comment);
                else NotificationHelper.sendNotification(getApplicationContext(),
                        postTitle, postIntro, link, postId);
            }
        } else {
            NotificationHelper.sendNotification(getApplicationContext(),
                    postTitle, postIntro, null, postId);
        }
    }

    @Override
    public void onNewToken(String token) {
        final Context context = getApplicationContext();
        Log.d("MyFMService", "FCM Token received");
        final AppPreferences prefs = new AppPreferences(context);
        prefs.setNotificationId(token);
        super.onNewToken(token);
    }
}
