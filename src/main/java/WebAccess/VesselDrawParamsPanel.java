/*
 * Panel with an aliases checkbox on the left and a parameters button on the right. Toggling the
 * checkbox updates the panel's own VesselDrawParams, pushes that same object to the chart and
 * redraws it. The button activates a target parameters window that is created once with the panel.
 */
package WebAccess;

import WebAccess.GUI.Dialogs.TgtParamsWnd;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VesselDrawParamsPanel extends JPanel
{
  private VesselDrawParams _drawParams = new VesselDrawParams();

  private JCheckBox       _displayAliases;

  private ImageButton _tgtParamsButton;
  private TgtParamsWnd _wnd = new TgtParamsWnd();

  VesselDrawParamsPanel()
  {
    setLayout(new BorderLayout());

    _displayAliases = new JCheckBox(WebAccessBase.Res.getString("TargetPanel.Button.DisplayTargetAliases"));


    _tgtParamsButton = new ImageButton();
    
    // The checkbox starts from the parameter default so the two agree before any change.
    _displayAliases.setSelected(_drawParams.displayAliases);

    _tgtParamsButton.setImage(ImageLoader.getInstance().getButton("params.gif"));
    _tgtParamsButton.setToolTipText(WebAccessBase.Res.getString("Buttons.Params.ToolTip"));

    _tgtParamsButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        _wnd.activate();
      }
    });

    add(_displayAliases, BorderLayout.WEST);
    add(_tgtParamsButton, BorderLayout.EAST);

    // A Swing ChangeListener also fires on rollover, press and arm changes, so updateChart can run
    // several times for one click; the copied value is the same each time.
    _displayAliases.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        _drawParams.displayAliases = _displayAliases.isSelected();
        updateChart();
      }
    });

  }

  // reload chart to apply new draw settings
  private void updateChart()
  {
    // The same instance is passed on every call rather than a copy.
    MainFrame.getInstance().getChartPanel().setVesselDrawParams(_drawParams);
    MainFrame.getInstance().getChartPanel().review();
  }
}
