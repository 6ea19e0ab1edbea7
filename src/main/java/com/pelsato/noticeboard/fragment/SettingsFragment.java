/*
 * Shows the settings screen from the settings_pref XML and ties two switches to Firebase Cloud
 * Messaging topics. Turning a switch on subscribes the device to its topic, and turning it off
 * unsubscribes. Topic names and preference keys are read from string resources. Both handlers
 * return true, so each switch also saves its new value.
 */
package com.pelsato.noticeboard.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelsato.noticeboard.R;

public class SettingsFragment extends PreferenceFragmentCompat
{


    /**
     * newValue is the switch's proposed state. Any value other than Boolean.TRUE is treated as off
     * and unsubscribes.
     */
    private boolean onAllNotificationsChanged(Preference preference, Object newValue)
    {
        if(newValue.equals(Boolean.TRUE))
        {
            // The subscription request is started and not awaited, so the handler returns before
            // its outcome is known.
            FirebaseMessaging.getInstance()
                    .subscribeToTopic(getString(R.string.topics_all_device));
            Log.d("SettingsFragment", "onPreferenceChange: Subscribing: " + newValue.toString());
        }else{
            FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic(getString(R.string.topics_all_device));
            Log.d("SettingsFragment", "onPreferenceChange: unSubscribing " +
                    newValue.toString());
        }
        return true;
    }

    /**
     * Follows the same pattern as onAllNotificationsChanged, for the comments topic, so the two
     * subscriptions change independently.
     */
    private boolean onCommentNotificationsChanged(Preference preference, Object newValue)
    {
        if(newValue.equals(Boolean.TRUE))
        {
            FirebaseMessaging.getInstance()
                    .subscribeToTopic(getString(R.string.topics_comments));
            Log.d("SettingsFragment", "onPreferenceChange: Subscribing comment: " +
                    newValue.toString());
        }else{
            FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic(getString(R.string.topics_comments));
            Log.d("SettingsFragment", "onPreferenceChange: unSubscribing comment: " +
                    " " + newValue.toString());
        }
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_pref, rootKey);
        // Both switches must exist in settings_pref under these keys, since listeners are set on
        // them directly.
        SwitchPreference allPreference = findPreference(getString(R.string.notification_key_all));
        SwitchPreference commentPreference = findPreference(getString(R.string.notification_key_comments));

        //Add listeners//
        allPreference.setOnPreferenceChangeListener((pref, newValue) -> onAllNotificationsChanged(pref, newValue));
        commentPreference.setOnPreferenceChangeListener((pref, newValue) -> onCommentNotificationsChanged(pref, newValue));
    }
}
