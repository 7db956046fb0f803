package WebAccess;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model sorted by the column
 * whose header was clicked last; each click on it toggles the direction.
 */
public class TableSorter extends AbstractTableModel {
	private final TableModel _model;
	private int _sortColumn = -1;
	// 1 ascending, -1 descending, 0 not sorted
	private int _direction = 0;
	private boolean _allowNonSorted = true;
	private Integer[] _index = new Integer[0];

	public TableSorter(TableModel model) {
		_model = model;
		rebuildIndex();
	}

	public TableModel getTableModel() {
		return _model;
	}

	/**
	 * @param allow whether a click can bring the rows back to the model's order
	 */
	public void setAllowNonSorted(boolean allow) {
		_allowNonSorted = allow;
	}

	public void setTableHeader(final JTableHeader header) {
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = header.columnAtPoint(e.getPoint());
				if (column != -1)
					sortByColumn(header.getTable().convertColumnIndexToModel(column));
			}
		});
	}

	void sortByColumn(int column) {
		if (column != _sortColumn) {
			_sortColumn = column;
			_direction = 1;
		} else if (_direction == 1) {
			_direction = -1;
		} else {
			_direction = (_direction == -1 && _allowNonSorted) ? 0 : 1;
		}
		rebuildIndex();
	}

	/**
	 * Sorts the current rows of the model again and tells the table
	 */
	public void rebuildIndex() {
		int count = _model.getRowCount();
		_index = new Integer[count];
		for (int i = 0; i != count; ++i)
			_index[i] = i;
		if (_sortColumn != -1 && _direction != 0) {
			Arrays.sort(_index, new Comparator<Integer>() {
				public int compare(Integer r1, Integer r2) {
					return _direction * compareValues(_model.getValueAt(r1, _sortColumn),
							_model.getValueAt(r2, _sortColumn));
				}
			});
		}
		fireTableDataChanged();
	}

	@SuppressWarnings("unchecked")
	private static int compareValues(Object o1, Object o2) {
		if (o1 == null || o2 == null)
			return o1 == null ? (o2 == null ? 0 : -1) : 1;
		if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
			return ((Comparable<Object>) o1).compareTo(o2);
		return o1.toString().compareTo(o2.toString());
	}

	/**
	 * @param viewIndex row in the table
	 * @return row of the model
	 */
	public int modelIndex(int viewIndex) {
		return _index[viewIndex];
	}

	public int getRowCount() {
		return _index.length;
	}

	public int getColumnCount() {
		return _model.getColumnCount();
	}

	public String getColumnName(int column) {
		return _model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return _model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return _model.getValueAt(modelIndex(row), column);
	}
}
