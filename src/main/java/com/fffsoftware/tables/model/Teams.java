/*
 * Wraps the team list and returns a team by zero-based list position, not by id.
 */
package com.fffsoftware.tables.model;

import java.util.List;

/**
 * All teams of the competition, in id order.
 */
public class Teams {
    private final List<Team> teams;

    public Teams(List<Team> teams) {
        this.teams = teams;
    }

    public Team getTeam(int index) { return teams.get(index); }
}
