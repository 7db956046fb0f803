/*
 * Provides a window for composing a short text message to the target whose mmsi is passed to
 * activate, sending it to the server and tracking its delivery. The constructor builds the form
 * once, and activate clears it and shows it. The Send button runs validateText and then doSend,
 * which posts the message through sendRequest and stores the returned id in messageId. doUpdate
 * then asks the server for that id's status and either stops or restarts the five-second timer
 * that calls doUpdate again. resetWindowState clears the shared UI and flags whenever the window
 * opens or closes, or the message type changes.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.ImageLoader;
import WebAccess.MainFrame;
import WebAccess.WebAccessBase;

import gobi.DefaultURLCreator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class SendMessageWnd extends JFrame {
    private JLabel warningLabel, statusLabel, loadingLabel;
    private JTextArea messageTextInput;
    private JButton updateStatusButton;
    /**
     * Longest trimmed message validateText accepts: 156 characters when isSafety is true, 158
     * otherwise.
     */
    private final int SAFETY_MAX_CHARS = 156;
    private final int NOT_SAFETY_MAX_CHARS = 158;
    /**
     * Constructor argument values: -1 fixes the type to safety, 1 fixes it to binary, and any
     * other value shows a combo box to choose between them.
     */
    private final int SAFETY_MESSAGES_ENABLED_ONLY = -1;
    private final int BINARY_MESSAGES_ENABLED_ONLY = 1;
    /**
     * Status codes the server returns for m=1 requests; -1 is also what sendRequest returns on an
     * IOException, so a network error is shown as a failure.
     */
    private final int MESSAGE_NOT_READY = 0;
    private final int MESSAGE_FAILED = -1;
    private final int MESSAGE_SENT = 1;
    private final int MESSAGE_DELIVERED = 2;
    /**
     * Whitelist checked by stringContainsIllegalCharacters; it includes the space but only
     * upper-case letters, which works because the text is upper-cased before the check.
     */
    private final String ALLOWED_CHARS = "ABCDEFGHIJKLMNO PQRSTUVWXYZ.,?!_0123456789+-\\/*():;<=>^#$%&'\"@[]";
    /**
     * isSafety picks the length limit and the safety=1/0 request flag; messageSent, once set by a
     * Sent status, keeps later Waiting or Failed replies from overwriting the label until
     * resetWindowState clears it.
     */
    private boolean isSafety, messageSent;
    private int mmsi;

    /**
     * Id returned by the send request and used by every status query; resetWindowState does not
     * clear it.
     */
    private int messageId=-1;

    /**
     * Polling timer, not started here; doUpdate restarts it while the status is not ready and
     * stops it on failure or delivery. A Swing Timer repeats by default and fires on the event
     * thread, so after a Sent reply it keeps polling until one of those cases stops it.
     */
    Timer updateMessageStatusTimer = new Timer(5000, new ActionListener()
    {
        public void actionPerformed( ActionEvent e )
        {
            doUpdate();
        }
    } );

    /**
     * Upper-cases every insert and replace, including pasted text, so the text area holds no
     * lower-case letters.
     */
    class UppercaseDocumentFilter extends DocumentFilter {
        public void insertString(FilterBypass fb, int offs, String str, AttributeSet a) throws BadLocationException {
            fb.insertString(offs, str.toUpperCase(), a);
        }
        public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet a) throws BadLocationException {
            fb.replace(offs, length, str.toUpperCase(), a);
        }
    }

    public SendMessageWnd(int messageType) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) { resetWindowState(); }
        });
        setResizable(false);
        setPreferredSize(new Dimension(550, 300));

        final String safetyLabelString = WebAccessBase.Res.getString("SendMessageWnd.SafetyLabel"),
                binaryLabelString = WebAccessBase.Res.getString("SendMessageWnd.BinaryLabel");
        JPanel warningLabelContainer = new JPanel(new FlowLayout(FlowLayout.CENTER));
        warningLabel = new JLabel("");
        warningLabel.setVisible(false);
        warningLabel.setForeground(Color.RED);
        warningLabelContainer.add(warningLabel);

        JPanel loadingLabelContainer = new JPanel(new FlowLayout(FlowLayout.CENTER));
        loadingLabel = new JLabel();
        loadingLabel.setVisible(false);
        ImageLoader imgLoader = ImageLoader.getInstance();
        loadingLabel.setIcon(new ImageIcon(imgLoader.getButton("loading.gif")));
        loadingLabelContainer.add(loadingLabel);

        Dimension btnSize = new Dimension(100, 25);
        JButton sendButton = new JButton(WebAccessBase.Res.getString("Common.Button.Send"));
        sendButton.setPreferredSize(btnSize);
        JButton closeButton = new JButton(WebAccessBase.Res.getString("Common.Button.Close"));
        closeButton.setPreferredSize(btnSize);

        final JLabel baseMessageLabel = new JLabel();

        final Container messageTypeSelectorContainer = new Container();
        messageTypeSelectorContainer.setLayout(new FlowLayout(FlowLayout.CENTER));

        messageTextInput = new JTextArea();
        // Makes the underlying plain document turn typed or pasted line breaks into spaces,
        // keeping the message on one line.
        messageTextInput.getDocument().putProperty("filterNewlines", Boolean.TRUE);
        UppercaseDocumentFilter filter = new UppercaseDocumentFilter();
        ((AbstractDocument)messageTextInput.getDocument()).setDocumentFilter(filter);
        final JScrollPane  messageTextInputContainer = new JScrollPane(messageTextInput);
        messageTextInputContainer.setPreferredSize(new Dimension(100, 40));
        messageTextInputContainer.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        // Clears the old status and stops the timer before validating, so polling for a previous
        // message does not continue while a new one is sent; if validation fails nothing is sent
        // and the warning label says why.
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                statusLabel.setText("");
                updateMessageStatusTimer.stop();
                updateStatusButton.setEnabled(false);
                loadingLabel.setVisible(false);
                if (validateText()) {
                    doSend();
                }
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                doClose();
            }
        });

        final JPanel mainPanel = new JPanel(new GridBagLayout());
        Insets insets = new Insets(10, 0, 10, 0);
        Insets clearInsets = new Insets(0, 0, 0, 0);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;

        constraints.gridx = 0;
        constraints.gridy = 0;

        final Container statusContainer;

        // Example: messageType 1 shows a fixed binary label and sets isSafety false; messageType 0
        // falls to default, shows the combo box and starts in safety mode. Choosing an item
        // recomputes isSafety by comparing it with the safety label text and clears the form
        // through resetWindowState.
        switch (messageType) {
            case SAFETY_MESSAGES_ENABLED_ONLY:
                baseMessageLabel.setText(safetyLabelString);
                isSafety = true;
                messageTypeSelectorContainer.add(baseMessageLabel);
                break;
            case BINARY_MESSAGES_ENABLED_ONLY:
                baseMessageLabel.setText(binaryLabelString);
                isSafety = false;
                messageTypeSelectorContainer.add(baseMessageLabel);
                break;
            default:
                isSafety = true;
                final JComboBox messagesComboBox;
                messagesComboBox = new JComboBox(new String[]{safetyLabelString, binaryLabelString});
                messagesComboBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        isSafety = safetyLabelString.equals(messagesComboBox.getSelectedItem());
                        resetWindowState();
                    }
                });
                messageTypeSelectorContainer.add(messagesComboBox);
        }

        // Rows are stacked in a single column in gridy order 0 to 9; each separator gets 10-pixel
        // top and bottom insets, which are cleared again for the row after it.
        mainPanel.add(messageTypeSelectorContainer, constraints);
        constraints.gridy = 1;
        mainPanel.add(messageTextInputContainer, constraints);
        constraints.gridy = 2;
        mainPanel.add(warningLabelContainer, constraints);
        constraints.gridy = 3;
        mainPanel.add(sendButton, constraints);
        constraints.gridy = 4;
        constraints.insets = insets;
        mainPanel.add(new JSeparator(SwingConstants.HORIZONTAL), constraints);
        constraints.gridy = 5;
        constraints.insets = clearInsets;

        JLabel statusLabelPrefix = new JLabel(WebAccessBase.Res.getString("TargetPanel.StatusLabel"));
        statusLabel = new JLabel("");
        statusContainer = new Container();
        statusContainer.setLayout(new FlowLayout(FlowLayout.CENTER));
        statusContainer.add(statusLabelPrefix);
        statusContainer.add(statusLabel);
        mainPanel.add(statusContainer, constraints);
        constraints.gridy = 6;
        mainPanel.add(loadingLabelContainer, constraints);
        constraints.gridy = 7;
        constraints.gridwidth = 2;
        updateStatusButton = new JButton(WebAccessBase.Res.getString("Common.Button.Update"));
        updateStatusButton.setEnabled(false);
        updateStatusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                doUpdate();
            }
        });

        mainPanel.add(updateStatusButton, constraints);
        constraints.gridy = 8;
        constraints.insets = insets;
        mainPanel.add(new JSeparator(SwingConstants.HORIZONTAL), constraints);
        constraints.gridy = 9;
        constraints.insets = clearInsets;
        mainPanel.add(closeButton, constraints);

        add(mainPanel);
    } // end constructor

    /**
     * Builds the m=0 request with mmsi, safety as 1 or 0 and the message, parses the single
     * response line as the new messageId, then queries its status at once. The Base64 text is
     * URL-encoded because Base64 may contain '+', '/' and '=', which have meaning in a query
     * string.
     */
    private void doSend() {
        System.out.printf("SendMessagesWnd: Message to MMSI %s sent \n", mmsi);
        String request = String.format("m=0&mmsi=%s&safety=%s&message=%s", mmsi, isSafety?1:0, java.net.URLEncoder.encode(getBASE64MessageText(), java.nio.charset.StandardCharsets.US_ASCII));
        messageId = Integer.parseInt(sendRequest(request));
        doUpdate();
    }

    /**
     * Opens the server page relative to the applet code base, sends the browser cookie held by
     * MainFrame, and returns only the first line of the reply. On an IOException it prints the
     * trace and returns "-1".
     */
    private String sendRequest(String params){
    	String response;
        try{
            URLConnection urlConnection = DefaultURLCreator.getNonCachingUrl(MainFrame.getInstance().getCodeBase(),"telegramSender.aspx?" + params).openConnection();
            urlConnection.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);
            BufferedReader readBuffer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            response = readBuffer.readLine();
            readBuffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        	response=Integer.toString(MESSAGE_FAILED); // shown as a failed message
        }
    	return response;
    }


    /**
     * Asks for the status of messageId with m=1 and updates the label, the Update button and the
     * timer: 0 shows Waiting, enables manual Update and restarts the timer; 1 marks the message
     * sent; -1 shows failure and stops polling; 2 shows delivered and stops polling. Codes not
     * listed leave the window unchanged.
     */
    private void doUpdate() {
        loadingLabel.setVisible(false);
        String request = String.format("m=1&telegramId=%s", messageId);
        int statusCode =Integer.parseInt(sendRequest(request).toLowerCase());
        System.out.println("SendMessagesWnd: Message delivery status: "+statusCode);
        switch (statusCode) {
            case MESSAGE_SENT:
                messageSent = true;
                statusLabel.setText(WebAccessBase.Res.getString("SendMessageWnd.Status.Sent"));
                statusLabel.setForeground(Color.GREEN);
                break;
            // Until messageSent is set, a not-ready reply keeps the spinner visible and schedules
            // the next check five seconds later.
            case MESSAGE_NOT_READY:
                if (!messageSent) {
                    loadingLabel.setVisible(true);
                    statusLabel.setText(WebAccessBase.Res.getString("SendMessageWnd.Status.Waiting"));
                    statusLabel.setForeground(Color.BLACK);
                    updateStatusButton.setEnabled(true);
                    updateMessageStatusTimer.restart();
                }
                break;
            case MESSAGE_FAILED:
                if (!messageSent) {
                    statusLabel.setText(WebAccessBase.Res.getString("SendMessageWnd.Status.Fail"));
                    statusLabel.setForeground(Color.RED);
                }
                updateStatusButton.setEnabled(false);
                updateMessageStatusTimer.stop();
                break;
            case MESSAGE_DELIVERED:
                statusLabel.setText(WebAccessBase.Res.getString("SendMessageWnd.Status.Delivered"));
                statusLabel.setForeground(Color.GREEN);
                updateStatusButton.setEnabled(false);
                updateMessageStatusTimer.stop();
                break;
        }
    }


    /**
     * Clears the text, warning, status, flag and timer so each activation or type change starts
     * fresh.
     */
    private void resetWindowState() {
        messageSent = false;
        updateMessageStatusTimer.stop();
        messageTextInput.setText("");
        setWarningLabelText("", false);
        statusLabel.setText("");
        updateStatusButton.setEnabled(false);
        loadingLabel.setVisible(false);
    }

    private void doClose() {
        resetWindowState();
        dispose();
    }

    /**
     * mmsi is stored after the window is shown; doSend reads it when Send is pressed.
     */
    public void activate(int mmsi) {
        resetWindowState();
        pack();
        setVisible(true);
        this.mmsi = mmsi;
    }

    /**
     * pack is needed because showing or hiding the warning changes the preferred height of the
     * form.
     */
    private void setWarningLabelText(final String text, final boolean visible) {
        warningLabel.setText(text);
        warningLabel.setVisible(visible);
        pack();
        repaint();
    }

    /**
     * Checks run in order and stop at the first failure, so an empty message always reports Empty.
     * Example: a 157-character message passes in binary mode (limit 158) but fails in safety mode
     * (limit 156). The limit is inserted into the localized warning format.
     */
    private boolean validateText() {
        String message = messageTextInput.getText().trim();
        int maxChars = isSafety?SAFETY_MAX_CHARS:NOT_SAFETY_MAX_CHARS;

        if ("".equals(message)) {
            setWarningLabelText(WebAccessBase.Res.getString("SendMessageWnd.Warning.Empty"), true);
            return false;
        } else if (message.length() > maxChars) {
            setWarningLabelText(String.format(WebAccessBase.Res.getString("SendMessageWnd.Warning.Short"), maxChars), true);
            return false;
        } else if (stringContainsIllegalCharacters(message)) {
            setWarningLabelText(WebAccessBase.Res.getString("SendMessageWnd.Warning.Illegal"), true);
            return false;
        }
        setWarningLabelText("", false);
        return true;
    }

    /**
     * Encodes the same trimmed, upper-cased text that validateText checked, as Base64 of its bytes
     * in the platform default charset.
     */
    private String getBASE64MessageText() {
        return  java.util.Base64.getEncoder().encodeToString(messageTextInput.getText().trim().toUpperCase().getBytes());
    }

    /**
     * Returns true at the first character missing from ALLOWED_CHARS; an empty string returns
     * false.
     */
    private boolean stringContainsIllegalCharacters(String string) {
        char[] chars = string.toUpperCase().toCharArray();
        for (char c : chars) {
            if (-1 == ALLOWED_CHARS.indexOf(c)) {
                return true;
            }
        }
        return false;
    }
}
