/*
 * Builds and drives the schedule screen over one database. The constructor loads the competition
 * through a DataManager and wraps it in the league, settings, game controller and schedule, then
 * selects the first match day. createView inflates the layout and must run before any method that
 * touches the view. Each user action (paging, drawing, entering a result, changing settings)
 * changes the shared league or settings and then calls refresh, which rebuilds the whole list from
 * the model. The current match day lives in the state object from TableView.
 */
package app.ui.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fffsoftware.europa_league.R;
import com.fffsoftware.tables.controller.GameController;
import com.fffsoftware.tables.data.DataManager;
import com.fffsoftware.tables.data.League;
import com.fffsoftware.tables.database.factory.MatchFactory;
import com.fffsoftware.tables.dialog.BaseSettingsDialog;
import com.fffsoftware.tables.model.Group;
import com.fffsoftware.tables.model.Match;
import com.fffsoftware.tables.model.MatchDay;
import com.fffsoftware.tables.model.MatchInfo;
import com.fffsoftware.tables.model.Settings;
import com.fffsoftware.tables.model.Standing;
import com.fffsoftware.tables.model.Team;
import com.fffsoftware.tables.round.Round;
import com.fffsoftware.tables.view.TableView;

import java.util.List;

import app.data.mapping.ScheduleDataLoader;
import app.schedule.LeagueSchedule;
import app.settings.SettingsDialog;

/**
 * The schedule screen: one match day at a time, with its standings, matches and draw. Tapping a
 * match with both teams enters its result.
 */
public class LeagueTableView extends TableView implements BaseSettingsDialog.Listener {
    private final Context context;
    private final ViewGroup container;
    private final LayoutInflater inflater;
    private final League league;
    private final Settings settings;
    private final GameController game;
    private final LeagueSchedule schedule;
    /**
     * This is the same list the competition holds, in round id order, and paging moves through its
     * indices.
     */
    private final List<MatchDay> matchDays;
    private View view;

    public LeagueTableView(Context context, ViewGroup container, LayoutInflater inflater, SQLiteDatabase database) {
        this.context = context;
        this.container = container;
        this.inflater = inflater;
        DataManager dataManager = new DataManager(database);
        league = new ScheduleDataLoader(context, dataManager);
        settings = new Settings(context, dataManager.getCompetition());
        // The controller gets this view and the same league and settings objects, so a rule change
        // made through settings reaches its tie decisions without being passed again.
        game = new GameController(context, league, settings, this);
        schedule = new LeagueSchedule(6, league);
        matchDays = dataManager.getCompetition().getMatchDays();
        // The database must hold at least one round, since the first match day is taken here.
        state.setCurrentMatchDay(matchDays.get(0));
    }

    @Override
    public View createView() {
        // The layout is not attached to the container here. The stored view is what refresh and
        // applyStyle read from.
        view = inflater.inflate(R.layout.schedule, container, false);
        view.findViewById(R.id.previous).setOnClickListener(v -> showMatchDay(-1));
        view.findViewById(R.id.next).setOnClickListener(v -> showMatchDay(1));
        // Draws the current round by hand, then redraws so the drawn teams show.
        view.findViewById(R.id.draw).setOnClickListener(v -> {
            currentRound().draw(game);
            refresh();
        });
        // The style is applied only after the view is stored, since applyStyle looks up the
        // toolbar in it.
        applyStyle(settings.getStyle());
        refresh();
        return view;
    }

    private Round currentRound() {
        return schedule.getRound(state.getCurrentMatchDay().getId());
    }

    /**
     * Steps one match day backward or forward and does nothing at either end instead of wrapping;
     * for example, step -1 on index 0 gives -1 and returns.
     */
    private void showMatchDay(int step) {
        int index = matchDays.indexOf(state.getCurrentMatchDay()) + step;
        if (index < 0 || index >= matchDays.size())
            return;
        state.setCurrentMatchDay(matchDays.get(index));
        refresh();
    }

    /** Shows the current match day; a round that is not drawn by hand draws itself first. */
    private void refresh() {
        MatchDay matchDay = state.getCurrentMatchDay();
        Round round = currentRound();
        // Rounds that are not drawn by hand are drawn again on every refresh, and the game
        // controller is passed so the round can reach the league and rules.
        if (round != null && !round.isSelectable())
            round.draw(game);
        ((TextView) view.findViewById(R.id.match_day_name)).setText(matchDay.getName());
        // The draw button shows only for rounds drawn by hand.
        view.findViewById(R.id.draw).setVisibility(round != null && round.isSelectable() ? View.VISIBLE : View.GONE);
        LinearLayout list = view.findViewById(R.id.list);
        // The list is rebuilt from scratch each time, so no row keeps stale text.
        list.removeAllViews();
        Match[] matches = league.getRoundMatches(matchDay.getId());
        // On a day with a round, only its matches are listed, each bound to the round so that
        // entered results are passed back to it.
        if (round != null) {
            for (Match match : matches)
                addMatch(list, match, round);
            return;
        }
        for (Group group : league.getGroups()) {
            // Standings are computed from every league match, not only this day's, so the table is
            // cumulative; only this day's matches are listed under it.
            game.calculateStandings(group, league.getMatches());
            addRow(list, group.getName()).setTypeface(Typeface.DEFAULT_BOLD);
            // Example row: position 1, played 3, record 2-1-0, goals 5:2 and 7 points prints as
            // "1. Name  3  2-1-0  5:2  7".
            for (Standing row : group.getStandings())
                addRow(list, String.format("%d. %s  %d  %d-%d-%d  %d:%d  %d", row.getPosition(), row.getTeam().getName(),
                        row.getPlayed(), row.getWins(), row.getDraws(), row.getLosses(), row.getGoalsFor(),
                        row.getGoalsAgainst(), row.getPoints()));
            // Group matches get no round, so saving their result makes no round callback.
            for (Match match : matches)
                if (game.isGroupMatch(group, match))
                    addMatch(list, match, null);
        }
    }

    private TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setPadding(0, 12, 0, 12);
        list.addView(row);
        return row;
    }

    private void addMatch(LinearLayout list, Match match, Round round) {
        MatchInfo info = match.getInfo();
        TextView row = addRow(list, name(info.getHomeTeam()) + "  " + goals(info.getHomeScore(), info.getHomePenalties())
                + " - " + goals(info.getAwayScore(), info.getAwayPenalties()) + "  " + name(info.getAwayTeam()));
        // Only a match with both teams known opens the result dialog, so a row showing "?" cannot
        // be edited.
        if (info.getHomeTeam() != null && info.getAwayTeam() != null)
            row.setOnClickListener(v -> showResultDialog(match, round));
    }

    private static String name(Team team) {
        return team == null ? "?" : team.getName();
    }

    /**
     * A negative value means not set. Score 2 with penalties -1 gives "2", score 1 with penalties
     * 4 gives "1 (4)", and both -1 give an empty string.
     */
    private static String goals(int score, int penalties) {
        return (score < 0 ? "" : String.valueOf(score)) + (penalties < 0 ? "" : " (" + penalties + ")");
    }

    /** Score and penalties of both sides; an empty field is -1. OK saves and passes the result to the round. */
    private void showResultDialog(Match match, Round round) {
        View form = inflater.inflate(R.layout.result_dialog, null);
        MatchInfo info = match.getInfo();
        new AlertDialog.Builder(context)
                .setTitle(name(info.getHomeTeam()) + " - " + name(info.getAwayTeam()))
                .setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // All four fields are read when OK is pressed, so a cleared field stores -1,
                    // which the standings and tie code treat as not played.
                    info.setHomeScore(number(form, R.id.home_score));
                    info.setAwayScore(number(form, R.id.away_score));
                    info.setHomePenalties(number(form, R.id.home_penalties));
                    info.setAwayPenalties(number(form, R.id.away_penalties));
                    // The match is saved before the round reacts, and refresh runs last so the
                    // list shows both the new result and whatever the round changed.
                    league.saveMatch(match);
                    if (round != null)
                        round.onResult(game, match.getFixture());
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static int number(View form, int id) {
        String text = ((EditText) form.findViewById(id)).getText().toString();
        // An empty field maps to -1, the value the rest of the code reads as no score.
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }

    @Override
    public void showSettings() {
        // The dialog starts from the current away goals setting and reports back through this
        // view's Listener methods.
        SettingsDialog dialog = new SettingsDialog(context);
        dialog.setAwayGoalsRule(settings.isAwayGoalsRule());
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void onAwayGoalsRuleChanged(boolean awayGoalsRule) {
        // Refresh then rebuilds the screen under the changed setting, including the automatic
        // draws.
        settings.setAwayGoalsRule(awayGoalsRule);
        refresh();
    }

    /** Clears every score and penalty and the teams of the knockout rounds. */
    @Override
    public void onReset() {
        for (Match match : league.getMatches()) {
            MatchInfo info = match.getInfo();
            info.setHomeScore(-1);
            info.setAwayScore(-1);
            info.setHomePenalties(-1);
            info.setAwayPenalties(-1);
            // Group matches keep their teams, while every other match loses both and is saved with
            // NULL team ids, so knockout pairings are drawn again.
            if (info.getType() != MatchFactory.GROUP) {
                info.setHomeTeam(null);
                info.setAwayTeam(null);
            }
            league.saveMatch(match);
        }
        // Refresh after the reset runs the automatic draws again for rounds not drawn by hand.
        refresh();
    }

    @Override
    public void onStyleSelected(String style) {
        settings.setStyle(style);
        applyStyle(style);
    }

    /**
     * Only the toolbar colour changes, and the view from createView must already exist.
     */
    private void applyStyle(String style) {
        // Any style name other than style_2 or style_3 falls back to style_1.
        int color = style.equals("style_2") ? R.color.style_2 : style.equals("style_3") ? R.color.style_3 : R.color.style_1;
        view.findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(context, color));
    }
}
