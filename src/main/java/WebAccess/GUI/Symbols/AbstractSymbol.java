package WebAccess.GUI.Symbols;

import WebAccess.Config;
import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.Target;
import WebAccess.TargetInfoImage;
import WebAccess.TargetInfoPanel;
import WebAccess.TargetsListTab;
import WebAccess.TgtData.TargetData;

import gobi.math.SPOINT;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Base for chart symbols. Subclasses supply the polygon used for hit tests and alias placement.
 * Each draw call stores its deviation in _deviation, and the polygon methods read it.
 */
public abstract class AbstractSymbol{
	
	static final Font ALIAS_FONT	= new Font("Courier", Font.BOLD, 12);
	
	static final double DEF_PIXEL_SIZE 						= 0.0003125; // in meter.
	static final double []SCALE_DENOM						= {400000};

	protected Target	_target;
	protected IChartPanel _chartPanel;
	protected 	SPOINT _deviation	= new SPOINT();
	
	AbstractSymbol (Target tgt, IChartPanel panel){
		_target =tgt;
		_chartPanel=panel;
	}
	public abstract boolean isShowingContour();
	public abstract void draw(Graphics g);
	public abstract void draw(Graphics g, SPOINT deviation);
	protected abstract Polygon getSymbolPolygon();
	protected abstract void drawAlias(Graphics g);
	
	/**
	 * Draw the alias text
	 * @param g
	 * @param aliasCoord
	 * @param alias
	 */
	protected void drawAlias(Graphics g, SPOINT aliasCoord, String alias){

		final int MIN_OFFSET = 2;
		
		// Clamps against the chart panel size and moves the caller's aliasCoord in place, so data
		// lines drawn below follow the clamped position.
		Dimension screen = MainFrame.getInstance().getChartPanel().getSize();
		
		FontMetrics fontMetrics	= g.getFontMetrics();
		int fontWidth			= fontMetrics.stringWidth(alias);
		int fontHeight			= fontMetrics.getHeight();
		
		/*make sure the text is not off the screen to the left */
		if ((aliasCoord.x)<MIN_OFFSET){
			aliasCoord.x=MIN_OFFSET;
		}
		
		/*make sure the text is not off the screen to the right*/
		if ((aliasCoord.x + fontWidth + MIN_OFFSET)>(screen.width)){
			// Runs after the left clamp, so text wider than the panel ends up with a negative x.
			aliasCoord.x=screen.width - fontWidth - MIN_OFFSET;
		}
		
		/*make sure the text is not off the screen to the top*/
		if ((aliasCoord.y<fontHeight + MIN_OFFSET)){
			// drawString takes y as the baseline, so the top limit needs a full font height.
			aliasCoord.y=fontHeight + MIN_OFFSET;
		}
		
		/*make sure the text is not off the screen to the bottom*/
		if ((aliasCoord.y + MIN_OFFSET)>(screen.height)){
			// Runs after the top clamp, so it wins on a panel shorter than fontHeight + 2.
			aliasCoord.y=screen.height - MIN_OFFSET;
		}

		/* draw the alias */
		g.drawString(alias, aliasCoord.x, aliasCoord.y);
		
		/* draw the data if any */
		TargetData tgtData = this._target.getData();
		int dataIndex;
		// dataIndex counts label slots starting at 1 and skips 0. Each hidden flag seen shifts the
		// parameter index read by one.
		int hidden_index=0;
		Config.VisibleFieldsList fldList = MainFrame.getInstance().CONFIG.infoList[tgtData.TgtType.tabIndex()];
		for (dataIndex=1; (dataIndex+hidden_index)<(tgtData.PARAM_COUNT()); dataIndex++){
			if (fldList._hiddenFields[dataIndex]){
				hidden_index += 1;
			}
			
			if (fldList.getLabelValue(dataIndex)){
				// Each shown field goes one line lower, and these lines are not clamped to the
				// panel.
				aliasCoord.y += fontHeight;
				g.drawString(String.format("%s" + TargetInfoImage.SEPARATOR + "%s\n", fldList.getLabelName(dataIndex), tgtData.getFullParamValue(dataIndex+hidden_index)), aliasCoord.x, aliasCoord.y);
			}		
		}

		/* Update the TargetInfoPanel if this symbol is the selected one */
		updateTargetInfoPanel(tgtData);
	}
	
	/**
	 * Update the TargetInfoPanel if this target for this symbol is the selected one
	 * @param tgtData
	 */
	private void updateTargetInfoPanel(TargetData tgtData){
		if (TargetsListTab.selectedTargetId == tgtData.TgtId){
			TargetInfoPanel.getInstance().setTarget(tgtData);
		}
	}
	
	/**
	 * @param coord
	 * @return true if coord is inside the polygon
	 */
	public boolean isInside(Point coord){
		Polygon tmpPolygon = getSymbolPolygon();
		return tmpPolygon.contains(coord);
	}
	
	/**
	 * @return true if the polygon is inside the screen
	 */
	public boolean isInsideScreen() {
		Dimension screen = MainFrame.getInstance().getChartPanel().getSize();
		Polygon tmpPolygon = getSymbolPolygon();

		Rectangle polyRect = tmpPolygon.getBounds();

		double x1 = polyRect.getMinX();
		double x2 = polyRect.getMaxX();
		double y1 = polyRect.getMinY();
		double y2 = polyRect.getMaxY();

		double screenWidth = screen.getWidth();
		double screenHeight = screen.getHeight();
		
		// Bounding-box overlap with inclusive edges, so a partly visible symbol counts as inside.
		return ((x1 <= screenWidth)	&&
				(y1 <= screenHeight)	&&
				(x2 >= 0)							&&
				(y2 >= 0));
	}
	
	public boolean isFullyInsideScreen() {
		Dimension screen	= MainFrame.getInstance().getChartPanel().getSize();
		Polygon tmpPolygon	= getSymbolPolygon();
		Rectangle polyRect	= tmpPolygon.getBounds();

		double x1 = polyRect.getMinX();
		double x2 = polyRect.getMaxX();
		double y1 = polyRect.getMinY();
		double y2 = polyRect.getMaxY();

		double screenWidth = screen.getWidth();
		double screenHeight = screen.getHeight();

		return ((x1 >= 0)			&&
				(y1 >= 0)			&&
				(x2 <= screenWidth)	&&
				(y2 <= screenHeight));
	}	
	
	/**
	 * Returns the index of the first SCALE_DENOM entry greater than scale, or SCALE_DENOM.length
	 * if there is none. With {400000}, scale 250000 gives 0 and scale 400000 gives 1, so every
	 * SYMBOL_SIZE array needs at least SCALE_DENOM.length + 1 entries.
	 */
	protected static int  scalableSizeScale(double scale){
		int i=0;
		while (i!=SCALE_DENOM.length && !(scale<SCALE_DENOM[i])){
			i++;
		}
		return i;
	}
	/**
	 * DEF_PIXEL_SIZE is meters per pixel at scale 1. At scale 400000 a pixel covers 125 m, which
	 * gives 0.008 px/m. A scale of 0 yields infinity.
	 */
	protected double getPixelsperMeter() {
		double localScale = _chartPanel.getScope().getScale();
		double pixelSize = DEF_PIXEL_SIZE * localScale;
		return 1.0 / pixelSize;		
	}
	
	/**
	 * shape holds x,y pairs, so an odd length throws. Points are scaled, rotated by course in
	 * radians, then offset. Example: (0.5,0) with width 24, course 0 and position (100,50) gives
	 * (112,50).
	 */
	protected static Polygon buildPolygon(double shape[], SPOINT position, double widthScale, double heightScale, double course){
		Polygon symbol = new Polygon();
		
		double cos=Math.cos(course);
		double sin=Math.sin(course);

		for (int i=0;i<shape.length;i+=2){
			double x = shape[i] * widthScale;
			double y = shape[i+1] * heightScale;	
			
			// Truncation happens after the position is added, so a shape can come out one pixel
			// wider on one side.
			int px= (int)(x*cos - y*sin + position.x);
			int py= (int)(x*sin + y*cos + position.y);

			symbol.addPoint(px, py);
		}
		
		return symbol;
	}	
}
