/*
 * Mutable holder for the match day a table view shows, null until set.
 */
package com.fffsoftware.tables.view;

import com.fffsoftware.tables.model.MatchDay;

public class ViewState {
    private MatchDay currentMatchDay;

    public MatchDay getCurrentMatchDay() { return currentMatchDay; }

    public void setCurrentMatchDay(MatchDay currentMatchDay) { this.currentMatchDay = currentMatchDay; }
}
