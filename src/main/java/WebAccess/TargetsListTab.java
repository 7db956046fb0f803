/*
 * Shows one group of targets in a sortable table, with a prefix search bar, a checkbox that hides
 * the group's shapes from the chart, and a right-click popup menu whose items depend on the tab
 * index and on Config. Rows come straight from the Vector the parent panel keeps for this index,
 * wrapped by TargetTableModel and then by a TableSorter, so a table (view) row must be mapped
 * through sorter.modelIndex before indexing _items. A table selection goes through
 * TargetItemListener, which records the static selectedTargetId, passes the target to the parent
 * panel, and drops the search text when the new target fails the active filter. Every menu action
 * reads its target from getSelectedTarget at the moment it runs.
 */
package WebAccess;

import WebAccess.GUI.Dialogs.SendMessageWnd;
import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetNavData;
import WebAccess.TgtData.TargetVesselData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;

public class TargetsListTab extends JPanel implements ItemListener {
	/**
	 * Static, so it is shared by every tab: the last non-null selection in any tab wins, and a
	 * cleared selection leaves it unchanged.
	 */
	public static int selectedTargetId;

	/**
	 * Passed to Target.startHightlight as the duration, with BlickPeriod as the period, whenever
	 * the chart is centered on a target.
	 */
	private static final int TargetHighlightTime = 2500;
	private static final int BlickPeriod = 500;

	private final TargetsListPanel _parent;

	private final JCheckBox _hideGroup;
	private final JComboBox _findBy = new JComboBox();
	private final JTextField _searchStr = new JTextField();

	/**
	 * Null whenever the search text is empty; updateFilter rebuilds it on every text or parameter
	 * change.
	 */
	private PrefixTargetParamFilter _currentFilter;
	
	private final JPopupMenu _menu;
	/**
	 * The list position matters: positions 0-3 hold track sizes 0-3, then 4-8 when
	 * LongTrackEnabled, otherwise in playback mode one item for size 8 at position 4;
	 * ShowTrackMenuListener indexes this list by the target's _showTrackMode.
	 */
	private final LinkedList<JRadioButtonMenuItem> _showTrackMenuItems;
	private final ActionGotoTarget _actionGotoTarget;
	private final ActionSendMessage _actionSendMessage;
	private final ActionShowVesselPhoto _actionShowVesselPhoto;
	private final LinkedList<ActionUserDefinedURL> _actionUserDefinedURL;
	private final JMenuItem _gotoTargetMenuItem;
	private final JMenuItem _sendMessageMenuItem;
	private final JMenuItem _showVesselPhotoMenuItem;
	private final ShowTrackMenu _showTrackMenu;
	private final JScrollPane _scrollPane;
	private final JTable _targetsList;
	/**
	 * Same Vector object as the parent's _items[index], so the table model reads the parent's rows
	 * directly.
	 */
	private final Vector<Target> _items;
	private SendMessageWnd _sendMessageWindow;

	/**
	 * Selects this tab's entries in the per-index TargetsListPanel arrays (columns, names,
	 * classes, find count, tracking flag) and decides which popup items are built.
	 */
	protected int index;
	
	/**
	 * Names of user-defined URL items that append an MMSI or IMO, filled only on tab 0; the mouse
	 * handler matches popup components against these by accessible name to hide them.
	 */
	protected final Vector<String> _MMSIMenuItems = new Vector<String>();
	protected final Vector<String> _IMOMenuItems = new Vector<String>();

	//Target data table Model
	class TargetTableModel extends AbstractTableModel {
		/**
		 * Entries stay null until setColumnClasses or setColumnClass fills them.
		 */
		private Class<?> _classes[];
		private int[] _TABLE_PARAM_INDEXES;
		private String[] _TargetDataParamNames;

		/**
		 * The names array is copied but the index array is kept by reference; _classes is sized
		 * from the column count, which is the index array's length.
		 */
		TargetTableModel(int[] TABLE_PARAM_INDEXES, String[] TargetDataParamNames ) {
			_TABLE_PARAM_INDEXES = TABLE_PARAM_INDEXES;
			_TargetDataParamNames = new String[TargetDataParamNames.length];
			System.arraycopy(TargetDataParamNames, 0, _TargetDataParamNames, 0, TargetDataParamNames.length);
			_classes = new Class[getColumnCount()];
		}

		/**
		 * A view-independent model column maps through the index array, e.g. with indexes {3, 0}
		 * column 0 is named by names[3].
		 */
		public String getColumnName(int column) {
			return _TargetDataParamNames[_TABLE_PARAM_INDEXES[column]];
		}

		public int getColumnCount() {
			return _TABLE_PARAM_INDEXES.length;
		}

		public Class<?> getColumnClass(int columnIndex) {
			return _classes[columnIndex];
		}

		/**
		 * The assert only runs with assertions enabled; otherwise a longer array makes arraycopy
		 * throw, and a shorter one leaves the trailing classes null.
		 */
		public void setColumnClasses(Class<?> classes[] ) {
			assert (classes.length == _classes.length);
			System.arraycopy(classes, 0, _classes, 0, classes.length);
		}
		
		/**
		 * Indexes at or past the column count are ignored; a negative index still throws.
		 */
		public void setColumnClass(int columnIndex, Class<?> cl) {
			if (columnIndex < getColumnCount())
				_classes[columnIndex] = cl;
		}

		public int getRowCount() {
			return _items.size();
		}

		/**
		 * Get Target parameter value by concrete index
		 * @param rowIndex current row for search target parametr
		 * @param columnIndex index concrete param from MAP
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			// rowIndex is a model row, i.e. a position in _items, not a sorted view row.
			return (_items.elementAt(rowIndex).getData().paramTableValue(_TABLE_PARAM_INDEXES[columnIndex]));
		}
	}

	/** 
	 * show track menu sub menu 
	 *
	 */
	class ShowTrackMenu extends JMenu
	{
		public ShowTrackMenu() {
			super(WebAccessBase.Res.getString("TargetPanel.Action.ShowTrack.SubMenu"));
			ButtonGroup gr = new ButtonGroup();
			// Items 0-3 are always built, so for them the list position equals the track size.
			for (int i = 0; i <= 3; ++i) {
				_showTrackMenuItems.add(new JRadioButtonMenuItem(new ActionShowTrack(i)));
				gr.add(_showTrackMenuItems.get(i));
				add(_showTrackMenuItems.get(i));
			}
			if (Config.LongTrackEnabled) {
				addSeparator();
				// With long tracks the positions continue 4-8, so position and track size stay
				// equal for all nine items.
				for (int i = 4; i <= 8; ++i) {
					_showTrackMenuItems.add(new JRadioButtonMenuItem(new ActionShowTrack(i)));
					gr.add(_showTrackMenuItems.get(i));
					add(_showTrackMenuItems.get(i));
				}
			}
			else if (Config.isPlaybackMode) {
				//Playback mode gets only the longest track item, appended last
				_showTrackMenuItems.add(new JRadioButtonMenuItem(new ActionShowTrack(8)));
				// getLast is needed because this item sits at position 4 while standing for track
				// size 8.
				gr.add(_showTrackMenuItems.getLast());
				add(_showTrackMenuItems.getLast());
			}
			//Preselect 0 index
			_showTrackMenuItems.get(0).setSelected(true);
		}		
	}

	/**
	 * Select the track menu item matching the selected target's track mode
	 *
	 */
	class ShowTrackMenuListener implements PopupMenuListener 
	{
		public void popupMenuCanceled(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		/**
		 * In playback mode a target in mode 8 maps to the last item, at position 4, since
		 * positions and sizes no longer match there.
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			int index = getSelectedTarget()._showTrackMode;
			if (Config.isPlaybackMode && 8 == index) {
				index = _showTrackMenuItems.size() - 1;
			}
			_showTrackMenuItems.get(index).setSelected(true);
		}

	}

	/** 
	 * User defined menu listener for enable/disable menu item
	 *
	 */
	class UserDefinedURLMenuListener implements PopupMenuListener {

		public void popupMenuCanceled(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		/**
		 * MMSI-postfix items need a valid MMSI and IMO-postfix items a valid IMO, while other
		 * items are always enabled; for non-vessel targets every user-defined item is disabled.
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			Target tgt = getSelectedTarget();
			if (tgt._data.TgtType.isVessel()) {
				TargetVesselData vd = (TargetVesselData)tgt._data; 
				for (ActionUserDefinedURL action: _actionUserDefinedURL) {
					switch(action.menu_.URLpostfix) {
						case UserDefinedMenu.URL_POSTFIX_MMSI:
							action.setEnabled(vd.MMSI.valid());
							break;
						case UserDefinedMenu.URL_POSTFIX_IMO:
							action.setEnabled(vd.IMO.valid());
							break;
						default:
							action.setEnabled(true);
					}
				}
			}
			else {
				for (ActionUserDefinedURL action: _actionUserDefinedURL) {
					action.setEnabled(false);
				}
			}
		}
	}

	/**
	 * User defined menu action
	 *
	 */
	class ActionUserDefinedURL extends AbstractAction {
		private UserDefinedMenu menu_;

		public ActionUserDefinedURL(UserDefinedMenu menu) {
			super(menu.Name);
			menu_ = menu;
		}

		/**
		 * Open the configured URL, with the selected vessel's MMSI or IMO appended if requested
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				// A non-vessel target, a malformed URL or a failure to open the page all end in
				// the catch below, which only prints the stack trace.
				TargetVesselData data = (TargetVesselData)getSelectedTarget().getData();
				String url;
				switch(menu_.URLpostfix) {
				case UserDefinedMenu.URL_POSTFIX_MMSI:
					url= menu_.URL + data.MMSI.toString();
					break;
				case UserDefinedMenu.URL_POSTFIX_IMO:
					url= menu_.URL + data.IMO.toString();
					break;
				default:
					url=menu_.URL;
				}
				// The "_blank" target asks the applet context to open the page in a new window.
				MainFrame.getInstance().getAppletContext().showDocument(new URL(url), "_blank");
			}
			catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	/**
	 * Show track action
	 */
	class ActionShowTrack extends AbstractAction {
		private int _trackSize;
		
		public ActionShowTrack(int trackSize) {
			super(WebAccessBase.Res.getString("TargetPanel.Action.ShowTrack." + trackSize));
			_trackSize = trackSize;
		}

		public void actionPerformed(ActionEvent e) {
			Target tgt = getSelectedTarget();
			if (tgt != null) {
				// A larger size loads the track at that size, a smaller one detaches the track by
				// attaching null, and an equal one does nothing; e.g. mode 2 then choosing 5 calls
				// load(id, 5), while mode 5 then choosing 2 sets mode 2 and detaches.
				if (tgt._showTrackMode < _trackSize) {
					tgt._showTrackMode = _trackSize;
					MainFrame.getInstance()._trkLoader.load(getSelectedTarget()._data.TgtId, _trackSize);
				}
				else if (tgt._showTrackMode > _trackSize) {
					tgt._showTrackMode = _trackSize;
					Targets.getInstance().attachTrack(tgt._data.TgtId, null);
				}
			}
		}
	}

	/**
	 * Goto target action
	 */
	class ActionGotoTarget extends AbstractAction {
		public ActionGotoTarget() {
			super(WebAccessBase.Res.getString("TargetPanel.Action.GoToTarget"));
		}

		public void actionPerformed(ActionEvent e) {
			Target tgt = getSelectedTarget();
			// After centering, the sorter index is rebuilt.
			GotoTarget(tgt);
			update();
		}
	}

	/**
	 * Send message action
	 */
	class ActionSendMessage extends AbstractAction {
		public ActionSendMessage() {
			super(WebAccessBase.Res.getString("TargetPanel.Action.SendMessage"));
		}

		public void actionPerformed(ActionEvent e) {
			TargetData data = getSelectedTarget().getData();
			// _sendMessageWindow exists only when the constructor added this item, so the action
			// is reachable only in that case; the target's data is read as TargetNavData for its
			// MMSI.
			_sendMessageWindow.activate(((TargetNavData)data).MMSI.value());
		}
	}

	/**
	 * Show vessel photo action
	 */
	class ActionShowVesselPhoto extends AbstractAction {
		public ActionShowVesselPhoto() {
			super(WebAccessBase.Res.getString("TargetPanel.Action.ShowVesselPhoto"));
		}

		public void actionPerformed(ActionEvent e) {
			Target tgt = getSelectedTarget();
			// Only vessel targets get a photo loader, built from the applet code base and the
			// vessel's MMSI.
			if (tgt != null && tgt._data.TgtType.isVessel()) {
				new VesselPhotoLoader(MainFrame.getInstance().getCodeBase(), 
						((TargetVesselData)tgt._data).MMSI.value());
			}
		}
	}

	/**
	 * Enable/disable show photo menu item
	 */
	class ShowVesselPhotoMenuListener implements PopupMenuListener {

		public void popupMenuCanceled(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			Target tgt = getSelectedTarget();
			if (tgt._data.TgtType.isVessel()) {
				// For vessels the item simply mirrors the PhotoEnabled flag.
				_showVesselPhotoMenuItem.setEnabled(((TargetVesselData)tgt._data).PhotoEnabled);
			}
			else {
				_showVesselPhotoMenuItem.setEnabled(false);
			}
		}

	}

	/**
	 * Popup mouse click
	 */
	class TargetListMouse extends MouseAdapter {
		public void mouseClicked(MouseEvent event) {
			// Right click only, and only when a chart panel exists; it selects the row under the
			// pointer, shows every item again, then hides MMSI or IMO URL items for vessels whose
			// MMSI reads "0" or whose IMO is empty.
			if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0 &&
					MainFrame.getInstance().getChartPanel() != null) {
				JTable targetsList = _targetsList;
				int row = targetsList.rowAtPoint(event.getPoint());
				// A click below the last row keeps the previous selection.
				if (row != -1) {
					targetsList.changeSelection(row, 0, false, false);
				}
				_actionGotoTarget.setEnabled(getSelectedTarget() != null);
				// Subtracting the viewport's scroll position turns table coordinates, which move
				// with the content, into coordinates of the visible area before the popup is
				// placed relative to this tab.
				Point p = _scrollPane.getViewport().getViewPosition();
				TargetData data = getSelectedTarget().getData();
				// This reset must come before the hiding loop because visibility set for a
				// previous popup persists.
				setPopupMenuComponentsVisible();
				if (data.TgtType.isVessel()) {
					for (Component m: _menu.getComponents()) {
						if (_MMSIMenuItems.contains(m.getAccessibleContext().getAccessibleName())) {
							if (((TargetVesselData)data).MMSI.toString().equals("0")) 
								m.setVisible(false);
						}
						if (_IMOMenuItems.contains(m.getAccessibleContext().getAccessibleName())) {
							if (((TargetVesselData)data).IMO.toString().equals("")) 
								m.setVisible(false);						
						}
					}
				}
				_menu.show(TargetsListTab.this, event.getX() - p.x, event.getY() - p.y);
			}
			// A left double click centers on the target only while the group is shown, matching
			// the disabled goto item when it is hidden.
			if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() >= 2) {
				if (!_hideGroup.isSelected()) {
					Target tgt = getSelectedTarget();
					GotoTarget(tgt);
					update();
				}
			}
		}
	}

	/**
	 * Both client properties are parsed as integers and throw NumberFormatException if not
	 * numeric; if either is zero the result is binary minus safety, otherwise their sum, e.g.
	 * (1,0) gives -1, (0,2) gives 2, (1,2) gives 3 and (0,0) gives 0, which the constructor treats
	 * as no messaging.
	 */
	private int getEnabledMessagesTypes() {
		int safety = Integer.parseInt(MainFrame.getInstance().getClientProperty("ClCanSendAddrSafetyMsg"));
		int binary = Integer.parseInt(MainFrame.getInstance().getClientProperty("ClCanSendAddrBinaryMsg"));
		int res;
		if (0 == safety * binary) {
			res = binary - safety;
		}
		else {
			res = safety + binary;
		}
		return res;
	}
	
	TargetsListTab(TargetsListPanel parent, int index)
	{
		this.index = index;
		_parent = parent;
		_items = parent._items[index];
		// Must be created before ShowTrackMenu below, whose constructor fills it.
		_showTrackMenuItems = new LinkedList<JRadioButtonMenuItem>();
		_actionUserDefinedURL = new LinkedList<ActionUserDefinedURL>();
		_actionGotoTarget = new ActionGotoTarget();
		_actionSendMessage = new ActionSendMessage();
		_actionShowVesselPhoto = new ActionShowVesselPhoto();
		_gotoTargetMenuItem = new JMenuItem(_actionGotoTarget);
		_sendMessageMenuItem = new JMenuItem(_actionSendMessage);
		_showVesselPhotoMenuItem = new JMenuItem(_actionShowVesselPhoto);
		// Relies on _showTrackMenuItems already existing.
		_showTrackMenu = new ShowTrackMenu();
		_searchStr.getDocument().addDocumentListener(new FindPanelListener());

		// One action per configured user menu, built for every tab though only tab 0 adds them to
		// the popup.
		for (int i = 0; i < Config.UserDefMenus.size(); ++i) {
			_actionUserDefinedURL.add(new ActionUserDefinedURL(Config.UserDefMenus.get(i)));
		}

		_menu = new JPopupMenu();
		// The track submenu and its listener exist only on tabs with tracking enabled.
		if (TargetsListPanel.TRACKING_ENABLED[index]) {
			_menu.add(_showTrackMenu);
			_menu.addSeparator();
			_menu.addPopupMenuListener(new ShowTrackMenuListener());
		}
		//send message
		int enabledMessagesTypes = getEnabledMessagesTypes();
		// The send item and its window are created only for a nonzero message-type value on tabs
		// other than 4; elsewhere _sendMessageWindow stays null.
		if (0 != enabledMessagesTypes && 4 != index) {
			_menu.add(_sendMessageMenuItem);
			_sendMessageWindow = new SendMessageWnd(enabledMessagesTypes);
		}
		//go to
		_menu.add(_gotoTargetMenuItem);
		//common menu
		if (0 == index) {
			_menu.addSeparator();
			_menu.add(_showVesselPhotoMenuItem);
			_menu.addPopupMenuListener(new ShowVesselPhotoMenuListener());

			if (_actionUserDefinedURL.size() > 0) {
				_menu.addSeparator();
			}
			for (ActionUserDefinedURL action: _actionUserDefinedURL) {
				_menu.add(new JMenuItem(action));
				// The name is recorded so the mouse handler can find this item by its accessible
				// name.
				if (action.menu_.URLpostfix == UserDefinedMenu.URL_POSTFIX_MMSI) {
					_MMSIMenuItems.add(action.menu_.Name);
				}
				else if (action.menu_.URLpostfix == UserDefinedMenu.URL_POSTFIX_IMO) {
					_IMOMenuItems.add(action.menu_.Name);
				}
			}
		}

		// The JTable sees sorted view rows; every lookup into _items goes through
		// sorter.modelIndex.
		TableSorter sorter = new TableSorter(new TargetTableModel(
				TargetsListPanel.TABLE_PARAM_INDEXES[index], 
				TargetsListPanel.TARGET_DATA_PARAM_NAMES[index]));
		_targetsList = new JTable(sorter);
		sorter.setAllowNonSorted(false);
		sorter.setTableHeader(_targetsList.getTableHeader());
		((TargetTableModel)sorter.getTableModel()).setColumnClasses(TargetsListPanel.TABLE_PARAM_CLASSES[index]);
		_targetsList.addMouseListener(new TargetListMouse());
		_targetsList.getSelectionModel().addListSelectionListener(new TargetItemListener());
		_targetsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_targetsList.setShowGrid(false);

		FontMetrics fm = _targetsList.getFontMetrics(_targetsList.getFont());
		// Preferred width is about twenty 'W' glyphs; the zero height leaves the height to the
		// layout.
		_targetsList.setPreferredScrollableViewportSize(new Dimension(20 * fm.stringWidth("W"), 0));
		_targetsList.setAutoscrolls(true);
		_scrollPane = new JScrollPane(_targetsList);
		_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_scrollPane.getViewport().setBackground(Color.WHITE);
		_scrollPane.add(_menu);

		//Selector 
		for( int i = 0 ; i != TargetsListPanel.FIND_PARAM_COUNT[index] ; ++i ) {
			String paramName = TargetsListPanel.TARGET_DATA_PARAM_NAMES[index][i];
			_findBy.addItem(paramName);
		}

		_hideGroup = new JCheckBox(WebAccessBase.Res.getString("TargetPanel.Button.HideGroup"));
		_hideGroup.setSelected(false);
		_hideGroup.addItemListener(this);

		_findBy.setBorder(BorderFactory.createEmptyBorder(1, 0, 2, 0));
		_findBy.addItemListener(new FindPanelListener());
		_findBy.setMaximumSize(new Dimension(100, 25));
		JPanel subPanel = new JPanel();
		SpringLayout layout = new SpringLayout();
		subPanel.setLayout(layout);

		ImageButton searchByLabel = new ImageButton();
		searchByLabel.setImage(ImageLoader.getInstance().getButton("searchby.gif"));
		searchByLabel.setEnabled(false);
		subPanel.add(searchByLabel);
		subPanel.add(_findBy);
		subPanel.add(_searchStr);

		// The label, combo and text field are chained left to right with 2-pixel gaps, and the
		// panel's east and south edges follow the field and the label so its size fits them.
		layout.putConstraint(SpringLayout.WEST, searchByLabel, 2, SpringLayout.WEST, subPanel);
        layout.putConstraint(SpringLayout.WEST, _findBy, 2, SpringLayout.EAST, searchByLabel);
        layout.putConstraint(SpringLayout.WEST, _searchStr, 2, SpringLayout.EAST, _findBy);
        layout.putConstraint(SpringLayout.EAST, subPanel, 2, SpringLayout.EAST, _searchStr);
        layout.putConstraint(SpringLayout.NORTH, searchByLabel, 1, SpringLayout.NORTH, subPanel);
        layout.putConstraint(SpringLayout.SOUTH, subPanel, 1, SpringLayout.SOUTH, searchByLabel);
        layout.putConstraint(SpringLayout.NORTH, _searchStr, 2, SpringLayout.NORTH, subPanel);
		
		setLayout(new BorderLayout());
		add(_hideGroup, BorderLayout.NORTH);
		add(_scrollPane, BorderLayout.CENTER);
		add(subPanel, BorderLayout.SOUTH);
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Update info about targets in list. Sorting if need
	 */
	public void update() {
		((TableSorter)_targetsList.getModel()).rebuildIndex();
	}

	/**
	 * @return the state of hidden group
	 */
	public boolean isHiddenGroup() {
		return _hideGroup.isSelected();
	}

	/**
	 * @return current selected target from active group
	 */
	public Target getSelectedTarget() {
		// The selected view row is mapped to a model row; null when nothing is selected.
		Target res = null;
		int row = _targetsList.getSelectedRow();
		if (row != -1) {
			TableSorter sorter = (TableSorter)_targetsList.getModel();
			res = _items.elementAt(sorter.modelIndex(row));
		}
		return res;
	}

	/**
	 * Change selected target from list
	 * @param tgt selected target
	 */
	public boolean setSelectedTargetNoUpdate(Target tgt) {
		// Scans in view order using lookLike, so a different Target object with matching data is
		// found; the first match is selected in the current column, or column 0, and a null or
		// unmatched target clears the selection and returns false.
		TableSorter sorter = (TableSorter)_targetsList.getModel();
		int row = -1;
		if (tgt != null) {
			for (int i = 0; i != _items.size(); ++i) {
				Target t = _items.elementAt(sorter.modelIndex(i));

				if (t.getData().lookLike(tgt.getData())) {
					row = i;
					break;
				}
			}
		}
		if (row != -1) {
			int col = _targetsList.getSelectedColumn();
			if (col == -1) col = 0;
			_targetsList.changeSelection(row, col, false, false);
			return true;
		} else {
			_targetsList.clearSelection();
			return false;
		}
	}
	
	/**
	 * Also refreshes the parent's info, but only when a match was selected.
	 */
	public boolean setSelectedTarget(Target tgt) {
		boolean res = setSelectedTargetNoUpdate(tgt);

		if (res) {
			_parent.updateInfo();
		}

		return res;
	}

	/**
	 * Set target as center on chart
	 * @param tgt Target
	 */
	private void GotoTarget(Target tgt) {
		// Does nothing for a null target or one with invalid latitude or longitude; otherwise
		// centers the chart, refreshes it and starts the highlight.
		if (tgt != null && 
				GeoFmt.isLatValid(tgt._data.lat) && 
				GeoFmt.isLonValid(tgt._data.lon)) {
			MainFrame.getInstance().getChartPanel().getScopeQuery().
				setCenter(tgt.getData());
			MainFrame.getInstance().getChartPanel().refresh();
			tgt.startHightlight(TargetHighlightTime, BlickPeriod);
		}
	}

	/**
	 * Calls by filtering list event listeners. Reset and filtered list
	 */
	void updateFilter() {
		// Empty text removes the filter and leaves the selection as it is; any other text builds a
		// prefix filter on the chosen parameter and selects the first match. The parent info is
		// refreshed in both cases.
		_currentFilter = null;
		if (_searchStr.getText().compareTo("") != 0) {
			_currentFilter = new PrefixTargetParamFilter(_findBy.getSelectedIndex());
			_currentFilter.setPrefix(_searchStr.getText());
			findFirst(_currentFilter);
		}
		_parent.updateInfo();
	}

	/**
	 * Select the first target in the list accepted by the filter
	 * @param filter target parameter filter
	 * @return true if a target was found and selected
	 */
	boolean findFirst(PrefixTargetParamFilter filter)
	{
		TableSorter sorter = (TableSorter)_targetsList.getModel();
		// Scanning in view order makes the top visible match the one selected, in the column of
		// the searched parameter.
		for( int i = 0 ; i != _items.size() ; ++i ) {
			Target tgt = _items.elementAt(sorter.modelIndex(i));
			if( filter.accept(tgt) ) {
				_targetsList.changeSelection(i, _targetsList.convertColumnIndexToView(filter.getParamIndex()),
						false, false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Hide shown group of targets event
	 */
	public void itemStateChanged(ItemEvent e) {
		// Hiding removes the group's shapes and disables the goto, track and send items; showing
		// restores them, and the chart is reviewed either way.
		if ( e.getSource() == _hideGroup ) {
			if (_hideGroup.isSelected()) {
				Targets.getInstance().removeShapes(_items);
				_gotoTargetMenuItem.setEnabled(false);
				_showTrackMenu.setEnabled(false);
				_sendMessageMenuItem.setEnabled(false);
			} else {
				Targets.getInstance().addShapes(_items);
				_gotoTargetMenuItem.setEnabled(true);
				_showTrackMenu.setEnabled(true);
				_sendMessageMenuItem.setEnabled(true);
			}
			MainFrame.getInstance().getChartPanel().review();
		}
	}

	/**
	 * Search new selected target after filter row has changed
	 *
	 */
	class FindPanelListener implements DocumentListener, ItemListener {
		public void changedUpdate(DocumentEvent e) {
			updateFilter();
		}

		public void insertUpdate(DocumentEvent e) {
			updateFilter();
		}

		public void removeUpdate(DocumentEvent e) {
			updateFilter();
		}

		/**
		 * On a parameter change the current row stays selected but moves to the new parameter's
		 * column before the filter is rebuilt.
		 */
		public void itemStateChanged(ItemEvent e) {
			int row = _targetsList.getSelectedRow();
			if (row != -1) {
				_targetsList.changeSelection(row, 
						_targetsList.convertColumnIndexToView(_findBy.getSelectedIndex()), false, false);
			}
			updateFilter();
		}

	}

	/**
	 * Undoes the hiding done for a previous popup so each popup starts from all items visible.
	 */
	private void setPopupMenuComponentsVisible() {
		Component[] components = _menu.getComponents();
		for (Component component : components) {
			component.setVisible(true);
		}
	}
	
	/**
	 * Target list selection manager for change target and update parent state
	 *
	 */
	class TargetItemListener implements ListSelectionListener {
		/**
		 * A null target leaves the shared id unchanged.
		 */
		private void setSelectedTargetForParent(Target tgt) {
			if (null != tgt) {
				selectedTargetId = tgt.getData().TgtId;
			}
		}

		/**
		 * The id is recorded and the parent informed before re-selecting here; if the new target
		 * fails the active filter, clearing the text already fires removeUpdate and so
		 * updateFilter, and updateFilter is then called once more.
		 */
		public void valueChanged(ListSelectionEvent e) {
			Target tgt = getSelectedTarget();
			setSelectedTargetForParent(tgt);
			_parent.setSelectedTargetNoUpdate(tgt);
			setSelectedTarget(tgt);
			if (_currentFilter != null && tgt != null && !_currentFilter.accept(tgt)) {
				_searchStr.setText("");
				updateFilter();
			}
			else {
				_parent.updateInfo();
			}
		}
	}

	
}
