/*
 * A drawn team with its number; getTeamId gives -1 when no team is set.
 */
package com.fffsoftware.tables.model;

public class Lot {
    private Team team;
    private int number;

    public Team getTeam() { return team; }

    public void setTeam(Team team) { this.team = team; }

    public void setNumber(int number) { this.number = number; }

    public long getTeamId() { return team == null ? -1 : team.getId(); }
}
