/*
 * Maps Round's calls onto a scheduler API: draw goes to createFixtures, onResult goes to
 * advanceWinner, and the round id is the round index. Subclasses keep their draw state in
 * teamGroups and pairs. They pick opponents with canPair, which refuses a team already paired or
 * one from the same group, and with findLastPartner, which takes the first free side-B entry.
 */
package com.fffsoftware.tables.scheduler;

import com.fffsoftware.tables.controller.GameController;
import com.fffsoftware.tables.manager.TableSchedulingManager;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.model.TeamEntry;
import com.fffsoftware.tables.model.TeamGroup;
import com.fffsoftware.tables.model.TeamPair;
import com.fffsoftware.tables.round.Round;
import com.fffsoftware.tables.table.Table;

import java.util.List;

/**
 * A round written against the table: drawing creates its fixtures, a result advances the winner.
 */
public abstract class BaseScheduler extends Round {
    protected TeamGroup[] teamGroups;
    protected TeamPair[] pairs;

    public BaseScheduler(Table table) {
        super(table);
    }

    public abstract void createFixtures(TableSchedulingManager tableSchedulingManager);

    public abstract void advanceWinner(TableSchedulingManager tableSchedulingManager, MatchInfo match);

    public abstract int getRoundIndex();

    @Override
    public int getRoundId() { return getRoundIndex(); }

    @Override
    public void draw(GameController game) { createFixtures(game); }

    @Override
    public void onResult(GameController game, Fixture fixture) { advanceWinner(game, fixture); }

    /** b's team is not paired yet and is not from a's group. */
    protected boolean canPair(TeamEntry a, TeamEntry b, List<Team> paired) {
        // Both checks compare references: contains relies on Team.equals, which Team does not
        // override, and groups are compared with !=. If a's group is null, the group check always
        // passes. If only b's group is null, it also passes, because null differs from a's group.
        return !paired.contains(b.getTeam()) && (a.getGroup() == null || a.getGroup() != b.getGroup());
    }

    /** The first side-B entry not paired yet. */
    protected TeamEntry findLastPartner(TeamGroup sideB, List<Team> paired) {
        // Scans in array order and applies no group rule, so it returns the first free team even
        // when that team shares a group with its opponent. It returns null once every entry is
        // paired.
        for (TeamEntry entry : sideB.getEntries())
            if (!paired.contains(entry.getTeam()))
                return entry;
        return null;
    }

    protected int[] getAvailableIndexes(int[] items, int[] taken) { return getCandidates(items, taken); }
}
