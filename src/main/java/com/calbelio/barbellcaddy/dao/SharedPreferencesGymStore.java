/*
 * Persists each gym as one JSON string in a private SharedPreferences file, keyed by gym name.
 * Every read parses new Gym objects, so callers never share instances with the store. Every write
 * goes through an editor with apply(), which updates memory at once and saves to disk in the
 * background. JSON errors surface as IllegalStateException.
 */
package com.calbelio.barbellcaddy.dao;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.calbelio.barbellcaddy.model.Gym;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesGymStore implements GymDao {
    public static final String PREFS_NAME = "SharedPreferencesGymStore";
    private final SharedPreferences prefs;

    public SharedPreferencesGymStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * ContextWrapper is a Context, so this overload opens the same file as the constructor above.
     */
    public SharedPreferencesGymStore(ContextWrapper contextWrapper) {
        prefs = contextWrapper.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Gym> getAll() {
        @SuppressWarnings("unchecked")
        Map<String,String> map = (Map<String, String>) prefs.getAll();
        List<Gym> gyms = new ArrayList<Gym>(map.size());

        // SharedPreferences gives no order, so the list comes back in no set order.
        for (String gymJsonString : map.values()) {
            try {
                gyms.add(new Gym(new JSONObject(gymJsonString)));
            } catch (JSONException e) {
                // internal error, shouldn't happen
                throw new IllegalStateException("somehow json parsing is hosed");
            }
        }

        return gyms;
    }

    @Override
    public Gym get(String gymName) {
        String json = prefs.getString(gymName, null);

        // An empty stored string counts as a missing gym and gives null, the same as an absent
        // key.
        if (json == null || json.length() == 0)
            return null;

        try {
            return new Gym(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalStateException("somehow json parsing is hosed");
        }
    }

    @Override
    public void update(Gym gym) {
        try {
            String gymJsonString = gym.toJson().toString();
            prefs.edit()
                    .putString(gym.name, gymJsonString)
                    .apply();
        } catch (JSONException e) {
            throw new IllegalStateException("somehow json parsing is hosed");
        }
    }

    @Override
    public void delete(String gymName) {
        prefs.edit()
                .remove(gymName)
                .apply();
    }

    @Override
    public void clear() {
        // Drops every gym in this file, but touches no other preference file.
        prefs.edit()
                .clear()
                .apply();
    }

}
