/*
 * Builds the targets side panel, with the refresh controls on top, the target list in the middle,
 * and the target info and vessel drawing parameters below. As the refresh listener, it rebuilds
 * the shared Targets set from the RefreshPanel's latest target and track data, then redraws the
 * list and the chart. As ITrackData, it passes the track modes and times from Targets to whoever
 * loads data. createInstance builds the single instance that getInstance returns.
 */
package WebAccess;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * 目标总排列显示板
 */

class TargetsPanel extends JPanel implements IRefreshListener, ITargetClickListener, ITrackData {
	private static TargetsPanel instance;

	RefreshPanel _refreshPanel;

	private TargetsListPanel _targetsListPanel;

	/**
	 * TargetInfoPanel.createInstance must run before TargetInfoPanel.getInstance is used below.
	 */
	private TargetsPanel(URL codeBaseURL) {
		_targetsListPanel = TargetsListPanel.createInstance();

		_refreshPanel = new RefreshPanel(codeBaseURL, this, this);

		TargetInfoPanel.createInstance();

		this.setLayout(new BorderLayout());

		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createEmptyBorder(2, 2, 2, 2)));

		JPanel targetParamPanel = new JPanel();
		targetParamPanel.setLayout(new BorderLayout());
		targetParamPanel.add(TargetInfoPanel.getInstance(), BorderLayout.NORTH);
		targetParamPanel.add(new VesselDrawParamsPanel(), BorderLayout.SOUTH);

		this.add(_refreshPanel, BorderLayout.NORTH);
		this.add(_targetsListPanel, BorderLayout.CENTER);
		this.add(targetParamPanel, BorderLayout.SOUTH);

		Targets.getInstance().setTargetClickListener(this);

	}

	/**
	 * Targets are reset from the RefreshPanel's data before the list and chart are redrawn, so the
	 * view always shows the latest set.
	 */
	public void refresh() {
		if (null != _refreshPanel) {
			Targets.getInstance().resetTargets(_refreshPanel.getTgtDatas(), _refreshPanel.getTrkDatas());
		}

		_targetsListPanel.update(Targets.getInstance().getTargets());
		_targetsListPanel.updateShapes();

		MainFrame.getInstance().getChartPanel().review();
	}

	public void onTargetClick(Target target)
	{
		_targetsListPanel.setSelectedTarget(target);
	}

	public synchronized HashMap<Integer, Integer> getTrackModes() {
		return Targets.getInstance().getTrackModes();
	}

	/**
	 * Supplies the map that TargetsLoader turns into its track request query.
	 */
	public synchronized HashMap<Integer, Integer> getTrackTimes() {
		return Targets.getInstance().getTrackTimes();
	}

	public static TargetsPanel getInstance() {
		return instance;
	}

	/**
	 * Each call builds a new panel and replaces the instance that getInstance returns.
	 */
	public static TargetsPanel createInstance(URL codeBaseURL) {
		instance = new TargetsPanel(codeBaseURL);
		return instance;
	}
}
