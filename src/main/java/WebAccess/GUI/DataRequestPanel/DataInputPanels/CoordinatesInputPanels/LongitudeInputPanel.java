package WebAccess.GUI.DataRequestPanel.DataInputPanels.CoordinatesInputPanels;

import WebAccess.LayoutProperties;

/**
 * Class for creating Longitude panels.
 */
public class LongitudeInputPanel extends AbstractCoordinatesInputPanel {


    /**
     * Creates new <code>LongitudeInputPanel</code>.
     *
     * @param title title of the panel
     */
    public LongitudeInputPanel(String title, String[] directions) {
        super(title, directions);
    }

    /**
     * Gets the longitude value from input fields.
     *
     * @return the parsed longitude, or a default value when the fields
     *         are empty or disabled
     */
    @Override
    public int getValue() {
        String values = degreesField.getText() +
                minutesField.getText() +
                secondsField.getText();

        // Only fully empty fields or an unticked box give this fixed default. Whitespace-only
        // fields are still passed to parseLongitude.
        if (values.equals("") || !degreesField.isEnabled()) {
            return 108600000;
        }

        // getText includes the selected direction as the fourth part.
        return LayoutProperties.parseLongitude(getText());
    }

}
