/*
 * A fixed id and name. Equality is not overridden, so two Teams are equal only when they are the
 * same object.
 */
package com.fffsoftware.tables.model;

public class Team {
    private final long id;
    private final String name;

    public Team(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() { return id; }

    public String getName() { return name; }
}
