/*
 * Holds two Lot values as a pair; both start null and either can be replaced at any time.
 */
package com.fffsoftware.tables.model;

public class Pairing {
    private Lot firstLot, secondLot;

    public Lot getFirstLot() { return firstLot; }

    public void setFirstLot(Lot firstLot) { this.firstLot = firstLot; }

    public Lot getSecondLot() { return secondLot; }

    public void setSecondLot(Lot secondLot) { this.secondLot = secondLot; }
}
