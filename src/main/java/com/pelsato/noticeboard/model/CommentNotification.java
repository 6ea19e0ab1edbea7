/*
 * Carries one comment notification's values, all set by the constructor and exposed only through
 * getters; the messaging service builds it from a push message's data and hands it to
 * NotificationHelper.sendCommentNotification. The int id and the string postId are separate
 * values.
 */
package com.pelsato.noticeboard.model;

public class CommentNotification {

    final int id;
    final String postId;
    final String author;
    String link;
    final String content;
    String title;


    public CommentNotification(int id, String postId, String author, String content, String title, String link) {
        this.id = id;
        this.postId = postId;
        this.author = author;
        this.content = content;
        this.title = title;
        this.link = link;
    }

    public String getAuthor() {
        return author;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }
}
