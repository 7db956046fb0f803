/*
 * Shows the scale denominators as "1:denom", taken from the tile list in tile mode and from the
 * provider's scales otherwise. A user's choice sets the scope query's scale and the distance
 * coefficient, then zooms and refreshes the chart. Scope changes come back through
 * afterScopeChanged to select, which shows the closest denominator with _updating set, so the
 * listener does not set the scale again.
 */
package WebAccess.GUI.Choices;

import WebAccess.IChartPanel;
import WebAccess.TileMapPanel;
import WebAccess.Config;

import gobi.math.CrtAux;
import gobi.view.DataProvider;
import gobi.view.GobiScales;
import gobi.view.feedback.EventSync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Chart scales; choosing one sets the chart's scale. Follows every scale change.
 */
public class JScalesChoice extends JComboBox<String>
{
	private final IChartPanel _chartPanel;
	/**
	 * In combo order; index i shows as "1:" plus _denoms[i].
	 */
	private final int[] _denoms;
	private boolean _updating = false;

	public JScalesChoice(DataProvider provider, IChartPanel chartPanel)
	{
		_chartPanel = chartPanel;
		if (Config.isTileMode()) {
			_denoms = TileMapPanel.TILE_DENOMS;
		} else {
			GobiScales scales = provider.getScales();
			_denoms = new int[scales.getCount()];
			for (int i = 0; i != _denoms.length; ++i)
				_denoms[i] = scales.NumToDenom(i);
		}
		_updating = true;
		for (int denom : _denoms)
			addItem("1:" + denom);
		_updating = false;
		// Runs before the listener is added, so the first selection changes nothing on the chart.
		select(chartPanel.getScopeQuery().getScale());

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (_updating || getSelectedIndex() < 0)
					return;
				int denom = getSelectedScale();
				_chartPanel.getScopeQuery().setScale(denom);
				CrtAux.updateDistanceCoefficient(denom);
				_chartPanel.ZoomChanged();
				_chartPanel.refresh();
			}
		});
		chartPanel.addEventSync(new EventSync() {
			public void afterScopeChanged() {
				refreshScale();
			}
		});
	}

	/**
	 * Shows the chart's current scale
	 */
	public void refreshScale()
	{
		select(_chartPanel.getScope().getScale());
	}

	public int getSelectedScale()
	{
		// Needs a selection, because index -1 is out of range.
		return _denoms[getSelectedIndex()];
	}

	private void select(int scale)
	{
		// Uses the index that TileMapPanel reports as closest, since the exact scale may not be in
		// the list.
		int best = TileMapPanel.getClosestDenomIndex(scale, _denoms);
		_updating = true;
		setSelectedIndex(best);
		_updating = false;
		// The coefficient follows the denominator shown, not the exact scale.
		CrtAux.updateDistanceCoefficient(_denoms[best]);
	}
}
