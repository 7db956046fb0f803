package WebAccess.GUI.DataRequestPanel.DataInputPanels;

/**
 * Input pane which allows user to enter one or multiple symbols.
 */
public class SymbolsDataInputPanel extends AbstractDataInputPanel {
    /**
     * Creates new <code>SymbolsDataInputPanel</code>.
     * @param title title of the panel
     */
    public SymbolsDataInputPanel(String title) {
        super(title);
    }

    public String getValue() {
        String value = textField.getText();
        // A disabled field returns "" but keeps its text, so ticking the box again restores it.
        if (!textField.isEnabled()) {
            value = "";
        }

        return value;
    }

    public void setValue(String value) {
        // Sets the text only. The field and check box stay in their current enabled state.
        textField.setText(value);
    }
 }
