/*
 * Draws round 22 from the winners of round 21 and carries its results forward. draw refuses to act
 * while any round 21 tie is undecided. It then settles each tie into a Lot by aggregate, away
 * goals and second-leg penalties, shuffles the lots through getCandidates and writes eight
 * two-legged ties into the events. onResult moves a tie's winner into the linked tie of up to
 * three later rounds, chained by lot number.
 */
package app.schedule.pairing;

import android.content.Context;
import android.widget.Toast;

import com.fffsoftware.europa_league.R;
import com.fffsoftware.tables.controller.GameController;
import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.model.Event;
import com.fffsoftware.tables.model.Fixture;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Lot;
import com.fffsoftware.tables.model.MatchDay;
import com.fffsoftware.tables.model.Pairing;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.round.Round;

import java.util.List;

public class Round22 extends Round
{
    /**
     * Also used as an offset: roundId-1 is the round whose winners are drawn, and roundId+1 to
     * roundId+3 are the rounds that onResult fills.
     */
    private int roundId = 22;

    public Round22(League league)
    {
        super(league);
    }

    @Override
    public int getRoundId()
    {
        return roundId;
    }

    @Override
    public void draw(GameController game)
    {
        Context context = game.getContext();

        League league = game.getLeague();
        List<Event> teams = league.getEvents();

        MatchDay date = game.getView().getState().getCurrentMatchDay();
        List<Event[]> pool = league.getPairs(league.getRoundEvents(roundId-1));
        // The events come from the match day currently on screen, not from roundId, so draw writes
        // into whichever round the view shows.
        Event[] events = league.getRoundEvents(date.getRoundId());

        // A home team already set on the first event means this draw replaces an earlier one,
        // which selects the clean-up branch at the end.
        boolean useRemake = (events[0].getFixture().getHomeTeam() != null);

        int unresolved = game.countUnresolved(pool);
        if (unresolved > 0)
        {
            String message = unresolved + " ";
            if (unresolved == 1)
                message += context.getResources().getString(R.string.unresolvedPairing);
            else
                message += context.getResources().getString(R.string.unresolvedPairings);

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }

        groups = new Group[1];           // just one group

        Group group = new Group();
        int len = pool.size();
        Lot[] lots = new Lot[len];

        for (int idx = 0; idx < len; idx++)
        {
            Event[] thisPair = pool.get(idx);
            Fixture homeTeam;
            Fixture awayTeam;

            // Orders the legs so that homeTeam is the first-leg fixture and awayTeam the second
            // leg, whichever order getPairs returned them in.
            if (!thisPair[0].getFixture().isSecondLeg())
            {
                homeTeam = thisPair[0].getFixture();
                awayTeam = thisPair[1].getFixture();
            }
            else
            {
                homeTeam = thisPair[1].getFixture();
                awayTeam = thisPair[0].getFixture();
            }

            Lot lot = new Lot();

            int lotNumber = homeTeam.getLotNumber();
            // homepts is the first-leg host's total over both legs; winning 2-1 at home and losing
            // 1-0 away gives 2+0 = 2 against 1+1 = 2.
            int homepts = homeTeam.getHomeGoals() + awayTeam.getAwayGoals();
            int awayPts = awayTeam.getHomeGoals() + homeTeam.getAwayGoals();

            // level on aggregate: away goals decide
            if (homepts == awayPts)
            {
                // With the aggregate level, away goals are compared instead; in the 2-1, 1-0
                // example the host scored 0 away and the guest scored 1, so the guest goes
                // through.
                homepts = awayTeam.getAwayGoals();
                awayPts = homeTeam.getAwayGoals();
            }

            // If homepts is higher the first-leg host goes through, and if it is lower its guest
            // does; otherwise the second-leg shoot-out decides, and equal penalty counts go to the
            // second leg's away team.
            if (homepts > awayPts)
                lot.setTeam(homeTeam.getHomeTeam());
            else if (homepts < awayPts)
                lot.setTeam(homeTeam.getAwayTeam());
            else
            {
                // still level: penalties of the second leg decide
                if (awayTeam.getHomePenalties() > awayTeam.getAwayPenalties())
                    lot.setTeam(awayTeam.getHomeTeam());
                else
                    lot.setTeam(awayTeam.getAwayTeam());
            }

            lot.setNumber(lotNumber);
            lots[idx] = lot;
        }

        int item;
        group.setLots(lots);
        groups[0] = group;

        int numIterations = group.getLots().length;
        // order lists every lot index once, and receipt holds the index drawn for each position,
        // each one starting at -1 until the loop below fills it.
        int[] order = new int[numIterations];
        for (item = 0; item < numIterations; item++)
            order[item] = item;

        int numTeams = group.getLots().length;
        int[] receipt = new int[numTeams];

        for (item = 0; item < numTeams; item++)
            receipt[item] = -1;

        // draw the lots in random order
        for (item = 0; item < numIterations; item++)
        {
            // Each pass picks one index at random from what getCandidates offers, given the picks
            // made so far, and stores it in the next position.
            int[] candidates = getCandidates(order, receipt);
            int selectedIdx = random.nextInt(candidates.length);
            receipt[item] = candidates[selectedIdx];
        }

        // The eight ties take receipt positions 0-1, 2-3 and so on up to 14-15, so the pool must
        // hold at least sixteen resolved pairs or the lookups run out of bounds.
        pairings = new Pairing[8];
        int slot = 0;
        for (item = 0; slot < 8; item += 2, slot++)
        {
            Pairing match = new Pairing();
            match.setFirstLot(group.getLots()[receipt[item]]);
            match.setSecondLot(group.getLots()[receipt[item+1]]);
            pairings[slot] = match;
        }

        slot = 0;
        // Each tie fills two consecutive events, the second with home and away swapped, so tie 0
        // uses events 0 and 1 and tie 7 uses events 14 and 15.
        for (item = 0; item < pairings.length; item++)
        {
            Pairing thisPairing = pairings[item];

            // match, column 1
            events[slot].getFixture().setHomeTeam(thisPairing.getFirstLot().getTeam());
            events[slot].setHomeTeamId(thisPairing.getFirstLot().getTeamId());

            // match, column 2
            events[slot].getFixture().setAwayTeam(thisPairing.getSecondLot().getTeam());
            events[slot].setAwayTeamId(thisPairing.getSecondLot().getTeamId());

            // Switch home and away for the second match
            // second match, column 1
            events[slot+1].getFixture().setHomeTeam(thisPairing.getSecondLot().getTeam());
            events[slot+1].setHomeTeamId(thisPairing.getSecondLot().getTeamId());

            // second match, column 2
            events[slot+1].getFixture().setAwayTeam(thisPairing.getFirstLot().getTeam());
            events[slot+1].setAwayTeamId(thisPairing.getFirstLot().getTeamId());

            slot += 2;
        }

        // On a redraw only events from league.getEvents are saved: fixtures of later rounds lose
        // their teams and scores, and fixtures of this round keep their teams but have goals and
        // penalties reset to -1.
        if (useRemake)                              // Clean up anything past this point
        {
            for (item = 0; item < teams.size(); item++)
            {
                Fixture team = teams.get(item).getFixture();
                long date1 = team.getMatchDay().getRoundId();

                if (date1 > roundId)            // Obliterate everything after this round
                {
                    team.setHomeTeam(null);
                    team.setAwayTeam(null);
                    team.setHomeGoals(-1);
                    team.setAwayGoals(-1);
                    team.setHomePenalties(-1);
                    team.setAwayPenalties(-1);
                    league.saveEvent(teams.get(item));
                }
                else if (date1 == roundId)          // keep the teams, reset the rest
                {
                    team.setHomeGoals(-1);
                    team.setAwayGoals(-1);
                    team.setHomePenalties(-1);
                    team.setAwayPenalties(-1);
                    league.saveEvent(teams.get(item));
                }
            }
        }
        else
        {
            numTeams = events.length;
            for (item = 0; item < numTeams; item++)
                league.saveEvent(events[item]);
        }
    }

    @Override
    public void onResult(GameController game, Fixture team)
    {
        Event[] matches;

        // Get the match played
        matches = game.findPair(team, game.getLeague().getRoundEvents(roundId));

        // Get the winning team
        Team winner = game.getWinner(matches);
        // The lot number is read before the null check because it is the key used to find the
        // follow-up tie in roundId+1.
        int lotNumber = matches[0].getFixture().getLotNumber();         // Remember the familiar lot number
        if (winner == null)
            return;

        // Verify that the winner is entered into the next round
        matches = game.findPairByLot(lotNumber, game.getLeague().getRoundEvents(roundId+1), false);
        // The cascade stops at whichever comes first: no next tie found for the lot, no winner
        // yet, or the winner already placed. Only the final lookup passes true.
        if (matches == null)
            return;

        if (!game.containsTeam(winner, matches))             // winner is not there so put them in
        {
            game.placeTeam(winner, lotNumber, matches);
            game.getLeague().saveEvents(matches);
            winner = game.getWinner(matches);
            lotNumber = matches[0].getFixture().getLotNumber();
            if (winner == null)
                return;

            // Verify that the winner is entered into the next round
            matches = game.findPairByLot(lotNumber, game.getLeague().getRoundEvents(roundId+2), false);
            if (matches == null)
                return;

            if (!game.containsTeam(winner, matches))
            {
                game.placeTeam(winner, lotNumber, matches);
                game.getLeague().saveEvents(matches);
                winner = game.getWinner(matches);

                lotNumber = matches[0].getFixture().getLotNumber();
                if (winner == null)
                    return;

                // the last one is the final
                matches = game.findPairByLot(lotNumber, game.getLeague().getRoundEvents(roundId+3), true);
                if (matches == null)
                    return;

                if (game.containsTeam(winner, matches))
                    return;

                game.placeTeam(winner, lotNumber, matches);
                game.getLeague().saveEvents(matches);
            }
        }
    }
}
