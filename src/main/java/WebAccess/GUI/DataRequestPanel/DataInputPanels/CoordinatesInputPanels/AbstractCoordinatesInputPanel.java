/*
 * Builds a checkbox-gated row of degree, minute and second fields plus a direction combo, and
 * converts between that row and one comma-joined string. The constructor creates every widget,
 * then adds the panel built by getPanel, which starts everything disabled until ticking the check
 * box enables it through setEnabled. validateData paints all three fields red when the joined text
 * fails to parse, and focusing any of them clears the red from all three. Subclasses supply
 * getValue.
 */
package WebAccess.GUI.DataRequestPanel.DataInputPanels.CoordinatesInputPanels;

import WebAccess.GUI.DataRequestPanel.DataInputPanels.AbstractDataInputPanel;
import WebAccess.LayoutProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class for creating Latitude/Longitude panels.
 */
public abstract class AbstractCoordinatesInputPanel extends AbstractDataInputPanel {
    JTextField degreesField;
    JTextField minutesField;
    JTextField secondsField;
    JLabel degreesLabel, minutesLabel, secondsLabel;
    JComboBox directionsCombo;
    /**
     * Joins the fields in getText, and is the split point in setValue after the degree, minute and
     * second marks have been turned into it.
     */
    final String delimeter = ",";


    /**
     * Creates new coordinates input panel.
     *
     * @param title title of the panel
     * @param directions directions offered in the combo box
     */
    AbstractCoordinatesInputPanel(String title, String[] directions) {
        // The implicit super() runs the empty base constructor, so the base class's check box,
        // text field and listeners are never made; this constructor builds its own, and must
        // create every field before getPanel, whose setEnabled call touches each of them.
        directionsCombo = new JComboBox(directions);
        // All three fields and the combo get a fixed 45-pixel width at the combo's preferred
        // height, so the row lines up.
        Dimension panelDimension = new Dimension(45, directionsCombo.getPreferredSize().height);

        degreesField = new JTextField();
        minutesField = new JTextField();
        secondsField = new JTextField();

        degreesField.setPreferredSize(panelDimension);
        minutesField.setPreferredSize(panelDimension);
        secondsField.setPreferredSize(panelDimension);
        directionsCombo.setPreferredSize(panelDimension);

        degreesLabel = new JLabel("°");
        minutesLabel = new JLabel("'");
        secondsLabel = new JLabel("''");

        checkBox = new JCheckBox(title);

        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setEnabled(checkBox.isSelected());
            }
        });

        // One listener is shared by the three fields: validateData marks them red together, so
        // gaining focus in any one resets all three to white.
        FocusAdapter focusListener = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                Color error = Color.RED;
                Color def = Color.WHITE;

                if (degreesField.getBackground().equals(error) ||
                        minutesField.getBackground().equals(error) ||
                        secondsField.getBackground().equals(error)) {

                    degreesField.setBackground(def);
                    minutesField.setBackground(def);
                    secondsField.setBackground(def);
                }
            }
        };
        degreesField.addFocusListener(focusListener);
        minutesField.addFocusListener(focusListener);
        secondsField.addFocusListener(focusListener);

        add(getPanel());
    }

    /**
     * Builds the coordinates panel.
     *
     * @return coordinates panel
     */
    @Override
    protected JComponent getPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        JPanel labelsPanel = new JPanel(new FlowLayout());

        // preferredSize comes from the base field initializer, which runs during super(), so the
        // panel here is 230 by 60; the fields start disabled until the check box is ticked.
        panel.setPreferredSize(new Dimension(preferredSize.width, preferredSize.height + 10));
        setEnabled(false);

        labelsPanel.add(degreesField);
        labelsPanel.add(degreesLabel);
        labelsPanel.add(minutesField);
        labelsPanel.add(minutesLabel);
        labelsPanel.add(secondsField);
        labelsPanel.add(secondsLabel);
        labelsPanel.add(directionsCombo);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The check box sits in row 0 with a 2-pixel left inset and the field row sits below it in
        // row 1; both stretch horizontally.
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        panel.add(checkBox, gridBagConstraints);

        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        panel.add(labelsPanel, gridBagConstraints);

        return panel;
    }

    /**
     * Enables all input fields.
     *
     * @param b true is check box is selected, false otherwise
     */
    public void setEnabled(boolean b) {
        degreesField.setEnabled(b);
        minutesField.setEnabled(b);
        secondsField.setEnabled(b);
        directionsCombo.setEnabled(b);

        // Any enable or disable also clears error marks; the combo is never marked red, so it is
        // not reset.
        degreesField.setBackground(Color.WHITE);
        minutesField.setBackground(Color.WHITE);
        secondsField.setBackground(Color.WHITE);
    }


    /**
     * Gets the coordinate value from input fields.
     *
     * @return the parsed coordinate value
     */
    public abstract int getValue();

    /**
     * Gets the text from input fields.
     *
     * The value is packed as String with the
     * delimeter between the fields.
     *
     * @return degrees, minutes, seconds and direction joined by the delimeter
     */
    protected String getText() {
        // For example 54, 30, 0 and N give "54,30,0,N"; empty fields leave empty slots, as in
        // "54,,,N".
        return degreesField.getText() + this.delimeter +
                minutesField.getText() + this.delimeter +
                secondsField.getText() + this.delimeter +
                directionsCombo.getSelectedItem().toString();
    }

    /**
     * Sets the value in input fields.
     *
     * The value is packed as String with the delimeter between integers.
     */
    public void setValue(String value) {
        try {
            // For example 54°30'15"N becomes 54,30,15,N and splits into four parts. Any exception,
            // such as fewer than four parts or a null value, is swallowed; fields set before the
            // failure keep their new text, so "54,30" changes degrees and minutes and leaves
            // seconds as they were.
            String[] values = value.replace("'", this.delimeter).
                    replace("\"", this.delimeter).
                    replace("°", this.delimeter).
                    split(this.delimeter);

            degreesField.setText(values[0]);
            minutesField.setText(values[1]);
            secondsField.setText(values[2]);
            directionsCombo.setSelectedItem(values[3]);
        } catch (Exception e) {
        }
    }

    /**
     * Validates data in input filed.
     *
     * @return true if data is in proper format, false otherwise
     */
    public boolean validateData() {
        boolean isNumber = true;

        // Disabled fields are not parsed and count as valid. The whole joined text, direction
        // included, goes to LayoutProperties.parseLatitude, and only a NumberFormatException marks
        // the input invalid.
        if (degreesField.isEnabled()) {
            try {
                LayoutProperties.parseLatitude(getText());
            } catch (NumberFormatException e) {
                isNumber = false;
                degreesField.setBackground(Color.RED);
                minutesField.setBackground(Color.RED);
                secondsField.setBackground(Color.RED);
            }
        } else {
            degreesField.setBackground(Color.WHITE);
            minutesField.setBackground(Color.WHITE);
            secondsField.setBackground(Color.WHITE);
        }

        return isNumber;
    }
}
