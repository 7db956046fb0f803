/*
 * Lists the names of the frame's enabled filter rules, and choosing one marks it as the only
 * active rule, tells the frame and reviews the chart. ShowFilters rebuilds the items and sets
 * _updating so that the listener ignores the events this causes, then activates the kept rule once
 * itself.
 */
package WebAccess.GUI.Choices;

import WebAccess.MainFrame;
import WebAccess.TgtFilterRuleData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The filter rules offered in the toolbar (those checked); choosing one makes it the active rule.
 */
public class JFiltersChoice extends JComboBox<String>
{
	private final MainFrame _mainFrame;
	/**
	 * Parallel to the items: combo index i shows _shown.get(i).
	 */
	private final Vector<TgtFilterRuleData> _shown = new Vector<TgtFilterRuleData>();
	private boolean _updating = false;

	public JFiltersChoice(MainFrame mainFrame)
	{
		_mainFrame = mainFrame;
		ShowFilters();
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!_updating && getSelectedIndex() >= 0)
					activate(_shown.get(getSelectedIndex()));
			}
		});
	}

	/**
	 * Lists the rules again, keeps the active one (else the first) and applies it
	 */
	public void ShowFilters()
	{
		_shown.clear();
		TgtFilterRuleData active = null;
		for (TgtFilterRuleData rule : _mainFrame._filterRules) {
			if (rule.ena) {
				_shown.add(rule);
				// Only the first active enabled rule is kept; activate then clears the flag on all
				// the others.
				if (rule.active && active == null)
					active = rule;
			}
		}
		_updating = true;
		removeAllItems();
		for (TgtFilterRuleData rule : _shown)
			addItem(rule.name);
		if (active == null && !_shown.isEmpty())
			active = _shown.get(0);
		// When no rule is enabled, active stays null and indexOf gives -1, which clears the
		// selection.
		setSelectedIndex(_shown.indexOf(active));
		_updating = false;
		if (active != null)
			activate(active);
	}

	private void activate(TgtFilterRuleData rule)
	{
		// Compares by identity, so only the chosen object stays active, and disabled rules are
		// cleared too.
		for (TgtFilterRuleData r : _mainFrame._filterRules)
			r.active = (r == rule);
		_mainFrame.filterActiveRuleChanged(rule);
		_mainFrame.getChartPanel().review();
	}
}
