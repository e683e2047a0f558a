/*
 * An immutable round read from the rounds table; the id, round id and index getters all return the
 * same stored id.
 */
package com.fffsoftware.tables.model;

/**
 * One round of the competition; its id, round id and index are the same number.
 */
public class MatchDay {
    private final int id;
    private final String name;

    public MatchDay(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public int getRoundId() { return id; }

    public int getIndex() { return id; }

    public String getName() { return name; }
}
