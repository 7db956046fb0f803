package WebAccess.GUI.DataRequestPanel.DateSpinners;

/** Пнель для ввода даты. 
 * */
public class DateSpinnerPanel extends GeneralDateSpinnerPanel
{
	DateSpinnerPanel()
	{
		// The trailing space after the year is part of the pattern, so the editor displays it.
		super("dd.MM.yyyy ");
	}
}
