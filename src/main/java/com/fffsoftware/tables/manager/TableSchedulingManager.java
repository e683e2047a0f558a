/*
 * Holds the competition rules over a table and its settings. It computes group standings from
 * results, decides tie winners, and maps a tie's number onto the tie its winner enters next. Teams
 * are compared by id, not by object, so separately built Team instances still match. One-leg and
 * two-leg ties go through the same code, with the away goals rule applied only to two legs, and
 * negative scores always count as not yet played.
 */
package com.fffsoftware.tables.manager;

import com.fffsoftware.tables.database.factory.MatchFactory;
import com.fffsoftware.tables.model.Event;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Settings;
import com.fffsoftware.tables.model.Standing;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.model.TeamEntry;
import com.fffsoftware.tables.table.Table;

import java.util.Comparator;
import java.util.List;

/**
 * The rules of the competition: group standings, tie winners and where a winner goes next. A tie
 * is the one or two matches of a round with the same number.
 */
public class TableSchedulingManager {
    private final Table table;
    private final Settings settings;

    public TableSchedulingManager(Table table, Settings settings) {
        this.table = table;
        this.settings = settings;
    }

    public Table getTable() { return table; }

    public Settings getSettings() { return settings; }

    /**
     * A match counts for a group when its home team has a row there; the away team is not checked.
     */
    public boolean isGroupMatch(Group group, Match match) {
        return match.getInfo().getType() == MatchFactory.GROUP && findRow(group, match.getInfo().getHomeTeam()) != null;
    }

    /**
     * 3 points a win and 1 a draw from the group's played matches; ordered by points, goal
     * difference and goals for; completed once all its matches are played.
     */
    public void calculateStandings(Group group, List<Match> matches) {
        List<Standing> rows = group.getStandings();
        for (Standing row : rows) {
            // Every row is zeroed first, so repeated calls rebuild the table instead of adding to
            // it.
            row.setPlayed(0); row.setWins(0); row.setDraws(0); row.setLosses(0); row.setPoints(0);
            row.setGoalsFor(0); row.setGoalsAgainst(0); row.setGoalDifference(0); row.setForm("");
        }
        boolean completed = true;
        for (Match match : matches) {
            MatchInfo info = match.getInfo();
            if (!isGroupMatch(group, match))
                continue;
            // One unplayed group match keeps the group from being completed, but the other results
            // still count.
            if (info.getHomeScore() < 0 || info.getAwayScore() < 0) {
                completed = false;
                continue;
            }
            // Each played match updates both rows, with the home goals as goals for the home side
            // and goals against the away side.
            addResult(findRow(group, info.getHomeTeam()), info.getHomeScore(), info.getAwayScore());
            addResult(findRow(group, info.getAwayTeam()), info.getAwayScore(), info.getHomeScore());
        }
        // reversed applies to the whole chain, so all three keys sort descending; List.sort is
        // stable, so rows level on all three keep their previous order. For example, 7 points with
        // +3 ranks above 7 points with +1.
        rows.sort(Comparator.comparingInt(Standing::getPoints).thenComparingInt(Standing::getGoalDifference)
                .thenComparingInt(Standing::getGoalsFor).reversed());
        // Positions start at 1 and follow the sorted order, even for rows that are level.
        for (int i = 0; i < rows.size(); i++)
            rows.get(i).setPosition(i + 1);
        // A group with no matches at all counts as completed.
        group.setCompleted(completed);
    }

    /**
     * Three points for a win and one for a draw; form grows by one letter per match in list order,
     * so W then D gives WD.
     */
    private static void addResult(Standing row, int goalsFor, int goalsAgainst) {
        row.setPlayed(row.getPlayed() + 1);
        row.setGoalsFor(row.getGoalsFor() + goalsFor);
        row.setGoalsAgainst(row.getGoalsAgainst() + goalsAgainst);
        row.setGoalDifference(row.getGoalsFor() - row.getGoalsAgainst());
        if (goalsFor > goalsAgainst) {
            row.setWins(row.getWins() + 1);
            row.setPoints(row.getPoints() + 3);
            row.setForm(row.getForm() + "W");
        } else if (goalsFor == goalsAgainst) {
            row.setDraws(row.getDraws() + 1);
            row.setPoints(row.getPoints() + 1);
            row.setForm(row.getForm() + "D");
        } else {
            row.setLosses(row.getLosses() + 1);
            row.setForm(row.getForm() + "L");
        }
    }

    private static Standing findRow(Group group, Team team) {
        for (Standing row : group.getStandings())
            if (sameTeam(row.getTeam(), team))
                return row;
        return null;
    }

    /**
     * Two nulls count as the same team, so an empty slot matches an empty slot; otherwise ids
     * decide.
     */
    private static boolean sameTeam(Team a, Team b) {
        return a == null ? b == null : b != null && a.getId() == b.getId();
    }

    /**
     * Null until every leg has a score. Aggregate goals decide, then away goals while the rule is
     * on and the tie has two legs, then the last leg's penalties; null while still level.
     */
    public Team getTieWinner(Event[] tie) {
        // Slot 0 is the first leg's home team and slot 1 its opponent, whichever side each plays
        // in later legs.
        Team first = tie[0].getFixture().getHomeTeam();
        int[] goals = new int[2];
        int[] awayGoals = new int[2];
        for (Event leg : tie) {
            Fixture fixture = leg.getFixture();
            if (fixture.getHomeScore() < 0 || fixture.getAwayScore() < 0)
                return null;
            // Example: A beats B 1-0 at home, then loses 1-2 away. In leg 1 A is home and goals
            // are [1,0]. In leg 2 B is home, so the index flips, goals become [2,2] and A's away
            // goal gives awayGoals [1,0].
            int home = sameTeam(fixture.getHomeTeam(), first) ? 0 : 1;
            goals[home] += fixture.getHomeScore();
            goals[1 - home] += fixture.getAwayScore();
            awayGoals[1 - home] += fixture.getAwayScore();
        }
        int decision = Integer.compare(goals[0], goals[1]);
        // With the rule on, that 2-2 goes to A on away goals 1-0; with the rule off, or in a
        // single match, the last leg's penalties decide.
        if (decision == 0 && settings.isAwayGoalsRule() && tie.length == 2)
            decision = Integer.compare(awayGoals[0], awayGoals[1]);
        if (decision != 0)
            return decision > 0 ? first : tie[0].getFixture().getAwayTeam();
        Fixture last = tie[tie.length - 1].getFixture();
        // Penalties left at -1 on both sides compare equal, so a level tie without penalties gives
        // null.
        decision = Integer.compare(last.getHomePenalties(), last.getAwayPenalties());
        if (decision == 0)
            return null;
        return decision > 0 ? last.getHomeTeam() : last.getAwayTeam();
    }

    /** The winner with the group it came from (null for a team from outside the groups). */
    public TeamEntry getTieWinnerEntry(Event[] tie) {
        // No entry is made while the tie is undecided.
        Team winner = getTieWinner(tie);
        if (winner == null)
            return null;
        TeamEntry entry = new TeamEntry();
        entry.setTeam(winner);
        // The search does not stop at the first hit, so a team found in several groups gets the
        // last one.
        for (Group group : table.getGroups())
            if (findRow(group, winner) != null)
                entry.setGroup(group);
        return entry;
    }

    /**
     * Ties with an unplayed leg are counted along with level ones.
     */
    public int countUnfinishedTies(List<? extends Event[]> ties) {
        int count = 0;
        for (Event[] tie : ties)
            if (getTieWinner(tie) == null)
                count++;
        return count;
    }

    /** The tie of the round with the match's number. */
    public Match[] findTie(MatchInfo match, Match[] roundMatches) {
        // Matches by number only, ignoring the teams of the given match.
        return findTieNumbered(match.getNumber(), roundMatches);
    }

    /** The tie numbered (number + 1) / 2 of the next round, or its only tie when it is the last. */
    public Match[] findNextTie(int number, Match[] nextRound, boolean last) {
        // For the last round every winner goes to the single tie; if the next round has more or
        // fewer than one tie, the result is null.
        if (last) {
            List<Match[]> ties = table.getTies(nextRound);
            return ties.size() == 1 ? ties.get(0) : null;
        }
        // Integer division pairs neighbouring ties: numbers 1 and 2 both feed tie 1, and 3 and 4
        // feed tie 2.
        return findTieNumbered((number + 1) / 2, nextRound);
    }

    private Match[] findTieNumbered(int number, Match[] roundMatches) {
        // The first leg carries the tie's number; the result is null when no tie has it.
        for (Match[] tie : table.getTies(roundMatches))
            if (tie[0].getInfo().getNumber() == number)
                return tie;
        return null;
    }

    public boolean containsTeam(Team team, Event[] tie) {
        for (Event leg : tie)
            if (sameTeam(leg.getFixture().getHomeTeam(), team) || sameTeam(leg.getFixture().getAwayTeam(), team))
                return true;
        return false;
    }

    /** An odd number plays at home in the first match and away in a second leg; an even one the other way. */
    public void placeTeam(Team team, int number, Event[] tie) {
        // Together with findNextTie, the winners of ties 1 and 2 meet in tie 1. The odd one is at
        // home in the first leg and the even one at home in the second, so each fills the opposite
        // slot.
        boolean odd = number % 2 == 1;
        for (int leg = 0; leg < tie.length; leg++) {
            // In a single-match tie only leg 0 exists, so an odd number takes home and an even one
            // away.
            if (odd == (leg == 0))
                tie[leg].getFixture().setHomeTeam(team);
            else
                tie[leg].getFixture().setAwayTeam(team);
        }
    }
}
