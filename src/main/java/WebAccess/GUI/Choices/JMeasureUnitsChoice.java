package WebAccess.GUI.Choices;

import WebAccess.IChartPanel;
import WebAccess.ProfileDataLoader;
import WebAccess.WebAccessBase;

import javax.swing.JComboBox;

/**
 * Measure units: 0 nautical, 1 metric. The choice is stored before the action listeners run.
 */
public class JMeasureUnitsChoice extends JComboBox<String>
{
	private IChartPanel _chartPanel = null;

	public JMeasureUnitsChoice(IChartPanel chartPanel)
	{
		super(new String[] { WebAccessBase.Res.getString("JMeasureUnitsChoice.Nautical"),
				WebAccessBase.Res.getString("JMeasureUnitsChoice.Metric") });
		setSelectedIndex(ProfileDataLoader.getInstance().getMeasureUnits() == 0 ? 0 : 1);
		// set after the initial selection: that one needs no new chart
		_chartPanel = chartPanel;
	}

	protected void fireActionEvent()
	{
		ProfileDataLoader.getInstance().setMeasureUnits(getSelectedIndex());
		super.fireActionEvent();
		if (_chartPanel != null)
			_chartPanel.refresh();
	}
}
