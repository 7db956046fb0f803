/*
 * Chart target for meteo data that builds its own TargetMeteoData from the given data, draws a
 * MeteoSymbol, and delegates hit testing to that symbol.
 */
package WebAccess;

import WebAccess.GUI.Symbols.AbstractSymbol;
import WebAccess.GUI.Symbols.MeteoSymbol;
import WebAccess.TgtData.TargetMeteoData;

import gobi.view.CrtPanel;

import java.awt.Graphics;
import java.awt.Point;

public class TargetMeteo extends Target {
    private AbstractSymbol _symbol;

    public TargetMeteo(Targets parent, TargetMeteoData tgt, IChartPanel chartPanel) {
        super(tgt, parent, chartPanel);
        _data = new TargetMeteoData(tgt);
        _symbol = new MeteoSymbol(this,chartPanel);
    }

    @Override
    public void draw(Graphics g) {
        // Targets with an invalid latitude or longitude are not drawn.
        if (GeoFmt.isLatValid(_data.lat) && GeoFmt.isLonValid(_data.lon)) {
            // While the chart is dragged, the symbol is drawn with the drag offset so it moves
            // with the chart image.
            if (_chartPanel.isCrtDragged() || CrtPanel.isImageCanBeDragged()) {
                _symbol.draw(g, _chartPanel.getDeviationSpoint());
            } else {
                _symbol.draw(g);
            }
            g.setColor(getDrawColor());
        }
    }

    @Override
    public boolean isUnderCursor(int x, int y) {
        return _symbol.isInside(new Point(x, y));
    }

    @Override
    public TargetMeteoData getData() {
        return (TargetMeteoData)_data;
    }
}
