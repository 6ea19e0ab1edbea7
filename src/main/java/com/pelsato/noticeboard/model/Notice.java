/*
 * Represents one notice from a JSON feed and turns a JSON array into a list of them. Gson fills
 * the private fields by their @SerializedName keys, so postID maps to postId and important to a
 * boolean, and setters let callers change any field afterwards. The static parseList forwards to
 * the single Companion instance, which holds the actual parsing.
 */
package com.pelsato.noticeboard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class Notice {

    @SerializedName("category")
    @Expose private String category;

    @SerializedName("date")
    @Expose private String date;

    @SerializedName("description")
    @Expose private String description;

    @SerializedName("important")
    @Expose private boolean important;

    @SerializedName("link")
    @Expose private String link;

    /**
     * A missing or null postID leaves the field at 0.
     */
    @SerializedName("postID")
    @Expose private int postId;

    @SerializedName("thumbnail")
    @Expose private String thumbnail;

    @SerializedName("title")
    @Expose private String title;

    /**
     * A subclass keeps the generic list type at runtime, which Gson needs to know the element
     * type; a plain List.class would lose it.
     */
    private static final class NoticeListTypeToken extends TypeToken<List<? extends Notice>>{}

    public final String getCategory() {
        return category;
    }

    public final String getDate() {
        return date;
    }

    public final String getDescription() {
        return description;
    }

    public final String getLink() {
        return link;
    }

    public final int getPostId() {
        return postId;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isImportant() {
        return important;
    }

    public final void setCategory(String value) {
        category = value;
    }

    public final void setDate(String value) {
        date = value;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final void setImportant(boolean value) {
        important = value;
    }

    public final void setLink(String value) {
        link = value;
    }

    public final void setPostId(int value) {
        postId = value;
    }

    public final void setThumbnail(String value) {
        thumbnail = value;
    }

    public final void setTitle(String value) {
        title = value;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static final List<Notice> parseList(String jsonString){
        return companion.parseList(jsonString);
    }

    public static final class Companion {

        /**
         * Null input gives null rather than an empty list; malformed JSON makes Gson throw
         * JsonSyntaxException, which this method does not catch.
         */
        public final List<Notice> parseList(String jsonString){
            final Gson gson = new Gson();

            final Type listType = new NoticeListTypeToken().getType();

            return jsonString == null ?
                    null : gson.fromJson(jsonString, listType);
        }

        private Companion() {

        }
    }

    /**
     * The private constructor makes this the only Companion; parseList relies on it being set
     * during class initialization.
     */
    public static final Companion companion = new Companion();
}
