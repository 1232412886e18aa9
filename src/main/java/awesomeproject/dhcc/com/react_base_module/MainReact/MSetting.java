/*
 * Stores string settings in the app's default shared preferences, keyed by the caller.
 */
package awesomeproject.dhcc.com.react_base_module.MainReact;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value settings over the app's default shared preferences.
 */
public class MSetting {

    private final SharedPreferences preferences;

    private MSetting(Context context) {
        // The application context keeps this wrapper from holding on to an activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static MSetting get(Context context) {
        // Each call builds a new wrapper, but every wrapper reads the same default preferences.
        return new MSetting(context);
    }

    public void pushData(String key, String value) {
        // apply changes the in-memory value at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
