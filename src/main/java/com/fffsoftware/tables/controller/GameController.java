/*
 * Presents the competition rules to the rounds in terms of events and pairs, passing each call to
 * the inherited TableSchedulingManager method. It also carries the Android context and the owning
 * table view. Arrays passed as Event[] must really be Match[] at run time, or the casts throw
 * ClassCastException.
 */
package com.fffsoftware.tables.controller;

import android.content.Context;

import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.manager.TableSchedulingManager;
import com.fffsoftware.tables.model.Event;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Lot;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.Settings;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.view.TableView;

import java.util.List;

/**
 * The scheduling manager of a screen, with the event-typed names that the rounds use.
 */
public class GameController extends TableSchedulingManager {
    private final Context context;
    private final TableView view;

    public GameController(Context context, League league, Settings settings, TableView view) {
        super(league, settings);
        this.context = context;
        this.view = view;
    }

    public Context getContext() { return context; }

    /**
     * Returns the table given at construction, cast back to League.
     */
    public League getLeague() { return (League) getTable(); }

    public TableView getView() { return view; }

    public int countUnresolved(List<Event[]> pairs) { return countUnfinishedTies(pairs); }

    public Event[] findPair(Fixture fixture, Event[] events) { return findTie(fixture, (Match[]) events); }

    public Team getWinner(Event[] pair) { return getTieWinner(pair); }

    public Event[] findPairByLot(int lotNumber, Event[] events, boolean last) {
        return findNextTie(lotNumber, (Match[]) events, last);
    }

    /** The pair's winner with the pair's number. */
    public Lot getWinnerLot(Event[] pair) {
        // A pair with no winner yet still yields a lot, with a null team and team id -1; the
        // number comes from the pair's first match.
        Lot lot = new Lot();
        lot.setTeam(getTieWinner(pair));
        lot.setNumber(pair[0].getFixture().getNumber());
        return lot;
    }
}
