/*
 * Holds the groups and match days loaded by DataManager, both in id order; getKnockoutRound takes
 * the second match day, so at least two must exist.
 */
package com.fffsoftware.tables.model;

import java.util.List;

public class Competition {
    private final List<GroupData> groups;
    private final List<MatchDay> matchDays;

    public Competition(List<GroupData> groups, List<MatchDay> matchDays) {
        this.groups = groups;
        this.matchDays = matchDays;
    }

    public List<GroupData> getGroups() { return groups; }

    public List<MatchDay> getMatchDays() { return matchDays; }

    /** The match day after the group stage. */
    public MatchDay getKnockoutRound() { return matchDays.get(1); }
}
