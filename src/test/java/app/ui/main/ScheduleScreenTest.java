/*
 * Robolectric UI tests that drive the main activity the way a user would. They launch it, page
 * through match days with next and previous, tap rows to enter scores in a dialog, press draw and
 * open the settings dialog. Every helper runs the main looper after a tap, so posted work and
 * dialogs finish before the next read. Rows are read as TextView text and split on double spaces
 * into home and away names. Relaunching within one test must show what earlier launches stored.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.fffsoftware.europa_league.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.database.DatabaseHelper;

/**
 * Robolectric lets activities, dialogs, toasts and SharedPreferences run on the JVM without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts the app, closing the one that runs. */
    private void launch() {
        // Closing first means only one activity is live, and the new one has to read back what the
        // previous one stored.
        close();
        // setup() runs create, start, postCreate, resume and visible, so the views exist before
        // findViewById is used.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Also runs after every test; the null check covers a test that never launched.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private void idle() {
        // Runs every task queued on the main looper, so work posted by a tap, such as showing a
        // dialog or refreshing the list, is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> rows() {
        // Every child of the list must be a TextView, or the cast throws. Group headers, standing
        // rows and fixtures all come back as their text.
        LinearLayout list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    private void click(int id) {
        // performClick runs the listener at once, but anything the listener posts waits for
        // idle().
        activity.findViewById(id).performClick();
        idle();
    }

    private String matchDayName() {
        return ((TextView) activity.findViewById(R.id.match_day_name)).getText().toString();
    }

    private void goTo(String matchDay) {
        // The target day must lie ahead of the current one, because the loop only goes forward and
        // has no bound.
        while (!matchDayName().equals(matchDay))
            click(R.id.next);
    }

    /** Taps the row's match and enters home score, away score and, if given, the penalties. */
    private void enterResult(int row, String... values) {
        ((LinearLayout) activity.findViewById(R.id.list)).getChildAt(row).performClick();
        // The tap opens the result dialog, and getLatestDialog returns it only after this idle.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The values fill these fields in order. Two values set just the scores; "0","0","5","4"
        // also sets penalties of 5 to 4. More than four values would run past the array.
        int[] fields = {R.id.home_score, R.id.away_score, R.id.home_penalties, R.id.away_penalties};
        for (int i = 0; i < values.length; i++)
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        // The positive button commits the entry, and the idle after it lets the list redraw with
        // the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void playRound(String matchDay) {
        goTo(matchDay);
        // Even rows get 2-0 and odd rows 1-0. For reversed legs on adjacent rows, A 2-0 B then B
        // 1-0 A makes A win 2-1 on aggregate, so the first-leg host always goes through.
        for (int row = 0; row < rows().size(); row++)
            enterResult(row, row % 2 == 0 ? "2" : "1", "0");
    }

    private void openSettingsAndClick(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Settings must be the first toolbar menu item; this check guards that before the item is
        // fired by its id.
        assertEquals("Settings", toolbar.getMenu().getItem(0).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
        // The control clicked in the dialog is expected to close it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String home(String row) {
        // The home name is everything before the first double space, e.g. "Team 1  0 - 2  Team 2"
        // gives "Team 1".
        return row.substring(0, row.indexOf("  "));
    }

    private static String away(String row) {
        // The last double space sits right before the away name: "Team 1   -   Team 2" gives "Team
        // 2", and the three spaces before the dash do not interfere.
        return row.substring(row.lastIndexOf("  ") + 2);
    }

    @Test
    public void launchShowsTheGroupStage() {
        launch();
        String matchDay = matchDayName();
        // Prints the page to standard output to make a failure easier to read; it does not affect
        // any assertion.
        System.out.println(matchDay + "\n" + String.join("\n", rows()));
        assertEquals("Europa League", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Group stage", matchDay);
        long groups = rows().stream().filter(row -> row.startsWith("Group ")).count();
        assertEquals(12, groups);
        // Columns are position and team, played, wins-draws-losses, goals and points; all are zero
        // before any result.
        assertEquals("1. Team 1  0  0-0-0  0:0  0", rows().get(1));
        // Row 5 comes after the header and four standings rows, and an unplayed fixture shows a
        // dash in place of its score.
        assertEquals("Team 1   -   Team 2", rows().get(5));
    }

    @Test
    public void upgradeFromVersionOneKeepsTheSeason() {
        // Creating the database file at version 1 before launch makes the app open an older
        // schema. The groups must still appear after it upgrades.
        new DatabaseHelper(RuntimeEnvironment.getApplication(), "database", 1).getWritableDatabase().close();
        launch();
        assertEquals(12, rows().stream().filter(row -> row.startsWith("Group ")).count());
    }

    @Test
    public void groupResultsMoveTheStandingsAndSurviveARestart() {
        launch();
        // Rows 5 and 6 are both Team 1's fixtures, which it loses 0-2 and 0-1. Team 2 then ranks
        // above Team 3 on equal points with 2:0 against 1:0, and Team 1 is last at 0:3.
        enterResult(5, "0", "2");
        enterResult(6, "0", "1");
        List<String> expected = Arrays.asList("1. Team 2  1  1-0-0  2:0  3", "2. Team 3  1  1-0-0  1:0  3",
                "3. Team 4  0  0-0-0  0:0  0", "4. Team 1  2  0-0-2  0:3  0");
        assertEquals(expected, rows().subList(1, 5));
        // A fresh activity has only storage to rebuild from, so matching rows prove the standings
        // and the score were saved.
        launch();
        assertEquals(expected, rows().subList(1, 5));
        assertEquals("Team 1  0 - 2  Team 2", rows().get(5));
    }

    @Test
    public void knockoutStagePlaysThroughToTheFinal() {
        launch();
        // Twelve group winners plus these four names give the sixteen expected first-leg guests;
        // the runners-up set likewise gives sixteen hosts.
        Set<String> winners = new HashSet<>(Arrays.asList("Team 30", "Team 31", "Team 20", "Team 48"));
        Set<String> runnersUp = new HashSet<>(Arrays.asList("Team 47", "Team 16", "Team 54", "Team 35"));
        List<String> groupPage = rows();
        for (int row = 0; row < groupPage.size(); row++)
            if (groupPage.get(row).startsWith("Group ")) {
                // The first and second rows under a header are first and second place;
                // substring(3, ...) drops the "1. " or "2. " prefix.
                winners.add(groupPage.get(row + 1).substring(3, groupPage.get(row + 1).indexOf("  ")));
                runnersUp.add(groupPage.get(row + 2).substring(3, groupPage.get(row + 2).indexOf("  ")));
            }
        goTo("Round of 32");
        click(R.id.draw);
        List<String> ties = rows();
        // 32 rows are 16 two-legged ties, each tie on two adjacent rows with the venues swapped.
        assertEquals(32, ties.size());
        Set<String> firstLegHosts = new HashSet<>();
        Set<String> firstLegGuests = new HashSet<>();
        for (int row = 0; row < 32; row += 2) {
            firstLegHosts.add(home(ties.get(row)));
            firstLegGuests.add(away(ties.get(row)));
            assertEquals(home(ties.get(row)), away(ties.get(row + 1)));
            assertEquals(away(ties.get(row)), home(ties.get(row + 1)));
        }
        assertEquals(runnersUp, firstLegHosts);
        assertEquals(winners, firstLegGuests);

        playRound("Round of 32");
        goTo("Round of 16");
        // Since every first-leg host wins, Round of 16 match 0 is already filled by the hosts of
        // the first two ties, rows 0 and 2.
        assertEquals(home(ties.get(0)), home(rows().get(0)));
        assertEquals(home(ties.get(2)), away(rows().get(0)));
        click(R.id.draw);
        // A "?" marks a slot not yet filled; after the draw, all 16 rows name both teams.
        assertEquals(16, rows().stream().filter(row -> !row.contains("?")).count());
        playRound("Round of 16");
        goTo("Quarter-finals");
        click(R.id.draw);
        assertEquals(4, rows().stream().filter(row -> !row.contains("?")).count());
        playRound("Quarter-finals");
        goTo("Semi-finals");
        // No draw is pressed here; results alone must fill the two semi-final rows.
        assertEquals(2, rows().stream().filter(row -> !row.contains("?")).count());
        List<String> semiFinals = rows();
        for (int row = 0; row < 2; row++)
            enterResult(row, "0", "0", "5", "4");
        goTo("Final");
        String finalTie = home(semiFinals.get(0)) + "   -   " + home(semiFinals.get(1));
        assertEquals(finalTie, rows().get(0));

        // With the first semi-final undecided again, new winners upstream stop there.
        click(R.id.previous);
        enterResult(0, "0", "0");
        // With the guest's 1-0 win in the second leg, a 0-2 first leg makes that guest win 3-0 on
        // aggregate. This flips the tie, yet the final must stay as it was.
        for (String round : Arrays.asList("Round of 32", "Round of 16")) {
            while (!matchDayName().equals(round))
                click(R.id.previous);
            enterResult(0, "0", "2");
            goTo("Final");
            assertEquals(finalTie, rows().get(0));
        }
    }

    @Test
    public void roundOf16DrawIsRefusedWhileATieHasNoWinner() {
        launch();
        goTo("Round of 16");
        click(R.id.draw);
        // With no knockout results, all 16 Round of 32 pairings lack a winner, so the draw is
        // refused and every row keeps its placeholder.
        assertEquals("16 pairings have no winner yet", ShadowToast.getTextOfLatestToast());
        assertTrue(rows().stream().allMatch(row -> row.contains("?")));
    }

    @Test
    public void settingsChangeTheAwayGoalsRuleResetAndStyle() {
        launch();
        enterResult(5, "3", "0");
        goTo("Round of 32");
        click(R.id.draw);
        // 1-1 then 0-0 is level 1-1 on aggregate, but the first-leg guest scored away, so with the
        // away-goals rule on this tie is decided and 15 remain open.
        enterResult(0, "1", "1");
        enterResult(1, "0", "0");
        goTo("Round of 16");
        click(R.id.draw);
        assertEquals("15 pairings have no winner yet", ShadowToast.getTextOfLatestToast());
        // Turning the rule off leaves that tie level, so the count goes back to 16.
        openSettingsAndClick(R.id.checkBox_awayGoalsRule);
        click(R.id.draw);
        assertEquals("16 pairings have no winner yet", ShadowToast.getTextOfLatestToast());

        openSettingsAndClick(R.id.setting_dialog_restart);
        // After restart, one step back shows only placeholders and a second shows the 3-0 group
        // fixture unplayed again, so both results and draws are cleared.
        click(R.id.previous);
        assertTrue(rows().stream().allMatch(row -> row.contains("?")));
        click(R.id.previous);
        assertEquals("Team 1   -   Team 2", rows().get(5));

        openSettingsAndClick(R.id.setting_dialog_style3);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Choosing the third style must recolour the toolbar at once, with no relaunch.
        assertEquals(ContextCompat.getColor(activity, R.color.style_3), ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
