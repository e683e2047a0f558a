/*
 * Shows the settings dialog and passes each choice to the inherited listener: the away goals rule
 * toggle, a reset, or one of three style names. Each of these actions calls the listener and then
 * dismisses the dialog, so one opening handles one choice; the close button only dismisses. All
 * the wiring happens in onCreate after the layout is set.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fffsoftware.europa_league.R;
import com.fffsoftware.tables.dialog.BaseSettingsDialog;

public class SettingsDialog extends BaseSettingsDialog
{
    public SettingsDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_dialog);

        View root = findViewById(R.id.setting_dialog);
        // If the layout lacks this root id, no handlers are attached and the dialog shows controls
        // that do nothing.
        if (root == null)
            return;

        root.findViewById(R.id.view_close)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dismiss();
                    }
                });

        View calculatorItem = root.findViewById(R.id.setting_dialog_calculator_items);
        View resetItem = root.findViewById(R.id.setting_dialog_restart);

        // The same tv_title id repeats in each section, so every lookup is scoped to its own item
        // view. Searching from root would find the first one.
        TextView tvTitleCalculator = calculatorItem.findViewById(R.id.tv_title);
        // The calculator section's label container is found by id, while the style section below
        // reaches its container through the title's parent.
        View textLayout = calculatorItem.findViewById(R.id.layout_label_item);

        View ruleAwayGoalsDouble = calculatorItem.findViewById(R.id.setting_dialog_away_goals_rule);
        TextView tvAwayGoals = ruleAwayGoalsDouble.findViewById(R.id.tv_away_goal_count_double);
        CheckBox checkBoxAwayGoals = ruleAwayGoalsDouble.findViewById(R.id.checkBox_awayGoalsRule);
        TextView tvTitleReset = resetItem.findViewById(R.id.tv_title);

        textLayout.setBackground(null);
        tvTitleCalculator.setText(context.getString(R.string.label_calculator));
        tvAwayGoals.setText(context.getString(R.string.text_away_goal_count_double));
        // The saved rule is applied before the listener is attached, so setting the initial state
        // does not report a change back.
        checkBoxAwayGoals.setChecked(awayGoalsRule);
        checkBoxAwayGoals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                // Any toggle, on or off, is reported at once and closes the dialog.
                listener.onAwayGoalsRuleChanged(isChecked);
                dismiss();
            }
        });

        tvTitleReset.setText(context.getString(R.string.label_reset));
        // The whole reset row takes the click, not just its title.
        resetItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onReset();
                dismiss();
            }
        });

        View styleItem = root.findViewById(R.id.setting_dialog_style_items);
        TextView tvTitleStyle = styleItem.findViewById(R.id.tv_title);
        View buttonStyle1 = styleItem.findViewById(R.id.setting_dialog_style1);
        View buttonStyle2 = styleItem.findViewById(R.id.setting_dialog_style2);
        View buttonStyle3 = styleItem.findViewById(R.id.setting_dialog_style3);

        // The cast is needed because getParent returns a ViewParent; it relies on the title
        // sitting directly inside a View.
        View textLayoutStyle = (View)tvTitleStyle.getParent();
        textLayoutStyle.setBackground(null);
        tvTitleStyle.setText(context.getString(R.string.label_style));

        buttonStyle1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Styles are passed as the plain strings style_1 to style_3, which the listener
                // has to recognise.
                listener.onStyleSelected("style_1");
                dismiss();
            }
        });

        buttonStyle2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                listener.onStyleSelected("style_2");
                dismiss();
            }
        });

        buttonStyle3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onStyleSelected("style_3");
                dismiss();
            }
        });
    }
}
