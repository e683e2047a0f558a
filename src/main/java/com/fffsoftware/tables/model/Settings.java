/*
 * Joins an in-memory competition with two user choices stored in the app's private
 * SharedPreferences file, so the choices outlive this object while the competition does not.
 */
package com.fffsoftware.tables.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The competition and the user's choices: the away-goals rule (on by default) and the style.
 */
public class Settings {
    private final SharedPreferences preferences;
    private final Competition competition;

    public Settings(Context context, Competition competition) {
        // Every Settings instance opens the same named file, so two instances see each other's
        // writes.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.competition = competition;
    }

    public Competition getCompetition() { return competition; }

    public boolean isAwayGoalsRule() { return preferences.getBoolean("away_goals_rule", true); }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so
     * an immediate isAwayGoalsRule() already returns the new value.
     */
    public void setAwayGoalsRule(boolean on) { preferences.edit().putBoolean("away_goals_rule", on).apply(); }

    public String getStyle() { return preferences.getString("style", "style_1"); }

    public void setStyle(String style) { preferences.edit().putString("style", style).apply(); }
}
