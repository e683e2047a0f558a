/*
 * Mutable record of one match that the loaded data and the screen both edit in place. Each team is
 * kept twice, as a Team object and as an id. setHomeTeam and setAwayTeam update both, while the id
 * setters change only the id. Scores and penalties live in a separate Result object that the score
 * methods read and write through, with negative values meaning not played or not set.
 */
package com.fffsoftware.tables.model;

/**
 * One match: its type, round, number, teams and result. The team ids are what is stored; setting a
 * team sets its id too.
 */
public class MatchInfo {
    /**
     * Fixed at construction; DataManager uses it with the round and number to find the row to
     * update.
     */
    private final int type;
    private MatchDay round;
    private int number;
    private Team homeTeam, awayTeam;
    /**
     * -1 means no team, and DataManager stores any negative id as NULL.
     */
    private long homeTeamId = -1, awayTeamId = -1;
    /**
     * Replacing it with setResult changes every score and penalty the getters return.
     */
    private Result result = new Result();
    private String date, time, status, stage;

    public MatchInfo(int type) {
        this.type = type;
    }

    public int getType() { return type; }

    public MatchDay getRound() { return round; }

    public void setRound(MatchDay round) { this.round = round; }

    public int getNumber() { return number; }

    public void setNumber(int number) { this.number = number; }

    public Team getHomeTeam() { return homeTeam; }

    public void setHomeTeam(Team team) {
        // Clearing with null also resets the id to -1, so a later save writes NULL.
        homeTeam = team;
        homeTeamId = team == null ? -1 : team.getId();
    }

    public Team getAwayTeam() { return awayTeam; }

    public void setAwayTeam(Team team) {
        awayTeam = team;
        awayTeamId = team == null ? -1 : team.getId();
    }

    public long getHomeTeamId() { return homeTeamId; }

    /**
     * Leaves homeTeam as it was, so the object and the id can differ afterwards.
     */
    public void setHomeTeamId(long homeTeamId) { this.homeTeamId = homeTeamId; }

    public long getAwayTeamId() { return awayTeamId; }

    public void setAwayTeamId(long awayTeamId) { this.awayTeamId = awayTeamId; }

    public Result getResult() { return result; }

    public void setResult(Result result) { this.result = result; }

    public int getHomeScore() { return result.getHomeScore(); }

    public void setHomeScore(int score) { result.setHomeScore(score); }

    public int getAwayScore() { return result.getAwayScore(); }

    public void setAwayScore(int score) { result.setAwayScore(score); }

    public int getHomePenalties() { return result.getHomePenalties(); }

    public void setHomePenalties(int penalties) { result.setHomePenalties(penalties); }

    public int getAwayPenalties() { return result.getAwayPenalties(); }

    public void setAwayPenalties(int penalties) { result.setAwayPenalties(penalties); }

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getStage() { return stage; }

    public void setStage(String stage) { this.stage = stage; }
}
