/*
 * Walks a PDF page's drawing operators with PDFBox and collects straight-line rulings into
 * rulings, in a space where y = 0 is the top of the crop box. Path operators build the shared
 * currentPath; each paint operator hands it to strokeOrFillPath, which drops paths containing
 * curves, turns each straight segment into a Ruling cut to the current clip bounds, and resets the
 * path. appendRectangle also leaves a pending rectangle with its colours, which the next paint
 * uses to drop a same-coloured rectangle nested inside an earlier one. clip only stores a winding
 * rule, which endPath applies. The path-building and painting calls, apart from closePath, also
 * print trace lines to standard output.
 */
package technology.tabula;

import com.zenvatro.pdfutils.utils.ColorUtil;
import com.zenvatro.pdfutils.utils.RectUtil;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ObjectExtractorStreamEngine extends PDFGraphicsStreamEngine {

    /**
     * Output of the engine: the rulings found so far, in page-transform coordinates, each already
     * cut to the clip bounds.
     */
    protected List<Ruling> rulings;
    private AffineTransform pageTransform;
    private boolean debugClippingPaths;
    private boolean extractRulingLines = true;
    private Logger log;
    /**
     * -1 means no clip is pending; clip stores a winding rule here, and endPath consumes it and
     * sets the field back to -1.
     */
    private int clipWindingRule = -1;
    /**
     * Path under construction, shared by the path operators; it is emptied after every paint and
     * every endPath.
     */
    private GeneralPath currentPath = new GeneralPath();
    /**
     * Crop-box size, used by the full-page rectangle filter and for the y-flipped values in trace
     * output.
     */
    private float page_width = 0;
    private float page_height = 0;
    /**
     * Counter shown in trace lines and stored on each MyRectangle, so filter messages can name the
     * rectangles involved.
     */
    private int trace_id = 0;

    /**
     * A rectangle from appendRectangle with its fill and stroke colours as hex strings. Its bounds
     * are in the coordinates the points arrive in; they are not passed through pageTransform.
     */
    private class MyRectangle {
        public Rectangle2D.Float rect = new Rectangle2D.Float();
        public String strNonStrokingColor = "";
        public String strStrokingColor = "";
        public int debug = 0;
    }

    /**
     * Rectangles that passed the containment filter. They are kept for the life of the engine and
     * used to reject later nested rectangles with the same fill.
     */
    private List<MyRectangle> rects = new ArrayList<>();
    /**
     * Rectangle from the latest appendRectangle, waiting for the next paint; a second
     * appendRectangle before a paint replaces it.
     */
    private MyRectangle _cur_rect = null;

    protected ObjectExtractorStreamEngine(PDPage page) {
        super(page);
        this.log = LoggerFactory.getLogger(ObjectExtractorStreamEngine.class);
        this.rulings = new ArrayList<>();
        this.pageTransform = null;
        PDRectangle cb = getPage().getCropBox();
        this.page_width = cb.getWidth();
        this.page_height = cb.getHeight();
        int rotation = getPage().getRotation();
        this.pageTransform = new AffineTransform();
        // A rotation of 90 or 270 rotates by that many degrees (converted to radians) and then
        // flips y; 0 and 180 take the other branch.
        if (Math.abs(rotation) == 90 || Math.abs(rotation) == 270) {
            this.pageTransform = AffineTransform.getRotateInstance(rotation * 0.017453292519943295, 0, 0);
            this.pageTransform.concatenate(AffineTransform.getScaleInstance(1.0D, -1.0D));
        } else {
            // Translate-then-flip maps a point y above the crop-box bottom to h - y. On a 792-high
            // box, y = 792 becomes 0 and y = 0 becomes 792.
            this.pageTransform.concatenate(AffineTransform.getTranslateInstance(0.0D, cb.getHeight()));
            this.pageTransform.concatenate(AffineTransform.getScaleInstance(1.0D, -1.0D));
        }
        // Applied first to each point: it moves the crop box's lower-left corner to the origin, so
        // both branches work on crop-relative coordinates.
        this.pageTransform.translate(-cb.getLowerLeftX(), -cb.getLowerLeftY());

        System.out.println(String.format("table_detect_page_info: \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", page_width, page_height));
    }

    @Override
    public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) {
        PDGraphicsState state = this.getGraphicsState();
        String nonstroking_color = ColorUtil.colorString(state.getNonStrokingColor());
        String stroking_color = ColorUtil.colorString(state.getStrokingColor());

        // Width and height come from the diagonal p0–p2, so they hold whatever order the corners
        // were given in.
        float w = (float) Math.abs(p0.getX() - p2.getX());
        float h = (float) Math.abs(p0.getY() - p2.getY());
        this.trace_id++;
        System.out.println(String.format("******(ID-%03d)appendRectangle(%s, %s): \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd,  \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\u622f\u7d19%.2f\u951b\ufffd%.2f\u951b\ufffd", trace_id, nonstroking_color, stroking_color,
                p0.getX(), p0.getY(), p2.getX(), p2.getY(), w, h));

        // Rectangles no larger than 1×1 return before reaching currentPath, so they never yield
        // rulings.
        if (w <= 1.0f && h <= 1.0f) {
            return;
        }
        {
            // skip near-white fills
            PDColor c1 = state.getNonStrokingColor();
            // Only gray fills with one component and ICCBased fills with three components are
            // checked; any other colour space passes. A gray of 0.96 is skipped, but 0.95 is kept.
            if (c1.getColorSpace().toString().contains("DeviceGray") && c1.getComponents().length == 1) {
                float v = c1.getComponents()[0];
                if (v > 0.95) {
                    System.out.println(String.format("      filter by DeviceGray"));
                    return;
                }
            } else if (c1.getColorSpace().toString().contains("ICCBased") && c1.getComponents().length == 3) {
                float v0 = c1.getComponents()[0];
                float v1 = c1.getComponents()[1];
                float v2 = c1.getComponents()[2];
                if (v0 > 0.95 && v1 > 0.95 && v2 > 0.95) {
                    System.out.println(String.format("      filter by ICCBased"));
                    return;
                }
            }
        }
        // Width is measured p0–p1 and height p0–p2. A rectangle covering over 99% of the crop box
        // in both directions is treated as a page background and skipped.
        float rect_width = (float) Math.abs(p0.getX() - p1.getX());
        float rect_height = (float) Math.abs(p0.getY() - p2.getY());
        if (rect_width > this.page_width * 0.99 && rect_height > this.page_height * 0.99) {
            System.out.println(String.format("      filter by full_page_rect"));
            return;
        }

        {
            // An accepted rectangle becomes a closed four-point subpath, so a later paint produces
            // its four edges as rulings.
            this.currentPath.moveTo((float) p0.getX(), (float) p0.getY());
            this.currentPath.lineTo((float) p1.getX(), (float) p1.getY());
            this.currentPath.lineTo((float) p2.getX(), (float) p2.getY());
            this.currentPath.lineTo((float) p3.getX(), (float) p3.getY());
            this.currentPath.closePath();

            this._cur_rect = new MyRectangle();
            _cur_rect.rect = new Rectangle2D.Float((float) Math.min(p0.getX(), p2.getX()),
                    (float) Math.min(p0.getY(), p2.getY()), (float) Math.abs(p0.getX() - p2.getX()),
                    (float) Math.abs(p0.getY() - p2.getY()));
            // The colours recorded are those in force when the rectangle is appended, not when it
            // is painted.
            _cur_rect.strNonStrokingColor = ColorUtil.colorString(state.getNonStrokingColor());
            _cur_rect.strStrokingColor = ColorUtil.colorString(state.getStrokingColor());
            _cur_rect.debug = this.trace_id;
        }
    }

    @Override
    public void clip(int windingRule) {
        // Only recorded here; the clip is intersected in endPath, once the path it refers to is
        // complete.
        this.clipWindingRule = windingRule;
    }

    @Override
    public void closePath() {
        this.currentPath.closePath();
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        PDGraphicsState state = this.getGraphicsState();
        String nonstroking_color = ColorUtil.colorString(state.getNonStrokingColor());
        String stroking_color = ColorUtil.colorString(state.getStrokingColor());
        System.out.println(String.format("******(%03d)curveTo(%s, %s): \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd, \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd, \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", trace_id++, nonstroking_color,
                stroking_color, x1, y1, x2, y2, x3, y3));

        // The curve is kept in the path but makes strokeOrFillPath discard the whole path, so no
        // ruling comes from a path that contains a curve.
        this.currentPath.curveTo(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Images add nothing to the path or the rulings.
     */
    @Override
    public void drawImage(PDImage pdimage) {
    }

    @Override
    public void endPath() {
        // A pending clip intersects the graphics state's clipping path with currentPath, using the
        // stored rule. The path is then cleared in either case.
        if (this.clipWindingRule != -1) {
            this.currentPath.setWindingRule(this.clipWindingRule);
            this.getGraphicsState().intersectClippingPath(this.currentPath);
            this.clipWindingRule = -1;
        }
        this.currentPath.reset();
    }

    @Override
    public void fillAndStrokePath(int windingRule) {
        System.out.println(String.format("******(%03d)fillAndStrokePath(%d), isFill: true", trace_id++, windingRule));

        // The winding rule is only logged; filling, stroking and both are all handled the same
        // way.
        this.strokeOrFillPath(true);
    }

    @Override
    public void fillPath(int windingRule) {
        System.out.println(String.format("******(%03d)fillPath(%d), isFill: true", trace_id++, windingRule));

        this.strokeOrFillPath(true);
    }

    @Override
    public Point2D getCurrentPoint() {
        // Taken from currentPath, so it reflects only points this engine kept; after a reset it is
        // null.
        return this.currentPath.getCurrentPoint();
    }

    @Override
    public void lineTo(float x, float y) {
        PDGraphicsState state = this.getGraphicsState();
        String nonstroking_color = ColorUtil.colorString(state.getNonStrokingColor());
        String stroking_color = ColorUtil.colorString(state.getStrokingColor());
        System.out.println(String.format("******(%03d)lineTo(%s, %s): \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", trace_id++, nonstroking_color, stroking_color, x, page_height - y));

        // Only the printed y is flipped against page_height; the path keeps the unflipped value.
        this.currentPath.lineTo(x, y);
    }

    @Override
    public void moveTo(float x, float y) {
        PDGraphicsState state = this.getGraphicsState();
        String nonstroking_color = ColorUtil.colorString(state.getNonStrokingColor());
        String stroking_color = ColorUtil.colorString(state.getStrokingColor());
        System.out.println(String.format("******(%03d)moveTo(%s, %s): \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", trace_id++, nonstroking_color, stroking_color, x, page_height - y));

        this.currentPath.moveTo(x, y);
    }

    /**
     * Shading fills add nothing to the path or the rulings.
     */
    @Override
    public void shadingFill(COSName cosname) {

    }

    @Override
    public void strokePath() {
        System.out.println(String.format("******(%03d)strokePath(), isFill: false", trace_id++));

        this.strokeOrFillPath(false);
    }

    /**
     * Numbers the rulings in trace output.
     */
    private int debug = 0;

    /**
     * Turns currentPath into rulings when it holds only straight segments and is not a nested
     * same-colour rectangle, and it resets the path on every return. It consumes the pending
     * rectangle, so that rectangle applies only to the first paint after appendRectangle.
     */
    private void strokeOrFillPath(boolean isFill) {
        MyRectangle cur_rect = this._cur_rect;
        this._cur_rect = null;
        GeneralPath path = this.currentPath;
        if (!this.extractRulingLines) {
            this.currentPath.reset();
            return;
        }
        // Segments are read through pageTransform, so rulings are in top-down page coordinates.
        PathIterator pi = path.getPathIterator(this.getPageTransform());
        float[] c = new float[6];
        // A path that does not begin with a move is discarded without rulings.
        if (pi.currentSegment(c) != PathIterator.SEG_MOVETO) {
            path.reset();
            return;
        }
        pi.next();
        int currentSegment;
        // only paths made of straight segments are turned into rulings
        while (!pi.isDone()) {
            currentSegment = pi.currentSegment(c);
            if (currentSegment != PathIterator.SEG_LINETO && currentSegment != PathIterator.SEG_CLOSE && currentSegment != PathIterator.SEG_MOVETO) {
                path.reset();
                return;
            }
            pi.next();
        }

        // skip a colored rectangle lying inside an earlier one of the same fill color
        if (cur_rect != null && !cur_rect.strNonStrokingColor.equals("000000")) {
            // Only earlier rectangles with the identical hex fill are compared. Black fills skip
            // this test entirely, so nested black boxes still give rulings.
            for (MyRectangle r : rects) {
                if (null == r.strNonStrokingColor) {
                    continue;
                }
                if (r.strNonStrokingColor.equals(cur_rect.strNonStrokingColor)) {
                    if (RectUtil.contain(r.rect, cur_rect.rect)) {
                        System.out.println(String.format("      filter_by_contain, big: %d, cur: %d", r.debug, cur_rect.debug));
                        path.reset();
                        return;
                    }
                }
            }
        }

        if (cur_rect != null) {
            // Only rectangles that pass the filter are remembered, so a rejected rectangle cannot
            // reject later ones.
            rects.add(cur_rect);
        }
        float[] first = new float[6];
        pi = path.getPathIterator(this.getPageTransform());

        pi.currentSegment(first);
        // The first point is rounded; points from later moves and lines are used as read.
        Point2D.Float last_move = new Point2D.Float(Utils.round(first[0], 2), Utils.round(first[1], 2));
        // start_pos is the previous point; each LINETO makes a ruling from it to the new point.
        Point2D.Float start_pos = last_move;
        Point2D.Float end_pos = null;
        PointComparator pc = new PointComparator();
        while (!pi.isDone()) {
            pi.next();
            try {
                currentSegment = pi.currentSegment(c);
            } catch (IndexOutOfBoundsException ex) {
                // reading past the last segment; the loop ends on the next check
                continue;
            }
            switch (currentSegment) {
                case PathIterator.SEG_MOVETO:
                    // A new subpath starts here, and last_move is the point a later close joins
                    // back to.
                    last_move = new Point2D.Float(c[0], c[1]);
                    end_pos = last_move;
                    break;
                case PathIterator.SEG_LINETO:
                    end_pos = new Point2D.Float(c[0], c[1]);
                    if (start_pos != null && end_pos != null) {
                        Line2D.Float line;
                        {
                            // Endpoints are ordered by PointComparator, so each ruling runs
                            // top-to-bottom, or left-to-right when both ends have the same y.
                            if (pc.compare(start_pos, end_pos) == -1) {
                                line = new Line2D.Float(start_pos, end_pos);
                            } else {
                                line = new Line2D.Float(end_pos, start_pos);
                            }
                        }
                        // The ruling is cut to the clip's bounding box and kept only if it is
                        // longer than 0.01.
                        Ruling r = new Ruling(line.getP1(), line.getP2()).intersect(this.currentClippingPath());
                        if (r.length() > 0.01) {
                            rulings.add(r);
                            System.out
                                    .println(String.format("    this.rulings.add(%d-lineto): \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\u622f\u7d1d\u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", debug++, r.x1,
                                            r.y1, r.x2, r.y2));
                        }
                    }
                    break;
                case PathIterator.SEG_CLOSE:
                    if (start_pos != null && end_pos != null) {
                        Line2D.Float line;
                        {
                            // The closing edge joins the last point back to the subpath start. For
                            // a rectangle A, B, C, D, this adds D–A after AB, BC and CD.
                            if (pc.compare(end_pos, last_move) == -1) {
                                line = new Line2D.Float(end_pos, last_move);
                            } else {
                                line = new Line2D.Float(last_move, end_pos);
                            }
                        }
                        // Unlike the LINETO case, the closing edge is first tested against the
                        // clip bounds before being cut.
                        if (line.intersects(this.currentClippingPath())) {
                            Ruling r = new Ruling(line.getP1(), line.getP2()).intersect(this.currentClippingPath());
                            if (r.length() > 0.01) {
                                rulings.add(r);
                                System.out
                                        .println(String.format("    this.rulings.add(%d-close): \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\u622f\u7d1d\u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", debug++, r.x1,
                                                r.y1, r.x2, r.y2));
                            }
                        }
                    }
                    break;
            }
            start_pos = end_pos;
        }

        path.reset();
    }

    // Return a transform that will flip the y-axis, so that y = 0 is at the top of the page
    public AffineTransform getPageTransform() {
        return this.pageTransform;
    }

    // Return the bounds of the currently active clipping path, transformed by the page transform.
    public Rectangle2D currentClippingPath() {
        // A non-rectangular clip is reduced to its bounding box, so rulings are cut to that box
        // rather than to the exact clip shape.
        Shape clippingPath = this.getGraphicsState().getCurrentClippingPath();
        Shape transformedClippingPath = this.getPageTransform().createTransformedShape(clippingPath);
        return transformedClippingPath.getBounds2D();
    }

    /**
     * Orders points by y, then by x, after passing each coordinate through Utils.round(v, 2). (5,
     * 10) against (3, 10) gives 1, and (3, 9) against (3, 10) gives -1.
     */
    class PointComparator implements Comparator<Point2D> {
        @Override
        public int compare(Point2D o1, Point2D o2) {
            float o1X = Utils.round(o1.getX(), 2);
            float o1Y = Utils.round(o1.getY(), 2);
            float o2X = Utils.round(o2.getX(), 2);
            float o2Y = Utils.round(o2.getY(), 2);
            if (o1Y > o2Y) {
                return 1;
            } else if (o1Y < o2Y) {
                return -1;
            } else {
                if (o1X > o2X) {
                    return 1;
                } else if (o1X < o2X) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }
}
