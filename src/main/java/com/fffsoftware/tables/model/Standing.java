/*
 * A mutable row of group-table figures for one team. Every count starts at zero and form starts
 * empty. Each field is set on its own, so the caller that fills a row must keep the fields
 * consistent with each other.
 */
package com.fffsoftware.tables.model;

/**
 * One team's row in a group's table.
 */
public class Standing {
    private Team team;
    private GroupData groupData;
    /**
     * No field here is derived from another. Setting goalsFor or goalsAgainst leaves
     * goalDifference unchanged, and points are not worked out from wins and draws, so a caller
     * must set each one.
     */
    private int position, played, wins, draws, losses, goalsFor, goalsAgainst, goalDifference, points;
    private String form = "";

    /**
     * Only the team is fixed at construction; position stays 0 and groupData stays null until
     * their setters are called.
     */
    public Standing(Team team) {
        this.team = team;
    }

    public Team getTeam() { return team; }

    public void setTeam(Team team) { this.team = team; }

    public void setGroupData(GroupData groupData) { this.groupData = groupData; }

    public int getPosition() { return position; }

    public void setPosition(int position) { this.position = position; }

    public int getPlayed() { return played; }

    public void setPlayed(int played) { this.played = played; }

    public int getWins() { return wins; }

    public void setWins(int wins) { this.wins = wins; }

    public int getDraws() { return draws; }

    public void setDraws(int draws) { this.draws = draws; }

    public int getLosses() { return losses; }

    public void setLosses(int losses) { this.losses = losses; }

    public int getGoalsFor() { return goalsFor; }

    public void setGoalsFor(int goalsFor) { this.goalsFor = goalsFor; }

    public int getGoalsAgainst() { return goalsAgainst; }

    public void setGoalsAgainst(int goalsAgainst) { this.goalsAgainst = goalsAgainst; }

    public int getGoalDifference() { return goalDifference; }

    public void setGoalDifference(int goalDifference) { this.goalDifference = goalDifference; }

    public int getPoints() { return points; }

    public void setPoints(int points) { this.points = points; }

    public String getForm() { return form; }

    public void setForm(String form) { this.form = form; }
}
