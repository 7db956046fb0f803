/*
 * Lays out a label, three text fields for degrees, minutes and seconds with their symbol labels,
 * and a direction combo, and joins what was typed into one comma-separated string.
 */
package WebAccess.GUI;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One coordinate typed as degrees, minutes, seconds and a direction
 */
public class CoordinatePanel extends JPanel
{
	private JTextField degField = new JTextField(3);
	private JTextField minField = new JTextField(2);
	private JTextField secField = new JTextField(2);
	private JComboBox<String> directionBox;

	public CoordinatePanel(String label, String[] directions)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		directionBox = new JComboBox<String>(directions);
		add(new JLabel(label));
		add(degField);
		add(new JLabel("\u00B0"));
		add(minField);
		add(new JLabel("'"));
		add(secField);
		add(new JLabel("\""));
		add(directionBox);
	}

	/**
	 * @return "deg,min,sec,D" as LayoutProperties.parseLatitude/parseLongitude read it
	 */
	public String getCoordinateString()
	{
		// The fields are not checked here; e.g. 12, 30, 5 and N give "12,30,5,N", and empty fields
		// give empty slots such as ",,,N".
		return degField.getText().trim() + "," + minField.getText().trim() + ","
				+ secField.getText().trim() + "," + directionBox.getSelectedItem();
	}
}
