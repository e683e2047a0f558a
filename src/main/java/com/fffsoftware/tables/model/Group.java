/*
 * A group as the standings code sees it: a name, rows that calculateStandings resets, sorts and
 * numbers in place, lots, and a completed flag that is set when every group match has a score.
 */
package com.fffsoftware.tables.model;

import java.util.List;

public class Group {
    private String name;
    private List<Standing> standings;
    private Lot[] lots;
    private boolean completed;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<Standing> getStandings() { return standings; }

    public void setStandings(List<Standing> standings) { this.standings = standings; }

    public Lot[] getLots() { return lots; }

    public void setLots(Lot[] lots) { this.lots = lots; }

    public boolean isCompleted() { return completed; }

    public void setCompleted(boolean completed) { this.completed = completed; }
}
