/*
 * Search-and-rescue target drawn in black by default. It draws its SarSymbol at the current
 * position, then its track history as a polyline from the target through each point in _track.
 * Track symbols are thinned so that only points far enough from the previously shown point are
 * displayed.
 */
package WebAccess;

import WebAccess.GUI.Symbols.AbstractSymbol;
import WebAccess.GUI.Symbols.SarSymbol;
import WebAccess.GUI.Symbols.TrackSymbol;
import WebAccess.TgtData.TargetSarData;

import gobi.math.SPOINT;
import gobi.view.CrtPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class TargetSar extends Target {
    private AbstractSymbol _symbol;

    public TargetSar(Targets parent, TargetSarData tgt, IChartPanel chartPanel) {
        super(tgt, parent, chartPanel);
        setColorDefault(Color.black);
        _data = new TargetSarData(tgt);
        _symbol = new SarSymbol(this, chartPanel);
    }

    @Override
    public void draw(Graphics g) {
        // The offset stays zero unless the chart is being dragged.
        SPOINT deviationSpoint = new SPOINT(0, 0);

        if (GeoFmt.isLatValid(_data.lat) && GeoFmt.isLonValid(_data.lon)) {
            if (_chartPanel.isCrtDragged() || CrtPanel.isImageCanBeDragged()) {
                deviationSpoint = _chartPanel.getDeviationSpoint();
            }
            _symbol.draw(g, deviationSpoint);
            g.setColor(getDrawColor());

//            Draw track
//            Draw lines.
            SPOINT prevPos = getScreenCoordinates(deviationSpoint);
            SPOINT pos;
            // Each segment joins the previous point to the next, starting from the target's own
            // position.
            for (Track track : _track) {
                pos = track.getScreenCoordinates(deviationSpoint);
                g.drawLine(prevPos.x, prevPos.y, pos.x, pos.y);
                prevPos = pos;
            }

//            Draw symbols, hide symbol too close to previous
            prevPos = getScreenCoordinates(deviationSpoint);
            // A point is shown only if it lies at least four symbol sizes from the last shown
            // point, starting from the target. Hidden points do not move prevPos. Example: with a
            // 5 px symbol the threshold is 20 px, so points 12, 25 and 30 px away come out hidden,
            // shown, hidden.
            for (Track track : _track) {
                pos = track.getScreenCoordinates(deviationSpoint);
                if (MathEx.Dist(prevPos, pos) >= 4 * TrackSymbol.getSymbolSize()) {
                    track.enableShow(true);
                    prevPos = pos;
                } else {
                    track.enableShow(false);
                }
            }

            // Drawing happens only after every point's show flag is set.
            for (Track track : _track) {
                track.draw(g);
            }
        }
    }


    @Override
    public boolean isUnderCursor(int x, int y) {
        return _symbol.isInside(new Point(x, y));
    }

    @Override
    public TargetSarData getData() {
        return (TargetSarData)_data;
    }
}
