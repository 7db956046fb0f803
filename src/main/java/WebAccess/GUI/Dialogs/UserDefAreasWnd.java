/*
 * Lists saved user-defined map areas by name, latitude, longitude and scale, and lets the user
 * add, rename or remove them before saving. activate keeps the caller's vector and fills the table
 * with copies of its areas. doAdd creates a new area from the main frame's current layout
 * properties and visible GIS layers under a name the user types. OK clears the caller's vector,
 * refills it with the table's rows and calls the frame's areasChanged, while Cancel only closes
 * the window. Only the name can be edited, and only for serializable areas.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.CheckBoxTable;
import WebAccess.GIS.GISCollection;
import WebAccess.GUI.MessageBox;
import WebAccess.ICheckBoxTableItem;
import WebAccess.LayoutProperties;
import WebAccess.MainFrame;
import WebAccess.UserDefAreaData;
import WebAccess.WebAccessBase;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class UserDefAreasWnd extends JFrame {
    // parent
    private MainFrame _frame;
    /**
     * Caller's vector from activate, replaced in place by doOk; it stays null until activate is
     * called.
     */
    private Vector<UserDefAreaData> workingAreas;
    /**
     * Backing list shared with the CheckBoxTable, indexed by model row.
     */
    private Vector<ICheckBoxTableItem> areas;
    private CheckBoxTable table;
    private JButton add = new JButton(WebAccessBase.Res.getString("Common.Button.Add"));
    private JButton del = new JButton(WebAccessBase.Res.getString("Common.Button.Remove"));
    private JButton ok = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
    private JButton cancel = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));

    public UserDefAreasWnd(MainFrame frame) {
        super();
        _frame = frame;
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        areas = new Vector<ICheckBoxTableItem>();
        String[] headers = WebAccessBase.Res.getStrings("UserDefAreasWin.Table", new String[] {"Name", "Lat", "Lon",
            "Scale",});
        DefaultTableModel dtm = new DefaultTableModel() {
            public Class getColumnClass(int columnIndex) {
                return getValueAt(0, columnIndex).getClass();
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Column 0 is the name; latitude, longitude and scale are display-only.
                return columnIndex == 0 && ((UserDefAreaData) areas.get(rowIndex)).serializable;
            }
        };
        dtm.setColumnCount(4);
        dtm.setColumnIdentifiers(headers);
        // Widths 142 + 80 + 80 + 80 give 382 px of columns in a 400 px wide table.
        table = new CheckBoxTable(areas, dtm, new int[] {142, 80, 80, 80});
        // Names must be non-empty and unique, matching the checks doAdd makes for new areas.
        table.setColumnFlags(0, CheckBoxTable.FLAG_NOT_EMPTY | CheckBoxTable.FLAG_UNIQUE);
        setResizable(false);
        Container cc = getContentPane();
        SpringLayout sl = new SpringLayout();
        cc.setLayout(sl);
        // SpringLayout ignores the BorderLayout string; the putConstraint calls below decide every
        // position.
        cc.add(table, BorderLayout.CENTER);
        table.setPreferredSize(new Dimension(400, 240));
        cc.add(add);
        // вид кнопки по умолчанию
        add.setPreferredSize(new Dimension(90, 25));
        cc.add(del);
        // вид кнопки по умолчанию
        del.setPreferredSize(new Dimension(90, 25));
        cc.add(ok);
        // вид кнопки по умолчанию
        ok.setPreferredSize(new Dimension(100, 25));
        cc.add(cancel);
        // вид кнопки по умолчанию
        cancel.setPreferredSize(new Dimension(100, 25));
        // The table sits at (5,5) with a row of buttons 5 px below it: Add at 5–95, Remove at
        // 100–190, OK at 200–300, Cancel at 305–405. A later constraint on a container edge
        // replaces the earlier one, so cc's east edge ends 5 px past Cancel at 410, the same as
        // the table's 405 + 5. Its south edge ends 5 px below Remove.
        sl.putConstraint(SpringLayout.WEST, table, 5, SpringLayout.WEST, cc);
        sl.putConstraint(SpringLayout.NORTH, table, 5, SpringLayout.NORTH, cc);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.SOUTH, cc, 220, SpringLayout.SOUTH, del);
        sl.putConstraint(SpringLayout.NORTH, ok, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.NORTH, cancel, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.NORTH, add, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.NORTH, del, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.WEST, add, 5, SpringLayout.WEST, cc);
        sl.putConstraint(SpringLayout.WEST, del, 5, SpringLayout.EAST, add);
        sl.putConstraint(SpringLayout.WEST, ok, 10, SpringLayout.EAST, del);
        sl.putConstraint(SpringLayout.WEST, cancel, 5, SpringLayout.EAST, ok);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, cancel);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, ok);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, cancel);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, add);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, del);
        table.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                onItemSelected();
            }
        });
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAdd();
            }
        });
        del.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDelete();
            }
        });
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOk();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        setTitle(WebAccessBase.Res.getString("UserDefAreasWin.Title"));
    }

    private void onItemSelected() {
        int i = table.getSelectedRow();
        // A value of -1 means no selection; non-serializable areas can never be removed.
        del.setEnabled(i != -1 && ((UserDefAreaData) areas.get(i)).serializable);
    }

    private void doAdd() {
        // Commits a pending name edit first, so the duplicate check sees the current names.
        table.stopTableEditing();
        String exist = WebAccessBase.Res.getString("Common.Message.NameAlreadyInUse");
        String illegal = WebAccessBase.Res.getString("Common.Message.NameIsVoid");
        String res = WebAccessBase.Res.getString("UserDefAreaSetWin.Title");
        String name = JOptionPane.showInputDialog(null,
                WebAccessBase.Res.getString("UserDefAreaSetWin.Label"), res, JOptionPane.QUESTION_MESSAGE);
        // A null result means the input dialog was cancelled, and nothing is added.
        if (name == null)
            return;
        // Surrounding blanks are dropped before checks, so "  Bay " is stored and compared as
        // "Bay".
        name = name.trim();
        if (name.equals("")) {
            MessageBox.ok(illegal);
            return;
        }
        for (ICheckBoxTableItem area : areas) {
            // The comparison is exact and case-sensitive: "Bay" and "bay" can coexist.
            if (((UserDefAreaData) area).name.equals(name)) {
                MessageBox.ok(exist);
                return;
            }
        }
        LayoutProperties lp = _frame.getProperties();
        // The new area stores the frame's layout properties as a string and the currently visible
        // GIS layers. It is marked serializable, so it can later be renamed or removed.
        UserDefAreaData ad = new UserDefAreaData(name, lp.toString(), GISCollection.getInstance().getVisibleGisLayers(),
                true);
        // Added only to the table; the caller sees it after OK.
        table.addItem(ad);
        onItemSelected();
    }

    private void doDelete() {
        table.stopTableEditing();
        table.removeItem(table.getSelectedRow());
        onItemSelected();
    }

    private void doOk() {
        table.stopTableEditing();
        // копируем обновленные области
        workingAreas.clear();
        for (ICheckBoxTableItem row : areas) {
            // Puts the table's row objects in directly, which are copies made in activate or areas
            // created by doAdd, never the caller's original objects.
            workingAreas.add((UserDefAreaData) row);
        }
        // Notifies the frame only after its vector holds the new list.
        _frame.areasChanged();
        dispose();
    }

    private void doCancel() {
        table.stopTableEditing();
        dispose();
    }

    public void activate(Vector<UserDefAreaData> areas) {
        workingAreas = areas;
        table.removeAllItems();
        // fill table
        for (UserDefAreaData row : workingAreas) {
            // Copies each area so renames and removals stay local until OK.
            table.addItem(new UserDefAreaData(row));
        }
        table.getTable().isEditing();
        onItemSelected();
        pack();
        setVisible(true);
    }
}
