/*
 * Wraps one Fixture; the id setters change only the fixture's stored team ids, not its Team
 * objects.
 */
package com.fffsoftware.tables.model;

public class Event {
    private final Fixture fixture;

    public Event(Fixture fixture) {
        this.fixture = fixture;
    }

    public Fixture getFixture() { return fixture; }

    public void setHomeTeamId(long id) { fixture.setHomeTeamId(id); }

    public void setAwayTeamId(long id) { fixture.setAwayTeamId(id); }
}
