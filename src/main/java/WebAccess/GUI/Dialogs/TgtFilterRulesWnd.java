/*
 * Shows an ordered list of target filter rules in a check-box table, edits it locally, and writes
 * it back to the caller's vector on Apply or OK. activate keeps a reference to the caller's vector
 * and fills the table with copies of its rules, so nothing reaches the caller until doApply clears
 * that vector, refills it with fresh copies and calls the main frame's filterRulesChanged. Add and
 * Edit open one shared TgtFilterRuleSetWnd with this window as its ITgtRulesChgListener;
 * onFilterAdd and onFilterEdit then add or refresh rows. Rules whose serializable flag is false
 * can be reordered but not edited or removed. activate must run before doApply, because
 * workingFilters is null until then.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.CheckBoxTable;
import WebAccess.ICheckBoxTableItem;
import WebAccess.ITgtRulesChgListener;
import WebAccess.MainFrame;
import WebAccess.ProfileDataLoader;
import WebAccess.TgtBaseRuleData;
import WebAccess.TgtFilterRuleData;
import WebAccess.WebAccessBase;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TgtFilterRulesWnd extends JFrame implements ITgtRulesChgListener {
    // parent
    private MainFrame _frame;
    /**
     * Caller's vector as handed to activate; doApply clears and refills it in place, so the
     * caller's object stays the same.
     */
    private Vector<TgtFilterRuleData> workingFilters;
    /**
     * Backing list shared with the CheckBoxTable and indexed by model row; getRules returns this
     * same object.
     */
    private Vector<ICheckBoxTableItem> filters;
    /**
     * One rule editor, created once here and reused by every Add and Edit.
     */
    private TgtFilterRuleSetWnd setWnd = null;
    private CheckBoxTable table;
    private JButton add = new JButton(WebAccessBase.Res.getString("Common.Button.Add"));
    private JButton edt = new JButton(WebAccessBase.Res.getString("Common.Button.Edit"));
    private JButton del = new JButton(WebAccessBase.Res.getString("Common.Button.Remove"));
    private JButton up = new JButton(WebAccessBase.Res.getString("Common.Button.Up"));
    private JButton down = new JButton(WebAccessBase.Res.getString("Common.Button.Down"));
    private JButton rel = new JButton(WebAccessBase.Res.getString("Common.Button.Reload"));
    private JButton ok = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
    private JButton apply = new JButton(WebAccessBase.Res.getString("Common.Button.Apply"));
    private JButton cancel = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));

    public TgtFilterRulesWnd(MainFrame frame) {
        super();
        _frame = frame;
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        filters = new Vector<ICheckBoxTableItem>();
        setWnd = new TgtFilterRuleSetWnd(_frame);
        String[] headers = WebAccessBase.Res.getStrings("TargetFilterRulesWin.Table", new String[] {"Check", "Name",});
        // Each column's class comes from its value in row 0, so every column renders according to
        // the type its first row stores.
        DefaultTableModel dtm = new DefaultTableModel() {
            public Class getColumnClass(int columnIndex) {
                return getValueAt(0, columnIndex).getClass();
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Editability is decided per row, not per cell: a rule whose serializable flag is
                // false locks both its check box and its name.
                TgtFilterRuleData rd = (TgtFilterRuleData) filters.get(rowIndex);
                return rd.serializable;
            }
        };
        dtm.setColumnCount(2);
        dtm.setColumnIdentifiers(headers);
        // Widths are 80 for the check column and 302 for the name column, inside a 400 px wide
        // table.
        table = new CheckBoxTable(filters, dtm, new int[] {80, 302});
        // The name column is flagged as required and unique among rows.
        table.setColumnFlags(1, CheckBoxTable.FLAG_NOT_EMPTY | CheckBoxTable.FLAG_UNIQUE);
        setResizable(false);
        Container cc = getContentPane();
        SpringLayout sl = new SpringLayout();
        cc.setLayout(sl);
        cc.add(table);
        table.setPreferredSize(new Dimension(400, 240));
        cc.add(add);
        // вид кнопки по умолчанию
        add.setPreferredSize(new Dimension(100, 25));
        cc.add(edt);
        // вид кнопки по умолчанию
        edt.setPreferredSize(new Dimension(100, 25));
        cc.add(del);
        // вид кнопки по умолчанию
        del.setPreferredSize(new Dimension(100, 25));
        cc.add(up);
        // вид кнопки по умолчанию
        up.setPreferredSize(new Dimension(100, 25));
        cc.add(down);
        // вид кнопки по умолчанию
        down.setPreferredSize(new Dimension(100, 25));
        cc.add(rel);
        // вид кнопки по умолчанию
        rel.setPreferredSize(new Dimension(100, 25));
        cc.add(ok);
        // вид кнопки по умолчанию
        ok.setPreferredSize(new Dimension(100, 25));
        cc.add(apply);
        // вид кнопки по умолчанию
        apply.setPreferredSize(new Dimension(100, 25));
        cc.add(cancel);
        // вид кнопки по умолчанию
        cancel.setPreferredSize(new Dimension(100, 25));

        // SpringLayout puts the table at (5,5), stacks the side buttons 5 px east of it with 35 px
        // gaps around the Up/Down group, and puts OK/Apply/Cancel 5 px below the table. A later
        // putConstraint on a container edge replaces the earlier one, so only the last EAST and
        // SOUTH constraints on cc take effect. Worked numbers: OK spans 105–205, Apply 210–310,
        // Cancel 315–415, so cc's east edge is 515, which is 5 px right of the side buttons at
        // 410–510.
        sl.putConstraint(SpringLayout.WEST, table, 5, SpringLayout.WEST, cc);
        sl.putConstraint(SpringLayout.NORTH, table, 5, SpringLayout.NORTH, cc);
        sl.putConstraint(SpringLayout.WEST, add, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.WEST, edt, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.WEST, del, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.WEST, up, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.WEST, down, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.WEST, rel, 5, SpringLayout.EAST, table);
        sl.putConstraint(SpringLayout.NORTH, add, 5, SpringLayout.NORTH, cc);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, add);
        sl.putConstraint(SpringLayout.NORTH, edt, 5, SpringLayout.SOUTH, add);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, edt);
        sl.putConstraint(SpringLayout.NORTH, del, 5, SpringLayout.SOUTH, edt);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, del);
        sl.putConstraint(SpringLayout.NORTH, up, 35, SpringLayout.SOUTH, del);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, up);
        sl.putConstraint(SpringLayout.NORTH, down, 5, SpringLayout.SOUTH, up);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, down);
        sl.putConstraint(SpringLayout.NORTH, rel, 35, SpringLayout.SOUTH, down);
        sl.putConstraint(SpringLayout.EAST, cc, 5, SpringLayout.EAST, rel);
        sl.putConstraint(SpringLayout.NORTH, ok, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.NORTH, apply, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.NORTH, cancel, 5, SpringLayout.SOUTH, table);
        sl.putConstraint(SpringLayout.WEST, ok, 105, SpringLayout.WEST, cc);
        sl.putConstraint(SpringLayout.WEST, apply, 5, SpringLayout.EAST, ok);
        sl.putConstraint(SpringLayout.WEST, cancel, 5, SpringLayout.EAST, apply);
        sl.putConstraint(SpringLayout.EAST, cc, 100, SpringLayout.EAST, cancel);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, ok);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, apply);
        sl.putConstraint(SpringLayout.SOUTH, cc, 5, SpringLayout.SOUTH, cancel);
        // Any change of selection re-evaluates which buttons are enabled.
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
        edt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEdit();
            }
        });
        del.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDelete();
            }
        });
        up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doUp();
            }
        });
        down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDown();
            }
        });
        rel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRel();
            }
        });
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOk();
            }
        });
        apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doApply();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        setTitle(WebAccessBase.Res.getString("TargetFilterRulesWin.Title"));
    }

    /**
     * A row index of -1 means nothing is selected. Edit and Remove also need a serializable rule,
     * while Up and Down only need a selection, since doUp and doDown check the bounds themselves.
     */
    private void onItemSelected() {
        int i = table.getSelectedRow();
        edt.setEnabled(i != -1 && ((TgtFilterRuleData) filters.get(i)).serializable);
        del.setEnabled(i != -1 && ((TgtFilterRuleData) filters.get(i)).serializable);
        up.setEnabled(i != -1);
        down.setEnabled(i != -1);
    }

    private void doAdd() {
        // Commits any cell still being edited before the editor window opens over the table.
        table.stopTableEditing();
        // Passing no rule, unlike doEdit, starts a new rule; the result comes back through
        // onFilterAdd.
        setWnd.activate(this, null);
    }

    private void doEdit() {
        int i = table.getSelectedRow();
        TgtFilterRuleData rd;
        if (i == -1) {
            return;
        }
        table.stopTableEditing();
        rd = (TgtFilterRuleData) filters.get(i);
        // Hands over the table's own row object, not a copy, and onFilterEdit then redraws the
        // selected row.
        setWnd.activate(this, rd);
    }

    private void doDelete() {
        table.stopTableEditing();
        // Removes the row from the local list only; the caller's vector changes on the next Apply.
        // Remove is disabled without a selection, so the index here is a real row.
        table.removeItem(table.getSelectedRow());
        // Called again because removal changes the selection, and button states must follow.
        onItemSelected();
    }

    private void doUp() {
        int i = table.getSelectedRow();
        // i > 0 skips both the first row and the no-selection value -1.
        if (i > 0) {
            table.stopTableEditing();
            table.moveRow(i, i - 1);
        }
    }

    private void doDown() {
        int i = table.getSelectedRow();
        // The upper bound keeps the last row in place: with 5 rows, only indexes 0–3 move down.
        if (i < table.getItemCount() - 1) {
            table.stopTableEditing();
            table.moveRow(i, i + 1);
        }
    }

    private void doRel() {
        table.stopTableEditing();
        // Drops every unapplied table change, reloads the profile, and makes the frame's filter
        // list the freshly loaded vector.
        ProfileDataLoader.getInstance().LoadData();
        _frame._filterRules = ProfileDataLoader.getInstance().getFilterRules();
        // Re-activating on the new vector means later Apply calls write into it rather than into
        // the old one.
        activate(_frame._filterRules);
    }

    private void doOk() {
        // Apply runs before dispose, so the frame is told about the changes before the window
        // closes.
        doApply();
        dispose();
    }

    private void doApply() {
        table.stopTableEditing();
        // Сносим все правила фильтрации из рабочего вектора
        workingFilters.clear();
        // Копируем все не удаленные записи из таблички....
        for (ICheckBoxTableItem row : filters) {
            // ... и добавляем их в рабочий вектор
            workingFilters.add(new TgtFilterRuleData((TgtFilterRuleData) row));
        }
        // Сообщаем главному окну об изменении правил
        _frame.filterRulesChanged();
    }

    private void doCancel() {
        table.stopTableEditing();
        dispose();
    }

    /**
     * The rule must be a TgtFilterRuleData, because isCellEditable and onItemSelected cast every
     * row to that type.
     */
    public void onFilterAdd(TgtBaseRuleData rule) {
        table.addItem(rule);
        onItemSelected();
    }

    public void onFilterEdit() {
        // The edited object is already the row itself, so only its display needs refreshing.
        table.updateSelectedRow();
        onItemSelected();
    }

    /**
     * Returns the live table list, not a copy, as a raw Vector.
     */
    public Vector getRules() {
        return filters;
    }

    public void activate(Vector<TgtFilterRuleData> filters) {
        workingFilters = filters;
        table.removeAllItems();
        // fill table
        for (TgtFilterRuleData row : workingFilters) {
            // Copies each rule so that table edits leave the caller's objects untouched until
            // Apply.
            table.addItem(new TgtFilterRuleData(row));
        }
        onItemSelected();
        pack();
        setVisible(true);
    }
}
