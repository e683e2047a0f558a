/*
 * Abstract screen that owns one ViewState created with it and leaves building the view and the
 * settings to subclasses.
 */
package com.fffsoftware.tables.view;

import android.view.View;

/**
 * A screen that shows a table, one match day at a time.
 */
public abstract class TableView {
    protected ViewState state = new ViewState();

    public ViewState getState() { return state; }

    public abstract View createView();

    public abstract void showSettings();
}
