/*
 * Draws the four single-match ties of round 23 from the winners of round 22's two-legged ties. As
 * in round 22, it stops with a toast while any tie is open, settles each tie into a Lot by
 * aggregate, away goals and second-leg penalties, and shuffles the lots through getCandidates.
 * Here each pairing fills just one event. onResult does nothing, so this class carries no round 23
 * result into later rounds.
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
import com.fffsoftware.tables.round.Round;

import java.util.List;

public class Round23 extends Round
{
    /**
     * roundId-1 names the round whose ties feed this draw.
     */
    private int roundId = 23;

    public Round23(League league)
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
        // These are the events of the match day on screen, which need not be round 23.
        Event[] events = league.getRoundEvents(date.getRoundId());

        // A home team already on the first event marks a redraw, which selects the clean-up branch
        // below instead of a plain save.
        boolean useRemake = (events[0].getFixture().getHomeTeam() != null);

        int unresolved = game.countUnresolved(pool);
        // Nothing is drawn while any earlier tie is undecided; the toast shows the count followed
        // by the singular or plural message.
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

            // Puts the first-leg fixture in homeTeam and the second leg in awayTeam, whatever
            // order the pair came in.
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
            // A 0-0 first leg and a 1-1 second leg give 0+1 = 1 against 1+0 = 1, which is level on
            // aggregate.
            int homepts = homeTeam.getHomeGoals() + awayTeam.getAwayGoals();
            int awayPts = awayTeam.getHomeGoals() + homeTeam.getAwayGoals();

            // level on aggregate: away goals decide
            if (homepts == awayPts)
            {
                // In that example the first-leg host scored 1 away and the guest 0, so the host
                // goes through.
                homepts = awayTeam.getAwayGoals();
                awayPts = homeTeam.getAwayGoals();
            }

            // If goals and away goals are both level, the second-leg penalties decide, and equal
            // counts favour the second leg's away team.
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
            // One random index per position is picked from the candidates left, given the picks
            // already stored in receipt.
            int[] candidates = getCandidates(order, receipt);
            int selectedIdx = random.nextInt(candidates.length);
            receipt[item] = candidates[selectedIdx];
        }

        // The four ties read receipt positions 0-1 up to 6-7, so at least eight lots are needed;
        // each tie is a single event with the first lot at home.
        pairings = new Pairing[4];
        int slot = 0;
        for (item = 0; slot < 4; item += 2, slot++)
        {
            Pairing match = new Pairing();
            match.setFirstLot(group.getLots()[receipt[item]]);
            match.setSecondLot(group.getLots()[receipt[item+1]]);
            pairings[slot] = match;
        }

        slot = 0;
        for (item = 0; item < pairings.length; item++)
        {
            Pairing thisPairing = pairings[item];

            // match, column 1
            events[slot].getFixture().setHomeTeam(thisPairing.getFirstLot().getTeam());
            events[slot].setHomeTeamId(thisPairing.getFirstLot().getTeamId());

            // match, column 2
            events[slot].getFixture().setAwayTeam(thisPairing.getSecondLot().getTeam());
            events[slot].setAwayTeamId(thisPairing.getSecondLot().getTeamId());
            slot++;
        }

        // On a redraw, fixtures of later rounds lose their teams and scores, those of this round
        // keep their teams with results reset to -1, and each changed event is saved.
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
            // On a first draw the newly filled events are saved as they are.
            numTeams = events.length;
            for (item = 0; item < numTeams; item++)
                league.saveEvent(events[item]);
        }
    }

    /**
     * Empty, so this class moves no round 23 winner into a later round.
     */
    @Override
    public void onResult(GameController game, Fixture entry)
    {
    }
}
