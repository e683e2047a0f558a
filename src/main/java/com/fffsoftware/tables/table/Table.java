/*
 * Holds a competition's groups and matches in lists and passes saves on to a DataManager.
 * getRoundMatches filters the matches by round id. getTies splits the result into runs that share
 * a match number, and saving writes each match's info. The lists are never assigned in this class,
 * so they stay null until a subclass or caller sets them.
 */
package com.fffsoftware.tables.table;

import android.content.Context;

import com.fffsoftware.tables.data.DataManager;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.Teams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The groups and matches of a competition, kept in memory and saved through the repository.
 */
public class Table {
    protected Context context;
    protected DataManager repository;
    protected List<Group> groupList;
    protected List<Match> matchList;

    public Table(Context context, DataManager repository) {
        this.context = context;
        this.repository = repository;
    }

    public List<Group> getGroups() { return groupList; }

    public List<Match> getMatches() { return matchList; }

    public Teams getTeams() { return repository.getTeams(); }

    /** The round's matches in list order. */
    public Match[] getRoundMatches(int roundId) {
        List<Match> round = new ArrayList<>();
        // Keeps stored order, so getTies finds a tie only when its matches sit next to each other
        // in matchList.
        for (Match match : matchList)
            if (match.getInfo().getRound().getId() == roundId)
                round.add(match);
        return round.toArray(new Match[0]);
    }

    /** Consecutive matches with the same number form one tie: two legs or one single match. */
    public List<Match[]> getTies(Match[] matches) {
        List<Match[]> ties = new ArrayList<>();
        // start marks the first match of a run, and end moves past every match with start's
        // number; the next run begins at end. Numbers 1,1,2,3,3 give runs [0,2), [2,3) and [3,5),
        // that is ties of 2, 1 and 2 matches. Numbers 1,2,1 give three ties. An empty array gives
        // an empty list.
        for (int start = 0, end; start < matches.length; start = end) {
            for (end = start + 1; end < matches.length; end++)
                if (matches[end].getInfo().getNumber() != matches[start].getInfo().getNumber())
                    break;
            ties.add(Arrays.copyOfRange(matches, start, end));
        }
        return ties;
    }

    public void saveMatch(Match match) { repository.saveMatch(match.getInfo()); }

    public void saveMatches(Match[] matches) {
        // Saves one match at a time; if one save throws, the loop stops and the earlier matches
        // have already been passed to the repository.
        for (Match match : matches)
            saveMatch(match);
    }
}
