package WebAccess.GUI.DataRequestPanel.DataInputPanels.CoordinatesInputPanels;

import WebAccess.LayoutProperties;

/**
 * Class for creating Latitude panels.
 */
public class LatitudeInputPanel extends AbstractCoordinatesInputPanel {


    /**
     * Creates new <code>LatitudeInputPanel</code>.
     *
     * @param title title of the panel
     */
    public LatitudeInputPanel(String title, String[] directions) {
        super(title, directions);
    }

    /**
     * Gets the latitude value from input fields.
     *
     * @return the parsed latitude, or a default value when the fields
     *         are empty or disabled
     */
    @Override
    public int getValue() {
        String values = degreesField.getText() +
            minutesField.getText() +
            secondsField.getText();

        // Only fully empty fields or an unticked box give this fixed default. Whitespace-only
        // fields are still passed to parseLatitude.
        if (values.equals("") || !degreesField.isEnabled()) {
            return 54600000;
        }

        // getText includes the selected direction as the fourth part.
        return LayoutProperties.parseLatitude(getText());
    }
}
