/*
 * Links a team to a group; both start null. A null group makes BaseScheduler.canPair skip its
 * same-group check.
 */
package com.fffsoftware.tables.model;

/**
 * A team with the group it came from; null for a team from outside the groups.
 */
public class TeamEntry {
    private Team team;
    private Group group;

    public Team getTeam() { return team; }

    public void setTeam(Team team) { this.team = team; }

    public Group getGroup() { return group; }

    public void setGroup(Group group) { this.group = group; }
}
