package WebAccess.GUI.DataRequestPanel.DateSpinners;

import WebAccess.GUI.DataRequestPanel.DataInputPanels.AbstractDataInputPanel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Four spinners set the start and end date and time. They are enabled only while the inherited
 * checkBox is ticked.
 */
public class DateTimeSpinnerPanelWithCheckbox extends AbstractDataInputPanel
{
	/** Цвет заднего фона. */
	private Color backgroundColor = new Color(238, 238, 238);

	// Метки
	/** Надпись ("to") перед вторым выбором даты/времени. */
	protected JLabel toLabel;
	// Спиннеры для выбора даты/времени
	/** Спиннер для выбора даты начала. */
	protected DateSpinnerPanel fromDateSpinnerPanel;
	/** Спиннер для выбора даты конца. */
	protected DateSpinnerPanel toDateSpinnerPanel;
	/** Спиннер для выбора времени начала. */
	protected TimeSpinnerPanel fromTimeSpinnerPanel;
	/** Спиннер для выбора времени конца. */
	protected TimeSpinnerPanel toTimeSpinnerPanel;

	/**
	 * Leaves every field null. Subclasses that chain here must create the label and all four
	 * spinners before calling getPanel or setEnabled.
	 */
	public DateTimeSpinnerPanelWithCheckbox(){}
	
	/** Конструктор, используемый для только "From" и "To"
	 * @param checkboxName название чекбокса (например, "Profile").
	 * @param toLabelLabelName название второй метки (например, "to").
	 * * */
	public DateTimeSpinnerPanelWithCheckbox(String checkboxName,  String toLabelLabelName)
	{
		checkBox = new JCheckBox(checkboxName);
		checkBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				// All four spinners follow the checkbox state. Any change also resets their
				// background to grey.
				setEnabled(checkBox.isSelected());
			}
		});
		toLabel = new JLabel(toLabelLabelName);
		
		// Все 4 спиннера.
		fromDateSpinnerPanel = new DateSpinnerPanel();
		toDateSpinnerPanel = new DateSpinnerPanel();
		
		// По умолчанию начальное время ставится -1 час, а конечное - текущее.
		Calendar defaultTime = getCurrentUTCTime();
		// The start defaults to one hour before current UTC. The same Calendar feeds both the date
		// and the time spinner, so the date rolls back too. For example, at 00:30 on the 2nd the
		// start becomes 23:30 on the 1st.
		defaultTime.add(Calendar.HOUR_OF_DAY, -1);
		fromTimeSpinnerPanel = new TimeSpinnerPanel(defaultTime.getTime());
		fromDateSpinnerPanel.setValue(defaultTime.getTime());
		// The end spinners keep the current UTC time that the base constructor sets.
		toTimeSpinnerPanel = new TimeSpinnerPanel();
	  
		// Must run after all four spinners exist, because getPanel calls setEnabled and adds them.
		add(getPanel());
	}
	
	@Override
	protected JComponent getPanel() 
	{
		// The spinners start disabled, matching the unticked checkbox.
		JPanel panel = new JPanel(new FlowLayout());
		
		// Отключение спиннеров
		setEnabled(false);
		
		// // Панель для первого выбора даты/времени.
		JPanel fromPanel = new JPanel(new GridBagLayout());
		// // Панель для второго выбора даты/времени.
		JPanel toPanel = new JPanel(new GridBagLayout());
		// The constraints object is shared, so gridx, gridy and insets carry over to each later
		// add. Each add must set its own inset first.
		GridBagConstraints c = new GridBagConstraints();
		
		// Строка 1, Колонка 1 для первого выбора - галка.
		c.gridx = 0;
		c.gridy = 0;
		fromPanel.add(checkBox, c);
		// Второго - надпись..
		toPanel.add(toLabel, c);
		
		// Строка 2, Колонка 1 для обоих выборов - время.
		c.gridy++;
		c.insets = new Insets(-5, 0, 0, 0);
		fromPanel.add(fromTimeSpinnerPanel, c);

		c.insets = new Insets(3, 0, 0, 0);
		toPanel.add(toTimeSpinnerPanel, c);
		
		// Строка 2, Колонка 2 для обоих выборов - дата.
		c.gridx++;
		c.insets = new Insets(-5, 0, 0, 0);
		fromPanel.add(fromDateSpinnerPanel, c);

		c.insets = new Insets(3, 0, 0, 0);
		toPanel.add(toDateSpinnerPanel, c);
		
		// Теперь две панели добавляем на основную.
		panel.add(fromPanel);
		panel.add(toPanel);
		
		return panel;
	}

	@Override
	public void setEnabled(boolean enable)
	{
		fromTimeSpinnerPanel.setEnabled(enable);
		fromDateSpinnerPanel.setEnabled(enable);
		toDateSpinnerPanel.setEnabled(enable);
		toTimeSpinnerPanel.setEnabled(enable);
		
		// Restoring grey here clears the red left by a failed validateData.
		toTimeSpinnerPanel.setBackground(backgroundColor);
		toDateSpinnerPanel.setBackground(backgroundColor);
		fromTimeSpinnerPanel.setBackground(backgroundColor);
		fromDateSpinnerPanel.setBackground(backgroundColor);
	}
	
	/** Функция, возвращающая сумму двух дат - по входной дате со спиннера выбираются только день, месяц, год,
	 * по второй - часы, минуты и секунды, и потом результирующая дата составляется из них. Например,
	 * на вход приходит дата ("1 января 2014 года, 9:00") и время ("5:43:15"). Выходная дата
	 * будет равна ("1 января 2014 года, 5:43:15").
	 * @param time - время в том виде, как оно приходит со спиннера (в локальном времени).
	 * @param date - дата в том виде, как она приходит со спиннера (в локальном времени).
	 * @return дата с заданным временем (тоже в локальном времени).
	 * */
	protected Date sumDateAndTime(Date time, Date date)
	{
		// Both calendars use the default time zone, so the fields copied from one into the other
		// stay consistent.
		Calendar calendarDate = Calendar.getInstance();
		Calendar calendarTime = Calendar.getInstance();
		calendarDate.setTime(date);
		calendarTime.setTime(time);
		
		calendarDate.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
		calendarDate.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
		calendarDate.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND));
		// Milliseconds come from the time value too, so the result keeps no fraction of a second
		// from the date value.
		calendarDate.set(Calendar.MILLISECOND, calendarTime.get(Calendar.MILLISECOND));
		
		return calendarDate.getTime();
	}
	
	/** Функция, проверяющая даты, введенные со спиннеров. 
	 * @param isCurrentTimeAFuture true, если конечная дата
	 * может быть из "будущего" по сравнению с текущим временем UTC.
	 * @return true, если начальная дата стоит раньше конечной и все ок.
	 * false - если начальная дата позднее либо равна конечной, тогда они в цвет 
	 * подкрашиваются красным.
	 * */
	public boolean validateData(boolean isCurrentTimeAFuture)
	{
		boolean isOK = true;
		
		// When the spinners are disabled, nothing is checked and true is returned.
		if (fromTimeSpinnerPanel.isEnabled())
		{
			// Milliseconds since the epoch are divided by 1000 into whole seconds, e.g.
			// 1388566800000 becomes 1388566800.
			int startTime = (int)(sumDateAndTime(fromTimeSpinnerPanel.getValue(), fromDateSpinnerPanel.getValue()).getTime() / 1000);
			int endTime = (int)(sumDateAndTime(toTimeSpinnerPanel.getValue(), toDateSpinnerPanel.getValue()).getTime() / 1000);
			// Equal start and end fail. Unless future times are allowed, the end may not pass the
			// current UTC second.
			isOK = (endTime > startTime && (isCurrentTimeAFuture || endTime <= (int) (getCurrentUTCTime().getTimeInMillis() / 1000)));
			
			if (isOK){
				toTimeSpinnerPanel.setBackground(backgroundColor);
				toDateSpinnerPanel.setBackground(backgroundColor);
				fromTimeSpinnerPanel.setBackground(backgroundColor);
				fromDateSpinnerPanel.setBackground(backgroundColor);
			}
			else{
				// All four spinners turn red on failure. They stay red until a later success or
				// setEnabled call.
				toTimeSpinnerPanel.setBackground(new Color(255, 0, 0));
				toDateSpinnerPanel.setBackground(new Color(255, 0, 0));
				fromTimeSpinnerPanel.setBackground(new Color(255, 0, 0));
				fromDateSpinnerPanel.setBackground(new Color(255, 0, 0));
			}
		}
		
		return isOK;
	}

	/** Функция возвращает значение в виде массива. Если спиннер отключен, возвращаются значения {-1, -1}. 
	 * Иначе возвращается массив {начальная дата в секундах, конечная дата в секундах}. 
	 * @return см. выше.
	 * */
	public int[] getValue() 
	{
		// setEnabled switches all four spinners together, so the start date spinner stands for the
		// whole panel.
		if (fromDateSpinnerPanel.isEnabled())
		{
			int startTime = (int)(sumDateAndTime(fromTimeSpinnerPanel.getValue(), fromDateSpinnerPanel.getValue()).getTime() / 1000);
			int endTime = (int)(sumDateAndTime(toTimeSpinnerPanel.getValue(), toDateSpinnerPanel.getValue()).getTime() / 1000);
			return new int[]{startTime, endTime};
		}
		else
			return new int[]{-1, -1};
	}
}
