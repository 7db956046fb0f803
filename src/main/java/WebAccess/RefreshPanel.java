/*
 * A Swing Timer calls tick every 250 ms to poll TargetsLoader: while loading it updates the
 * progress bar, and when a load completes it takes copies of the target and track maps, shows the
 * counts and calls the listener. A new cycle starts once 10 s have passed since the last start,
 * and the Refresh button starts one at once. The link state is static, set from any thread under
 * synchronization, and shown on the event thread. The static buttons and instance refer to the
 * last panel built.
 */
package WebAccess;

import WebAccess.GUI.DataRequestPanel.DataRequestWnd;
import WebAccess.TgtData.TargetData;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Top of the targets panel: loads the targets every 10 seconds and on its Refresh
 * button, shows the progress, the counts loaded and the link state. In playback
 * mode it also holds the data request and Play/Stop buttons.
 */
public class RefreshPanel extends JPanel {
	/**
	 * Counted from the start of a cycle, not its end; e.g. a load that takes 12 s is followed by a
	 * new one on the first tick after it finishes.
	 */
	static final int REFRESH_PERIOD = 10000;
	/**
	 * Timer period, which sets how often progress and completion are noticed.
	 */
	static final int TICK = 250;

	// 0 on line, 1 connection reset, 2 session expired, 3 link failure
	private static short link_state = 0;
	/**
	 * Lets the static setLink_state update the label of the last panel built.
	 */
	private static RefreshPanel instance;

	/**
	 * Created only in playback mode.
	 */
	public static JButton playStopButton;
	private static JButton refreshButton;

	private final TargetsLoader _loader;
	private final IRefreshListener _listener;
	private final JProgressBar _progress = new JProgressBar(0, 100);
	private final JLabel _countsLabel = new JLabel();
	private final JLabel _linkLabel = new JLabel();
	private final Timer _timer;
	/**
	 * Replaced as a whole on each completed load, so a caller holding an earlier map keeps a
	 * consistent snapshot.
	 */
	private HashMap<Integer, TargetData> _tgtDatas = new HashMap<Integer, TargetData>();
	private HashMap<Integer, Vector<TargetData>> _trkDatas = new HashMap<Integer, Vector<TargetData>>();
	private boolean _loading = false;
	private long _lastStart = 0;
	private DataRequestWnd _dataRequestWnd;

	RefreshPanel(URL codeBaseURL, IRefreshListener listener, ITrackData trackData) {
		instance = this;
		_listener = listener;
		_loader = new TargetsLoader(codeBaseURL, trackData);

		JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		JPanel status = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		setLayout(new GridLayout(0, 1));
		add(controls);
		refreshButton = new JButton(WebAccessBase.Res.getString("RefreshPanel.Button.Refresh"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startCycle();
			}
		});
		controls.add(refreshButton);

		if (Config.isPlaybackMode) {
			PlaybackEnabler.createInstance(codeBaseURL);
			JPanel playback = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
			add(playback);
			JButton dataRequestButton = new JButton(WebAccessBase.Res.getString("RefreshPanel.Button.DataRequest"));
			dataRequestButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (_dataRequestWnd == null)
						_dataRequestWnd = new DataRequestWnd();
					_dataRequestWnd.setVisible(true);
				}
			});
			playback.add(dataRequestButton);
			playStopButton = new JButton();
			changePlayStopButtonText(false);
			playStopButton.setEnabled(false);
			playStopButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PlaybackEnabler.getInstance().enablePlayback();
				}
			});
			playback.add(playStopButton);
			changeEnablingOfRefreshElements(false);
		}

		add(status);
		add(_countsLabel);
		_progress.setStringPainted(true);
		status.add(_progress);
		status.add(_linkLabel);
		showLinkState();

		_timer = new Timer(TICK, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tick();
			}
		});
	}

	/**
	 * Starts the loading cycle
	 */
	public void startLoading() {
		startCycle();
		_timer.start();
	}

	/**
	 * Restarts the period count and marks loading, after which tick watches the loader. When
	 * playback has started, its status is checked first.
	 */
	private void startCycle() {
		_lastStart = System.currentTimeMillis();
		if (Config.isPlaybackMode && PlaybackEnabler.getInstance().isPlaybackStarted)
			PlaybackEnabler.getInstance().checkPlaybackStatus();
		_loader.refresh();
		_loading = true;
	}

	private void tick() {
		if (_loading) {
			int status = _loader.getStatus();
			if (status == TargetsLoader.ST_LOADING) {
				_progress.setValue(_loader.getLoadingProgress());
			} else {
				_loading = false;
				// A failed load sets the progress to 0 and keeps the previous data and counts.
				_progress.setValue(status == TargetsLoader.ST_COMPLETE ? 100 : 0);
				if (status == TargetsLoader.ST_COMPLETE) {
					_tgtDatas = new HashMap<Integer, TargetData>(_loader.getTgtData());
					_trkDatas = new HashMap<Integer, Vector<TargetData>>(_loader.getTrkData());
					// State 2, session expired, survives a successful load, while states 1 and 3
					// go back to on line.
					if (getLink_state() != 2)
						setLink_state((short) 0);
					_countsLabel.setText(String.format(WebAccessBase.Res.getString("RefreshPanel.Label.Counts"),
							_loader.get_tgtLoaded(), _loader.get_trkLoaded()));
					_listener.refresh();
				}
			}
		}
		// Checked on every tick, so after a failure the next cycle also waits out the full period
		// since the previous start.
		if (!_loading && System.currentTimeMillis() - _lastStart >= REFRESH_PERIOD)
			startCycle();
	}

	public HashMap<Integer, TargetData> getTgtDatas() {
		return _tgtDatas;
	}

	public HashMap<Integer, Vector<TargetData>> getTrkDatas() {
		return _trkDatas;
	}

	public static synchronized void setLink_state(short state) {
		link_state = state;
		// setLink_state may be called off the event thread, so the label is updated later on it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (instance != null)
					instance.showLinkState();
			}
		});
	}

	public static synchronized short getLink_state() {
		return link_state;
	}

	private void showLinkState() {
		// The label text comes from the resource key for the state, e.g. "RefreshPanel.Link.3" for
		// a link failure.
		_linkLabel.setText(WebAccessBase.Res.getString("RefreshPanel.Link." + getLink_state()));
	}

	public static void changeEnablingOfRefreshElements(boolean enabled) {
		refreshButton.setEnabled(enabled);
	}

	public static void changePlayStopButtonText(boolean playbackStatus) {
		playStopButton.setText(WebAccessBase.Res.getString(
				playbackStatus ? "RefreshPanel.Button.Stop" : "RefreshPanel.Button.Play"));
	}
}
