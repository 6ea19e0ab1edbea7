/*
 * Exposes comment-notification actions to JavaScript running in a WebView. Pages can push a
 * comment upstream through Firebase Cloud Messaging, show a toast, and subscribe or unsubscribe
 * the device from a comment's topic, using the comment ID as the topic name.
 */
package com.pelsato.noticeboard;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

public final class NotificationBridge {
  private Context context;

  public NotificationBridge(Context mContext) {
    this.context = mContext;
  }

  @JavascriptInterface
  public final void sendComment(String commentID, String commentMsg) {
    Bundle bundle = new Bundle(2);
    bundle.putString("title", commentID);
    bundle.putString("body", commentMsg);
    // Addresses the message to the app's own sender ID, so it goes upstream to the project's
    // server rather than to another device.
    bundle.putString("google.to", context.getString(R.string.gcm_defaultSenderId) + "@fcm.googleapis.com");
    FirebaseMessaging.getInstance().send(new RemoteMessage(bundle));
  }

  @JavascriptInterface
  public final void showToast(String toast) {
    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
  }

  @JavascriptInterface
  public final void stopCommentNotification(String commentID) {
    FirebaseMessaging.getInstance().unsubscribeFromTopic(commentID);
  }

  @JavascriptInterface
  public final void subscribeToComment(String commentID) {
    FirebaseMessaging.getInstance().subscribeToTopic(commentID);
  }
}
