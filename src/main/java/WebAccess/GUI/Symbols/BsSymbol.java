/*
 * Draws a target as a filled square outlined in black, sized by chart scale, and labels it with
 * its MMSI when aliases are enabled. draw stores the deviation in _deviation before building the
 * polygon, because getSymbolPolygon and drawAlias both compute the screen position from it.
 */
package WebAccess.GUI.Symbols;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.TargetBs;
import WebAccess.TgtData.TargetBsData;

import gobi.math.SPOINT;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class BsSymbol extends AbstractSymbol{
	/**
	 * scalableSizeScale returns 0 for a scale below 400000 and 1 otherwise, which picks 6 or 4.
	 */
	final static double SYMBOL_SIZE[]					= {6, 4, 2};
	final static double CONTOUR_SIZE_LIMIT				= 6.0;// the contour is always n times the symbol size
	final static double DEF_STD_DEGREE					= 120.0;
	final static double VN_SIZE							= 0.7;	
	final static double SQUARE_SHAPE[]					= 
	{
	      0.7,  0.7, 		// 1
	      0.7, -0.7, 		// 2
	     -0.7, -0.7, 		// 3 	 
	     -0.7,  0.7, 		// 4
	};
	
	private TargetBs _target;
	private TargetBsData _data;

	public BsSymbol(TargetBs tgt, IChartPanel panel){
		super(tgt, panel);
		_target=tgt;
		_data=tgt.getData();
	}
	
	@Override
	public void draw(Graphics g) {
		draw(g, new SPOINT());
	}

	public boolean isShowingContour(){
		return false;
	}
	@Override
	public void draw(Graphics g, SPOINT deviation) {
		_deviation = deviation;

		Polygon symbol = getSymbolPolygon();

		g.setColor(_target.getDrawColor());
		g.fillPolygon(symbol);

		g.setColor(Color.BLACK);
		g.drawPolygon(symbol);
		
		//
		// Draw the alias
		if (MainFrame.getInstance().getChartPanel().getVesselDrawParams().displayAliases){
			drawAlias(g);
		}		
		
	}
	
	@Override
	protected Polygon getSymbolPolygon() {
		double scale = _chartPanel.getScope().getScale();
		SPOINT  position = _target.getScreenCoordinates(_deviation);
		double dim = SYMBOL_SIZE[	scalableSizeScale(scale)];
		// With dim 6 the corners are 4.2 pixels out. buildPolygon truncates after adding the
		// position, so at x = 100 the left and right edges land on 95 and 104.
		return AbstractSymbol.buildPolygon(SQUARE_SHAPE, position, dim, dim, 0);
	}
	
	@Override
	protected void drawAlias(Graphics g) {
		// No label is drawn when the square's bounds do not overlap the chart panel.
		if (!isInsideScreen()){
			return;
		}
		Color savedColor = g.getColor();
		Font savedFont = g.getFont();

		g.setFont(ALIAS_FONT);
		g.setColor(Color.BLACK);

		Polygon tmpPolygon = getSymbolPolygon();
		Rectangle polyRect = tmpPolygon.getBounds();

		int width = polyRect.width;
		int height = polyRect.height;

		// For that 9-pixel square, dx is 4 + 2 = 6 and dy is -6, placing the label's baseline up
		// and to the right.
		int dx =  (width / 2) + 2; // offset the alias by half of the symbol arc size
		int dy =  - (height / 2) - 2; // offset the alias by half of the symbol arc size

		SPOINT coord = _target.getScreenCoordinates(_deviation);
		coord.x += dx;
		coord.y += dy;
		
		drawAlias(g, coord, _data.MMSI.toString());

		g.setFont(savedFont);
		g.setColor(savedColor);
	}	
}
