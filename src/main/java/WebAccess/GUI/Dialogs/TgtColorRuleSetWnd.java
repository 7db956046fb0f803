/*
 * Shows a modal dialog for creating a target color rule or editing an existing one, made of a
 * name, a color chosen from TgtColorRuleData.colorNames and a rule text. activate sets the
 * listener and the rule to edit (null for a new one), fills the fields and blocks until the dialog
 * is disposed. On OK, doOk checks the input against the listener's rules and either hands a new
 * TgtColorRuleData to onFilterAdd or changes the given object in place and calls onFilterEdit.
 * Help opens a help page next to the applet code base.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.GUI.MessageBox;
import WebAccess.ITgtRulesChgListener;
import WebAccess.MainFrame;
import WebAccess.TgtColorRuleData;
import WebAccess.WebAccessBase;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class TgtColorRuleSetWnd extends JDialog
{
	private MainFrame frame;
	
	private JLabel namelabel = new JLabel(WebAccessBase.Res.getString("TargetColorRuleSetWin.Label.Name"));
	private JTextField nametext = new JTextField();
	private JLabel colorlabel = new JLabel(WebAccessBase.Res.getString("TargetColorRuleSetWin.Label.Color"));
	private JComboBox colorbox = new JComboBox(TgtColorRuleData.colorNames);
	private JLabel fltlabel = new JLabel(WebAccessBase.Res.getString("TargetColorRuleSetWin.Label.Rule"));
	private JTextField flttext = new JTextField();
	private JButton ok = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
	private JButton cancel = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));
	private JButton help = new JButton(WebAccessBase.Res.getString("Common.Button.Help"));

	/**
	 * Rule being edited, or null when creating one; doOk compares it by identity to skip it in the
	 * duplicate-name check.
	 */
	private TgtColorRuleData fltData;
	private ITgtRulesChgListener listener;

	public TgtColorRuleSetWnd(MainFrame frame)
	{
	    this.frame = frame;
	
		setResizable(false);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		Container c = getContentPane();
		// Three rows with 5-pixel gaps: name with OK, color with Cancel, rule label with Help, and
		// the rule field below them. Buttons sit at x = 5+80+5+120+5 = 215; Help is placed 130
		// past the 80-wide rule label at x 5, giving the same 215, and the 310-wide rule field
		// from x 5 ends at 315, the buttons' right edge.
		SpringLayout sl = new SpringLayout();
		c.setLayout(sl);
		
		c.add(namelabel);
		namelabel.setPreferredSize(new Dimension(80, 25));
		c.add(nametext);
		nametext.setPreferredSize(new Dimension(120, 25));
		c.add(colorlabel);
		colorlabel.setPreferredSize(new Dimension(80, 25));
		c.add(colorbox);
		colorbox.setPreferredSize(new Dimension(120, 25));
		c.add(fltlabel);
		fltlabel.setPreferredSize(new Dimension(80, 25));
		c.add(flttext);
		flttext.setPreferredSize(new Dimension(310, 25));
		c.add(ok);
		ok.setPreferredSize(new Dimension(100, 25));
		c.add(cancel);
		cancel.setPreferredSize(new Dimension(100, 25));
		c.add(help);
		help.setPreferredSize(new Dimension(100, 25));
		
		sl.putConstraint(SpringLayout.NORTH, namelabel, 5, SpringLayout.NORTH, c);
		sl.putConstraint(SpringLayout.NORTH, nametext, 5, SpringLayout.NORTH, c);
		sl.putConstraint(SpringLayout.NORTH, ok, 5, SpringLayout.NORTH, c);

		sl.putConstraint(SpringLayout.WEST, namelabel, 5, SpringLayout.WEST, c);
		sl.putConstraint(SpringLayout.WEST, nametext, 5, SpringLayout.EAST, namelabel);
		sl.putConstraint(SpringLayout.WEST, ok, 5, SpringLayout.EAST, nametext);
		sl.putConstraint(SpringLayout.EAST, c, 5, SpringLayout.EAST, ok);

		sl.putConstraint(SpringLayout.NORTH, colorlabel, 5, SpringLayout.SOUTH, namelabel);
		sl.putConstraint(SpringLayout.NORTH, colorbox, 5, SpringLayout.SOUTH, nametext);
		sl.putConstraint(SpringLayout.NORTH, cancel, 5, SpringLayout.SOUTH, ok);

		sl.putConstraint(SpringLayout.WEST, colorlabel, 5, SpringLayout.WEST, c);
		sl.putConstraint(SpringLayout.WEST, colorbox, 5, SpringLayout.EAST, colorlabel);
		sl.putConstraint(SpringLayout.WEST, cancel, 5, SpringLayout.EAST, colorbox);
		sl.putConstraint(SpringLayout.EAST, c, 5, SpringLayout.EAST, cancel);

		sl.putConstraint(SpringLayout.NORTH, fltlabel, 5, SpringLayout.SOUTH, colorlabel);
		sl.putConstraint(SpringLayout.NORTH, help, 5, SpringLayout.SOUTH, cancel);

		sl.putConstraint(SpringLayout.WEST, fltlabel, 5, SpringLayout.WEST, c);
		sl.putConstraint(SpringLayout.WEST, help, 130, SpringLayout.EAST, fltlabel);
		sl.putConstraint(SpringLayout.EAST, c, 5, SpringLayout.EAST, help);

		sl.putConstraint(SpringLayout.NORTH, flttext, 5, SpringLayout.SOUTH, fltlabel);
		sl.putConstraint(SpringLayout.NORTH, flttext, 5, SpringLayout.SOUTH, help);

		sl.putConstraint(SpringLayout.WEST, flttext, 5, SpringLayout.WEST, c);
		sl.putConstraint(SpringLayout.EAST, c, 5, SpringLayout.EAST, flttext);
		sl.putConstraint(SpringLayout.SOUTH, c, 5, SpringLayout.SOUTH, flttext);

		ok.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e) { doOk(); }
            });
		cancel.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e) { doCancel(); }
            });
		help.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e) { doHelp(); }
            });
            
		setTitle(WebAccessBase.Res.getString("TargetColorRuleSetWin.Title"));
	}
	
	/**
	 * Validation stops at the first problem with a message box and leaves the dialog open: empty
	 * name, a name already used by another rule, then empty rule text. The entered name is trimmed
	 * before comparison, so " A " clashes with an existing "A". Only when all checks pass is the
	 * data saved and the dialog disposed.
	 */
	private void doOk()
	{
	    String NameAlreadyInUse = WebAccessBase.Res.getString("Common.Message.NameAlreadyInUse");
	    String NameIsVoid = WebAccessBase.Res.getString("Common.Message.NameIsVoid");
	    String RuleIsVoid = WebAccessBase.Res.getString("Common.Message.RuleIsVoid");
	    
		if(nametext.getText().trim().equals("")) { MessageBox.ok(NameIsVoid); return; }
		// Each entry from getRules is cast, so every one must be a TgtColorRuleData.
		for(Object rule : listener.getRules())
		{
			// Skipping the rule under edit lets it keep its own name.
			if(rule!=fltData)
			{
				if(((TgtColorRuleData)rule).name.equals(nametext.getText().trim()))
				{
					MessageBox.ok(NameAlreadyInUse);
					return; 
				}
			}
		}
		if(flttext.getText().trim().equals("")) { MessageBox.ok(RuleIsVoid); return; }
		if(fltData==null)
			listener.onFilterAdd(new TgtColorRuleData(true, nametext.getText().trim(), flttext.getText().trim(), colorbox.getSelectedIndex()));
		else
		{
			// Editing changes the object passed to activate in place; onFilterEdit takes no
			// arguments and only signals that a change happened.
			fltData.name = nametext.getText().trim();
			fltData.col = colorbox.getSelectedIndex();
			fltData.body = flttext.getText().trim();
			listener.onFilterEdit();
		}
		dispose();
	}

	private void doCancel()
	{
		dispose();
	}
	
	private void doHelp()
	{
		try
		{
			// Opens FilterHelp.htm from the code base in a new browser window through the applet
			// context; any failure, such as a malformed URL, is only printed.
			frame.getAppletContext().showDocument(new URL(frame.getCodeBase().toString() + "FilterHelp.htm"), "_blank");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Must be called before OK can be pressed, since doOk uses listener. setModal comes before
	 * setVisible so that setVisible blocks until doOk or doCancel disposes the dialog. When
	 * fltData is null the fields are cleared and the first color is selected.
	 */
	public void activate(ITgtRulesChgListener listener, TgtColorRuleData fltData)
	{
		this.listener = listener;
		
		this.fltData = fltData;
		
		if(fltData==null)
		{
			nametext.setText("");
			colorbox.setSelectedIndex(0);
			flttext.setText("");
		}
		else
		{
			nametext.setText(fltData.name);
			colorbox.setSelectedIndex(fltData.col);
			flttext.setText(fltData.body);
		}

		pack();
		setModal(true);
		setVisible(true);
	}

}	// end class //
