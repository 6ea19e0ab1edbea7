/*
 * Keeps the app's cached settings and server content in a private SharedPreferences file, with one
 * flag read from the default preferences instead. Setters store raw JSON strings as received, and
 * getters turn them into model lists with Gson, so stored text must match the model types or
 * parsing fails on read. Writes use apply(), which updates memory at once and saves to disk
 * asynchronously. The alert text and its read flag are linked: storing a different alert clears
 * the read flag.
 */
package com.pelsato.noticeboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsato.noticeboard.model.Contact;
import com.pelsato.noticeboard.model.Officer;
import com.pelsato.noticeboard.model.Post;
import com.pelsato.noticeboard.model.Resource;

import java.lang.reflect.Type;
import java.util.List;

public class AppPreferences {
    private final SharedPreferences preferences;
    private final Context context;

    public AppPreferences(Context context){
        this.context = context;
        // Every key except grid_preference lives in this named file; the grid flag is read from
        // the default preferences file instead.
        preferences = context.getSharedPreferences("com.pelsato.noticeboard",
                Context.MODE_PRIVATE);
    }

    public java.util.List<Post> getGallery() {
        // Post.parseList handles the stored gallery JSON, including the null returned when nothing
        // is stored.
        return Post.parseList(preferences.getString("gallery", null));
    }

    public void setFirstRun(boolean isFirst) {
        preferences.edit()
                .putBoolean("first_27", isFirst)
                .apply();
    }

    public String getAlertInfo() {
        // Until an alert is stored, the default is the about message formatted with a version
        // string and wrapped in a paragraph tag.
        return preferences.getString("alert-info", "<p>" + context.getString(
                R.string.about_msg, "1.4.9")
                + "</p>");
    }

    public String getContactPhone() {
        return preferences.getString("contact_phone", "233000000000");
    }

    public List<Resource> getDownloadResources() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Resource>>(){}.getType();

        // Returns null rather than an empty list when nothing is stored, so callers must check for
        // null.
        String jsonStream = this.preferences.getString("download_res", null);
        if (jsonStream == null)
            return null;

        return gson.fromJson(jsonStream, type);
    }

    public boolean isGridPreference() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("grid_preference", true);
    }
    
    public List<Contact> getOffices() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Contact>>(){}.getType();

        String jsonStream = preferences.getString("office_key", null);
        if (jsonStream == null)
            return null;

        return gson.fromJson(jsonStream, type);
    }

    /**
     * Parses srcData when given, without storing it; a null argument falls back to the stored
     * officers JSON, and null is returned when neither exists.
     */
    public List<Officer> loadOfficers(String srcData) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Officer>>(){}.getType();

        if (srcData == null)
            srcData = preferences.getString("officers", null);

        if (srcData == null)
            return null;

        return gson.fromJson(srcData, type);
    }

    public List<Officer> getOfficers() {
        return loadOfficers(null);
    }

    public boolean isAlertRead() {
        return preferences.getBoolean("alert-read", false);
    }

    public boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until setFirstRun(false) is
        // stored.
        return preferences.getBoolean("first_27", true);
    }

    public void setAlertInfo(String alert) {
        // The comparison runs against the current value or its default, so any change, including a
        // null alert, marks the alert unread; storing the same text keeps the read state.
        if (!getAlertInfo().equals(alert))
            setAlertRead(false);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("alert-info", alert);
        editor.apply();
    }

    public void setContactPhone(String phone) {
        // Trimming needs a non-null phone; a null argument throws.
        phone = phone.trim();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("contact_phone", phone);
        editor.apply();
    }

    public void setDownloadResources(String res){
        preferences.edit()
                .putString("download_res", res)
                .apply();
    }

    public void setGallery(String gallery) {
        preferences.edit()
                .putString("gallery", gallery)
                .apply();
    }

    public void setOffices(String offices) {
        preferences.edit()
                .putString("office_key", offices)
                .apply();
    }

    public void setOfficers(String officers) {
        preferences.edit()
                .putString("officers", officers)
                .apply();
    }

    public void setNotificationId(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("notification-id", id);
        editor.apply();
    }

    public void setAlertRead(boolean state) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("alert-read", state);
        editor.apply();
    }
}
