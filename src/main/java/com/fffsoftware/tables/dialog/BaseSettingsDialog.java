/*
 * Base for settings dialogs that holds the current away goals setting and a listener. The Listener
 * interface is how a dialog hands a rule change, a reset request or a chosen style to its owner.
 */
package com.fffsoftware.tables.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A settings dialog that reports the user's choices to its listener.
 */
public class BaseSettingsDialog extends Dialog {
    protected Context context;
    protected boolean awayGoalsRule;
    /**
     * It is set through setListener before showing, and this base class never calls it itself.
     */
    protected Listener listener;

    public interface Listener {
        void onAwayGoalsRuleChanged(boolean awayGoalsRule);

        void onReset();

        void onStyleSelected(String style);
    }

    public BaseSettingsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setAwayGoalsRule(boolean awayGoalsRule) { this.awayGoalsRule = awayGoalsRule; }

    public void setListener(Listener listener) { this.listener = listener; }
}
