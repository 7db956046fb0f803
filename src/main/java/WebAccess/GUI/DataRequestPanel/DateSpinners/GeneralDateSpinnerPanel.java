/*
 * Wraps a date-model spinner and a small reset button in one panel, showing the value in the
 * pattern a subclass passes in, such as a date or a time of day. Both constructors build the same
 * layout and differ only in the first value: the current UTC time, or a given date. Values go in
 * and out as Date through setValue and getValue. The enabled state lives in the spinner;
 * setEnabled also switches the button, so the two never differ.
 */
package WebAccess.GUI.DataRequestPanel.DateSpinners;

import WebAccess.GUI.DataRequestPanel.DataInputPanels.AbstractDataInputPanel;
import WebAccess.WebAccessBase;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class GeneralDateSpinnerPanel extends JPanel
{
	/** Кнопка установки на спиннере текущего времени (дата и время). */
	private JButton resetButton;
	/** Собственно спиннер. */
	protected JSpinner spinner = new JSpinner(new SpinnerDateModel());
	
	GeneralDateSpinnerPanel(String format)
	{
		super(new FlowLayout());
		JSpinner.DateEditor de = new JSpinner.DateEditor(spinner, format);
		spinner.setEditor(de);
		// The first value comes from the same UTC clock that reset() uses, so a new panel looks as
		// if it had just been reset.
		setValue(AbstractDataInputPanel.getCurrentUTCTime().getTime());
		
		resetButton = new JButton(".");
		// Kept at a fixed 20x20 so the "." button stays small beside the spinner whatever its text
		// or font.
		resetButton.setPreferredSize(new Dimension(20, 20));
		resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	reset();
            }
        });
		resetButton.setToolTipText(WebAccessBase.Res.getString("DateTimeSpinner.Reset.Button.Tooltip"));
        add(spinner);
        add(resetButton);
	}
	
	GeneralDateSpinnerPanel(Date defaultDate, String format)
	{
		super(new FlowLayout());
		JSpinner.DateEditor de = new JSpinner.DateEditor(spinner, format);
		spinner.setEditor(de);
		// The caller supplies the date here; TimeSpinnerPanel uses this to start at a time other
		// than now.
		setValue(defaultDate);
		
		resetButton = new JButton(".");
		resetButton.setPreferredSize(new Dimension(20, 20));
		resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	reset();
            }
        });
		resetButton.setToolTipText(WebAccessBase.Res.getString("DateTimeSpinner.Reset.Button.Tooltip"));
        add(spinner);
        add(resetButton);
	}
	
	@Override
	public boolean isEnabled()
	{
		// Reported from the spinner alone, so callers that test isEnabled before reading values
		// see exactly what setEnabled last set.
		return spinner.isEnabled();
	}
	
	/** Установка активности элементов спиннера.
	 * @param enable true or false
	 * */
	@Override
	public void setEnabled(boolean enable)
	{
		spinner.setEnabled(enable);
		resetButton.setEnabled(enable);
	}
	
	private void reset()
	{		
		spinner.setValue(AbstractDataInputPanel.getCurrentUTCTime().getTime());
	}
	
	public Date getValue()
	{		
		// The cast holds because the model is a SpinnerDateModel, whose values are Dates.
		return (Date) spinner.getValue();		
	}
	
	public void setValue(Date value)
	{
		// SpinnerDateModel rejects a null or non-Date value with IllegalArgumentException.
		spinner.setValue(value);	
	}
}
