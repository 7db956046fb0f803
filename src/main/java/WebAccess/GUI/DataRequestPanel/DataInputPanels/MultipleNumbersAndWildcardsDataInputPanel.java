package WebAccess.GUI.DataRequestPanel.DataInputPanels;

import java.awt.Color;

/**
 * Component which allows user to fill in data in following format:
 * NUMBER,WILDCARD(NUMBER<b>*</b>,NUMBERS<b>-</b>NUMBER)
 */
public class MultipleNumbersAndWildcardsDataInputPanel extends MultipleNumbersDataInputPanel {
    private String[] allowedSymbols = {"?", "*", "-"};


    /**
     * Creates new <code>MultipleNumbersAndWildcardsDataInputPanel</code>.
     *
     * @param title title of the pane
     */
    public MultipleNumbersAndWildcardsDataInputPanel(String title) {
        super(title);
    }

    public boolean validateData() {
        boolean isNumber = true;

        String[] values = textField.getText().split(",");
        // "".split(",") yields a single empty string, so an empty field is valid even when
        // enabled.
        if (1 == values.length && values[0].equals("")) {
            return isNumber;
        }

        if (textField.isEnabled()) {
            for (String value : values) {
                try {
                    // One bad item marks the field red, but the loop still checks the rest.
                    checkForOtherSymbols(value.trim());
                } catch (NumberFormatException e) {
                    isNumber = false;
                    textField.setBackground(Color.RED);
                }
            }
        } else {
            textField.setBackground(Color.WHITE);
        }

        return isNumber;
    }

    /**
     * Checks for other symbols in input field.
     *
     * @param value data input
     */
    private void checkForOtherSymbols(String value) {
        String modifiedValue = value;

        // Both sides of a dash must parse as int. "1-5" passes. "-5" fails on the empty left side
        // and "5-" fails the length check. In "1-2-3" only the first two parts are checked.
        if (modifiedValue.contains(allowedSymbols[2])) {
            checkDashCorrectness(modifiedValue);
        }

        for (String allowedSymbol : allowedSymbols) {
            // After removing ?, * and -, the rest must parse as a long. "12*" gives "12" and "1?2"
            // gives "12", so both pass; "*" alone leaves "" and fails.
            modifiedValue = modifiedValue.replace(allowedSymbol, "").trim();
        }

        Long.parseLong(modifiedValue);
    }

    /**
     * Checks if the dash is in correct place in defined data format.
     *
     * @param value data string
     */
    private void checkDashCorrectness(String value) {
        String[] childrenNumbers = value.split(allowedSymbols[2]);

        if (childrenNumbers.length < 2) {
            throw new NumberFormatException();
        }

        Integer.parseInt(childrenNumbers[0]);
        Integer.parseInt(childrenNumbers[1]);
    }
}
