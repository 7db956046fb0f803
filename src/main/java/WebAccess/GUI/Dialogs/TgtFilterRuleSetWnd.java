/*
 * Shows a modal dialog that creates or edits one target filter rule, made of a name and a rule
 * text. `activate` stores the listener and the rule to edit (null means a new rule), fills the
 * fields and blocks until the dialog closes. OK checks that the trimmed name is not empty and not
 * used by another rule from `listener.getRules()`, and that the rule text is not empty. It then
 * either hands a new `TgtFilterRuleData` to `onFilterAdd`, or writes into the given rule and calls
 * `onFilterEdit`. Help opens a page through the frame's applet context.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.GUI.MessageBox;
import WebAccess.ITgtRulesChgListener;
import WebAccess.MainFrame;
import WebAccess.TgtFilterRuleData;
import WebAccess.WebAccessBase;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

public class TgtFilterRuleSetWnd extends JDialog
{
	/**
	 * Used only to build and open the help page URL.
	 */
	private MainFrame frame;
	private JLabel namelabel = new JLabel(WebAccessBase.Res.getString("TargetFilterRuleSetWin.Label.Name"));
	private JTextField nametext = new JTextField();
	private JLabel fltlabel = new JLabel(WebAccessBase.Res.getString("TargetFilterRuleSetWin.Label.Rule"));
	private JTextField flttext = new JTextField();
	private JButton
		ok = new JButton(WebAccessBase.Res.getString("Common.Button.OK")),
		cancel = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel")),
		help = new JButton(WebAccessBase.Res.getString("Common.Button.Help"));
	/**
	 * Rule being edited; null while adding a new one.
	 */
	private TgtFilterRuleData fltData;
	/**
	 * Set again by every `activate`, so OK reports to whichever window opened the dialog last.
	 */
	private ITgtRulesChgListener listener;

	public TgtFilterRuleSetWnd(MainFrame frame)
	{
		super ();

		this.frame = frame;
		setResizable (false);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		Container pane = getContentPane();
		SpringLayout l = new SpringLayout();
		pane.setLayout (l);
		pane.add (namelabel);
		namelabel.setPreferredSize (new Dimension(80, 25));
		pane.add (nametext);
		nametext.setPreferredSize (new Dimension(120, 25));
		pane.add (fltlabel);
		fltlabel.setPreferredSize (new Dimension(80, 25));
		pane.add (flttext);
		flttext.setPreferredSize (new Dimension(310, 25));
		pane.add (ok);
		ok.setPreferredSize (new Dimension(100, 25));
		pane.add (cancel);
		cancel.setPreferredSize (new Dimension(100, 25));
		pane.add (help);
		help.setPreferredSize (new Dimension(100, 25));
		// Row one holds the name label, the name field and OK. Cancel and Help stack under OK at x
		// 215, which equals OK's x (5+80+5+120+5).
		l.putConstraint (SpringLayout.NORTH, namelabel, 5, SpringLayout.NORTH, pane);
		l.putConstraint (SpringLayout.NORTH, nametext, 5, SpringLayout.NORTH, pane);
		l.putConstraint (SpringLayout.NORTH, ok, 5, SpringLayout.NORTH, pane);
		l.putConstraint (SpringLayout.WEST, namelabel, 5, SpringLayout.WEST, pane);
		l.putConstraint (SpringLayout.WEST, nametext, 5, SpringLayout.EAST, namelabel);
		l.putConstraint (SpringLayout.WEST, ok, 5, SpringLayout.EAST, nametext);
		l.putConstraint (SpringLayout.EAST, pane, 5, SpringLayout.EAST, ok);
		l.putConstraint (SpringLayout.NORTH, cancel, 5, SpringLayout.SOUTH, ok);
		l.putConstraint (SpringLayout.WEST, cancel, 215, SpringLayout.WEST, pane);
		l.putConstraint (SpringLayout.EAST, pane, 5, SpringLayout.EAST, cancel);
		// The rule label starts at y 65 (5+25+35), the same as Help (5+25+5+25+5), so both NORTH
		// constraints on the rule field give y 95. The width is 320 both via the field (5+310+5)
		// and via OK (215+100+5).
		l.putConstraint (SpringLayout.NORTH, fltlabel, 35, SpringLayout.SOUTH, namelabel);
		l.putConstraint (SpringLayout.NORTH, help, 5, SpringLayout.SOUTH, cancel);
		l.putConstraint (SpringLayout.WEST, fltlabel, 5, SpringLayout.WEST, pane);
		l.putConstraint (SpringLayout.WEST, help, 130, SpringLayout.EAST, fltlabel);
		l.putConstraint (SpringLayout.EAST, pane, 5, SpringLayout.EAST, help);
		l.putConstraint (SpringLayout.NORTH, flttext, 5, SpringLayout.SOUTH, fltlabel);
		l.putConstraint (SpringLayout.NORTH, flttext, 5, SpringLayout.SOUTH, help);
		l.putConstraint (SpringLayout.WEST, flttext, 5, SpringLayout.WEST, pane);
		l.putConstraint (SpringLayout.EAST, pane, 5, SpringLayout.EAST, flttext);
		l.putConstraint (SpringLayout.SOUTH, pane, 5, SpringLayout.SOUTH, flttext);

		ok.addActionListener (new ActionListener(){
			public void actionPerformed (ActionEvent e){
				doOk();
			}
		});
		cancel.addActionListener (new ActionListener(){
			public void actionPerformed (ActionEvent e){
				doCancel();
			}
		});
		help.addActionListener (new ActionListener(){
			public void actionPerformed (ActionEvent e){
				doHelp();
			}
		});
		setTitle (WebAccessBase.Res.getString("TargetFilterRuleSetWin.Title"));
	}

	private void doOk()
	{
		String NameAlreadyInUse = WebAccessBase.Res.getString("Common.Message.NameAlreadyInUse");
		String NameIsVoid = WebAccessBase.Res.getString("Common.Message.NameIsVoid");
		String RuleIsVoid = WebAccessBase.Res.getString("Common.Message.RuleIsVoid");
		// The trimmed text is checked, so a name of only spaces counts as empty.
		if (nametext.getText().trim().equals ("")){
			MessageBox.ok (NameIsVoid);
			return;
		}

		// The loop skips the rule being edited (compared by reference), so keeping its own name
		// passes. The comparison is against the trimmed name and is case-sensitive, and each
		// listener rule is cast to `TgtFilterRuleData`.
		for (Object filterItem : listener.getRules()) {
            if ((filterItem != fltData) && (((TgtFilterRuleData) filterItem).name.equals (nametext.getText().trim()))) {
                MessageBox.ok(NameAlreadyInUse);
                return;
            }
		}
		if (flttext.getText().trim().equals ("")){
			MessageBox.ok (RuleIsVoid);
			return;
		}

		// New rules get the trimmed name and text, with both boolean arguments set to true.
		if (fltData == null)
			listener.onFilterAdd (new TgtFilterRuleData (true,
				nametext.getText().trim(), flttext.getText().trim(), true));
		else {
			// Changes the listener's own object in place, which is why `onFilterEdit` takes no
			// argument.
			fltData.name = nametext.getText().trim();
			fltData.body = flttext.getText().trim();
			listener.onFilterEdit();
		}
		// Reached only after a successful add or edit; a failed check returns early and keeps the
		// dialog open with its text.
		dispose();
	}

	private void doCancel()
	{
		dispose();
	}

	private void doHelp()
	{
		try{
			// The page URL is the code base plus "FilterHelp.htm", opened in a new browser window;
			// any failure is only printed.
			frame.getAppletContext().showDocument (new URL (frame.getCodeBase().toString() + "FilterHelp.htm"), "_blank");
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Must run before OK, because `doOk` reads `listener`.
	 */
	public void activate (ITgtRulesChgListener listener, TgtFilterRuleData filterData)
	{
		this.listener = listener;
		fltData = filterData;
		if (fltData == null){
			nametext.setText ("");
			flttext.setText ("");
		}
		else{
			nametext.setText (fltData.name);
			flttext.setText (fltData.body);
		}
		pack();
		// Setting modal before `setVisible` makes `setVisible` block until OK or Cancel disposes
		// the dialog.
		setModal (true);
		setVisible (true);
	}
}
