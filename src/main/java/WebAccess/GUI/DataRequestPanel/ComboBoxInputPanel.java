/*
 * Shows a titled drop-down of speed choices and turns the selected entry into a number. The
 * constructor creates the label and combo box before calling getPanel, because getPanel stacks
 * those two fields in a one-column grid and they must already exist.
 */
package WebAccess.GUI.DataRequestPanel;

import WebAccess.GUI.DataRequestPanel.DataInputPanels.AbstractDataInputPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComboBoxInputPanel extends AbstractDataInputPanel
{
    private JComboBox comboBox;

    private JLabel label;


    ComboBoxInputPanel(String[] possibleSpeeds, String title)
    {
        label = new JLabel(title);
        comboBox = new JComboBox(possibleSpeeds);
        add(getPanel());
    }


    protected JComponent getPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 2, 0, 0);
        panel.add(label, constraints);
        constraints.gridy = 1;
        constraints.insets = new Insets(6, 0, 0, 0);
        panel.add(comboBox, constraints);
        return panel;
    }


    public double getValue()
    {
        // Every "x" is removed before parsing, so "10x" becomes "10" and then 10.0. An item that
        // is not a number once its x's are gone would make parseDouble throw.
        String value = comboBox.getSelectedItem().toString().replace("x", "");
        return Double.parseDouble(value);
    }
}
