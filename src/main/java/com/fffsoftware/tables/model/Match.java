/*
 * An event of the table whose info and fixture are one object, so edits through getInfo and
 * getFixture are the same edits.
 */
package com.fffsoftware.tables.model;

/**
 * An event of the table; its info is the event's fixture.
 */
public class Match extends Event {
    private Group homeGroup, awayGroup;

    public Match(Fixture fixture) {
        super(fixture);
    }

    public MatchInfo getInfo() { return getFixture(); }

    public void setHomeGroup(Group homeGroup) { this.homeGroup = homeGroup; }

    public void setAwayGroup(Group awayGroup) { this.awayGroup = awayGroup; }
}
