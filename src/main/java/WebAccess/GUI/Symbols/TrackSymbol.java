/*
 * Draws a track point as a filled square in the target's color, with no outline and no label,
 * since drawAlias does nothing. getSymbolPolygon builds the square around the position, shifted by
 * the deviation that draw stores in _deviation.
 */
package WebAccess.GUI.Symbols;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.Track;

import gobi.math.SPOINT;

import java.awt.Graphics;
import java.awt.Polygon;

public class TrackSymbol extends AbstractSymbol{
	
	final static int VECTOR_TIME						= 10 * 60 *1000;// ms
	/**
	 * Both entries are 4, so the square stays 4 pixels across, with corners 2 pixels from the
	 * center, whichever index scalableSizeScale returns.
	 */
	final static double []SYMBOL_SIZE					= {4, 4};
	final static double VN_SIZE							= 0.5;
	final static double []TRACK_CONTOUR_SHAPE	= 
	{        
	      -0.5,-0.5,
	      -0.5,0.5,
	      0.5,0.5,
	      0.5,-0.5,
	};
	private Track _target;
	
	public TrackSymbol(Track tgt,IChartPanel panel){
		super(tgt,panel);
		_target=tgt;
	}
	public boolean isShowingContour(){
		return false;
	}
	/**
	 * Reads the scale from the main frame's chart panel rather than from _chartPanel, and returns
	 * 4 for either index.
	 */
	public static double getSymbolSize() {
		int scale = MainFrame.getInstance().getChartPanel().getScope().getScale();
	
		return SYMBOL_SIZE[scalableSizeScale(scale)];
	}

	public void draw(Graphics g) {
		draw(g, new SPOINT());
	}

	public void draw(Graphics g, SPOINT deviation) {
		_deviation =deviation;
		Polygon symbol = getSymbolPolygon();

		g.setColor(_target.getDrawColor());
		g.fillPolygon(symbol);
	}
	

	@Override
	protected Polygon getSymbolPolygon() {
		double scale = _chartPanel.getScope().getScale();
		SPOINT position= _target.getScreenCoordinates(_deviation);
		double dim = SYMBOL_SIZE[	scalableSizeScale(scale)];
		return AbstractSymbol.buildPolygon(TRACK_CONTOUR_SHAPE, position, dim, dim, 0.0);
	}

	@Override
	protected void drawAlias(Graphics g) {
		
	}

}
