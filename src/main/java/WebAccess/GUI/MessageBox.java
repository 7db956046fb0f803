package WebAccess.GUI;

import javax.swing.JOptionPane;

/**
 * Modal message boxes
 */
public class MessageBox
{
	/**
	 * Shows the message with an OK button and waits for it
	 */
	public static void ok(String message)
	{
		JOptionPane.showMessageDialog(null, message);
	}
}
