/*
 * Represents one post record from JSON, linking to its parent post by id, title and URL and
 * carrying its MIME type and thumbnail; no setters are offered, so fields keep the values Gson
 * parsed. The static parseList hands a JSON array string to the single Companion, which parses it
 * with a type token in the same way as Notice.
 */
package com.pelsato.noticeboard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class Post {

    @SerializedName("guid")
    @Expose private String guid;

    @SerializedName("parent_title")
    @Expose private String parentTitle;

    @SerializedName("parent_url")
    @Expose private String parentUrl;

    @SerializedName("post_mime_type")
    @Expose private String mimeType;

    /**
     * A missing or null post_parent leaves 0, since int has no null.
     */
    @SerializedName("post_parent")
    @Expose private int parentId;

    @SerializedName("post_title")
    @Expose private String title;

    @SerializedName("thumbnail")
    @Expose private String thumbnail;

    public final String getGuid() {
        return guid;
    }

    public final String getParentTitle() {
        return parentTitle;
    }

    public final String getParentUrl() {
        return parentUrl;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final int getParentId() {
        return parentId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static final List<Post> parseList(String jsonString){
        return companion.parseList(jsonString);
    }

    /**
     * Subclassing captures List<? extends Post> at runtime so Gson knows the element type.
     */
    private static final class PostListTypeToken extends TypeToken<List<? extends Post>> { }

    public static final class Companion {

        public final List<Post> parseList(String jsonString){
            final Gson gson = new Gson();

            final Type listType = new PostListTypeToken().getType();

            // Returns null for null input; JSON that is not a matching array makes Gson throw.
            return jsonString == null ?
                    null : gson.fromJson(jsonString, listType);
        }

        private Companion() {

        }

    }

    public static final Companion companion = new Companion();
}
