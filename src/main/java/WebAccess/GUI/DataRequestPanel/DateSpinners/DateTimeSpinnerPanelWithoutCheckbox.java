package WebAccess.GUI.DataRequestPanel.DateSpinners;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Панель, включающая в себя 4 спиннера (выбор даты и времени для начальной и конечной даты)
 * без чекбокса (в отличие от {@link DateTimeSpinnerPanelWithCheckbox}).
 * */
public class DateTimeSpinnerPanelWithoutCheckbox extends DateTimeSpinnerPanelWithCheckbox
{	
	/** Надпись ("from") перед первым выбором даты/времени. */
	private JLabel fromLabel;
		
	/** Конструктор, используемый для только "From" и "To"
	 * @param fromLabelLabelName название первой метки (например, "from").
	 * @param toLabelLabelName название второй метки (например, "to").
	 * * */
	public DateTimeSpinnerPanelWithoutCheckbox(String fromLabelLabelName,  String toLabelLabelName)
	{
		// The implicit super() call runs the empty constructor, so every field is created here.
		fromLabel = new JLabel(fromLabelLabelName);
		toLabel = new JLabel(toLabelLabelName);
		
		// Все 4 спиннера.
		fromDateSpinnerPanel = new DateSpinnerPanel();
		toDateSpinnerPanel = new DateSpinnerPanel();
		
		// По умолчанию начальное время ставится -5 часов, а конечное - текущее.
		Calendar defaultTime = getCurrentUTCTime();
		// The default start is five hours before current UTC, and the date rolls back with it.
		defaultTime.add(Calendar.HOUR_OF_DAY, -5);
		fromTimeSpinnerPanel = new TimeSpinnerPanel(defaultTime.getTime());
		fromDateSpinnerPanel.setValue(defaultTime.getTime());
		toTimeSpinnerPanel = new TimeSpinnerPanel();
	  
		add(getPanel());
	}	
	
	/**
	 * Unlike the parent, this never calls setEnabled, so the spinners stay enabled. validateData
	 * therefore always checks, and getValue always returns seconds.
	 */
	@Override
	protected JComponent getPanel() 
	{
		JPanel panel = new JPanel(new FlowLayout());
		
		// // Панель для первого выбора даты/времени.
		JPanel fromPanel = new JPanel(new GridBagLayout());
		// // Панель для второго выбора даты/времени.
		JPanel toPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		// Строка 1, Колонка 1 для первого выбора - надпись.
		c.gridx = 0;
		c.gridy = 0;
		fromPanel.add(fromLabel, c);
		// Второго - надпись..
		toPanel.add(toLabel, c);
		
		// Строка 2, Колонка 1 для обоих выборов - время.
		c.gridy++;
		fromPanel.add(fromTimeSpinnerPanel, c);
		
		toPanel.add(toTimeSpinnerPanel, c);
		
		// Строка 2, Колонка 2 для обоих выборов - дата.
		c.gridx++;
		fromPanel.add(fromDateSpinnerPanel, c);
		
		toPanel.add(toDateSpinnerPanel, c);
		
		// Теперь две панели добавляем на основную.
		panel.add(fromPanel);
		panel.add(toPanel);
		
		return panel;
	}

	@Override
	public void setEnabled(boolean enable)
	{
		// The background is not reset here, so red from a failed validation stays until
		// validateData succeeds.
		fromTimeSpinnerPanel.setEnabled(enable);
		fromDateSpinnerPanel.setEnabled(enable);
		toDateSpinnerPanel.setEnabled(enable);
		toTimeSpinnerPanel.setEnabled(enable);
	}
}
