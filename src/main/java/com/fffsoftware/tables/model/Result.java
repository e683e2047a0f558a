/*
 * Keeps a match's two scores and two penalty counts as plain mutable ints that start at the
 * sentinel.
 */
package com.fffsoftware.tables.model;

/**
 * Scores and penalties of a match; -1 means none.
 */
public class Result {
    /**
     * Zero is a real score, so -1 rather than 0 marks a value not yet entered. The setters accept
     * any int, including other negative values.
     */
    private int homeScore = -1, awayScore = -1, homePenalties = -1, awayPenalties = -1;

    public int getHomeScore() { return homeScore; }

    public void setHomeScore(int homeScore) { this.homeScore = homeScore; }

    public int getAwayScore() { return awayScore; }

    public void setAwayScore(int awayScore) { this.awayScore = awayScore; }

    public int getHomePenalties() { return homePenalties; }

    public void setHomePenalties(int homePenalties) { this.homePenalties = homePenalties; }

    public int getAwayPenalties() { return awayPenalties; }

    public void setAwayPenalties(int awayPenalties) { this.awayPenalties = awayPenalties; }
}
