package app.data.mapping;

import android.content.Context;

import com.fffsoftware.tables.data.DataManager;
import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.database.factory.MatchCreationException;
import com.fffsoftware.tables.database.factory.MatchFactory;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.GroupData;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Standing;

import java.util.ArrayList;
import java.util.List;

/**
 * Table built from a DataManager: copies each group's standings and recreates every match through
 * the MatchFactory by its type.
 */
public class ScheduleDataLoader extends League {

    public ScheduleDataLoader(Context context, DataManager dataManager) {
        super(context, dataManager);
        List<GroupData> rounds = dataManager.getCompetition().getGroups();
        int roundCount = dataManager.getCompetition().getGroups().size();
        groupList = new ArrayList<>(roundCount);
        for (GroupData roundParcel : rounds) {
            Group round = new Group();
            List<Standing> currentRoundFixtures = new ArrayList<>();
            List<Standing> roundFixturesPrc = roundParcel.getStandingsTable().getRows();
            round.setName(roundParcel.getName());
            for (int i = 0; i < roundFixturesPrc.size(); i++) {
                Standing prc = roundFixturesPrc.get(i);
                // Each row is copied into a new Standing, so later changes to these rows leave the
                // source rows unchanged. setGroupData keeps the link to the source group.
                Standing fixture = new Standing(null);
                fixture.setTeam(prc.getTeam());
                fixture.setPosition(prc.getPosition());
                fixture.setGroupData(roundParcel);
                fixture.setPlayed(prc.getPlayed());
                fixture.setWins(prc.getWins());
                fixture.setDraws(prc.getDraws());
                fixture.setLosses(prc.getLosses());
                fixture.setGoalsFor(prc.getGoalsFor());
                fixture.setGoalsAgainst(prc.getGoalsAgainst());
                fixture.setGoalDifference(prc.getGoalDifference());
                fixture.setPoints(prc.getPoints());
                fixture.setForm(prc.getForm());
                currentRoundFixtures.add(fixture);

            }
            round.setStandings(currentRoundFixtures);
            groupList.add(round);
        }
        List<MatchInfo> matchesPrc = dataManager.getMatches();
        matchList = new ArrayList<>(dataManager.getMatches().size());
        MatchFactory matchFactory = repository.getMatchFactory();
        // The factory is initialised with the competition before any createMatch call.
        matchFactory.init(dataManager.getCompetition());
        MatchInfo matchPrc;


        for (int i = 0; i < matchesPrc.size(); i++) {
            matchPrc = matchesPrc.get(i);
            try {
                Match match = matchFactory.createMatch(matchPrc.getType());

                match.getInfo().setDate(matchPrc.getDate());
                match.getInfo().setRound(matchPrc.getRound());
                match.getInfo().setTime(matchPrc.getTime());

                match.getInfo().setResult(matchPrc.getResult());
                match.getInfo().setStatus(matchPrc.getStatus());

                match.getInfo().setStage(matchPrc.getStage());
                match.getInfo().setNumber(matchPrc.getNumber());
                // Only matches in round id 20 keep their teams; other rounds keep whatever the
                // factory set, for the schedulers to fill.
                if (matchPrc.getRound().getId() == 20L) {
                    match.getInfo().setHomeTeam(matchPrc.getHomeTeam());
                    match.getInfo().setAwayTeam(matchPrc.getAwayTeam());
                }

                matchList.add(match);
            } catch (MatchCreationException e1) {
                e1.printStackTrace();
            }
        }


    }

}
