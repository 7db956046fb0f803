/*
 * Draws one vessel target on the chart. The body is a filled, outlined polygon: a scaled hull
 * contour, or a small course-rotated triangle or square. Optional extras are an antenna cross, a
 * course vector, an alias label and inland markers. draw(g, deviation) stores the deviation first,
 * because every geometry helper reads _deviation through the target's screen position. Contour
 * mode is decided anew on each call from length and beam in pixels, so the polygon, antenna point,
 * label offset and blue-sign line all switch together with zoom. Angles are degrees clockwise from
 * north, taken to screen x by sine and to screen y by minus cosine.
 */
package WebAccess.GUI.Symbols;

import WebAccess.IChartPanel;
import WebAccess.MainFrame;
import WebAccess.MathEx;
import WebAccess.TargetVessel;
import WebAccess.TgtData.TargetVesselData;

import gobi.math.SPOINT;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Ellipse2D;

public class VesselSymbol extends AbstractSymbol
{
        /**
         * Indexed by scalableSizeScale of the chart scale; used whenever the hull is too small to
         * draw as a contour.
         */
        static final double[] SYMBOL_SIZE = { 6, 4 };

        /**
         * Pixel threshold: the contour is drawn only when both length and beam in pixels exceed
         * it.
         */
        static final double CONTOUR_SIZE_LIMIT = 6;

        /**
         * The course vector shows the distance covered in this many seconds at the current speed.
         */
        static final int VECTOR_TIME = 300; // seconds in the future

        static final double DEF_START_STD_PIXELS = 1.0;

        static final double DEF_START_STD_PIXELS_HEAD = 2.0;

        static final double DEF_START_STD_DEGREE = 45;
            
        /**
         * About 0.707, the half-side of the unit triangle and square below before they are passed
         * to buildPolygon with the symbol size.
         */
        static final double VN_SIZE =
            DEF_START_STD_PIXELS * Math.sin(Math.PI / 4);
    
        /**
         * Unit triangle as x,y pairs: two base corners at y = VN_SIZE and the apex at y = -2;
         * drawn for targets whose Ais flag is set.
         */
        static final double[] TRIANGLE_SHAPE =
            { VN_SIZE, VN_SIZE, -VN_SIZE, VN_SIZE, 0, -2 };

        /**
         * Unit square with corners at plus or minus VN_SIZE; drawn when the Ais flag is false.
         */
        static final double[] SQUARE_SHAPE =
            {
                -VN_SIZE, -VN_SIZE,
                -VN_SIZE, VN_SIZE,
                 VN_SIZE,  VN_SIZE,
                 VN_SIZE, -VN_SIZE,
            };

        /**
         * Nine-point hull outline, pointed at y = 0.5 and flat at y = -0.5, in fractions of beam
         * (x) and length (y); getSymbolPolygon scales y by the negated length so positive y ends
         * at the bow.
         */
        static final double[] SHIP_CONTOUR_SHAPE = // x/bw, y/length
            {
                0,0.5,
                0.375,0.4,
                0.5, 0.3,
                0.5, -0.4,
                0.375, -0.5,
                -0.375, -0.5,
                -0.5, -0.4,
                -0.5,0.3,
                -0.375, 0.4
            };

        // ------------------------------------------


        private TargetVessel _target;

        /**
         * Fetched once in the constructor; supplies course, speed, dimensions, antenna offsets and
         * label fields to every drawing method.
         */
        private TargetVesselData _data;

        // --------------------------------------

        public VesselSymbol(TargetVessel t, IChartPanel chartPanel)
        {
            super(t, chartPanel);
            _target = t;
            _data   = t.getData();
        }

        // --------------------------------------

        public boolean isShowingContour()
        {
            // Example: a 100 m by 15 m hull at 0.5 px/m gives 50 and 7.5 px, both above 6, so the
            // contour shows; with a 10 m beam it gives 5 px and falls back to the fixed symbol.
            double pixelsperMeter = getPixelsperMeter();

            return (_data.Length * pixelsperMeter > CONTOUR_SIZE_LIMIT) &&
                   (_data.Beam   * pixelsperMeter > CONTOUR_SIZE_LIMIT);
        }

        /**
         * Screen position of the antenna
         */
        public SPOINT getAntennaScreenCoordinates()
        {
            // ll is the bow point on the centerline and rl the bow point at the port edge, so
            // their distance is half the beam in pixels. AC (which is ll itself) moves
            // AntennaFromFront astern, then |dist| sideways. It goes toward port when
            // AntennaFromLeft is under half the beam, toward starboard when over, and not at all
            // when equal. Example: half beam 10 px, AntennaFromLeft 4 m at 1 px/m gives dist 6, so
            // 6 px to port.
            if (isShowingContour()) {
                double pixelsperMeter = getPixelsperMeter();

                SPOINT ll = getContourPointCoordinates(0, 0.5);
                SPOINT rl = getContourPointCoordinates(-0.5, 0.5);

                SPOINT AC = ll;

                double dist = MathEx.Dist(ll, rl) - _data.AntennaFromLeft * pixelsperMeter;
                double angle = -Math.signum(dist) * 90;

                AC.x += getDeltaXValue(180, _data.AntennaFromFront * pixelsperMeter);
                AC.y += getDeltaYValue(180, _data.AntennaFromFront * pixelsperMeter);
                AC.x += getDeltaXValue(angle, Math.abs(dist));
                AC.y += getDeltaYValue(angle, Math.abs(dist));

                return AC;
            }
            else {
                // Without a contour the antenna is drawn at the target's own screen position.
                return _target.getScreenCoordinates(_deviation);
            }
        }

        public void draw(Graphics g)
        {
            // Draws with a new default SPOINT as the deviation.
            draw(g, new SPOINT());
        }

        public void draw(Graphics g, SPOINT deviation)
        {
            // Must be stored before any geometry call: getSymbolPolygon,
            // getAntennaScreenCoordinates and the contour helpers all read _deviation.
            _deviation = deviation;
            Polygon polygon = getSymbolPolygon();

            Color saveColor = g.getColor();
            Font saveFont   = g.getFont();

            g.setColor(_target.getDrawColor());
            g.fillPolygon(polygon);

            // Black stays the current color for the outline, the antenna cross and the course
            // vector below.
            g.setColor(Color.BLACK);
            g.drawPolygon(polygon);

            SPOINT ac = getAntennaScreenCoordinates();

            if (isShowingContour()) {

                /**
                 *           ll      rl
                 * ..+----------------+-----+..
                 *   |   |tail       l|bow  |
                 *   |--- | antenn /  |     |
                 *   |   \|/        \|/    |
                 *   + - - + -------AC     -
                 *   |     |        tail   l|
                 * ..+----------------+-----+..
                 *          lr       rrtail 
                 */

                int barSize = 6;
                // A cross 3 px each side of the antenna point, drawn only in contour mode.
                SPOINT px1 = new SPOINT(ac.x, ac.y + barSize/2);
                SPOINT px2 = new SPOINT(ac.x, ac.y - barSize/2);
                SPOINT py1 = new SPOINT(ac.x + barSize/2, ac.y);
                SPOINT py2 = new SPOINT(ac.x - barSize/2, ac.y);

                g.drawLine(px1.x, px1.y, px2.x, px2.y);
                g.drawLine(py1.x, py1.y, py2.x, py2.y);
            }

            if (_data.Speed.valid() && _data.Course.valid()) {
                double pixelsperMeter = getPixelsperMeter();

                // Example: Speed.MSEC() of 5 over 300 s at 0.1 px/m gives a 150 px vector; it is
                // drawn only when speed and course are both valid.
                double vectorLen = VECTOR_TIME * _data.Speed.MSEC() * pixelsperMeter;

                // Screen y grows downward, so the end point adds sine to x and subtracts cosine
                // from y; course 90 draws straight right.
                g.drawLine(
                    ac.x, ac.y,
                    (int)(ac.x + vectorLen * Math.sin(Math.PI / 180.0 * _data.Course.value())), 
                    (int)(ac.y - vectorLen * Math.cos(Math.PI / 180.0 * _data.Course.value())));
            }

            // Labels follow a global display setting read from the main frame's chart panel, not
            // from this symbol's own panel.
            if (MainFrame.getInstance().getChartPanel().getVesselDrawParams().displayAliases)
                drawAlias(g);

            // Restores the caller's font and color after all drawing.
            g.setFont(saveFont);
            g.setColor(saveColor);
        }

        protected void drawAlias(Graphics g)
        {
            // Nothing is drawn for targets outside the visible screen.
            if (!isInsideScreen()) return;

            Color saveColor = g.getColor();
            Font  saveFont  = g.getFont();

            g.setFont(ALIAS_FONT);
            g.setColor(Color.BLACK);
            FontMetrics fm = g.getFontMetrics(ALIAS_FONT);

            // Signs of the course vector's screen components; course 0 gives signx 0 and signy -1.
            int signx = (int)Math.signum(Math.sin(Math.PI / 180.0 * _data.Course.value()));
            int signy = (int)Math.signum(-Math.cos(Math.PI / 180.0 * _data.Course.value()));

            int dx, dy;

            int stringWidth = fm.stringWidth(_data.Alias);
            int indent = 5;
                
            // A contour gets a 20 px offset instead of 5.
            if (isShowingContour())
                indent = 20;
            
    
            // The label goes in a quadrant the course vector does not point into. Course 135
            // (down-right) puts it up-right, and 0 or 45 put it up-left, shifted by its width.
            // Course 225 (down-left) puts it below-right, shifted by the ascent, and the rest go
            // up-right.
            if (signx >= 0 && signy >= 0) {
                dx =  indent; dy = -indent;
            }
            else if (signx >= 0 && signy < 0) {
                dx = -stringWidth - indent; dy = -indent;
            }
            else if (signx < 0 && signy >= 0) {
                dx = indent; dy = fm.getAscent() + indent;
            }
            else {
                dx = indent; dy = -indent;
            }

            // The label anchor is the antenna point, so in contour mode it follows the antenna
            // rather than the hull center.
            SPOINT p = getAntennaScreenCoordinates();
            p.x += dx;
            p.y += dy;

            drawAlias(g, p, _data.Alias);
            // drawInlandSymbols moves p while drawing, so it runs after the alias has used it.
            drawInlandSymbols(g, p, _data.InlandHazardousCargo, _data.BlueSign);
            

            g.setFont(saveFont);
            g.setColor(saveColor);
        }
               

        protected Polygon getSymbolPolygon()
        {
            Polygon polygon;
    
            double scale = _chartPanel.getScope().getScale();
    
            SPOINT sc = _target.getScreenCoordinates(_deviation);
    
            if (isShowingContour()) {

                double pixelsperMeter = getPixelsperMeter();

                // Beam and negated length in pixels scale the shape and the course in radians
                // rotates it, matching getContourPointCoordinates where positive length fractions
                // lie toward the bow.
                polygon = buildPolygon(SHIP_CONTOUR_SHAPE,
                                sc,
                                _data.Beam   * pixelsperMeter,
                                -_data.Length * pixelsperMeter,
                                Math.PI / 180.0 * _data.Course.value());
            }
            else {
                // The fixed symbol ignores the vessel's dimensions; only the chart scale picks its
                // size.
                double size = SYMBOL_SIZE[scalableSizeScale(scale)];
                polygon =
                    (_data.Ais) ?
                    buildPolygon(TRIANGLE_SHAPE, sc, size, size, Math.PI / 180.0 * _data.Course.value()) :
                    buildPolygon(SQUARE_SHAPE, sc, size, size, Math.PI / 180.0 * _data.Course.value());
            }
    
            return polygon;
        }

        /**
         * Markers are drawn beside the label anchor, blue for cargo and black for the blue-sign
         * line, using the current font for text sizes.
         */
        private void drawInlandSymbols(Graphics g, SPOINT sc, int hazCargo, int blueSign){
            int ellipseSize = 8;
            Graphics2D g2 = (Graphics2D)g;
            FontMetrics  fm  = g2.getFontMetrics();
            g2.setColor(Color.BLUE);
            // hazCargo 4 draws a letter B offset by one letter width and one line height. 0 to 3
            // draw that many 8 px dots, first moved 8 px down, each 10 px right of the last; 2
            // gives dots at x+4 and x+14. Any other value draws nothing here.
            if (4 == hazCargo){ //k. A.
                int width = fm.stringWidth("B");
                int height = fm.getHeight();
                g2.drawString("B", sc.x+width, sc.y+height);

            }else if (hazCargo <= 3){
                //draw ellipses for hazardous cargo
                sc.y += ellipseSize;
                // sc is the caller's point and is moved in place.
                for (int i=1;i<hazCargo+1;i++){
                    g2.fill(new Ellipse2D.Double(sc.x+ellipseSize/2, sc.y, ellipseSize, ellipseSize));
                    sc.x += 10;
                }
            }

            if (0 != blueSign) {
                // draw line in front of the ship, quadrant with for symbols
                int lineLength = 10;
                g2.setColor(Color.BLACK);
                SPOINT beginLine;
                if (isShowingContour()){
                	// Compound assignment truncates back to int: 10 times 1.5 gives 15 px,
                	// starting from the bow center.
                	lineLength *= 1.5;
                	beginLine = getContourPointCoordinates(0,0.5);
                }
                else {
                	beginLine = _target.getScreenCoordinates(_deviation);
            		// Without a contour the line starts two symbol sizes ahead of the target
            		// position along the course.
            		double size = SYMBOL_SIZE[scalableSizeScale(_chartPanel.getScope().getScale())];
            		beginLine.x += getDeltaXValue(0, 2.0*size);
            		beginLine.y += getDeltaYValue(0, 2.0*size);
                }

                SPOINT endLine = new SPOINT(beginLine.x + getDeltaXValue(90, lineLength),
                                            beginLine.y + getDeltaYValue(90, lineLength));
                g2.drawLine(beginLine.x, beginLine.y, endLine.x, endLine.y);
                // The diamond center lies 4 px beyond the line end; x = (int)(8 / sqrt 2) = 5 is
                // the distance to each corner, set at 45, 135, 225 and 315 degrees from the
                // course.
                SPOINT center = new SPOINT(endLine.x + getDeltaXValue(90, ellipseSize/2),
                                            endLine.y + getDeltaYValue(90, ellipseSize/2));
                int x = (int)(ellipseSize / Math.sqrt(2.0));
                int [] xpoints = {center.x + getDeltaXValue(45, x), center.x + getDeltaXValue(135, x),
                                  center.x + getDeltaXValue(225, x), center.x + getDeltaXValue(315, x)};
                int [] ypoints = {center.y + getDeltaYValue(45, x), center.y + getDeltaYValue(135, x),
                                  center.y + getDeltaYValue(225, x), center.y + getDeltaYValue(315, x)};
                g2.drawPolygon(xpoints, ypoints, 4);
                if (2 == blueSign){
                    g2.setColor(Color.BLUE);
                    g2.fillPolygon(xpoints, ypoints, 4);
                }
            }
        }

        /**
         * Screen x offset of a point length pixels away at angle degrees clockwise from the
         * course, truncated to int; course 90, angle 0, length 10 gives 10.
         */
        private int getDeltaXValue(double angle, double length)
        {
        	return (int)(length * Math.sin(Math.PI / 180.0 * _data.Course.value() + Math.PI / 180.0 * angle));
        }

        /**
         * Matching y offset, negated because screen y grows downward; course 0, angle 0, length 10
         * gives -10.
         */
        private int getDeltaYValue(double angle, double length)
        {
        	return (int)(-length * Math.cos(Math.PI / 180.0 * _data.Course.value() + Math.PI / 180.0 * angle));
        }

        /**
         * Maps hull fractions to pixels around the target position, rotated by the course: width
         * across the beam with positive to starboard, length along the hull with positive toward
         * the bow. At course 0, (0, 0.5) lands half the length in pixels straight above, and width
         * -0.5 lands on the port edge. Each axis is truncated to int separately.
         */
        private SPOINT getContourPointCoordinates(double widthProportion, double lengthProportion)
        {
        	SPOINT sc = _target.getScreenCoordinates(_deviation);
        	
            double pixelsperMeter = getPixelsperMeter();
            double heading = Math.PI / 180.0 * _data.Course.value();
            double c = Math.cos(heading);
            double s = Math.sin(heading);
            double x = widthProportion  * (_data.Beam   * pixelsperMeter);
            double y = lengthProportion * (-_data.Length * pixelsperMeter);
            // rotation matrix usage
            sc.x += (int) (c*x - s*y);
            sc.y += (int) (s*x + c*y);

            return sc;
        }        
}
