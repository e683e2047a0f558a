/*
 * Unit tests for the manager's standings and tie-winner logic. They run under Robolectric so
 * Settings can use real SharedPreferences, and the manager's first argument is null, so the calls
 * tested must work without it.
 */
package com.fffsoftware.tables.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fffsoftware.tables.database.factory.MatchFactory;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.Settings;
import com.fffsoftware.tables.model.Standing;
import com.fffsoftware.tables.model.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableSchedulingManagerTest {
    /**
     * assertSame checks need the manager to return these same Team objects, not copies.
     */
    private final Team a = new Team(1, "A"), b = new Team(2, "B"), c = new Team(3, "C");
    /**
     * The competition is null. The away-goals rule starts on by default, and setAwayGoalsRule
     * changes what the manager sees later in the same test.
     */
    private final Settings settings = new Settings(RuntimeEnvironment.getApplication(), null);
    private final TableSchedulingManager manager = new TableSchedulingManager(null, settings);

    /**
     * A score of -1 leaves the match unplayed, as the first test relies on; type 0 is used for
     * group matches.
     */
    private static Match match(int type, Team home, Team away, int homeScore, int awayScore) {
        Match match = new Match(new Fixture(type));
        match.getInfo().setHomeTeam(home);
        match.getInfo().setAwayTeam(away);
        match.getInfo().setHomeScore(homeScore);
        match.getInfo().setAwayScore(awayScore);
        return match;
    }

    @Test
    public void goalsForBreaksALevelTieAndAGroupCompletesWithItsLastMatch() {
        Group group = new Group();
        group.setStandings(new ArrayList<>(Arrays.asList(new Standing(a), new Standing(b), new Standing(c))));
        // A beats C 1-0, B beats C 3-2, the two A-B games are drawn 1-1 and 0-0, C-A is drawn 0-0,
        // and C-B is still unplayed.
        List<Match> matches = new ArrayList<>(Arrays.asList(match(0, a, c, 1, 0), match(0, b, c, 3, 2),
                match(0, a, b, 1, 1), match(0, b, a, 0, 0), match(0, c, a, 0, 0), match(0, c, b, -1, -1)));
        manager.calculateStandings(group, matches);
        assertFalse(group.isCompleted());

        // At 0-0, A and B both end one win and three draws with 6 points and a difference of +1. B
        // scored 4 to A's 2, so B goes first and C is third.
        matches.get(5).getInfo().setHomeScore(0);
        matches.get(5).getInfo().setAwayScore(0);
        manager.calculateStandings(group, matches);
        assertSame(b, group.getStandings().get(0).getTeam());
        // A's form follows match order: the win over C, then three draws.
        assertEquals("WDDD", group.getStandings().get(1).getForm());
        assertEquals(3, group.getStandings().get(2).getPosition());
        assertTrue(group.isCompleted());
    }

    @Test
    public void tieWinnerFollowsAggregateAwayGoalsAndPenalties() {
        // Aggregate 2-1 to A: 1-0 at home plus 1-1 away.
        Match[] tie = {match(MatchFactory.FIRST_LEG, a, b, 1, 0), match(MatchFactory.SECOND_LEG, b, a, 1, 1)};
        assertSame(a, manager.getTieWinner(tie));

        tie[1].getInfo().setAwayScore(-1);
        // An unplayed leg leaves the tie without a winner.
        assertNull(manager.getTieWinner(tie));

        tie[0].getInfo().setHomeScore(0);
        tie[1].getInfo().setAwayScore(2);
        tie[1].getInfo().setHomeScore(1);
        tie[0].getInfo().setAwayScore(1);
        // Now 0-1 and 1-2 give 2-2 on aggregate. A scored 2 away against B's 1, so the away-goals
        // rule picks A.
        assertSame(a, manager.getTieWinner(tie));

        settings.setAwayGoalsRule(false);
        // Without the rule the tie stays level, so there is no winner until penalties are set.
        assertNull(manager.getTieWinner(tie));
        tie[1].getInfo().setHomePenalties(4);
        tie[1].getInfo().setAwayPenalties(3);
        // The second-leg host B wins the shootout 4-3, so B goes through.
        assertSame(b, manager.getTieWinner(tie));
    }
}
