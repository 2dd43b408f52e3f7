package com.calbelio.barbellcaddy.dao;

import com.calbelio.barbellcaddy.model.Gym;

import java.util.List;

/**
 * Gyms are keyed by name: update replaces any stored gym with the same name, and get and delete
 * look up that same key.
 */
public interface GymDao {
    /**
     * get all the gyms
     * @return A List that is a COPY of the set.  Updates will not be propogated.
     */
    public List<Gym> getAll();

    /**
     * gets one gym by name
     * @param gymName the name of the gym to retrieve
     * @return Gym by that name, or null if not there
     */
    public Gym get(String gymName);

    /**
     * updates the collection with the passed gym (write through), where the gym name is the key
     * @param gym the gym
     */
    public void update(Gym gym);

    /**
     * deletes a gym by that name
     * @param gymName the gym name to delete
     */
    public void delete(String gymName);

    /**
     * clears entire collection
     */
    public void clear();
}
