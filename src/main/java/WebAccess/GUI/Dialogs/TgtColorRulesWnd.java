/*
 * Shows a frame for editing a list of target color rules, working on copies so that nothing
 * changes until Apply or OK. `activate` keeps the caller's vector as `workingFilters` and fills
 * the table with copies of its rules. Add and Edit open a shared `TgtColorRuleSetWnd`, which
 * reports back through `onFilterAdd` and `onFilterEdit` and can read the current rows through
 * `getRules`. Apply empties the working vector, refills it with fresh copies of the table items
 * and then calls `_frame.colorRulesChanged()`. Reload re-reads the profile, replaces the frame's
 * rule vector and runs `activate` again, so `activate` must run before Apply or Reload.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.CheckBoxTable;
import WebAccess.ICheckBoxTableItem;
import WebAccess.ITgtRulesChgListener;
import WebAccess.MainFrame;
import WebAccess.ProfileDataLoader;
import WebAccess.TgtBaseRuleData;
import WebAccess.TgtColorRuleData;
import WebAccess.WebAccessBase;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TgtColorRulesWnd extends JFrame implements ITgtRulesChgListener
{
    /**
     * Owner whose `_colorRules` vector Reload replaces and whose `colorRulesChanged` Apply calls.
     */
    private MainFrame _frame;
    /**
     * Vector last passed to `activate`; it stays null until `activate` runs, and only `doApply`
     * changes its contents.
     */
    private Vector<TgtColorRuleData> workingFilters;
    /**
     * Items shown in the table, handed to `CheckBoxTable` and returned by `getRules`; they are
     * copies, so edits made here reach `workingFilters` only through Apply.
     */
    private Vector<ICheckBoxTableItem> filters;
    /**
     * One editor dialog, built once in the constructor and reused for both adding and editing.
     */
    private TgtColorRuleSetWnd setWnd = null;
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

    public TgtColorRulesWnd(MainFrame frame)
    {
        _frame = frame;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        filters = new Vector<ICheckBoxTableItem>();
        setWnd = new TgtColorRuleSetWnd(_frame);
        // Header texts come from resources, with "Check", "Color" and "Name" as the fallback
        // values.
        String[] cols = WebAccessBase.Res.getStrings("TargetColorRulesWin.Table", new String[]{"Check", "Color", "Name"});

        // Default table model.
        DefaultTableModel model = new DefaultTableModel(){
            // The column class decides which renderer and editor the table uses
            // (checkboxes for the check column).
            public Class getColumnClass(int c){
                // The class is read from the first row's value in that column, so the cell type
                // follows the stored data.
                return getValueAt(0, c).getClass();
            }

            public boolean isCellEditable(int row, int col)
            {
                // Column 1 (color) can't be edited in the cell; colors change only through the
                // editor dialog.
                return col != 1;
            }
        };
        model.setColumnCount(3);
        model.setColumnIdentifiers(cols);
        // The three widths 80, 80 and 222 go to the check, color and name columns in that order.
        table = new CheckBoxTable(filters, model, new int[]{80, 80, 222});
        // Column 2 (name) is flagged not empty and unique, which matches the duplicate-name check
        // the editor dialogs make.
        table.setColumnFlags(2, CheckBoxTable.FLAG_NOT_EMPTY | CheckBoxTable.FLAG_UNIQUE);

        // Visual tunes
        setResizable(false);
        Container pane = getContentPane();
        SpringLayout l = new SpringLayout();
        pane.setLayout(l);
        pane.add(table);
        table.setPreferredSize(new Dimension(400, 240));
        pane.add(add);
        add.setPreferredSize(new Dimension(100, 25));
        pane.add(edt);
        edt.setPreferredSize(new Dimension(100, 25));
        pane.add(del);
        del.setPreferredSize(new Dimension(100, 25));
        pane.add(up);
        up.setPreferredSize(new Dimension(100, 25));
        pane.add(down);
        down.setPreferredSize(new Dimension(100, 25));
        pane.add(rel);
        rel.setPreferredSize(new Dimension(100, 25));
        pane.add(ok);
        ok.setPreferredSize(new Dimension(100, 25));
        pane.add(apply);
        apply.setPreferredSize(new Dimension(100, 25));
        pane.add(cancel);
        cancel.setPreferredSize(new Dimension(100, 25));

        // The table sits top-left at 400x240, and the six action buttons stack to its right. The
        // 35-pixel gaps above Up and Reload split them into three groups: add/edit/remove at y
        // 5-90, up/down at y 125-180 and reload at y 215-240.
        l.putConstraint(SpringLayout.WEST, table, 5, SpringLayout.WEST, pane);
        l.putConstraint(SpringLayout.NORTH, table, 5, SpringLayout.NORTH, pane);
        l.putConstraint(SpringLayout.WEST, add, 5, SpringLayout.EAST, table);
        l.putConstraint(SpringLayout.WEST, edt, 5, SpringLayout.EAST, table);
        l.putConstraint(SpringLayout.WEST, del, 5, SpringLayout.EAST, table);
        l.putConstraint(SpringLayout.WEST, up, 5, SpringLayout.EAST, table);
        l.putConstraint(SpringLayout.WEST, down, 5, SpringLayout.EAST, table);
        l.putConstraint(SpringLayout.WEST, rel, 5, SpringLayout.EAST, table);
        l.putConstraint(SpringLayout.NORTH, add, 5, SpringLayout.NORTH, pane);
        // Each later EAST constraint on the pane replaces the earlier one, so the last one, 100
        // past Cancel, sets the width. Both give the same result: 5+400+5+100+5 = 515 via the side
        // buttons, and 105+100+5+100+5+100+100 = 515 via Cancel.
        l.putConstraint(SpringLayout.EAST, pane, 5, SpringLayout.EAST, add);
        l.putConstraint(SpringLayout.NORTH, edt, 5, SpringLayout.SOUTH, add);
        l.putConstraint(SpringLayout.EAST, pane, 5, SpringLayout.EAST, edt);
        l.putConstraint(SpringLayout.NORTH, del, 5, SpringLayout.SOUTH, edt);
        l.putConstraint(SpringLayout.EAST, pane, 5, SpringLayout.EAST, del);
        l.putConstraint(SpringLayout.NORTH, up, 35, SpringLayout.SOUTH, del);
        l.putConstraint(SpringLayout.EAST, pane, 5, SpringLayout.EAST, up);
        l.putConstraint(SpringLayout.NORTH, down, 5, SpringLayout.SOUTH, up);
        l.putConstraint(SpringLayout.EAST, pane, 5, SpringLayout.EAST, down);
        l.putConstraint(SpringLayout.NORTH, rel, 35, SpringLayout.SOUTH, down);
        l.putConstraint(SpringLayout.EAST, pane, 5, SpringLayout.EAST, rel);
        // OK, Apply and Cancel share one row 5 below the table (y 250-275), starting 105 from the
        // left edge. The pane's bottom edge then lands at 280.
        l.putConstraint(SpringLayout.NORTH, ok, 5, SpringLayout.SOUTH, table);
        l.putConstraint(SpringLayout.NORTH, apply, 5, SpringLayout.SOUTH, table);
        l.putConstraint(SpringLayout.NORTH, cancel, 5, SpringLayout.SOUTH, table);
        l.putConstraint(SpringLayout.WEST, ok, 105, SpringLayout.WEST, pane);
        l.putConstraint(SpringLayout.WEST, apply, 5, SpringLayout.EAST, ok);
        l.putConstraint(SpringLayout.WEST, cancel, 5, SpringLayout.EAST, apply);
        l.putConstraint(SpringLayout.EAST, pane, 100, SpringLayout.EAST, cancel);
        l.putConstraint(SpringLayout.SOUTH, pane, 5, SpringLayout.SOUTH, ok);
        l.putConstraint(SpringLayout.SOUTH, pane, 5, SpringLayout.SOUTH, apply);
        l.putConstraint(SpringLayout.SOUTH, pane, 5, SpringLayout.SOUTH, cancel);

        // Keeps the row-dependent buttons in step with the table selection.
        table.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e){
                onItemSelected();
            }
        });
        add.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doAdd();
            }
        });
        edt.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doEdit();
            }
        });
        del.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doDelete();
            }
        });
        up.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doUp();
            }
        });
        down.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doDown();
            }
        });
        rel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doRel();
            }
        });
        ok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doOk();
            }
        });
        apply.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doApply();
            }
        });
        cancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doCancel();
            }
        });
        setTitle(WebAccessBase.Res.getString("TargetColorRulesWin.Title"));
    }

    /**
     * Edit, Remove, Up and Down are enabled only while a row is selected (`getSelectedRow` gives
     * -1 for none). Callers that change rows directly run this too.
     */
    private void onItemSelected()
    {
        int n = table.getSelectedRow();
        edt.setEnabled(n != -1);
        del.setEnabled(n != -1);
        up.setEnabled(n != -1);
        down.setEnabled(n != -1);
    }

    private void doAdd()
    {
        // Ends any in-cell edit first, so a half-typed value is committed before the editor dialog
        // takes over.
        table.stopTableEditing();
        setWnd.activate(this, null);
    }

    private void doEdit()
    {
        int n = table.getSelectedRow();
        if (n == -1) return;
        table.stopTableEditing();
        // Passes the table's own item, so the editor changes it in place and `onFilterEdit` only
        // has to redraw the row.
        setWnd.activate(this, (TgtColorRuleData) filters.get(n));
    }

    private void doDelete()
    {
        table.stopTableEditing();
        // Refreshing the buttons afterwards matters because removal can leave nothing selected.
        table.removeItem(table.getSelectedRow());
        onItemSelected();
    }

    private void doUp()
    {
        int n = table.getSelectedRow();
        // Row 0 can't move up; for example, selected row 2 swaps places with row 1.
        if (n > 0){
            table.stopTableEditing();
            table.moveRow(n, n - 1);
        }
    }

    private void doDown()
    {
        int n = table.getSelectedRow();
        // The last row can't move down; with 4 items, row 3 stays where it is.
        if (n < table.getItemCount() - 1){
            table.stopTableEditing();
            table.moveRow(n, n + 1);
        }
    }

    /**
     * Drops any unapplied table edits: the profile is re-read, the frame gets the newly loaded
     * vector and `activate` rebuilds the table from it.
     */
    private void doRel()
    {
        table.stopTableEditing();
        // Load filters
        ProfileDataLoader.getInstance().LoadData();
        // Apply new filter list
        _frame._colorRules = ProfileDataLoader.getInstance().getColorRules();
        // Update window
        activate(_frame._colorRules);
    }

    private void doOk()
    {
        // OK is Apply followed by closing the window.
        doApply();
        dispose();
    }

    private void doApply()
    {
        table.stopTableEditing();
        // Create new filter list (remove old)
        workingFilters.clear();
        // Pump new filter list to the filter vector
        for (ICheckBoxTableItem item : filters)
            workingFilters.add(new TgtColorRuleData((TgtColorRuleData) item));
        // Tell the main window that filters have been changed
        _frame.colorRulesChanged();
    }

    private void doCancel()
    {
        // Closes without touching `workingFilters`, so table changes made since the last Apply are
        // lost.
        table.stopTableEditing();
        dispose();
    }

    /**
     * Called by the editor dialog with a newly built rule, which is appended as a table row.
     */
    public void onFilterAdd(TgtBaseRuleData f)
    {
        table.addItem(f);
        onItemSelected();
    }

    /**
     * The edited rule was already changed in place by the dialog, so only the selected row is
     * redrawn.
     */
    public void onFilterEdit()
    {
        table.updateSelectedRow();
        onItemSelected();
    }

    @Override
    public Vector getRules()
    {
        return filters;
    }

    /**
     * Can run again on an open window (Reload does this): it clears all rows, loads fresh copies,
     * resets the buttons, resizes and shows the window.
     */
    public void activate(Vector<TgtColorRuleData> filters)
    {
        this.workingFilters = filters;
        table.removeAllItems();
        for (TgtColorRuleData filter : this.workingFilters)
            table.addItem(new TgtColorRuleData(filter));
        onItemSelected();
        pack();
        setVisible(true);
    }
}
