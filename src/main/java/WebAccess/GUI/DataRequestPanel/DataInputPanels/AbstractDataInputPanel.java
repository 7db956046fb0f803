package WebAccess.GUI.DataRequestPanel.DataInputPanels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Abstract class for panels with input fields in <code>DataRequestPanel</code>.
 */
public abstract class AbstractDataInputPanel extends JPanel {
    protected JCheckBox checkBox;
    protected Dimension preferredSize = new Dimension(230, 50);
    JTextField textField;

    /**
     * Leaves checkBox and textField null. A subclass using this constructor must create its own
     * components and override setEnabled, because getPanel and setEnabled touch them.
     */
    protected AbstractDataInputPanel() { }

    /**
     * Creates new <code>AbstractDataInputPanel</code>.
     *
     * @param title title of the panel
     */
    AbstractDataInputPanel(String title) {
        checkBox = new JCheckBox(title);
        textField = new JTextField();

        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setEnabled(checkBox.isSelected());
            }
        });

        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Only a field marked red by validation is reset on focus, so the user starts
                // retyping on a neutral background.
                if (textField.getBackground().equals(Color.RED)) {
                    textField.setBackground(Color.WHITE);
                }
            }
        });

        // getPanel calls setEnabled(false), so every panel starts disabled until its check box is
        // ticked.
        add(getPanel());
    }


    /**
     * Builds the panel with the check box and the input field.
     *
     * @return panel with the check box and the input field
     */
    protected JComponent getPanel() {
        Box panel = Box.createVerticalBox();

        panel.add(checkBox);
        panel.add(textField);
        setEnabled(false);

        panel.setPreferredSize(preferredSize);
        return panel;
    }

    /**
     * Returns current UTC time.
     *
     * @return current UTC time in <code>Calendar</code> form
     */
    public static Calendar getCurrentUTCTime() {
        Calendar now = Calendar.getInstance();

        TimeZone tz = TimeZone.getDefault();
        // Shifts the instant back by the raw offset so the Calendar's local fields show UTC
        // wall-clock time. With a +2h zone, 12:00 UTC becomes an instant that reads 12:00 locally
        // outside DST.
        Date utcDate = new Date(new Date().getTime() - tz.getRawOffset());

        // In DST the DST saving is also taken off, but only if the shifted instant is still in
        // DST. Near a DST switch only the raw offset may be taken off.
        if (tz.inDaylightTime(utcDate)) {
            Date dstDate = new Date(utcDate.getTime() - tz.getDSTSavings());

            if (tz.inDaylightTime(dstDate)) {
                utcDate = dstDate;
            }
        }
        now.setTime(utcDate);
        return now;
    }


    /**
     * Enables/disables the filed.
     *
     * @param selected true is field checker is selected, false otherwise
     */
    public void setEnabled(boolean selected) {
        textField.setEnabled(selected);
        // Enabling or disabling always clears any red error mark.
        textField.setBackground(Color.WHITE);
    }
}
