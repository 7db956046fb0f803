/*
 * A tabbed window, one tab per target category, where each row's check boxes choose whether a
 * target parameter shows in the info panel, the tooltip and the label. activate loads per-tab row
 * vectors from MainFrame's CONFIG.toTableData, and doApply writes each table row back into its
 * item, passes the arrays to CONFIG.fromTableData, then revalidates the target info panel and
 * repaints the chart. A tab object exists for every index up to NumOfTabs, but only enabled tabs
 * are added to the tabbed pane; hidden tabs are still filled by activate and read back by doApply.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.CheckBoxTable;
import WebAccess.Config;
import WebAccess.ICheckBoxTableItem;
import WebAccess.ImageLoader;
import WebAccess.MainFrame;
import WebAccess.TargetInfoPanel;
import WebAccess.WebAccessBase;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

public class TgtParamsWnd extends JFrame {
    private static final int NumOfTabs = Config.NumOfTabs;
    private static final String[] tabNames = WebAccessBase.Res.getStrings("TargetPanel.Tab",
            new String[] {"Vessel", "SAR", "BS", "AtoN", "MS"});
    /**
     * Indexed by category number, independent of which tabs the pane shows.
     */
    private TgtParamsTab _tabs[] = new TgtParamsTab[NumOfTabs];
    private JTabbedPane _tabbedPane;

    public TgtParamsWnd() {
        super();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        _tabbedPane = new JTabbedPane();
        for (int i = 0; i < NumOfTabs; ++i) {
            // Created even when the tab is disabled, so _tabs has no null entries for activate and
            // doApply.
            _tabs[i] = new TgtParamsTab();
            if (Config.targetsTabEnabling.getTabEnabling(i))
                _tabbedPane.addTab(tabNames[i], ImageLoader.getInstance().tabs[i],_tabs[i]);
        }

        JButton all = new JButton(WebAccessBase.Res.getString("Common.Button.SelectAll"));
        JButton ok = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
        JButton apply = new JButton(WebAccessBase.Res.getString("Common.Button.Apply"));
        JButton cancel = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));
        Container cc;
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.add(all);
        panel.add(ok);
        panel.add(apply);
        panel.add(cancel);
        // Minimum width is the four buttons' widths plus 50: four 80 px buttons give 370. Minimum
        // height adds the four heights, so four 25 px buttons give 100, even though the buttons
        // sit in one row.
        int width = (int) (all.getPreferredSize().getWidth() + ok.getPreferredSize().getWidth()
        + apply.getPreferredSize().getWidth() + cancel.getPreferredSize().getWidth()) + 50;
        int height = (int) (all.getPreferredSize().getHeight() + ok.getPreferredSize().getHeight()
        + apply.getPreferredSize().getHeight() + cancel.getPreferredSize().getHeight());
        setMinimumSize(new Dimension(width, height));
        // Устанавливаем слои
        cc = getContentPane();
        cc.setLayout(new BorderLayout());
        cc.add(_tabbedPane, BorderLayout.CENTER);
        cc.add(panel, BorderLayout.SOUTH);
        setTitle(WebAccessBase.Res.getString("TargetParamsWin.Title"));
        all.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAll();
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
    }

    private void doAll() {
        // вкладки могут быть скрыты, поэтому берем саму выбранную вкладку, а не индекс
        ((TgtParamsTab) _tabbedPane.getSelectedComponent()).doAll();
    }

    private void doCancel() {
        dispose();
    }

    private void doApply() {
        // Slot i holds tab i's rows, the same order toTableData delivers them in.
        Vector<ICheckBoxTableItem>[] data = new Vector[NumOfTabs];

        for (int i = 0; i < NumOfTabs; ++i)
            data[i] = _tabs[i].doApply();
        MainFrame.getInstance().CONFIG.fromTableData(data);
        // Revalidation and repaint make the new visibility choices show at once in the info panel
        // and on the chart.
        TargetInfoPanel.getInstance().revalidate();
        MainFrame.getInstance().getChartPanel().repaint();
    }

    private void doOk() {
        doApply();
        dispose();
    }

    public void activate() {
        Vector<ICheckBoxTableItem>[] data;
        data = MainFrame.getInstance().CONFIG.toTableData();
        for (int i = 0; i < NumOfTabs; ++i)
            _tabs[i].activate(data[i]);
        pack();
        setVisible(true);
    }

    /**
     * Three check-box columns followed by a read-only parameter name column.
     */
    private class TgtParamsTab extends JPanel {
        private final int PARAM_NAMES_COL_INDEX = 3;
        private String tableHeaders[] = WebAccessBase.Res.getStrings("TargetParamsWin.Table",
                new String[] {"Panel", "Tooltip", "Label", "Name"});
        private Vector<ICheckBoxTableItem> params = new Vector<ICheckBoxTableItem>();
        private CheckBoxTable table;

        TgtParamsTab() {
            super();
            DefaultTableModel dtm = new DefaultTableModel() {
                public Class getColumnClass(int columnIndex) {
                    // Column class is read from row 0 so the first three columns render as their
                    // stored type.
                    return getValueAt(0, columnIndex).getClass();
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    // Only the three columns before the name column are editable, and cell (row 0,
                    // column 2) is also locked. For example, (0,1) and (1,2) are editable, while
                    // (0,2) and (4,3) are not.
                    return columnIndex < PARAM_NAMES_COL_INDEX && (0 != rowIndex || 2 != columnIndex);
                }
            };
            dtm.setColumnCount(tableHeaders.length);
            dtm.setColumnIdentifiers(tableHeaders);
            table = new CheckBoxTable(params, dtm, new int[] {50, 50, 50, 180});
            table.setPreferredSize(new Dimension(305, 350));
            // арганизуем лейаут
            setLayout(new BorderLayout());
            add(table, BorderLayout.CENTER);
        }

        void doAll() {
            // Marks all three check columns in every row of the current tab.
            for (int i = 0; i < table.getItemCount(); ++i)
                for (int j = 0; j < PARAM_NAMES_COL_INDEX; ++j)
                    table.setValue(true, i, j);
        }

        Vector<ICheckBoxTableItem> doApply() {
            for (int i = 0; i < table.getItemCount(); ++i)
                params.get(i).fromTableString(table.getRow(i));
            return params;
        }

        void activate(Vector<ICheckBoxTableItem> vec) {
            table.removeAllItems();
            for (ICheckBoxTableItem param : vec)
                table.addItem(param);
        }
    }
}
