package com.calbelio.barbellcaddy.model;

import android.content.Context;
import android.content.res.Resources;

import com.calbelio.barbellcaddy.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gym is a named collection of bars and plates that can be used for a bench and ultimate bar load.
 */
public class Gym implements Comparable<Gym> {
    public static final String NAME = "name";
    public static final String BAR = "bar";
    public static final String PLATE = "plate";
    public final String name;

    /**
     * The insertion order of these lists is kept in the JSON and matters to compareTo.
     */
    private final List<Inventory<Bar>> bars = new ArrayList<Inventory<Bar>>();
    private final List<Inventory<Plate>> plates = new ArrayList<Inventory<Plate>>();

    /**
     * This always throws. The JSON constructor still yields a null name when the name key is
     * absent.
     */
    private Gym() {
        super();
        throw new IllegalArgumentException("No gyms with no name");
    }

    private Gym(String name) {
        super();
        this.name = name;
    }

    /**
     * Parse the gym json (presumably cameing from us) to a Gym. Recall
     * that we make our own json for the gyms, since there is not an canned/easy ways to just spit out a
     * set's strings as an array and tie them back in.
     * @param json json
     * @throws JSONException on malformed json
     */
    public Gym(JSONObject json) throws JSONException {
        super();
        name = json.has(NAME) ? json.getString(NAME) : null;

        // The bar and plate arrays are required, and a missing one throws JSONException.
        JSONArray jsonBar = json.getJSONArray(BAR);
        for (int i = 0; i < jsonBar.length(); i++) {
            JSONObject o = (JSONObject) jsonBar.get(i);

            // when we get the json array back, each item is piece with json objects with one member.
            // the member name is the enum name, and the member value is the count for that enum.
            String n = (String) o.names().get(0);
            int c = o.getInt(n);
            // valueOf throws IllegalArgumentException for an unknown name, so renaming or removing
            // a Bar or Plate constant makes saved gyms unreadable.
            Bar b = Bar.valueOf(n);

            // This goes through with(), so a repeated name overwrites the earlier count, or
            // removes the entry when the later count is 0.
            with(b, c);
        }

        JSONArray jsonPlate = json.getJSONArray(PLATE);
        for (int i = 0; i < jsonPlate.length(); i++) {
            JSONObject o = (JSONObject) jsonPlate.get(i);

            // when we get the json array back, each item is piece with json objects with one member.
            // the member name is the enum name, and the member value is the count for that enum.
            String n = (String) o.names().get(0);
            int c = o.getInt(n);
            Plate p = Plate.valueOf(n);

            with(p, c);
        }
    }

    /**
     * creates a gym filled with every bar and full-set plate of a UOM
     * @param context application context
     * @param uom the UOM to set this gym up in
     */
    public static Gym filledWith(Context context, Uom uom) {
        Resources res = context.getResources();
        // Integer.MAX_VALUE counts make the supply effectively unlimited, since use() only
        // subtracts a few at a time.
        Gym gym = new Gym(res.getString(R.string.filledWith, res.getString(uom.name)));

        // fill in the bars
        for (Bar b : Bar.values())
            if (b.uom == uom)
                gym.with(b, Integer.MAX_VALUE);

        // plates
        for (Plate p : Plate.values())
            if (p.uom == uom && p.includeInFull)
                gym.with(p, Integer.MAX_VALUE);

        return gym;
    }

    /**
     * creates a gym filled with every bar and full-set plate
     * @param context application context
     */
    @SuppressWarnings("unused")
    public static Gym filledWithEverything(Context context) {
        Resources res = context.getResources();
        Gym gym = new Gym(res.getString(R.string.filledWith, res.getString(Uom.Pound.name) + "/" + res.getString(Uom.Kilo.name)));

        // fill in the bars
        for (Bar b : Bar.values())
            gym.with(b, Integer.MAX_VALUE);

        // plates
        for (Plate p : Plate.values())
            if (p.includeInFull)
                gym.with(p, Integer.MAX_VALUE);

        return gym;
    }

    /**
     * creates an empty gym with the passed name
     * @param name the gym name
     * @return a Gym with the passed name
     */
    public static Gym named(String name) {
        return new Gym(name);
    }


    public abstract class GymException extends Exception { }

    public class PlateNotAvailableException extends GymException { }

    public class BarNotAvailableException extends GymException { }

    /**
     * adds a Plate to the gym.
     * @param plate the plate
     * @param count how many
     * @return this Gym, for fluent
     */
    public Gym with(Plate plate, int count) {
        // This sets the count rather than adding to it. Returning right after remove keeps the
        // for-each from going on over a modified list.
        for (Inventory<Plate> p : plates) {
            if (p.item == plate) {
                if (count == 0)
                    plates.remove(p); // if you don't have any... just remove from inventory
                else
                    p.count = count;
                return this;
            }
        }

        // A plate not yet listed is added even when count is 0.
        plates.add(new Inventory<Plate>(plate, count));
        return this;
    }

    /**
     * adds a Bar to the gym.
     * @param bar the bar
     * @param count how many
     * @return this Gym, for fluent
     */
    public Gym with(Bar bar, int count) {
        // Same rules as with(Plate): the count is set, 0 removes a listed bar, and the method
        // returns right after the remove.
        for (Inventory<Bar> b : bars) {
            if (b.item == bar) {
                if (count == 0)
                    bars.remove(b);
                else
                    b.count = count;
                return this;
            }
        }
        bars.add(new Inventory<Bar>(bar, count));
        return this;
    }

    /**
     * Count of a certain item.
     * @param bar bar
     * @return count
     */
    @SuppressWarnings("unused")
    public int count(Bar bar) {
        for (Inventory<Bar> p : bars) {
            if (p.item == bar) {
                return p.count;
            }
        }

        return 0;
    }

    /**
     * Count of a certain item.
     * @param plate the plate.
     */
    @SuppressWarnings("unused")
    public int count(Plate plate) {
        for (Inventory<Plate> p : plates) {
            if (p.item == plate) {
                return p.count;
            }
        }

        return 0;
    }

    /**
     * Has the desired count of given plate.
     * @param plate the plate to check for 'count' amount
     * @return whether it has at least desired count
     */
    public boolean has(int count, Plate plate) {
        for (Inventory<Plate> p : plates) {
            if (p.item == plate) {
                return p.count >= count;
            }
        }
        // An unlisted plate satisfies only a request for zero, while has(int, Bar) returns false
        // for an unlisted bar even then.
        return count == 0;
    }

    /**
     * Has the desired count of given bar.
     * @param bar the bar to check
     * @return whether it has at least desired count
     */
    public boolean has(int count, Bar bar) {
        for (Inventory<Bar> p : bars) {
            if (p.item == bar) {
                return p.count >= count;
            }
        }

        // did not find it
        return false;
    }

    /**
     * use said plate from the gym, decrementing the gym's count
     *
     * @param count how many
     * @param plate the plate
     * @throws PlateNotAvailableException if not available
     */
    public void use(int count, Plate plate) throws PlateNotAvailableException {
        for (Inventory<Plate> p : plates) {
            if (p.item == plate) {
                // An entry used down to zero stays listed, so smallestPlateWeight still counts it.
                if (p.count >= count) {
                    p.count -= count;
                    return;
                }
                // Too few of a listed plate ends the search and throws, the same as an unlisted
                // one.
                break;
            }
        }

        throw new PlateNotAvailableException();
    }

    /**
     * use said bar from the gym, decrementing the gym's count
     *
     * @param count how many
     * @param bar the bar
     * @throws BarNotAvailableException if not available
     */
    public void use(int count, Bar bar) throws BarNotAvailableException {
        for (Inventory<Bar> p : bars) {
            if (p.item == bar) {
                if (p.count >= count) {
                    p.count -= count;
                    return;
                }
                break;
            }
        }

        throw new BarNotAvailableException();
    }

    /**
     * determines if this gym has any plates at all.
     *
     * @return whether it has plates or not
     */
    public boolean hasPlates() {
        for (Inventory<Plate> p : plates)
            if (p.count > 0)
                return true;

        return false;
    }

    /**
     * gets the smallest plate weight available in this Gym
     * @param uom the UOM to set the return in
     * @return the weight, or zero if no plates at all
     */
    public float smallestPlateWeight(Uom uom) {
        Inventory<Plate> smallest = null;
        // Weights are compared in the requested Uom and counts are ignored. Example: 0.5 kg in
        // pounds is 0.5 / 0.453592, about 1.10 lb.
        for (Inventory<Plate> p : plates)
            if (smallest == null || uom.getWeight(p.item.weight, p.item.uom) < uom.getWeight(smallest.item.weight, smallest.item.uom))
                smallest = p;

        return smallest == null ? 0 : uom.getWeight(smallest.item.weight, smallest.item.uom);
    }

    /**
     * Each bar is written as a one-member object keyed by the enum name(), the shape the JSON
     * constructor reads back.
     */
    private JSONArray getBarsAsJson () throws JSONException {
        JSONArray array = new JSONArray();

         // individual object with one element.
        for (Inventory<Bar> bar : bars)
            array.put(new JSONObject().put(bar.item.name(), bar.count));

        return array;
    }

    private JSONArray getPlatesAsJson () throws JSONException {
        JSONArray array = new JSONArray();

        // individual object with one element.
        for (Inventory<Plate> plate : plates)
            array.put(new JSONObject().put(plate.item.name(), plate.count));

        return array;
    }

    /**
     * method to render this gym as a json with name, bar and plate
     * @return the json
     * @throws JSONException on json failure
     */
    public JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();
        // A null name leaves the key out, which the JSON constructor reads back as null.
        ret.accumulate(NAME, name);
        ret.accumulate(BAR, getBarsAsJson()).accumulate(PLATE, getPlatesAsJson());

        return ret;
    }

    /**
     * compares by first name, then by contents of the parts
     * @param another what to compare with
     * @return same as other comparable interface
     */
    @Override
    public int compareTo(Gym another) {
        // Null names sort before any name.
        if (name != null && another.name != null) {
            int diff = this.name.compareTo(another.name);
            if (diff != 0)
                return diff;
        } else if (name != null || another.name != null) {
            // one of these has no name... prioritize not having a name
            return (name == null) ? -1 : 1;
        }
                // else, both are null, and we continue to see if they're really equal

        // names are equal now or both names are null
        // equality depends on everything else and not identity... so check
        // lengths of all members

        int diff = this.bars.size() - another.bars.size();
        if (diff != 0) return diff;

        diff = this.plates.size() - another.plates.size();
        if (diff != 0) return diff;

        // equal size of everything...
        // so we just have to order by the contents of this thing.
        for (int i = 0; i < this.bars.size(); i++) {
            // Entries are compared pairwise in list order, so two gyms holding the same items
            // added in a different order are not equal here.
            Inventory<Bar> thisBar = this.bars.get(i);
            Inventory<Bar> thatBar = another.bars.get(i);
            diff = thisBar.item.ordinal() - thatBar.item.ordinal();
            if (diff != 0)
                return diff;

            diff = thisBar.count - thatBar.count;
            if (diff != 0)
                return diff;
        }

        for (int i = 0; i < this.plates.size(); i++) {
            Inventory<Plate> thisPlate = this.plates.get(i);
            Inventory<Plate> thatPlate = another.plates.get(i);

            diff = thisPlate.item.ordinal() - thatPlate.item.ordinal();
            if (diff != 0)
                return diff;

            diff = thisPlate.count - thatPlate.count;
            if (diff != 0)
                return diff;
        }

        // equals is not overridden, so a result of 0 here does not make equals true.
        return 0;
    }
}
