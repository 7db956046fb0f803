/*
 * Draws a meteorological target as a four-pointed star, filled with the target's color and
 * outlined in black. When aliases are enabled, it labels the star with the target's Name. The
 * deviation passed to draw is kept in _deviation, so getSymbolPolygon and drawAlias place the star
 * and the label at the same shifted position.
 */
package WebAccess.GUI.Symbols;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.TargetMeteo;
import WebAccess.TgtData.TargetMeteoData;

import gobi.math.SPOINT;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class MeteoSymbol extends AbstractSymbol{
	private TargetMeteoData _data;

	final static double SYMBOL_SIZE[]					= {4,2};
	final static double DEF_STD_DEGREE					= 120.0;
	final static double VN_SIZE							= 4.0;
	/**
	 * Four diamond arms point along +y, +x, -y and -x, with tips 4 units out. Each arm closes back
	 * at the origin, so the outline passes through the center between arms.
	 */
	final static 	double	TRACK_CONTOUR_SHAPE[] =
		{
		-1,2,
		0,4,
		1,2,
		0,0,

		2,1,
		4,0,
		2,-1,
		0,0,

		1,-2,
		0,-4,
		-1,-2,
		0,0,

		-2,1,
		-4,0,
		-2,-1,
		0,0,
	};
	private TargetMeteo _target;
	
	public MeteoSymbol(TargetMeteo tgt, IChartPanel panel){
		super(tgt, panel);
		_target=tgt;
		_data=tgt.getData();
	}
	
	public boolean isShowingContour(){
		return false;
	}
	@Override
	public void draw(Graphics g) {
		draw(g,new SPOINT());
	}


	@Override
	public void draw(Graphics g,SPOINT deviation) {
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

		SPOINT screenPos = _target.getScreenCoordinates(_deviation);
		// A scale below 400000 picks 4 and any other scale picks 2, so the tips sit 16 or 8 pixels
		// from the center.
		double dim = SYMBOL_SIZE[	scalableSizeScale(scale)];

		return AbstractSymbol.buildPolygon(TRACK_CONTOUR_SHAPE, screenPos, dim,dim, 0);
	}
	
	@Override
	protected void drawAlias(Graphics g) {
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

		// These offsets pull the label back toward the center instead of pushing it outward: for a
		// 32-pixel star, dx is 11 and dy is -11.
		int dx =  (width / 2) -5 ; // offset the alias relative to half of the symbol size
		int dy =  - (height / 2) + 5 ; // offset the alias relative to half of the symbol size

		SPOINT coord = _target.getScreenCoordinates(_deviation);
		coord.x += dx;
		coord.y += dy;

		drawAlias(g, coord, _data.Name);

		g.setFont(savedFont);
		g.setColor(savedColor);
	}	
}
