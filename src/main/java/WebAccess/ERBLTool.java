/*
 * Measures bearing and range on the chart: each left click adds a geographic point, up to 500, and
 * a right click clears them all. Mouse moves record the cursor and repaint. The tool is the only
 * shape in its own phantom, and onAttach adds that phantom to the panel, so draw paints the route,
 * a range circle, and a ray from the last point through the cursor, plus a tooltip. Segment
 * lengths add up in a static sum that every instance shares. updateMeasureUnits rescales that sum
 * when the units label changes.
 */
package WebAccess;

import gobi.math.ConstCrtScope;
import gobi.math.CrtAux;
import gobi.math.GPOINT;
import gobi.math.SPOINT;
import gobi.view.phantom.IPhantom;
import gobi.view.phantom.Phantom;
import gobi.view.phantom.shapes.IShape;
import gobi.view.tools.DefTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Vector;

/*
  Инструмент измерения пеленга и дистанции: ломаная по точкам,
  окружность дальности от последней точки и подсказка с пеленгом,
  дистанцией и суммарной длиной.
*/

public class ERBLTool extends DefTool implements IShape {

    private IPhantom phantom_;

    private Vector<GPOINT> points_;

    private Point curPoint_;

    /**
     * Total length of the clicked legs: each CrtAux distance divided by CrtAux.GEO_1_MIN. It is
     * static, so all instances share it.
     */
    private static double sumDist_;

    ERBLTool() {
        phantom_ = new Phantom();
        points_ = new Vector<GPOINT>();
        curPoint_ = null;

        // Registering itself as a shape is what makes the phantom call draw.
        phantom_.addShape(this);
    }

    public void onAttach(IChartPanel chartPanel) {
        super.onAttach(chartPanel);
        getPanel().addPhantom(phantom_);
        phantom_.setVisible(true);
    }

    public void onDetach() {
        // Does nothing if the tool was never attached. clearPoints also resets the shared sum
        // before the phantom is removed.
        if( null == getPanel() )
            return;
        clearPoints();
        getPanel().removePhantom(phantom_);
        super.onDetach();
    }

    public void mousePressed( MouseEvent e )
    {
        super.mousePressed(e);
        // The base tool sees every press first; only button 1 adds a point and only button 3
        // clears, and other buttons do nothing more here.
        if( e.getButton() == MouseEvent.BUTTON1 )
            addPoint( e.getPoint() );
        else if( e.getButton() == MouseEvent.BUTTON3 )
            clearPoints();
    }

    public void mouseMoved( MouseEvent e )
    {
        super.mouseMoved( e );
        curPoint_ = e.getPoint();
        // The repaint moves the range circle and tooltip with the cursor.
        getPanel().review();
    }

    void addPoint( Point pt ) {
        // Clicks beyond MAX_POINTS are ignored.
        if ( points_.size() >= MAX_POINTS)
            return;
        // Points are stored in geographic form, so they stay on the same chart spot when the view
        // pans or zooms.
        GPOINT gpt = getPanel().getScope().ScrToGeo(new SPOINT((int)pt.getX(), (int)pt.getY() ));
        if ( !points_.isEmpty()) {
            // The leg from the previous point is added to the sum before the new point is
            // appended; the first point adds nothing.
            double d = CrtAux.getDistance(gpt, points_.lastElement()) / CrtAux.GEO_1_MIN;
            sumDist_ += d;                            
        }
        points_.add(gpt);
        getPanel().review();
    }

    void clearPoints() {
        points_.clear();
        sumDist_ = 0;
        getPanel().review();
    }

    static Color LINE_COLOR = Color.RED;
    static int CROSS_SIZE = 8;
    static int VERTEX_SIZE = 4;
    static int MAX_POINTS = 500;
    static SPOINT TOOLTIP_OFFSET = new SPOINT(24, 8);
    private static String measureUnits;

    public static void updateMeasureUnits(String um) {
        // Rescales the sum before the new units are stored. On the first call the old units are
        // null, so nothing is scaled. For example, a sum of 2.5 becomes 25 going from "nm" to
        // "cb". Pairs not listed, such as "nm" to "km", leave the sum as it is.
        updateSum(measureUnits, um);
        measureUnits = um;
    }

    private static void updateSum(String oldUm, String um) {
        if (null != oldUm) {
            if ( "cb".equals(oldUm) && "nm".equals(um) )
                sumDist_ *= .1;
            else if ( "nm".equals(oldUm) && "cb".equals(um) )
                sumDist_ *= 10.;
            else if ( "m".equals(oldUm) && "km".equals(um) )
                sumDist_ /= 1000.;
            else if ( "km".equals(oldUm) && "m".equals(um) )
                sumDist_ *= 1000.;
        }
    }

    public void draw(Graphics g) {
        if ( points_.isEmpty())
            return;
        Color color = g.getColor();

        // Every point is projected to screen on each draw, so the route follows the current scope.
        int size = points_.size();
        int xx[] = new int[size];
        int yy[] = new int[size];

        ConstCrtScope scope = getPanel().getScope();
        for(int i = 0; i != size; ++i )
        {
            SPOINT pt = scope.GeoToScr(points_.elementAt(i));
            xx[i] = pt.x;
            yy[i] = pt.y;
        }

        // The last point anchors the cross, the range circle, the ray and the tooltip measures.
        SPOINT curPoint = new SPOINT(xx[size - 1], yy[size - 1]);

        g.setColor(LINE_COLOR);
        g.drawPolyline(xx, yy, xx.length);
        g.drawLine(curPoint.x - CROSS_SIZE / 2, curPoint.y,
                   curPoint.x + CROSS_SIZE / 2, curPoint.y);
        g.drawLine(curPoint.x, curPoint.y - CROSS_SIZE / 2,
                   curPoint.x, curPoint.y + CROSS_SIZE / 2);

        // Vertex squares go on all points but the last, which gets the cross instead.
        for(int i = 0; i != size - 1; ++i )
        {
            g.fillRect(xx[i] - VERTEX_SIZE / 2, yy[i] - VERTEX_SIZE / 2,
                    VERTEX_SIZE, VERTEX_SIZE);
        }
        if( null != curPoint_) {
            SPOINT curPos = new SPOINT((int)curPoint_.getX(), (int)curPoint_.getY());
            // The circle radius is the screen distance from the last point to the cursor.
            int radius = (int)MathEx.Dist(curPoint, curPos);
            g.drawOval( curPoint.x - radius, curPoint.y - radius,
                        2 * radius, 2 * radius );
            if( radius > 1) {
                //луч от последней точки через курсор до края панели
                int xToEdge = 0;
                int yToEdge = 0;
                // A vertical ray is handled on its own so the slope below never divides by zero.
                if( curPos.x == curPoint.x )
                {
                    xToEdge = 0;
                    if ( curPos.y > curPoint.y )
                        yToEdge = getPanel().getHeight() - curPoint.y;
                    else
                        yToEdge = -curPoint.y;
                }
                else
                {
                    if( curPos.x > curPoint.x )
                        xToEdge = getPanel().getWidth() - curPoint.x;
                    else
                        xToEdge = -curPoint.x;
                    // Scales the y step by the x ratio: anchor (100,100), cursor (150,120) and
                    // width 400 give xToEdge 300 and yToEdge 20*300/50 = 120, so the ray ends at
                    // (400,220).
                    yToEdge = (int)((curPos.y - curPoint.y) * (1.0 * xToEdge / (curPos.x - curPoint.x)));
                }

                g.drawLine(curPoint.x, curPoint.y,
                           curPoint.x + xToEdge, curPoint.y + yToEdge);
            }

            // Bearing and range are taken between geographic points, not screen points.
            GPOINT gpt = scope.ScrToGeo(curPos);
            GPOINT lastPoint = points_.lastElement();
            double bearing = CrtAux.getBearing(lastPoint, gpt);
            double distance = CrtAux.getDistance(lastPoint, gpt)/CrtAux.GEO_1_MIN;
            drawTooltip(g, curPos.x, curPos.y, bearing, distance);
        }
        g.setColor( color );
    }

    void drawTooltip( Graphics g, int x, int y, double bearing, double dist )
    {

        Vector labels = new Vector();
        Vector values = new Vector();

        DecimalFormat dfAngle = new DecimalFormat("000.0");
        // Bearings are left out when the cursor is on the last point, since the range is then
        // about zero.
        if ( dist > 1e-15 ){
            labels.add("Bearing");
            values.add( dfAngle.format(bearing, new StringBuffer(), new FieldPosition(DecimalFormat.FRACTION_FIELD)).toString() + '\u00B0');

            labels.add("OppBrg ");
            // The opposite bearing wraps past 360: a bearing of 200 gives 20.
            values.add( dfAngle.format((180 + bearing) % 360, new StringBuffer(), new FieldPosition(DecimalFormat.FRACTION_FIELD)).toString() + '\u00B0');
        }

        DecimalFormat df = new DecimalFormat("####0.00");
        labels.add("Range");
        values.add(df.format(dist, new StringBuffer(), new FieldPosition(DecimalFormat.FRACTION_FIELD)).toString() + measureUnits);
        // Sum appears only with two or more points, and it adds the live leg to the cursor to the
        // stored legs.
        if (points_.size() > 1){
            df.applyPattern("########0.00");
            labels.add("Sum");
            values.add(df.format(sumDist_ + dist, new StringBuffer(), new FieldPosition(DecimalFormat.FRACTION_FIELD)).toString() + measureUnits);

        }

        g.setFont(new Font("SansSerif", Font.BOLD, 10));
        int space = 3;

        Dimension sizeLabels = GUIMisc.calcTextSize(g, labels);
        Dimension sizeValues = GUIMisc.calcTextSize(g, values);
        int tooltipX = x + TOOLTIP_OFFSET.x;
        int tooltipY = y + TOOLTIP_OFFSET.y;
        int width = (int)sizeLabels.getWidth() + (int)sizeValues.getWidth() + 3 * space;
        int height = (int)Math.max( sizeLabels.getHeight(), sizeValues.getHeight() ) + 2 * space;
        // Moves the tooltip left or up so it stays inside the panel.
        if(tooltipX + width + 4 > getPanel().getWidth())
            tooltipX = getPanel().getWidth() - width - 6;
        if(tooltipY + height + 4 > getPanel().getHeight())
            tooltipY = getPanel().getHeight() - height - 6;

        Font prevFont = g.getFont();
        Color prevColor = g.getColor();
        g.setColor(GUIMisc.Colors.TOOLTIP_COLOR);
        g.fillRect(tooltipX, tooltipY, width, height);
        g.setColor(Color.BLACK);
        g.drawRect(tooltipX, tooltipY, width, height);

        int columnX = tooltipX + space;
        GUIMisc.drawText(g, labels, columnX, tooltipY + space);
        g.setColor(Color.BLUE);
        // The values column starts after the widest label plus one space.
        columnX = columnX + space + (int)sizeLabels.getWidth();
        GUIMisc.drawText(g, values, columnX, tooltipY + space);
        g.setColor(prevColor);
        g.setFont(prevFont);
    }
}
