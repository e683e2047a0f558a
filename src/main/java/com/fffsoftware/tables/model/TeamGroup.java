/*
 * Holds an array of entries, stored as given, which stays null until setEntries is called.
 */
package com.fffsoftware.tables.model;

public class TeamGroup {
    private TeamEntry[] entries;

    public TeamEntry[] getEntries() { return entries; }

    public void setEntries(TeamEntry[] entries) { this.entries = entries; }
}
