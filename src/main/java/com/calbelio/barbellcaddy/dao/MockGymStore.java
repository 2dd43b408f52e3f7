/*
 * Implements GymDao with an in-memory HashMap keyed by gym name, so nothing outlives the instance.
 */
package com.calbelio.barbellcaddy.dao;

import com.calbelio.barbellcaddy.model.Gym;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MockGymStore implements GymDao {
    /**
     * HashMap keeps no order, so getAll lists gyms in no set order, and a later update under the
     * same name replaces the earlier gym.
     */
    private Map<String,Gym> map = new HashMap<String,Gym>();

    @Override
    public List<Gym> getAll() {
        List<Gym> gyms = new ArrayList<Gym>(map.size());
        for (Gym gym : map.values()) {
            gyms.add(gym);
        }
        return gyms;
    }

    @Override
    public Gym get(String gymName) {
        return map.get(gymName);
    }

    @Override
    public void update(Gym gym) {
        // Only writes are copied: get and getAll hand back the stored objects themselves, so
        // changes a caller makes to them show up in the store.
        try {
            // do a deep copy - instantiate a new gym from the json put
            map.put(gym.name, new Gym(gym.toJson()));
        } catch (JSONException badLuck) {
            throw new IllegalStateException("somehow json parsing is hosed");
        }
    }

    @Override
    public void delete(String gymName) {
        map.remove(gymName);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
