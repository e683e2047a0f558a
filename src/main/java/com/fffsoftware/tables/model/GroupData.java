/*
 * Name and standings table of one group as read from the database, fixed at construction.
 */
package com.fffsoftware.tables.model;

public class GroupData {
    private final String name;
    private final StandingsTable standingsTable;

    public GroupData(String name, StandingsTable standingsTable) {
        this.name = name;
        this.standingsTable = standingsTable;
    }

    public String getName() { return name; }

    public StandingsTable getStandingsTable() { return standingsTable; }
}
