/*
 * Maps a contact JSON object onto five string fields through @SerializedName. Email and office
 * pass through AboutHelper.stripHtml each time they are read, while the three phone-style getters
 * return the parsed value as is.
 */
package com.pelsato.noticeboard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelsato.noticeboard.AboutHelper;

public class Contact {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobilePhone")
    @Expose
    private String mobilePhone;
    @SerializedName("office")
    @Expose
    private String office;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("whatsapp")
    @Expose
    private String whatsapp;

    public String getEmail() {
        return AboutHelper.stripHtml(email);
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOffice() {
        return AboutHelper.stripHtml(office);
    }


    public String getTelephone() {
        return telephone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    @Override
    public String toString() {
        // A plain Gson ignores @Expose, so every field is written under its serialized name.
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
