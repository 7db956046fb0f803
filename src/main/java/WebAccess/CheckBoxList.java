/*
 * A vertical panel of labelled check boxes whose states are read and set by index, in the order
 * they were added.
 */
package WebAccess;

import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CheckBoxList extends JPanel {
	private Vector<JCheckBox> _checkBoxes = new Vector<JCheckBox>();

	public CheckBoxList() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	public int getItemCount() {
		return _checkBoxes.size();
	}
	
	public void addItem(String strLabel, boolean bSelected) {
		JCheckBox cb = (JCheckBox)add(new JCheckBox(strLabel));
		cb.setSelected(bSelected);
		_checkBoxes.addElement(cb);
	}
	
	/**
	 * Clearing both the panel's children and the list keeps each index pointing at the box shown
	 * in that position.
	 */
	public void removeAllItems() {
		removeAll();
		_checkBoxes.clear();
	}
	
	public boolean isSelected(int index) {
		return _checkBoxes.elementAt(index).isSelected();
	}
	
	public void setSelected(int index, boolean bSelected) {
		_checkBoxes.elementAt(index).setSelected(bSelected);
	}
}
