/*
 * Holds one integer in its text field: getValue hands back the raw text, or "-1" when the field is
 * empty or disabled, and validateData accepts empty text and otherwise checks that the trimmed
 * text parses as an int.
 */
package WebAccess.GUI.DataRequestPanel.DataInputPanels;

import java.awt.Color;

/**
 * Input pane which allows user to enter a single number.
 */
public class NumbersDataInputPanel extends SymbolsDataInputPanel {
    /**
     * Creates new <code>NumbersDataInputPanel</code>.
     *
     * @param title title of the panel
     */
    public NumbersDataInputPanel(String title) {
        super(title);
    }


    public String getValue() {
        String value = textField.getText();

        if ("".equals(value) || !textField.isEnabled()) {
            value = "-1";
        }

        return value;
    }


    public boolean validateData() {
        boolean isNumber = true;

        String value = textField.getText();
        // Empty text passes without touching the background; whitespace is trimmed only for
        // parsing, so getValue still returns " 5 " untrimmed.
        if (value.equals("")) {
            return isNumber;
        }

        if (textField.isEnabled()) {
            try {
                Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                isNumber = false;
                textField.setBackground(Color.RED);
            }
        } else {
            textField.setBackground(Color.WHITE);
        }

        return isNumber;
    }
}
