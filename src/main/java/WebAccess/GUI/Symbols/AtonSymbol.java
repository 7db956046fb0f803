/*
 * Draws an aid-to-navigation target as a filled diamond with a black outline and a cross at its
 * screen position. When the target's nature is virtual, it also draws two posts. The diamond is
 * built by buildPolygon from CONTOUR_SHAPE and also serves for hit testing and for placing the
 * alias. So draw stores the deviation first, and later steps read it from _deviation. The alias is
 * drawn only when the chart's display-aliases flag is set; it uses the Alias field and sits above
 * and to the right of the diamond.
 */
package WebAccess.GUI.Symbols;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.TargetAton;
import WebAccess.TgtData.TargetAtonData;

import gobi.math.SPOINT;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class AtonSymbol extends AbstractSymbol{
	/**
	 * Indexed by scalableSizeScale: a scale below 400000 picks 4, and any other scale picks 2.
	 */
	final static double SYMBOL_SIZE[]					= {4,2};
	final static double CONTOUR_SIZE_LIMIT				= 6.0;// the contour is always n times the symbol size
	final static double DEF_STD_DEGREE					= 120.0;
	final static double CONTOUR_SHAPE[]					= 
	{
		  0 , 0.5,		// Bow 
	      0.5,  0, 		// Starboard 
	      0 , -0.5, 	// Stern 	 
	     -0.5,  0, 		// Port
	};
	
	private TargetAton _target;
	private TargetAtonData	_data;

	public AtonSymbol(TargetAton tgt, IChartPanel panel){
		super(tgt, panel);
		_target=tgt;
		_data=tgt.getData();
	}
		
	@Override
	public void draw(Graphics g) {
		draw(g,new SPOINT());		
	}
	
	public boolean isShowingContour(){
		return false;
	}
	@Override
	public void draw(Graphics g, SPOINT deviation) {
		_deviation = deviation;
		double scale = _chartPanel.getScope().getScale();
		int symbolsize = (int) SYMBOL_SIZE [scalableSizeScale(scale)];

		Polygon symbol = getSymbolPolygon();
		SPOINT coord = _target.getScreenCoordinates(_deviation);

		g.setColor(_target.getDrawColor()); 
		g.fillPolygon(symbol);

		g.setColor(Color.BLACK);
		g.drawPolygon(symbol);

		// Each cross arm reaches symbolsize pixels either way from the center.
		g.drawLine (coord.x, coord.y-symbolsize, coord.x, coord.y+ symbolsize);
		g.drawLine (coord.x-symbolsize, coord.y, coord.x+symbolsize, coord.y);	
		if (_data.Nature.isVirtual()){//is a Virtual Aton ?, draw the 2 posts
			// With symbolsize 4, each post runs from 8 pixels below the center to 6 pixels to the
			// side and 4 pixels above; 3 * symbolsize / 2 uses integer division.
			g.drawLine (coord.x, coord.y+2 * symbolsize, coord.x + 3 * symbolsize /2, coord.y - symbolsize);
			g.drawLine (coord.x, coord.y+2 * symbolsize, coord.x - 3 * symbolsize /2, coord.y - symbolsize);	
		}
				

		//
		// Draw the alias
		if (MainFrame.getInstance().getChartPanel().getVesselDrawParams().displayAliases){
			drawAlias(g);
		}
	}

	@Override
	protected Polygon getSymbolPolygon() {
		double scale = _chartPanel.getScope().getScale();
		double dim = SYMBOL_SIZE[ scalableSizeScale(scale)];
		SPOINT screenPos = _target.getScreenCoordinates(_deviation);
		// The half-diagonal is 0.5 × 6 × dim, so with dim 4 the corners lie 12 pixels from the
		// center; course 0 leaves the diamond unrotated.
		return buildPolygon(CONTOUR_SHAPE, screenPos, CONTOUR_SIZE_LIMIT * dim, CONTOUR_SIZE_LIMIT * dim, 0);
	}
	@Override
	protected void drawAlias(Graphics g) {
		if (!isInsideScreen()){
			return;
		}
		// Font and color are restored at the end, so later drawing on the same Graphics is
		// unaffected.
		Color savedColor = g.getColor();
		Font savedFont = g.getFont();

		g.setFont(ALIAS_FONT);
		g.setColor(Color.BLACK);

		Polygon tmpPolygon = getSymbolPolygon();
		Rectangle polyRect = tmpPolygon.getBounds();

		int width = polyRect.width;
		int height = polyRect.height;

		// For the 24-pixel diamond at dim 4, dx is 14 and dy is -14. The base drawAlias then
		// clamps the label to the panel and lists the visible data fields below it.
		int dx =  (width / 2) + 2; // offset the alias by half of the symbol arc size
		int dy =  - (height / 2) - 2; // offset the alias by half of the symbol arc size

		SPOINT coord = _target.getScreenCoordinates(_deviation);
		coord.x += dx;
		coord.y += dy;

		drawAlias(g, coord, _data.Alias);

		g.setFont(savedFont);
		g.setColor(savedColor);
	}

}
