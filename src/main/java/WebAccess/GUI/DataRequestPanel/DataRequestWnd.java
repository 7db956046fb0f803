/*
 * Collects ship-filter, area, ETA, time-range and speed settings for playback, and copies them
 * into the shared PlaybackEnabler instance. OK and Apply both go through doApply: validateData
 * checks the input panels, and only a passing result lets fillPlaybackEnablerFields copy values,
 * enables the play/stop button and stops any running playback. Each time the window is shown,
 * setVisible resets all four coordinate fields to the main map's center. getSpeed and the two
 * playback-time getters read the panels live rather than the copied values, so they reflect
 * whatever is currently entered.
 */
package WebAccess.GUI.DataRequestPanel;

import WebAccess.GUI.DataRequestPanel.DataInputPanels.CoordinatesInputPanels.AbstractCoordinatesInputPanel;
import WebAccess.GUI.DataRequestPanel.DataInputPanels.CoordinatesInputPanels.LatitudeInputPanel;
import WebAccess.GUI.DataRequestPanel.DataInputPanels.CoordinatesInputPanels.LongitudeInputPanel;
import WebAccess.GUI.DataRequestPanel.DataInputPanels.MultipleNumbersAndWildcardsDataInputPanel;
import WebAccess.GUI.DataRequestPanel.DataInputPanels.MultipleNumbersDataInputPanel;
import WebAccess.GUI.DataRequestPanel.DataInputPanels.NumbersDataInputPanel;
import WebAccess.GUI.DataRequestPanel.DataInputPanels.SymbolsDataInputPanel;
import WebAccess.GUI.DataRequestPanel.DateSpinners.DateTimeSpinnerPanelWithCheckbox;
import WebAccess.GUI.DataRequestPanel.DateSpinners.DateTimeSpinnerPanelWithoutCheckbox;
import WebAccess.MainFrame;
import WebAccess.PlaybackEnabler;
import WebAccess.RefreshPanel;
import WebAccess.WebAccessBase;

import gobi.math.GPOINT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataRequestWnd extends JFrame
{
    /**
     * A single scratch calendar shared by both playback-time getters. Each getter first resets it
     * to the epoch, so no call depends on fields left over from another call. It uses GMT, so no
     * daylight-saving shift enters the result.
     */
    private final GregorianCalendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

    private AbstractCoordinatesInputPanel fromLatitudePanel;
    private AbstractCoordinatesInputPanel toLatitudePanel;
    private AbstractCoordinatesInputPanel fromLongitudePanel;
    private AbstractCoordinatesInputPanel toLongitudePanel;

    private SymbolsDataInputPanel filterByNamePanel;
    private SymbolsDataInputPanel filterByCallSignPanel;
    private SymbolsDataInputPanel filterByDestinationPanel;

    private NumbersDataInputPanel fromLengthPanel;
    private NumbersDataInputPanel toLengthPanel;
    private NumbersDataInputPanel fromBeamPanel;
    private NumbersDataInputPanel toBeamPanel;
    private NumbersDataInputPanel fromDraughtPanel;
    private NumbersDataInputPanel toDraughtPanel;

    private MultipleNumbersDataInputPanel filterByTypeOfShipPanel;
    private MultipleNumbersDataInputPanel filterByNavigationalStatusPanel;

    private MultipleNumbersAndWildcardsDataInputPanel filterByMMSIPanel;
    private MultipleNumbersAndWildcardsDataInputPanel filterByIMONumberPanel;

    private DateTimeSpinnerPanelWithCheckbox etaPanel;
    private DateTimeSpinnerPanelWithoutCheckbox timePanel;

    /**
     * Offers the multipliers "1x" to "100x", which ComboBoxInputPanel.getValue turns into 1.0 to
     * 100.0.
     */
    private ComboBoxInputPanel speedComboBox;

    /**
     * Stays hidden until a failed validation in doApply shows it.
     */
    private JLabel warningLabel;


    /**
     * Builds every input panel, lays them out as eight stacked rows (five filter rows, the time
     * panel, the warning label and the buttons), then packs the frame and makes it fixed-size.
     */
    public DataRequestWnd()
    {
        JButton okButton = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
        JButton applyButton = new JButton(WebAccessBase.Res.getString("Common.Button.Apply"));
        JButton cancelButton = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));
        okButton.setPreferredSize(new Dimension(100, 30));
        applyButton.setPreferredSize(new Dimension(100, 30));
        cancelButton.setPreferredSize(new Dimension(100, 30));
        // OK applies the settings and closes the window only if they were valid.
        okButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        doOk();
                    }
                }
        );
        applyButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        doApply();
                    }
                }
        );
        // Cancel closes the window without applying. Values copied by an earlier Apply stay in
        // PlaybackEnabler.
        cancelButton.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent event)
                    {
                        doClose();
                    }
                }
        );

        warningLabel = new JLabel();
        // Hidden at first. A hidden component takes no space in the grid, so the first pack
        // ignores it, and doApply repacks once it is shown.
        warningLabel.setVisible(false);
        warningLabel.setForeground(Color.RED);
        warningLabel.setBorder(null);
        warningLabel.setText(WebAccessBase.Res.getString("DataRequestWnd.Invalid.Parameters"));

        // Each coordinate panel gets its own pair of hemisphere letters: N/S for latitude and E/W
        // for longitude.
        fromLatitudePanel = new LatitudeInputPanel(WebAccessBase.Res.getString("DataRequestWnd.From.Latitude.Panel"), new String[]{"N", "S"});
        toLatitudePanel = new LatitudeInputPanel(WebAccessBase.Res.getString("DataRequestWnd.To.Latitude.Panel"), new String[]{"N", "S"});
        fromLongitudePanel = new LongitudeInputPanel(WebAccessBase.Res.getString("DataRequestWnd.From.Longitude.Panel"), new String[]{"E", "W"});
        toLongitudePanel = new LongitudeInputPanel(WebAccessBase.Res.getString("DataRequestWnd.To.Longitude.Panel"), new String[]{"E", "W"});

        filterByMMSIPanel = new MultipleNumbersAndWildcardsDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.MMSI.Panel"));
        filterByNamePanel = new SymbolsDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.Name.Panel"));
        filterByCallSignPanel = new SymbolsDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.CallSign.Panel"));
        filterByIMONumberPanel = new MultipleNumbersAndWildcardsDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.IMO.Number.Panel"));
        filterByTypeOfShipPanel = new MultipleNumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.Type.Of.Ship.Panel"));
        filterByDestinationPanel = new SymbolsDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.Destination.Panel"));
        filterByNavigationalStatusPanel = new MultipleNumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.Filter.By.Navigational.Status.Panel"));

        etaPanel = new DateTimeSpinnerPanelWithCheckbox(WebAccessBase.Res.getString("DataRequestWnd.From.ETA.Panel"),
                WebAccessBase.Res.getString("DataRequestWnd.To.ETA.Panel"));
        timePanel = new DateTimeSpinnerPanelWithoutCheckbox(WebAccessBase.Res.getString("DataRequestWnd.From.Time.Panel"),
                WebAccessBase.Res.getString("DataRequestWnd.To.Time.Panel"));

        fromLengthPanel = new NumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.From.Length.Panel"));
        toLengthPanel = new NumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.To.Length.Panel"));
        fromBeamPanel = new NumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.From.Beam.Panel"));
        toBeamPanel = new NumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.To.Beam.Panel"));
        fromDraughtPanel = new NumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.From.Draught.Panel"));
        toDraughtPanel = new NumbersDataInputPanel(WebAccessBase.Res.getString("DataRequestWnd.To.Draught.Panel"));

        speedComboBox = new ComboBoxInputPanel(new String[]{"1x", "2x", "10x", "50x", "100x"},
                WebAccessBase.Res.getString("DataRequestWnd.Speed.ComboBox"));

        JPanel leftRightSubPanel;
        JPanel buttonSubPanel;

        // There is one column at gridx 0, and gridy picks the row. With fill NONE and the
        // LINE_START anchor, each row keeps its preferred width and sits at the left edge.
        JPanel parentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.gridx = 0;

        // The same variable is reused for each row's FlowLayout panel. Each panel is added to
        // parentPanel before the variable is reassigned, so earlier rows are kept.
        leftRightSubPanel = new JPanel(new FlowLayout());
        leftRightSubPanel.add(filterByMMSIPanel);
        leftRightSubPanel.add(filterByNamePanel);
        leftRightSubPanel.add(filterByCallSignPanel);
        leftRightSubPanel.add(filterByIMONumberPanel);
        gridBagConstraints.gridy = 0;
        parentPanel.add(leftRightSubPanel, gridBagConstraints);

        leftRightSubPanel = new JPanel(new FlowLayout());
        leftRightSubPanel.add(filterByTypeOfShipPanel);
        leftRightSubPanel.add(filterByDestinationPanel);
        leftRightSubPanel.add(etaPanel);
        gridBagConstraints.gridy = 1;
        parentPanel.add(leftRightSubPanel, gridBagConstraints);

        leftRightSubPanel = new JPanel(new FlowLayout());
        leftRightSubPanel.add(fromLatitudePanel);
        leftRightSubPanel.add(toLatitudePanel);
        leftRightSubPanel.add(fromLongitudePanel);
        leftRightSubPanel.add(toLongitudePanel);
        gridBagConstraints.gridy = 2;
        parentPanel.add(leftRightSubPanel, gridBagConstraints);

        leftRightSubPanel = new JPanel(new FlowLayout());
        leftRightSubPanel.add(fromLengthPanel);
        leftRightSubPanel.add(toLengthPanel);
        leftRightSubPanel.add(fromBeamPanel);
        leftRightSubPanel.add(toBeamPanel);
        gridBagConstraints.gridy = 3;
        parentPanel.add(leftRightSubPanel, gridBagConstraints);

        leftRightSubPanel = new JPanel(new FlowLayout());
        leftRightSubPanel.add(fromDraughtPanel);
        leftRightSubPanel.add(toDraughtPanel);
        leftRightSubPanel.add(filterByNavigationalStatusPanel);
        leftRightSubPanel.add(speedComboBox);
        gridBagConstraints.gridy = 4;
        parentPanel.add(leftRightSubPanel, gridBagConstraints);

        gridBagConstraints.gridy = 5;
        parentPanel.add(timePanel, gridBagConstraints);
        gridBagConstraints.gridy = 6;
        // The anchor change is never reset, so both the warning label and the button row below it
        // are centered.
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        parentPanel.add(warningLabel, gridBagConstraints);

        buttonSubPanel = new JPanel(new FlowLayout());
        buttonSubPanel.add(okButton);
        buttonSubPanel.add(applyButton);
        buttonSubPanel.add(cancelButton);
        gridBagConstraints.gridy = 7;
        parentPanel.add(buttonSubPanel, gridBagConstraints);

        add(parentPanel);

        this.setTitle(WebAccessBase.Res.getString("DataRequestWnd.Title"));
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Packing happens before resizing is locked, so the frame fits its preferred size with the
        // warning hidden.
        this.pack();
        this.setResizable(false);
    }


    /**
     * After showing the frame, this overwrites all four coordinate fields with the main frame's
     * current center. Anything the user typed earlier is lost each time the window is shown again.
     */
    public void setVisible(boolean isVisible)
    {
        super.setVisible(isVisible);
        if (isVisible)
        {
            GPOINT center = MainFrame.getInstance().getProperties().center_;

            String latitude = center.fmtLat();

            String longitude = center.fmtLon();
            // Only one leading "0" is stripped, so a longitude string "012..." becomes "12...".
            // Latitude is passed unchanged.
            if (longitude.startsWith("0"))
            {
                longitude = longitude.substring(1);
            }

            fromLatitudePanel.setValue(latitude);
            toLatitudePanel.setValue(latitude);
            fromLongitudePanel.setValue(longitude);
            toLongitudePanel.setValue(longitude);
        }
    }


    /**
     * Reads the combo box directly. This can differ from PlaybackEnabler.speed if the selection
     * changed after the last successful Apply.
     */
    public double getSpeed()
    {
        return speedComboBox.getValue();
    }


    /**
     * Resets the calendar to 1970-01-01 00:00:00.000 UTC, adds the "to" seconds from element 1 of
     * the time panel's pair, and returns milliseconds. For example, 3600 seconds gives 3,600,000.
     */
    public long getEndPlaybackTime()
    {
        utcCal.set(1970, 0, 1, 0, 0, 0);
        utcCal.set(Calendar.MILLISECOND, 0);
        utcCal.add(Calendar.SECOND, timePanel.getValue()[1]); // seconds since 1.01.1970 00:00:00.000 [UTC]
        return utcCal.getTimeInMillis();
    }


    /**
     * Works like getEndPlaybackTime but adds element 0, the "from" value of the pair.
     */
    public long getStartPlaybackTime()
    {
        utcCal.set(1970, 0, 1, 0, 0, 0);
        utcCal.set(Calendar.MILLISECOND, 0);
        utcCal.add(Calendar.SECOND, timePanel.getValue()[0]); // seconds since 1.01.1970 00:00:00.000 [UTC]
        return utcCal.getTimeInMillis();
    }


    /**
     * Each checked panel is validated in its own statement before the results are combined, so
     * every panel runs its check even when an earlier one fails. The name, call-sign and
     * destination panels and the speed combo box are not checked here.
     */
    private boolean validateData()
    {
        boolean resultIsValid = true;

        boolean filterMMSIValid = filterByMMSIPanel.validateData();
        boolean filterIMOValid = filterByIMONumberPanel.validateData();

        boolean filterNavStatusValid = filterByNavigationalStatusPanel.validateData();
        boolean filterTypeOfShipValid = filterByTypeOfShipPanel.validateData();

        boolean fromLatValid = fromLatitudePanel.validateData();
        boolean toLatValid = toLatitudePanel.validateData();
        boolean fromLonValid = fromLongitudePanel.validateData();
        boolean toLonValid = toLongitudePanel.validateData();

        boolean fromLengthValid = fromLengthPanel.validateData();
        boolean toLengthValid = toLengthPanel.validateData();
        boolean fromBeamValid = fromBeamPanel.validateData();
        boolean toBeamValid = toBeamPanel.validateData();
        boolean fromDraughtValid = fromDraughtPanel.validateData();
        boolean toDraughtValid = toDraughtPanel.validateData();

        // The ETA and time panels receive different boolean arguments. Their meaning is defined in
        // the date-time panel classes.
        boolean etaValid = etaPanel.validateData(true);
        boolean timeValid = timePanel.validateData(false);

        // A single failing panel makes the whole request invalid.
        if (filterMMSIValid == false || filterIMOValid == false || filterNavStatusValid == false || filterTypeOfShipValid == false || fromLatValid == false || toLatValid == false
                || fromLonValid == false || toLonValid == false || fromLengthValid == false || toLengthValid == false || fromBeamValid == false || toBeamValid == false
                || fromDraughtValid == false || toDraughtValid == false || etaValid == false || timeValid == false)
        {
            resultIsValid = false;
        }
        return resultIsValid;
    }


    /**
     * Returns true only when validation passed. In that case the fields have been copied into
     * PlaybackEnabler and the warning is hidden.
     */
    private boolean doApply()
    {
        boolean okPressed = validateData();
        if (okPressed)
        {
            warningLabel.setVisible(false);
            fillPlaybackEnablerFields();
        }
        else
        {
            warningLabel.setVisible(true);
            // Repacks so the frame grows to fit the warning label, which the fixed-size frame
            // could not do on its own.
            pack();
        }
        // A failed Apply disables playback even if an earlier Apply had succeeded.
        RefreshPanel.playStopButton.setEnabled(okPressed);

        // A running playback is stopped only after new settings were copied successfully. A failed
        // Apply leaves it running.
        if (okPressed && PlaybackEnabler.getInstance().isPlaybackStarted)
        {
            PlaybackEnabler.getInstance().stopPlayback();
        }
        return okPressed;
    }


    /**
     * Closes the window only when doApply succeeded. On failure the window stays open with the
     * warning showing.
     */
    private void doOk()
    {
        boolean okPressed = doApply();
        if (okPressed)
        {
            doClose();
        }
    }


    /**
     * Hides the warning before disposing, so if this same frame is shown again it opens without
     * the stale warning.
     */
    private void doClose()
    {
        warningLabel.setVisible(false);
        this.dispose();
    }


    /**
     * Copies every input into PlaybackEnabler's public fields. It is only called after
     * validateData passes, and the numeric parsing below depends on that check having accepted the
     * length, beam and draught text.
     */
    private void fillPlaybackEnablerFields()
    {
        // Each date-time panel is read once, and its two-element result is split into from (index
        // 0) and to (index 1).
        int[] eta = etaPanel.getValue();
        int[] time = timePanel.getValue();

        PlaybackEnabler playbackEnabler = PlaybackEnabler.getInstance();

        playbackEnabler.speed = speedComboBox.getValue();
        // The length, beam and draught panels return text that is converted to double here. Text
        // that validation let through but parseDouble rejects would throw and stop the copy
        // partway.
        playbackEnabler.fromLength = Double.parseDouble(fromLengthPanel.getValue());
        playbackEnabler.toLength = Double.parseDouble(toLengthPanel.getValue());
        playbackEnabler.fromBeam = Double.parseDouble(fromBeamPanel.getValue());
        playbackEnabler.toBeam = Double.parseDouble(toBeamPanel.getValue());
        playbackEnabler.fromDraught = Double.parseDouble(fromDraughtPanel.getValue());
        playbackEnabler.toDraught = Double.parseDouble(toDraughtPanel.getValue());
        playbackEnabler.filterByMMSI = filterByMMSIPanel.getValue();
        // The name, call-sign and destination filters are copied as entered, since validateData
        // does not check them.
        playbackEnabler.filterByName = filterByNamePanel.getValue();
        playbackEnabler.filterByCallSign = filterByCallSignPanel.getValue();
        playbackEnabler.filterByIMONumber = filterByIMONumberPanel.getValue();
        playbackEnabler.filterByTypeOfShip = filterByTypeOfShipPanel.getValue();
        playbackEnabler.filterByDestination = filterByDestinationPanel.getValue();
        playbackEnabler.filterByNavStatus = filterByNavigationalStatusPanel.getValue();
        playbackEnabler.fromEta = eta[0];
        playbackEnabler.toEta = eta[1];
        playbackEnabler.fromTime = time[0];
        playbackEnabler.toTime = time[1];
        // Coordinates are copied exactly as the panels return them, without conversion.
        playbackEnabler.fromLat = fromLatitudePanel.getValue();
        playbackEnabler.toLat = toLatitudePanel.getValue();
        playbackEnabler.fromLon = fromLongitudePanel.getValue();
        playbackEnabler.toLon = toLongitudePanel.getValue();
    }
}
