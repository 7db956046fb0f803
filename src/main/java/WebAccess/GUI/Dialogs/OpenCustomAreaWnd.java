/*
 * Lets the user type a latitude and longitude and moves the main frame's map centre there. OK
 * parses both fields through LayoutProperties, puts the point into the frame's properties, applies
 * them and closes the window. If a value fails to parse, the window stays open, shows a red
 * warning and repacks so the label fits. Cancel hides the warning and closes. The same instance
 * can be shown again through activate.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.GUI.CoordinatePanel;
import WebAccess.LayoutProperties;
import WebAccess.MainFrame;
import WebAccess.WebAccessBase;

import gobi.math.GPOINT;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OpenCustomAreaWnd extends JFrame 
{
	private MainFrame _frame;
	
	private CoordinatePanel latPanel,lonPanel;
	/**
	 * Created empty and hidden; it becomes visible only after a failed parse in doOk.
	 */
	private JLabel warningLabel=new JLabel("");
	public OpenCustomAreaWnd(MainFrame frame) 
	{
		_frame = frame;
		JPanel panel1 = new JPanel();
		
		warningLabel.setVisible(false);
		warningLabel.setForeground(Color.RED);
		warningLabel.setBorder(null);
		warningLabel.setText(WebAccessBase.Res.getString("OpenCustomAreaWin.Warning"));
		panel1.add(warningLabel);
		
		Dimension size = new Dimension(100, 25);
		
		JButton okButton = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
		okButton.setPreferredSize(size);
		
		JButton cancelButton = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));
		cancelButton.setPreferredSize(size);
		
		// Each panel offers two hemisphere letters: N/S for latitude and E/W for longitude.
		latPanel=new CoordinatePanel("Lat  = ",new String[]{"N","S"});
		lonPanel=new CoordinatePanel("Lon = ",new String[]{"E","W"});
		
		Container panel2 = new Container();
		panel2.setLayout(new FlowLayout());
	
		Box main=Box.createVerticalBox();
		
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOk();
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		setResizable(false);
		setTitle(WebAccessBase.Res.getString("OpenCustomAreaWin.Title"));
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		panel2.add(okButton);
		panel2.add(cancelButton);
		

		main.add(latPanel);
		main.add(lonPanel);
		main.add(panel1);
		main.add(panel2);
		
	
		
		this.add(main);
	}

	private void doOk() 
	{
		LayoutProperties props = _frame.getProperties();
		try {
			// Only NumberFormatException is caught. If parsing fails, props is left unchanged and
			// nothing is applied.
			int lat=LayoutProperties.parseLatitude(latPanel.getCoordinateString());
			int lon=LayoutProperties.parseLongitude(lonPanel.getCoordinateString());
			// The centre is replaced on the properties object taken from the frame, and that
			// object is then handed back to applyProperties.
			props.center_=new GPOINT(lat,lon);
			_frame.applyProperties( props);
			warningLabel.setVisible(false);
			this.dispose();
		} catch (NumberFormatException e) {
			warningLabel.setVisible(true);
			// Repacked because the newly visible warning needs space the earlier layout did not
			// give it.
			this.pack();
		}
	
	}

	private void doCancel() 
	{
		// Hidden before closing, so a later activate() on this instance does not show an old
		// warning.
		warningLabel.setVisible(false);
		this.dispose();
	}

	public void activate() {
		// pack() runs before showing, so the layout matches whatever the warning label's
		// visibility is now.
		pack();		
		setVisible(true);		
	}
}
