/*
 * Scope that keeps a tile map panel in step. Setting the center or scale moves or zooms the panel
 * and repaints it. The NoUpdate variants only store the value, although setScaleNoUpdate still
 * calls refreshGobiScale. Screen and geographic conversions use the panel's pixel positions
 * instead of the inherited matrices.
 */
package gobi.math;

import WebAccess.TileMapPanel;

import java.awt.Point;

public class TileCrtScope extends CrtScope {
    private TileMapPanel _chartPanel;
    private GPOINT center = new GPOINT();

    public TileCrtScope(TileMapPanel chartPanel) {
        super();
        _chartPanel = chartPanel;
    }
    
    public void setCenterNoUpdate(GPOINT p) {
    	// Keeps the caller's object rather than a copy, so later edits to p move the remembered
    	// center.
    	center = p;
        super.setCenter(p);
    }

    public void setScaleNoUpdate(int s) {
        super.setScale(s);        
        _chartPanel.refreshGobiScale();
    }

    @Override
    public void setCenter(GPOINT p) {
        super.setCenter(p);
        center = p;
        _chartPanel.setCenterPosition(_chartPanel.computePosition(p.toDecimalDegsPoint()));
        _chartPanel.repaint();
    }

    public void setScale(int s) {
        super.setScale(s);
        _chartPanel.setZoom(TileMapPanel.getClosestDenomIndex(s, TileMapPanel.TILE_DENOMS));
        // Re-centering on the stored center recomputes the panel position at the new zoom.
        setCenter(center); // update for scale change
        _chartPanel.repaint();
    }
    
    public void ScrToGeo(SPOINT scr, GPOINT geo) {
    	Point mapPos = _chartPanel.getMapPosition();
    	GPOINT coord = new GPOINT(_chartPanel.getLongitudeLatitude(new Point(scr.x + mapPos.x, scr.y + mapPos.y)));
        geo.lon = coord.lon;
        geo.lat = coord.lat;
    }

    public void GeoToScr(GPOINT geo, SPOINT scr) {
    	Point mapPos = _chartPanel.getMapPosition();
        Point coord = _chartPanel.computePosition(geo.toDecimalDegsPoint());
        scr.x = coord.x - mapPos.x;
        scr.y = coord.y - mapPos.y;
    }
}
