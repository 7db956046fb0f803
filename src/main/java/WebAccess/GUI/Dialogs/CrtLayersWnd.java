/*
 * Shows chart layers from an ILayersEnabling source, followed by GIS layers from GISCollection, as
 * one checkbox list, and writes the choices back. List index i below layers.getCount() stands for
 * chart layer i; higher indices stand for GIS layer i minus that count. activate stores the
 * source, pack rebuilds the list from current state, and then the window is shown. Apply writes
 * back and refreshes the chart panel, OK applies then closes, and Cancel closes without writing.
 */
package WebAccess.GUI.Dialogs;

import WebAccess.CheckBoxList;
import WebAccess.GIS.GISCollection;
import WebAccess.GIS.GISLayer;
import WebAccess.LayoutProperties;
import WebAccess.MainFrame;
import WebAccess.ProfileDataLoader;
import WebAccess.WebAccessBase;

import gobi.ILayersEnabling;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CrtLayersWnd extends JFrame 
{
	JPanel btn_panel = new JPanel();
	JButton all = new JButton(WebAccessBase.Res.getString("Common.Button.SelectAll"));
	JButton none = new JButton(WebAccessBase.Res.getString("Common.Button.SelectNone"));
	JButton def = new JButton(WebAccessBase.Res.getString("Common.Button.Default"));
	JButton ok = new JButton(WebAccessBase.Res.getString("Common.Button.OK"));
	JButton apply = new JButton(WebAccessBase.Res.getString("Common.Button.Apply"));
	JButton cancel = new JButton(WebAccessBase.Res.getString("Common.Button.Cancel"));
	CheckBoxList list = new CheckBoxList();
	
	/**
	 * Null until activate(); every button action reads it, so the window must be opened through
	 * activate.
	 */
	ILayersEnabling layers;
	// Список слоев GIS.
	 List<GISLayer> gisLayers = GISCollection.getInstance().getGisLayers();
	
	JScrollPane _scrollPane;

	public CrtLayersWnd() 
	{
		_scrollPane = new JScrollPane(list);
		
		getContentPane().setLayout(new BorderLayout());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().add(btn_panel, BorderLayout.SOUTH);
		btn_panel.setLayout(new GridLayout(2, 3, 5, 5));
		
		btn_panel.add(all);
		btn_panel.add(none);
		btn_panel.add(def);
		btn_panel.add(ok);
		btn_panel.add(apply);
		btn_panel.add(cancel);
		
		// The minimum width is the wider of the two button rows plus 75. With six 80-pixel
		// buttons, m1 = 240 and the minimum width is 315. The height is two button rows plus 50.
		int m1 = (int)(all.getPreferredSize().getWidth() +
			none.getPreferredSize().getWidth() +
			def.getPreferredSize().getWidth());
		
		int m2 = (int)(ok.getPreferredSize().getWidth() +
			apply.getPreferredSize().getWidth() +
			cancel.getPreferredSize().getWidth());
		
		m1 = Math.max(m1, m2);
		
		m2 = (int)all.getPreferredSize().getHeight() +
			(int)ok.getPreferredSize().getHeight();
		
		setMinimumSize(new Dimension(m1+75, m2+50));
		_scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);                                                  
		getContentPane().add(_scrollPane, BorderLayout.NORTH);
		
		all.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAll();
			}
		});
		
		none.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doNone();
			}
		});
		
		def.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doDefault();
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
		
		setTitle(WebAccessBase.Res.getString("ChartLayersWin.Title"));
		setResizable(false);
	}
	
	private void doAll()
	{
		// Количество выбранных графиков увеличиваем на количество слоев.
		int m = layers.getCount() + gisLayers.size();
		for( int i = 0; i < m; i++) list.setSelected(i, true);
	}
	
	private void doNone() 
	{
		// Количество выбранных графиков увеличиваем на количество слоев.
		int m = layers.getCount() + gisLayers.size();
		for( int i = 0; i < m; i++) list.setSelected(i, false);
	}
	
	private void doDefault() 
	{
		// Starts from the layout stored on the server: every box is cleared, then only the indices
		// in visibleLayers_ are checked.
		LayoutProperties props = LayoutProperties.fromString(
			LayoutProperties.getPropsStringFromServer(MainFrame.getInstance()));
		
		int m = layers.getCount() + gisLayers.size();
		for(int i = 0; i < m; i++) list.setSelected(i, false);
		
		for (int i = 0; i < props.visibleLayers_.length; i++) list
				.setSelected(props.visibleLayers_[i], true);
		
		// Also checks the entry just before the GIS block, which is the last chart layer. With 5
		// chart layers and 2 GIS layers, there are 7 items and index 4 is checked. GIS layers
		// always end up unchecked here.
		list.setSelected(list.getItemCount() - 1 - gisLayers.size(), true);
	}
	
	private void doCancel() 
	{
		dispose();
	}
	
	private void doApply() 
	{
		int count = layers.getCount();
		
		for (int i = 0; i < count; i++) 
			layers.setValue(i, list.isSelected(i));
		
		// Walks the GIS part of the list. The whole list is passed to ProfileDataLoader on every
		// pass, so after the last pass it holds every new visibility.
		for (int i = count; i < count + gisLayers.size(); i++) {
			gisLayers.get(i - count).setVisible(list.isSelected(i));
			ProfileDataLoader.getInstance().setGISLayers(gisLayers);
		}
		
		// The chart is redrawn only after all layers are updated.
		MainFrame.getInstance().getChartPanel().refresh();
	}
	
	private void doOk() 
	{
		doApply();
		dispose();
	}
	
	public void activate(ILayersEnabling layers) 
	{
		this.layers = layers;
		// pack() refills the list from the source just stored, so reopening shows current values,
		// not old checkbox states.
		pack();
		
		setVisible(true);
	}
	
	@Override
	public void pack()
	{
		// The order of adding, chart layers then GIS, must match the index mapping in doApply and
		// doAll.
		if ( layers != null || gisLayers != null )
		{
			list.removeAllItems();
			
			if (layers != null)
				for (int i = 0, m = layers.getCount(); i < m; i++)
					list.addItem(layers.getName(i), layers.getValue(i));
			if(gisLayers != null)
				for (GISLayer l : gisLayers)
					list.addItem("GIS-" + l.name, l.getVisible());
			
			// This first pack gives the list a real size. That size then sets the scroll pane,
			// capped at 80% of the chart panel height. A 600-pixel list over a 500-pixel chart
			// panel gets a 400-pixel pane. The final pack lays out that size.
			super.pack();
			
			int ww = list.getWidth();
			int hh = list.getHeight();
			int dh = (int)(MainFrame.getInstance().getChartPanel().getHeight() * 0.8);
			
			_scrollPane.setPreferredSize(new Dimension(ww, Math.min(hh, dh)));
		}
		
		super.pack();
	}
}
