/*
 * Shows the geographic position under the mouse in a small palette frame on the main desktop. The
 * constructor builds the frame and fills it with the scope's center. Each mouse move converts the
 * screen point through the attached panel's scope and rewrites the latitude and longitude labels.
 * Attaching shows the frame and detaching hides it. Mouse moves while no panel is set are ignored.
 */
package gobi.view.tools;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;

import gobi.math.CrtScope;
import gobi.math.GPOINT;
import gobi.math.SPOINT;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class CursorCoordTool extends DefTool
{
    CursorCoordToolBar  _toolbar    = null;
    class CursorCoordToolBar extends JInternalFrame
    {
        public JLabel   lat = new JLabel(""), lon = new JLabel("");
        
        public CursorCoordToolBar(JComponent par)
        {
            putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
            getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
            getContentPane().add(lat);
            getContentPane().add(lon);
            setResizable(false);
            setIconifiable(false);
            setLocation(0, 0);
            // Removing the title pane's mouse listeners stops its title bar from responding to the
            // mouse, for example to drags.
            MouseListener[] mc = ((BasicInternalFrameUI)this.getUI()).getNorthPane().getMouseListeners();
            for(MouseListener m : mc)
                ((BasicInternalFrameUI)this.getUI()).getNorthPane().removeMouseListener(m);
            
            pack();
            par.add(this);
        }
    }

    public CursorCoordTool(CrtScope scope)
    {
        _toolbar = new CursorCoordToolBar(MainFrame.getInstance().desktop);
    
        GPOINT gp = scope.getCenter();
        // The latitude text gets a leading zero and the longitude text does not; mouseMoved uses
        // the same formats.
        _toolbar.lat.setText("   0" + gp.fmtLat());
        _toolbar.lon.setText("   " + gp.fmtLon());        
        // Packing again after the text is set sizes the frame to the new label widths.
        _toolbar.getContentPane().invalidate();
        _toolbar.pack();
    }
    
    public void mouseMoved(MouseEvent e)
    {
        if (null == getPanel())
            return;
        SPOINT sp = new SPOINT(e.getX(),e.getY());
        GPOINT gp = getPanel().getScope().ScrToGeo(sp);
        _toolbar.lat.setText("   0" + gp.fmtLat());
        _toolbar.lon.setText("   " + gp.fmtLon());
    }
    
    public void onAttach(IChartPanel panel)
    {
        super.onAttach(panel);
        _toolbar.setVisible(true);
    }
    
    public void onDetach()
    {
        if (null == getPanel())
            return;
        _toolbar.setVisible(false);
        super.onDetach();
    }
}
