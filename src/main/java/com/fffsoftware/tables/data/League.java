/*
 * Presents the table's matches to the rounds as generic events and their ties as event pairs, each
 * method forwarding to the Table method with the same role. Arrays passed in are cast to Match[],
 * so they must have been created as Match arrays.
 */
package com.fffsoftware.tables.data;

import android.content.Context;

import com.fffsoftware.tables.model.Event;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.table.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The table as the rounds see it: matches as events, ties as pairs. Every array of events is a
 * Match[] of the table.
 */
public class League extends Table {
    public League(Context context, DataManager repository) {
        super(context, repository);
    }

    /**
     * Each call returns a new list, so callers can add or remove entries without touching the
     * table's list.
     */
    public List<Event> getEvents() { return new ArrayList<>(matchList); }

    public Event[] getRoundEvents(int roundId) { return getRoundMatches(roundId); }

    public List<Event[]> getPairs(Event[] events) { return new ArrayList<>(getTies((Match[]) events)); }

    public void saveEvent(Event event) { saveMatch((Match) event); }

    public void saveEvents(Event[] events) { saveMatches((Match[]) events); }
}
