/*
 * Describes an officer read from JSON, with the description stripped of HTML on read. The same
 * class also stands for a category header row: callers can set a category and call
 * setHeader(true), and isHeader tells such rows apart from real officers. toString writes every
 * field as JSON, the flag included.
 */
package com.pelsato.noticeboard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelsato.noticeboard.AboutHelper;

public class Officer {

    @Expose
    @SerializedName("officerName")
    private String officerName;

    @Expose
    @SerializedName("position")
    private String position;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("category")
    private String category;

    /**
     * Marks a category header row. Has no JSON name; the stored list keeps it as "visible". It
     * starts false and changes only through setHeader.
     */
    private boolean visible;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return AboutHelper.stripHtml(description);
    }

    public String getOfficerName() {
        return officerName;
    }

    public String getPosition() {
        return position;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isHeader(){
        return visible;
    }

    /**
     * Together with setHeader, lets a caller build a header row that carries only a category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setHeader(boolean header) {
        visible = header;
    }

    @Override
    public String toString(){
        return new Gson().toJson(this);
    }
}
