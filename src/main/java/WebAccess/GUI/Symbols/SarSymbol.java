/*
 * Draws a search-and-rescue target in the target's color: a small filled circle, a thick
 * horizontal stroke to the right and a T-shaped mast above. When both speed and course are valid,
 * it adds a course line. The drawn shape is fixed in pixels. getSymbolPolygon instead supplies a
 * separate 8-pixel diamond, used for hit testing, screen checks and placing the MMSI label. draw
 * stores the deviation in _deviation before any of these steps read it.
 */
package WebAccess.GUI.Symbols;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.TargetSar;
import WebAccess.TgtData.TargetSarData;

import gobi.math.SPOINT;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

public class SarSymbol extends AbstractSymbol{
	final static int VECTOR_TIME = 5 * 60;			// sec 
	
	private TargetSar _target;
	private TargetSarData _data;
		
	final static double SYMBOL_SIZE			= 4;
	final static double[] CONTOUR_SHAPE		= 
	{
	      0  ,  0.5,		// 1
	      0.5,   0, 		// 2
	      0  , -0.5, 		// 3 	 
	     -0.5 ,  0, 		// 4
	};
	
	
	public SarSymbol(TargetSar tgt, IChartPanel panel){
		super(tgt, panel);
		_target=tgt;
		_data=tgt.getData();
	}
	
	public boolean isShowingContour(){
		return false;
	}
	
	public void draw(Graphics g) {
		draw(g,new SPOINT());		
	}
	
	@Override
	public void draw(Graphics g,SPOINT deviation) {
		_deviation = deviation;
		int symbolsize = (int)SYMBOL_SIZE;
		// The cast requires the Graphics passed in to be a Graphics2D; otherwise a
		// ClassCastException is thrown.
		Graphics2D g2 = (Graphics2D)g;

		SPOINT coord = _target.getScreenCoordinates(_deviation);
		g2.setColor(_target.getDrawColor());
		g2.setStroke(new BasicStroke(1));
		// With symbolsize 4 the circle is 6 pixels across and offset 3 pixels up and left, so it
		// is centered on the target.
		g2.drawOval(coord.x - (symbolsize * 3/4), coord.y - (symbolsize * 3/4), symbolsize * 3/2, symbolsize * 3/2);
		g2.fillOval(coord.x - (symbolsize * 3/4), coord.y - (symbolsize * 3/4), symbolsize * 3/2, symbolsize * 3/2);	

		g2.setStroke(new BasicStroke(2));		
		// A 2-pixel stroke, shifted one pixel down, running 8 pixels right of the center.
		g2.drawLine(coord.x, coord.y + 1, coord.x + (symbolsize * 2), coord.y + 1);
		
		g2.setStroke(new BasicStroke(1));		
		g2.drawLine(coord.x, coord.y, coord.x, coord.y - (symbolsize * 3/2));
		// A crossbar 6 pixels above the center, reaching 5 pixels to each side.
		g2.drawLine(coord.x  - ((symbolsize * 3/2) -1 ), coord.y - (symbolsize * 3/2),
				coord.x + ((symbolsize * 3/2) -1 ), coord.y - (symbolsize * 3/2) );
		
		// draw the vector
		if ((_data.Speed.valid()) && (_data.Course.valid())){
			double pixSize = getPixelsperMeter();
			SPOINT vp_coord = _target.getScreenCoordinates(_deviation);
			// pixSize holds pixels per meter, 1 / (0.0003125 × scale). At scale 100000 that is
			// 0.032, so an MSEC() of 5 gives 300 × 5 × 0.032 = 48 pixels.
			double pixVector = VECTOR_TIME * (_data.Speed.MSEC()) * pixSize;
			// Course is taken in degrees. Sine drives x and minus cosine drives y, so 0 points up
			// the screen and 90 points to the right.
			int x_vector = (int)(vp_coord.x + (pixVector * Math.sin((_data.Course.value())*(Math.PI / 180))));
			int y_vector = (int)(vp_coord.y - (pixVector * Math.cos((_data.Course.value())*(Math.PI / 180))));
			g.drawLine(vp_coord.x, vp_coord.y, x_vector, y_vector);
		}	

		//
		// Draw the alias
		if (MainFrame.getInstance().getChartPanel().getVesselDrawParams().displayAliases){
			drawAlias(g);
		}
	}
	@Override
	protected void drawAlias(Graphics g){
	if (!isInsideScreen())
		{
			return;
		}
		Color savedColor = g.getColor();
		Font savedFont = g.getFont();

		g.setFont( ALIAS_FONT );
		g.setColor(Color.BLACK);

		Polygon tmpPolygon = getSymbolPolygon();
		Rectangle polyRect = tmpPolygon.getBounds();

		int width = polyRect.width;
		int height = polyRect.height;

		int dx =  (width / 2) + 2; // offset the alias by half of the symbol arc size
		int dy =  - (height / 2) - 2; // offset the alias by half of the symbol arc size

		SPOINT coord  = _target.getScreenCoordinates(_deviation);
		coord.x += dx;
		coord.y += dy;

		drawAlias(g, coord, _data.MMSI.toString());

		g.setFont(savedFont);
		g.setColor(savedColor);

	}

	@Override
	protected Polygon getSymbolPolygon() {
		// Factor 8 puts the corners 4 pixels from the center at any chart scale, so drawAlias gets
		// dx 6 and dy -6.
		return AbstractSymbol.buildPolygon(CONTOUR_SHAPE, _target.getScreenCoordinates(_deviation),8,8, 0);
	}
}
