package WebAccess.GUI.DataRequestPanel.DataInputPanels;

import java.awt.Color;

/**
 * Component which allows user to fill in data in following format:
 * NUMBER,NUMBER,NUMBER
 */
public class MultipleNumbersDataInputPanel extends SymbolsDataInputPanel {
    /**
     * Creates new <code>MultipleNumbersDataInputPanel</code>.
     *
     * @param title title of the panel
     */
    public MultipleNumbersDataInputPanel(String title) {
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
            for (String nextValue : values) {
                try {
                    // Each item is trimmed and must fit in an int. "1,,2" fails on the empty
                    // middle item, but "1,2," passes because split drops trailing empty strings.
                    Integer.parseInt(nextValue.trim());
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

}
