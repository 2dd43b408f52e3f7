package com.calbelio.barbellcaddy.model;

/**
 * Arbitrary and opinionated set of inventory items and count. Used for plates/bars on bars and benches
 */
public class Inventory<E> {
    /**
     * count defaults to 1. The fields are public, and Bench and Gym change count in place.
     */
    public E item;
    public int count = 1;

    public Inventory(E object) {
        super();
        this.item = object;
    }

    public Inventory(E object, int count) {
        super();
        this.item = object;
        this.count = count;
    }

}
