/*
 * A scrolling, single-selection table that mirrors a list of ICheckBoxTableItem objects, with one
 * model row per item at the same index. The add, remove and move methods change the items and the
 * model rows together so those indexes stay aligned. Cell edits reach onItemChanged through a
 * model listener. It checks the column's flags and either puts back the item's own value or writes
 * the edited row into the item. Boolean cells are drawn as centred check boxes.
 */
package WebAccess;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CheckBoxTable extends JPanel {

	private Vector<ICheckBoxTableItem> items;
	private final DefaultTableModel dataModel;
	private final JTable table;
	private JScrollPane scrollPane;
	/**
	 * One bit mask per model column, sized when the table is built; columns added to the model
	 * later have no slot and read as 0.
	 */
	private int[] ColumnFlags;
	
	public static int FLAG_UNIQUE = 0x01;
	public static int FLAG_NOT_EMPTY = 0x02;
	
	/**
	 * columnWidths needs an entry for every model column or the width loop throws; the items
	 * vector is kept by reference and should already hold one item per existing row.
	 */
	public CheckBoxTable(Vector<ICheckBoxTableItem> items, DefaultTableModel dataModel, int[] columnWidths) {
		this.items = items;
		this.dataModel = dataModel;
		table = new JTable(this.dataModel);
		ColumnFlags = new int[this.dataModel.getColumnCount()];
		scrollPane = new JScrollPane(table, 
							        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
							        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		table.setModel(this.dataModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		for (int i = 0; i < this.dataModel.getColumnCount(); ++i) {
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(columnWidths[i]);
		}		
		this.dataModel.addTableModelListener(new TableModelListener() {			 
			@Override
			public void tableChanged(TableModelEvent e) {
				onItemChanged(e);
			}
		});
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));		
		// A single instance draws every cell of any column whose model reports Boolean.class, so
		// the background and checked state are set again on each call.
		class MyCellRenderer extends JCheckBox implements TableCellRenderer {
			public MyCellRenderer() {
				setHorizontalAlignment(JLabel.CENTER);
            }
			
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {				 			   
				setOpaque(true);
				if (2 == column && 0 == row) {	// Grey background for the first row's cell in column 2
				   setBackground(Color.GRAY);
				} else {  
				   setBackground(Color.WHITE);
				}					
				// A null cell value fails when unboxed here.
				setSelected((Boolean)value);
				return this;						
			}
		}
		table.setDefaultRenderer(Boolean.class, new MyCellRenderer());						 		
		add(scrollPane);
	}
	
	/**
	 * Columns outside the array are ignored here and read back as 0.
	 */
	public void setColumnFlags(int column, int flags) {
		if (column < ColumnFlags.length && column >= 0) {
			ColumnFlags[column] = flags;
		}
	}
	
	public int getColumnFlags(int column) {
		if (column < ColumnFlags.length && column >= 0) {
			return ColumnFlags[column];
		}
		return 0;
	}
		
	private void onItemChanged(TableModelEvent e) {
		// Only UPDATE events are checked, so inserted and deleted rows pass through;
		// fireTableDataChanged sends column -1 and is skipped row by row.
		if (e.getType() == TableModelEvent.UPDATE) {
			for (int i = e.getFirstRow(); i <= e.getLastRow() && i < items.size(); ++i) {
				int nColumn = e.getColumn();
				if (nColumn == -1) continue;
				Vector elementData = getRow(i);
				//....For value Empty
				String str = elementData.get(nColumn).toString().trim();
				// A blank value, after trimming, in a NOT_EMPTY column is replaced by the item's
				// value; setValue fires this listener again with that value.
				if ((getColumnFlags(nColumn) & CheckBoxTable.FLAG_NOT_EMPTY) != 0 && str.length() == 0) {
					Object oldValue = items.get(i).toTableString().get(nColumn);
					setValue(oldValue, i, nColumn);
					return;
				}
				//....For column unique
				if ((getColumnFlags(nColumn) & CheckBoxTable.FLAG_UNIQUE) != 0) {
					boolean bExist = false;
					// The trimmed edit is compared with each other row's untrimmed text; editing
					// row 1 to " abc " while row 3 holds "abc" gives a match, and the edit is
					// undone.
					for (int nRow = 0; nRow < dataModel.getRowCount(); ++nRow) {
						Object value = getValue(nRow, nColumn);
						if (str.equals(value.toString())) {
							if (nRow != i) {	// filtered out myself
								bExist = true;
								break;
							}
						}
					}
					if (bExist) {
						Object oldValue = items.get(i).toTableString().get(nColumn);
						setValue(oldValue, i, nColumn);
						return;	
					}
				}
				// The item is updated only after both checks pass, and it receives the whole row
				// plus the edited column.
				items.get(i).fromTableString(elementData, nColumn);						
			}
		}
		
	}
	
	/**
	 * Commits a pending edit so that its value passes through onItemChanged before the model is
	 * read.
	 */
	public void stopTableEditing() {
		if (table.isEditing()) {
			table.getCellEditor(table.getEditingRow(), table.getEditingColumn()).stopCellEditing();
		}
	}
	
	/**
	 * The scroll pane gets the same size so that the BoxLayout sizes the visible table too.
	 */
	@Override
	public void setPreferredSize(Dimension d){
		scrollPane.setPreferredSize(d);
		super.setPreferredSize(d);
	}
	
	public JTable getTable() {
		return table;
	}
	
	public DefaultTableModel getTableModel() {
		return dataModel;
	}
	
	public int getItemCount() {
		return dataModel.getRowCount();
	}
	
	public Vector<Object> getRow(int nRow) {
		Vector<Object> elementData = new Vector<Object>();
		for (int nColumn = 0; nColumn < dataModel.getColumnCount(); ++nColumn) {
			elementData.add(getValue(nRow, nColumn));
		}
		return elementData;
	}
	
	public int getSelectedRow() {
		return table.getSelectedRow();
	}
	
	/**
	 * A row must be selected; with none, getSelectedRow gives -1 and items.get throws.
	 */
	public void updateSelectedRow() {
		int nRow = table.getSelectedRow();
		Vector elementData = items.get(nRow).toTableString();		
		for (int nColumn = 0; nColumn < dataModel.getColumnCount(); ++nColumn) {
			dataModel.setValueAt(elementData.get(nColumn), nRow, nColumn);
		}
	}
	
	public void moveRow(int nOldIndex, int nNewIndex) {
		items.add(nNewIndex, items.remove(nOldIndex));
		// Moves the one row from nOldIndex to nNewIndex, matching the item move above, and the
		// selection then follows it.
		dataModel.moveRow(nOldIndex, nOldIndex, nNewIndex);
		dataModel.fireTableDataChanged();
		table.setRowSelectionInterval(nNewIndex, nNewIndex);
	}
	
	public void addItem(ICheckBoxTableItem item) {
		items.add(item);
		dataModel.addRow(item.toTableString());
		dataModel.fireTableDataChanged();
	}
	
	public void addAllItems(Vector<ICheckBoxTableItem> addItems) {		
		for (ICheckBoxTableItem item : addItems) {
			items.add(item);
			dataModel.addRow(item.toTableString());
		}
		dataModel.fireTableDataChanged();
	}
		
	public void removeItem(int index) {
		items.remove(index);
		dataModel.removeRow(index);
		dataModel.fireTableDataChanged();
	}
	
	public void removeAllItems() {
		// Rows are removed from the front until the model is empty, then the item list is cleared
		// to match.
		while (getItemCount() != 0) {
	       dataModel.removeRow(0);	
		}
		items.clear();
		dataModel.fireTableDataChanged();
	}
	
	public Object getValue(int nRow, int nColumn) {
		return dataModel.getValueAt(nRow, nColumn);
	}
	
	public void setValue(Object value, int nRow, int nColumn) {
		dataModel.setValueAt(value, nRow, nColumn);	
	}
	
}
