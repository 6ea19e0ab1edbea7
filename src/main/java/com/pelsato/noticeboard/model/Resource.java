/*
 * Describes a linked resource read from JSON by @SerializedName keys. Title and description go
 * through AboutHelper.stripHtml on every read, while type and link are returned exactly as parsed,
 * and no setters are offered.
 */
package com.pelsato.noticeboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelsato.noticeboard.AboutHelper;

public class Resource {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return AboutHelper.stripHtml(description);
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {

        return AboutHelper.stripHtml(title);
    }

    public String getType() {
        return type;
    }
}
