/*
 * Loads the whole competition from SQLite once, in the constructor, and afterwards only writes
 * single matches back. Teams are read first and indexed by id, so group rows and match teams refer
 * to the same Team objects. Groups then take the standings rows collected per group id, rounds
 * become MatchDay objects, and matches are linked to those rounds and teams. The lists built here
 * are the live objects the rest of the program edits, and saveMatch stores a MatchInfo by its
 * round, number and type.
 */
package com.fffsoftware.tables.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fffsoftware.tables.database.factory.MatchFactory;
import com.fffsoftware.tables.model.Competition;
import com.fffsoftware.tables.model.GroupData;
import com.fffsoftware.tables.model.MatchDay;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Standing;
import com.fffsoftware.tables.model.StandingsTable;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.model.Teams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the teams, groups, rounds and matches from the database and writes matches back.
 */
public class DataManager {
    private final SQLiteDatabase database;
    private final MatchFactory matchFactory = new MatchFactory();
    /**
     * Every team in id order, grouped or not.
     */
    private final List<Team> teams = new ArrayList<>();
    /**
     * Kept in round, number and type order, so both legs of a tie sit next to each other with the
     * first leg before the second.
     */
    private final List<MatchInfo> matches = new ArrayList<>();
    private final Competition competition;

    public DataManager(SQLiteDatabase database) {
        this.database = database;
        Map<Long, Team> teamsById = new HashMap<>();
        Map<Long, List<Standing>> groupRows = new HashMap<>();
        try (Cursor c = database.rawQuery("SELECT id, name, group_id FROM teams ORDER BY id", null)) {
            while (c.moveToNext()) {
                Team team = new Team(c.getLong(0), c.getString(1));
                teams.add(team);
                teamsById.put(team.getId(), team);
                // A team with a NULL group_id gets no standings row but stays in the id map, so
                // matches can still name it.
                if (!c.isNull(2))
                    groupRows.computeIfAbsent(c.getLong(2), id -> new ArrayList<>()).add(new Standing(team));
            }
        }
        List<GroupData> groups = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT id, name FROM groups ORDER BY id", null)) {
            while (c.moveToNext())
                groups.add(new GroupData(c.getString(1), new StandingsTable(groupRows.get(c.getLong(0)))));
        }
        Map<Integer, MatchDay> rounds = new HashMap<>();
        List<MatchDay> matchDays = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT id, name FROM rounds ORDER BY id", null)) {
            while (c.moveToNext()) {
                MatchDay matchDay = new MatchDay(c.getInt(0), c.getString(1));
                rounds.put(matchDay.getId(), matchDay);
                matchDays.add(matchDay);
            }
        }
        // The competition is created before matches are read and holds groups and match days, not
        // matches.
        competition = new Competition(groups, matchDays);
        try (Cursor c = database.rawQuery("SELECT type, round_id, number, home_team_id, away_team_id, home_score, away_score,"
                + " home_penalties, away_penalties FROM matches ORDER BY round_id, number, type", null)) {
            while (c.moveToNext()) {
                MatchInfo match = new MatchInfo(c.getInt(0));
                // The round and teams come from the maps built above, so a match shares its
                // MatchDay and Team objects with the competition and the team list.
                match.setRound(rounds.get(c.getInt(1)));
                match.setNumber(c.getInt(2));
                match.setHomeTeam(teamsById.get(c.getLong(3)));
                match.setAwayTeam(teamsById.get(c.getLong(4)));
                match.setHomeScore(c.getInt(5));
                match.setAwayScore(c.getInt(6));
                match.setHomePenalties(c.getInt(7));
                match.setAwayPenalties(c.getInt(8));
                matches.add(match);
            }
        }
    }

    public Competition getCompetition() { return competition; }

    /**
     * Each call makes a new Teams wrapper over the same list.
     */
    public Teams getTeams() { return new Teams(teams); }

    public List<MatchInfo> getMatches() { return matches; }

    public MatchFactory getMatchFactory() { return matchFactory; }

    /**
     * Writes only team ids, scores and penalties; type, round and number pick the row and are
     * never changed here.
     */
    public void saveMatch(MatchInfo match) {
        ContentValues values = new ContentValues();
        putTeamId(values, "home_team_id", match.getHomeTeamId());
        putTeamId(values, "away_team_id", match.getAwayTeamId());
        values.put("home_score", match.getHomeScore());
        values.put("away_score", match.getAwayScore());
        values.put("home_penalties", match.getHomePenalties());
        values.put("away_penalties", match.getAwayPenalties());
        // Every row with this round, number and type is updated, and nothing is inserted when no
        // row has them.
        database.update("matches", values, "round_id = ? AND number = ? AND type = ?", new String[] {
                String.valueOf(match.getRound().getId()), String.valueOf(match.getNumber()), String.valueOf(match.getType())});
    }

    /**
     * An id below zero means no team and is stored as NULL, for example a cleared knockout slot
     * with id -1.
     */
    private static void putTeamId(ContentValues values, String column, long id) {
        if (id < 0)
            values.putNull(column);
        else
            values.put(column, id);
    }
}
