package WebAccess.GUI.DataRequestPanel.DateSpinners;

import java.util.Date;

/** Панель, состоящая из одного спиннера для выбора ЧАСОВ, МИНУТ и СЕКУНД.
 * */
public class TimeSpinnerPanel extends GeneralDateSpinnerPanel
{
	/**
	 * With no argument, the base constructor starts this spinner at current UTC time.
	 */
	TimeSpinnerPanel()
	{
		super("HH:mm:ss");
	}
	
	TimeSpinnerPanel(Date defaultDate)
	{
		super(defaultDate, "HH:mm:ss");
	}
}
