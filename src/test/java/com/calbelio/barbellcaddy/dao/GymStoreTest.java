/*
 * Checks two GymDao stores, one built on the application context and the in-memory MockGymStore.
 * The first test writes through one instance and reads through a fresh one, so data must outlive
 * the instance, and a delete or clear made through either instance is seen by the other. The
 * second test shows the mock keeps its own copy of each Gym it is given, so later edits to the
 * caller's object do not reach it.
 */
package com.calbelio.barbellcaddy.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbelio.barbellcaddy.model.Bar;
import com.calbelio.barbellcaddy.model.Gym;
import com.calbelio.barbellcaddy.model.Plate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GymStoreTest {

    /**
     * JUnit makes a new test-class instance for each test, so the mutation of this fixture in
     * mockStoreKeepsACopy does not leak into the other test.
     */
    private final Gym home = Gym.named("home").with(Bar.FortyFivePound, 1).with(Plate.FortyFivePound, 4);

    @Test
    public void preferencesStoreIsSeenByANewInstance() {
        GymDao store = new SharedPreferencesGymStore(RuntimeEnvironment.getApplication());
        store.update(home);
        store.update(Gym.named("work").with(Bar.TwentyKilo, 1));

        GymDao again = new SharedPreferencesGymStore(RuntimeEnvironment.getApplication());
        // A compareTo result of 0 means the reloaded gym has the same name and the same bar and
        // plate counts as the one written.
        assertEquals(0, home.compareTo(again.get("home")));
        assertEquals(2, again.getAll().size());

        again.delete("home");
        assertNull(store.get("home"));
        assertEquals(1, store.getAll().size());
        again.clear();
        assertTrue(store.getAll().isEmpty());
    }

    @Test
    public void mockStoreKeepsACopy() {
        GymDao store = new MockGymStore();
        store.update(home);
        // Adds ten-pound plates after the update, so the count of 0 read back below holds only if
        // update stored a copy rather than this object.
        home.with(Plate.TenPound, 2);

        assertEquals(0, store.get("home").count(Plate.TenPound));
        assertEquals(4, store.getAll().get(0).count(Plate.FortyFivePound));

        store.delete("home");
        assertNull(store.get("home"));
        store.update(home);
        store.clear();
        assertTrue(store.getAll().isEmpty());
    }
}
