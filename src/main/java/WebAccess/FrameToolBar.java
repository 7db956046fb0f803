/*
 * Builds the floating palette frame that holds the chart's toolbar: image buttons, toggle buttons
 * for two mutually exclusive modes, and combo boxes for scale, measure units, areas and filters.
 * The constructor wires every control to the chart panel or to a dialog, places the frame on the
 * main desktop's palette layer and shows it. A GobiEventSync registered with the chart panel
 * disables all buttons while data is loading and re-enables them when it arrives. initTools swaps
 * the chart panel's tool set between ERBL mode and the normal target, center and zoom tools.
 */
package WebAccess;

import WebAccess.GUI.Choices.JAreasChoice;
import WebAccess.GUI.Choices.JFiltersChoice;
import WebAccess.GUI.Choices.JMeasureUnitsChoice;
import WebAccess.GUI.Choices.JScalesChoice;
import WebAccess.GUI.Dialogs.CrtLayersWnd;
import WebAccess.GUI.Dialogs.OpenCustomAreaWnd;
import WebAccess.GUI.Dialogs.TgtColorRulesWnd;
import WebAccess.GUI.Dialogs.TgtFilterRulesWnd;
import WebAccess.GUI.Dialogs.UserDefAreasWnd;

import gobi.math.CrtAux;
import gobi.view.feedback.EventSync;
import gobi.view.feedback.IEventSync;
import gobi.view.tools.std.CenterTool;
import gobi.view.tools.std.ZoomTool;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class FrameToolBar extends JInternalFrame {

  private MainFrame _mainFrame;
  private IChartPanel _chartPanel;

  /**
   * The dialogs are created once in the constructor and reused; each button press only calls
   * activate on the existing instance.
   */
  public CrtLayersWnd lay_wnd;
  private TgtColorRulesWnd clr_wnd;
  private UserDefAreasWnd area_wnd;
  private TgtFilterRulesWnd flt_wnd;
  
  private OpenCustomAreaWnd custom_area_wnd;

  /**
   * Registered with the chart panel in the constructor; its callbacks drive the enabled state of
   * every button.
   */
  IEventSync sync = new GobiEventSync();

  ImageLoader imageLoader = ImageLoader.getInstance();

  ImageButton _zoomInButton = new ImageButton();
  ImageButton _zoomOutButton = new ImageButton();
  ImageButton _undoButton = new ImageButton();
  ImageButton _colorsButton = new ImageButton();
  ImageButton _layersButton = new ImageButton();
  ImageButton _areasButton = new ImageButton();
  ImageButton _filtersButton = new ImageButton();
  ImageButton _openCustomAreaButton = new ImageButton();

  ImageCheckButton _ERBLToolButton = new ImageCheckButton();
  ImageCheckButton _HandToolButton = new ImageCheckButton();

  JLabel _scaleChoiceLabel = new JLabel();
  JLabel _areaChoiceLabel = new JLabel();
  JLabel _filterChoiceLabel = new JLabel();
  JLabel _measureUnitsChoiceLabel = new JLabel();

  JScalesChoice _scaleChoice;
  JAreasChoice _areaChoice;
  JFiltersChoice _filterChoice;
  JMeasureUnitsChoice _measureUnitsChoice;

  /**
   * Replaced by a fresh instance whenever the measure units change, so the field does not keep one
   * tool for the frame's lifetime.
   */
  ERBLTool _ERBLTool = new ERBLTool();
  /**
   * Created in the constructor rather than here because it needs the chart panel.
   */
  HandTool _HandTool;
  CenterTool _CenterTool = new CenterTool();
  ZoomTool _ZoomTool = new ZoomTool();

  /**
   * Adds one tool set and removes the other, so the chart panel holds either the ERBL tool alone
   * or the targets, center and zoom tools. The remove calls use the current field values, so
   * _ERBLTool must still point to the tool that was added when leaving ERBL mode.
   */
  private void initTools(boolean erbl_mode) {
    if (erbl_mode) {
      _chartPanel.removeTool(Targets.getInstance().getTool());
      _chartPanel.removeTool(_CenterTool);
      _chartPanel.removeTool(_ZoomTool);
      _chartPanel.addTool(_ERBLTool);
    }
    else {
      _chartPanel.removeTool(_ERBLTool);
      _chartPanel.addTool(Targets.getInstance().getTool());
      _chartPanel.addTool(_CenterTool);
      _chartPanel.addTool(_ZoomTool);
    }
  }

  /**
   * Zoom in, zoom out and undo follow whether the chart panel's actions can run now; every other
   * button is switched back on unconditionally, undoing onDataWaiting.
   */
  public void setBtnEnabling() {
    _zoomInButton.setEnabled(_chartPanel.getZoomIn().can());
    _zoomOutButton.setEnabled(_chartPanel.getZoomOut().can());
    _undoButton.setEnabled(_chartPanel.getUndo().can());
    _layersButton.setEnabled(true);
    _ERBLToolButton.setEnabled(true);
    _HandToolButton.setEnabled(true);
    _colorsButton.setEnabled(true);
    _areasButton.setEnabled(true);
    _filtersButton.setEnabled(true);
    _openCustomAreaButton.setEnabled(true);
  }

  public FrameToolBar(MainFrame mainFrame, IChartPanel chartPanel) {
    _mainFrame = mainFrame;
    _chartPanel = chartPanel;
    
    _HandTool = new HandTool(_chartPanel);

    // Marks the internal frame as a palette for look-and-feels that honour this client property.
    putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);

    getContentPane().setLayout(new FlowLayout());

    // FlowLayout keeps insertion order, so these calls fix the left-to-right order of the buttons.
    getContentPane().add(_layersButton);
    getContentPane().add(_undoButton);
    getContentPane().add(_zoomInButton);
    getContentPane().add(_zoomOutButton);
    getContentPane().add(_ERBLToolButton);
    getContentPane().add(_HandToolButton);
    getContentPane().add(_colorsButton);

    lay_wnd = new CrtLayersWnd();
    clr_wnd = new TgtColorRulesWnd(_mainFrame);
    area_wnd = new UserDefAreasWnd(_mainFrame);
    flt_wnd = new TgtFilterRulesWnd(_mainFrame);
    custom_area_wnd = new OpenCustomAreaWnd(_mainFrame);

    _scaleChoice = new JScalesChoice(MainFrame.getInstance()._dataProvider, _chartPanel);
    _areaChoice = new JAreasChoice(_mainFrame, _chartPanel);
    _filterChoice = new JFiltersChoice(_mainFrame);

    _measureUnitsChoice = new JMeasureUnitsChoice(_chartPanel);
    // Leaves ERBL mode before replacing _ERBLTool. initTools(false) removes the tool by reference,
    // so swapping the field first would leave the old tool installed on the chart panel.
    _measureUnitsChoice.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (_ERBLToolButton.isSelected()) {
          _ERBLToolButton.setSelected(false);
          initTools(false);
        }
        _ERBLTool = new ERBLTool();
        // Recomputes the distance coefficient after every unit change; in tile mode the version
        // taking the selected scale is used instead.
        CrtAux.updateDistanceCoefficient();
      }
    });

    // From here on, scope and data-loading events reach the nested sync and change button states.
    _chartPanel.addEventSync(sync);

    // Two-row grid: row 0 holds the labels and row 1 holds the four combos, followed by the
    // filters, areas and custom-area buttons in columns 4 to 6.
    JPanel combo_panel = new JPanel();
    combo_panel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // Only the first column gets a 10-pixel left inset, which sets the scale controls apart from
    // the button row.
    gbc.insets = new Insets(0, 10, 0, 0);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    combo_panel.add(_scaleChoiceLabel, gbc); // set labels for JComboBoxes
    {
      gbc.insets = new Insets(0, 0, 0, 0);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      combo_panel.add(_measureUnitsChoiceLabel, gbc);
      gbc.insets = new Insets(0, 0, 0, 0);
      gbc.gridx = 2;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      combo_panel.add(_areaChoiceLabel, gbc);
      gbc.insets = new Insets(0, 0, 0, 0);
      gbc.gridx = 3;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      combo_panel.add(_filterChoiceLabel, gbc);
    }

    gbc.insets = new Insets(0, 10, 0, 5);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    combo_panel.add(_scaleChoice, gbc);
    {
      gbc.insets = new Insets(0, 0, 0, 5);
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      combo_panel.add(_measureUnitsChoice, gbc);
      gbc.insets = new Insets(0, 0, 0, 5);
      gbc.gridx = 2;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      combo_panel.add(_areaChoice, gbc);
      gbc.insets = new Insets(0, 0, 0, 5);
      gbc.gridx = 3;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      combo_panel.add(_filterChoice, gbc);
      gbc.insets = new Insets(0, 0, 0, 5);
      gbc.gridx = 4;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      combo_panel.add(_filtersButton, gbc);
      gbc.insets = new Insets(0, 0, 0, 5);
      gbc.gridx = 5;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      combo_panel.add(_areasButton, gbc);
      gbc.insets = new Insets(0, 0, 0, 5);
      gbc.gridx = 6;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      combo_panel.add(_openCustomAreaButton, gbc);
    }

    getContentPane().add(combo_panel);

    // Installs the tool set that matches the ERBL button's current state, so the chart panel never
    // starts with neither set.
    initTools(_ERBLToolButton.isSelected());

    setResizable(false);
    setIconifiable(false);

    // Sets the initial enabled state from the chart panel's zoom and undo actions before any data
    // event arrives.
    setBtnEnabling();

    _zoomInButton.setImage(imageLoader.getButton("increase.gif"));
    _zoomInButton.setToolTipText(WebAccessBase.Res.getString("Buttons.ZoomIn.ToolTip"));
    _zoomInButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        _chartPanel.getZoomIn().process();
      }
    });
    _zoomOutButton.setImage(imageLoader.getButton("decrease.gif"));
    _zoomOutButton.setToolTipText(WebAccessBase.Res.getString("Buttons.ZoomOut.ToolTip"));
    _zoomOutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        _chartPanel.getZoomOut().process();
      }
    });
    _undoButton.setImage(imageLoader.getButton("undo.gif"));
    _undoButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Undo.ToolTip"));
    _undoButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        _chartPanel.getUndo().process();
      }
    });
    _layersButton.setImage(imageLoader.getButton("layers.gif"));
    _layersButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Layers.ToolTip"));
    _layersButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        lay_wnd.activate(_chartPanel.getEnabling());
      }
    });
    _ERBLToolButton.setImage(imageLoader.getButton("erbl.gif"));
    _ERBLToolButton.setToolTipText(WebAccessBase.Res.getString("Buttons.ERBL.ToolTip"));
    // Turning ERBL on or off first switches the hand tool off, which keeps the two toggles
    // exclusive; the tool swap then follows the button's new selected state.
    _ERBLToolButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (_HandToolButton.isSelected()) {
          _HandToolButton.setSelected(false);
          _HandTool.setEnabled(false);
        }
        initTools(_ERBLToolButton.isSelected());
      }
    });
    _HandToolButton.setImage(imageLoader.getButton("hand.gif"));
    _HandToolButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Hand.ToolTip"));
    // Mirror image of the ERBL listener: leaves ERBL mode if it is on, then enables or disables
    // the hand cursor to match this button.
    _HandToolButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (_ERBLToolButton.isSelected()) {
          _ERBLToolButton.setSelected(false);
          initTools(false);
        }
        _HandTool.setEnabled(_HandToolButton.isSelected());
      }
    });
    _colorsButton.setImage(imageLoader.getButton("color.gif"));
    _colorsButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Colors.ToolTip"));
    _colorsButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clr_wnd.activate(_mainFrame._colorRules);
      }
    });
    _areasButton.setImage(imageLoader.getButton("zoom.gif"));
    _areasButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Areas.ToolTip"));
    _areasButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        area_wnd.activate(_mainFrame._areas);
      }
    });
    _filtersButton.setImage(imageLoader.getButton("filter.gif"));
    _filtersButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Filters.ToolTip"));
    _filtersButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        flt_wnd.activate(_mainFrame._filterRules);
      }
    });
    _openCustomAreaButton.setImage(imageLoader.getButton("coordinates.gif"));
    _openCustomAreaButton.setToolTipText(WebAccessBase.Res.getString("Buttons.OpenCustomArea.ToolTip"));
    _openCustomAreaButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        custom_area_wnd.activate();
      }
    });
    _scaleChoiceLabel.setText(WebAccessBase.Res.getString("JScalesChoice.Label"));
    _areaChoiceLabel.setText(WebAccessBase.Res.getString("JAreasChoice.Label"));
    _filterChoiceLabel.setText(WebAccessBase.Res.getString("JFiltersChoice.Label"));
    _measureUnitsChoiceLabel.setText(WebAccessBase.Res.getString("JMeasureUnitsChoice.Label"));
    _scaleChoice.setToolTipText(WebAccessBase.Res.getString("JScalesChoice.ToolTip"));
    _areaChoice.setToolTipText(WebAccessBase.Res.getString("JAreasChoice.ToolTip"));
    _filterChoice.setToolTipText(WebAccessBase.Res.getString("JFiltersChoice.ToolTip"));
    _measureUnitsChoice.setToolTipText(WebAccessBase.Res.getString("JMeasureUnitsChoice.ToolTip"));

    // Added under the "First" constraint, then removed from the desktop's layout manager so the
    // frame keeps its own location instead of being laid out. It is then lifted to the palette
    // layer so it stays above ordinary internal frames.
    _mainFrame.desktop.add(this, "First"); //first initialization
    _mainFrame.desktop.getLayout().removeLayoutComponent(this);
    _mainFrame.desktop.setLayer(this, JLayeredPane.PALETTE_LAYER.intValue());

    // Tile mode hides the undo and hand buttons and fixes the distance coefficient from the
    // current scale.
    if(Config.isTileMode())
      changeLayoutForTileMode();

    // The location is set before pack so that pack only sizes the frame to its contents.
    setLocation(100, 20);
    pack();

    setVisible(true);
  }

  /**
   * waiting is true between onDataWaiting and onDataReady. While it is true, afterScopeChanged
   * does nothing, so a scope change during loading cannot re-enable buttons early.
   */
  class GobiEventSync extends EventSync {
    boolean waiting = false;
    public void afterScopeChanged() {
      if (!waiting) {
        setBtnEnabling();
        TargetsListPanel.getInstance().update();
      }
    }
    public void onDataWaiting() {
      _zoomInButton.setEnabled(false);
      _zoomOutButton.setEnabled(false);
      _undoButton.setEnabled(false);
      _layersButton.setEnabled(false);
      _ERBLToolButton.setEnabled(false);
      _HandToolButton.setEnabled(false);
      _colorsButton.setEnabled(false);
      _areasButton.setEnabled(false);
      _filtersButton.setEnabled(false);
      _openCustomAreaButton.setEnabled(false);
      // Each state change is logged to standard output.
      System.out.println("disabled");
      waiting = true;
    }
    public void onDataReady() {
      waiting = false;
      setBtnEnabling();
      System.out.println("enabled");
	  // The layout configuration is saved after every completed data load.
	  _mainFrame.saveLayoutConfig();
    }
  }

  /**
   * Repopulates the area and filter combos, then packs because new entries can change the
   * preferred width.
   */
  public void updateControls() {
    _areaChoice.ShowAreas();
    _filterChoice.ShowFilters();
    pack();
  }
  
  /**
   * keeps the toolbar inside the chart panel of the given size
   */
  public void keepInside(int width, int height) {
    // Keeps a margin of half the free space, capped at 8 pixels. Example: panel width 800 and
    // toolbar width 700 give slackX 100, which is clamped to 16, a margin of 8. At x 150,
    // 700+150+8 is more than 800, so x becomes 800-8-700 = 92.
    Point newTbLoc = getLocation();
    int slackX = width - getWidth(),
        slackY = height - getHeight();

    // If the toolbar is larger than the panel, the slack is 0. The right-edge pass can then give a
    // negative coordinate, and the left-edge pass that runs after it resets that to 0, so the left
    // and top edges win.
    if(slackX < 0) slackX = 0;
    if(slackX > 16) slackX = 16;
    if(slackY < 0) slackY = 0;
    if(slackY > 16) slackY = 16;

    //по правый край
    if(getWidth() + getX() + slackX / 2 > width)
    {
      newTbLoc.x = width - slackX / 2 - getWidth(); //границы
    }
    if(newTbLoc.x < slackX / 2)
    {
      newTbLoc.x = slackX / 2;
    }
    //по нижний край
    if(getHeight() + getY() + slackY / 2 > height)
    {
      newTbLoc.y = height - slackY / 2 - getHeight(); //границы
    }
    if(newTbLoc.y < slackY / 2)
    {
      newTbLoc.y = slackY / 2;
    }

    setLocation(newTbLoc);
  }

  public void refreshScale() {
      _scaleChoice.refreshScale();
  }

  /**
   * ERBL mode is read directly from the toggle button; there is no separate flag.
   */
  public boolean isErblMode(){
    return _ERBLToolButton.isSelected();
  }
  
  /**
   * Called only from the constructor, after _scaleChoice exists, because the coefficient uses its
   * selected scale.
   */
  private void changeLayoutForTileMode() {
    _undoButton.setVisible(false);
    _HandToolButton.setVisible(false);
    CrtAux.updateDistanceCoefficient(_scaleChoice.getSelectedScale());
  }
  
}
