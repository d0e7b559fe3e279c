/*
 * Draws a line chart of scores on a white background. Scores passed to setScores are mapped by
 * percentageForScore to a fraction of the plot height through five piecewise-linear bands.
 * createDataPoints turns those fractions into pixel points, which are joined by a stroked path and
 * marked with circles, and a text label is drawn along the bottom for each entry of dataLabels.
 * Every drawing helper writes to the canvas stored in graphView, and most read the rectangles
 * built during onDraw, so they only work in the order onDraw calls them. Layout sizes are chosen
 * by switching on the screen density class, and several of them live in static fields that the
 * constructor rewrites.
 */
package com.telrevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.telrevex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A View, so Android calls onDraw on each redraw; the (Context, AttributeSet) constructor is the
 * one layout inflation uses, and here the context must be an Activity.
 */
public class FNSScorePlotGraph extends View {

    /**
     * Pixel coordinates of the plotted points. onDraw replaces this list from scores on every draw
     * where scores is non-empty, so a list given to setDataPoints lasts only until then.
     */
    private List<Point> dataPoints;

    /**
     * Raw scores, one per x slot; a zero score keeps its slot but gets no point.
     */
    private List<Float> scores;

    /**
     * One text label per slot, drawn left to right near the bottom of the canvas.
     */
    private List<String> dataLabels;

    private Context mContext;

    private AssetManager manager;

    /**
     * Canvas of the onDraw call in progress; every drawing helper draws here, so none may run
     * before onDraw has stored it.
     */
    private Canvas graphView;

    private List<Paint> paintList;

    /**
     * Drawing area: full canvas width and a height slightly less than the canvas, rebuilt on each
     * onDraw.
     */
    RectF graph;

    /**
     * Only the width of this rectangle is read by the code below; it is the left edge of the
     * background lines and the base unit for x spacing.
     */
    private RectF firstCreditColorView;

    private RectF secondCreditColorView;

    private RectF thirdCreditColorView;

    private RectF fourthCreditColorView;

    private RectF fifthCreditColorView;

    /**
     * Position in dataPoints of the point drawn with an enlarged ring; it is compared with list
     * indexes, not with score values.
     */
    private int highlightScore;

    /***
     * Minimum score to fair
     */
    static final int LTFairMinScore = 50;

    /***
     * Minimum score to good
     */
    static final int LTGoodMinScore = 70;

    /***
     * Minimum score to poor
     */
    static final int LTPoorMinScore = 1;

    /***
     * Minimum score to very good
     */
    static final int LTVeryGoodMinScore = 90;

    /***
     * Minimum score to excellent
     */
    static final int LTExcellentMinScore = 110;

    /***
     * Maximum score to excellent
     */
    static final int LTExcellentMaxScore = 450;

    /***
     *Number of marks that appear on score bar
     */
    static final int LTNumberOfMarks = 13;

    /***
     * Default value for graph line width
     */
    static final float LTKeyDefaultLineWidth = 5.0f;

    /***
     * Default value for graph shape's background line width
     */
    static final float LTKeyDefaultBGLineWidth = 5.0f;

    /***
     * Default value for shape line width
     */
    static final float LTKeyDefaultShapeLineWidth = 0.5f;

    /***
     * Define the enum value for plotting symbols in the line chart
     */
    public enum SymbolType
    {
        /**
         * None has no case in newSymbolPath and so draws nothing; plotShapes always asks for
         * Ellipse.
         */
        LTPlotSymbolTypeNone,
        LTPlotSymbolTypeRectangle,
        LTPlotSymbolTypeEllipse;
    }

    // Size of shapes
    static float LTShapeSize = 150.0f;
    /**
     * These three sizes are static and not final, so each constructor call overwrites them for
     * every instance, and the medium-density case keeps whatever values they already hold.
     */
    static float LTMonthStart = 100.0f;
    static float LTGraphStart = 15.0f;

    public List<Point> getDataPoints() {
        return dataPoints;
    }

    /**
     * Does not call invalidate, and onDraw overwrites this list whenever scores is non-empty.
     */
    public void setDataPoints(List<Point> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public int getHighlightScore() {
        return highlightScore;
    }

    /**
     * Does not trigger a redraw; the new index shows at the next onDraw.
     */
    public void setHighlightScore(int highlightScore) {
        this.highlightScore = highlightScore;
    }

    public List<Float> getScores() {
        return scores;
    }

    /**
     * invalidate schedules onDraw, which rebuilds dataPoints from these scores.
     */
    public void setScores(List<Float> scores) {
        this.scores = scores;
        this.invalidate();
    }

    public void setDataLabels(List<String> dataLabels) {
        this.dataLabels = dataLabels;
        this.invalidate();
    }

    /**
     * The context is cast to Activity to read the window's display metrics, so any other kind of
     * context throws ClassCastException here.
     */
    public FNSScorePlotGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        manager = mContext.getAssets();

        DisplayMetrics metrics1 = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics1);

        // Picks the symbol size, the x of the first point and the x of the first label by density
        // class; for example, at 480 dpi points start at x 80 and symbols use size 30.
        switch (metrics1.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM: // 160
                break;
            case DisplayMetrics.DENSITY_HIGH: // 240
                LTShapeSize = 20;
                LTMonthStart = 35;
                LTGraphStart = 5;
                break;
            case DisplayMetrics.DENSITY_XHIGH: // 320
                LTShapeSize = 20;
                LTMonthStart = 60;
                LTGraphStart = 10;
                break;
            case DisplayMetrics.DENSITY_XXHIGH: // 480
                LTShapeSize = 30;
                LTMonthStart = 80;
                LTGraphStart = 10;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH: // 640
                LTShapeSize = 30;
                LTMonthStart = 80;
                LTGraphStart = 10;
                break;
            default:
                LTShapeSize = 50;
                LTMonthStart = 80;
                LTGraphStart = 10;
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The view background is set white, and the graph rectangle below is also filled white.
        setBackgroundColor(getResources().getColor(R.color.white));

        // Stored so the helpers called below draw onto this same canvas.
        graphView = canvas;

        Paint white = new Paint();
        white.setAntiAlias(true);
        white.setColor(this.getResources().getColor(R.color.white));
        white.setStyle(Paint.Style.FILL);

        graph = new RectF();

        DisplayMetrics metrics1 = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics1);

        // Trims the bottom by 0.05% to 0.07% of the height depending on density; for example, a
        // 1000 px canvas at 480 dpi gives a graph 999.3 px tall.
        switch (metrics1.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH: // 240
                graph.set(0, 0, canvas.getWidth(),
                        canvas.getHeight() - (float) canvas.getHeight() * 0.0005f);
                break;
            case DisplayMetrics.DENSITY_XHIGH: // 320
                graph.set(0, 0, canvas.getWidth(),
                        canvas.getHeight() - (float) canvas.getHeight() * 0.0006f);
                break;
            case DisplayMetrics.DENSITY_XXHIGH: // 480
                graph.set(0, 0, canvas.getWidth(),
                        canvas.getHeight() - (float) canvas.getHeight() * 0.0007f);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH: // 640
                graph.set(0, 0, canvas.getWidth(),
                        canvas.getHeight() - (float) canvas.getHeight() * 0.0007f);
                break;
            default:
                graph.set(0, 0, canvas.getWidth(),
                        canvas.getHeight() - (float) canvas.getHeight() * 0.0005f);
                break;
        }

        canvas.drawRect(graph, white);

        // Used as the width of the grade rectangles, 3% of the graph width (32.4 px on a 1080 px
        // graph); the next value, 5% of the height, is their vertical step.
        float firstCreditGradeHeight = graph.width() * .03f;

        float graphHeightNumber = graph.height() * .05f;

        // Must run before setMonthText, createDataPoints and plotLines, which all read
        // firstCreditColorView.width().
        defineCreditGradesRects(firstCreditGradeHeight, graphHeightNumber);

        Paint monthPaint = new Paint();
        monthPaint.setColor(getResources().getColor(R.color.graph_point_color));
        monthPaint.setStyle(Paint.Style.FILL);
        int pont_size = getResources().getDimensionPixelSize(R.dimen.graph_pont_size);
        monthPaint.setTextSize(pont_size);

        // Loaded from the app's assets on every draw; createFromAsset throws if the file is not
        // there.
        Typeface tf = Typeface.createFromAsset(manager,
                "fonts/Lato-Regular.ttf");

        monthPaint.setTypeface(tf);
        monthPaint.setTextAlign(Paint.Align.LEFT);

        float scale = getResources().getDisplayMetrics().density;
        int marginScale = (int) (16 * scale + 0.5f);

        // Labels are drawn even when scores is null or empty.
        if(dataLabels != null) {
            setMonthText(monthPaint);
        }

        // With no scores, no background lines, path or symbols are drawn; the white area and
        // labels still are.
        if (scores != null && scores.size() > 0) {

            // Points are rebuilt from scores on every draw.
            List<Point> points = createDataPoints(scores);
            dataPoints = points;

            // Draw Plot Lines
            plotLines();

            // Draw Plot Shapes
            drawGraph();

        }

    }

    /***
     * Create rectangles for each credit grade
     * @param firstCreditGradeHeight
     * @return rects
     */

    protected List<RectF> defineCreditGradesRects(
            float firstCreditGradeHeight, float graphHeightNumber) {

        float creditGradesRectsWidth = firstCreditGradeHeight;

        ArrayList<RectF> rectFList = new ArrayList<RectF>();

        // Every rectangle spans x from 0 to the given width; the tops step by one gap (0 to 4)
        // while the bottoms sit at 1, 4, 8, 10 and 12 gaps.
        float gap = graphHeightNumber;

        // Create rectangle for Poor credit grade
        firstCreditColorView = new RectF(0f, 0f * gap, creditGradesRectsWidth, 1 * gap);
        rectFList.add(firstCreditColorView);

        // Create rectangle for Fair credit grade
        secondCreditColorView = new RectF(0f, 1f * gap, creditGradesRectsWidth,
                4 * gap);
        rectFList.add(secondCreditColorView);

        // Create rectangle for Good credit grade
        thirdCreditColorView = new RectF(0f, 2f * gap, creditGradesRectsWidth,
                8 * gap);
        rectFList.add(thirdCreditColorView);

        // Create rectangle for Very Good credit grade
        fourthCreditColorView = new RectF(0f, 3f * gap, creditGradesRectsWidth,
                10 * gap);
        rectFList.add(fourthCreditColorView);

        // Create rectangle for Excellent credit grade
        fifthCreditColorView = new RectF(0f,  gap * 4, creditGradesRectsWidth,
                12 * gap);
        rectFList.add(fifthCreditColorView);

        return rectFList;
    }

    /**
     * The connecting line is drawn first and the symbols after, so each symbol covers the line
     * where it meets its point.
     */
    public void drawGraph() {

        // Plot the Lines using the plot points
        plotPoints(dataPoints);

        // Plot Plot Shape Points
        plotShapes(dataPoints);

    }

    /***
     * plotPoints function plots line chart using given plot points.
     * @param dataPoints list of the points in the line plot.
     */
    public void plotPoints(List<Point> dataPoints) {

        // Nothing is drawn for a null or empty list; a single point yields a path with only a
        // moveTo, which draws no visible line.
        if (dataPoints == null || dataPoints.size() == 0) {
            return;
        }

        Path graphPath = new Path();

        boolean isFirstPoint = true;

        for (Point point : dataPoints) {

            int xVal = point.x;
            int yVal = point.y;

            // The first point starts the path and each later one adds a straight segment, so
            // points are joined in list order.
            if (isFirstPoint) {
                graphPath.moveTo(xVal, yVal);
                isFirstPoint = false;
            } else {
                graphPath.lineTo(xVal, yVal);
            }

        }

        Paint vPaint1 = new Paint();
        vPaint1.setAntiAlias(true);
        vPaint1.setColor(getResources().getColor(R.color.graph_line_color));
        vPaint1.setStyle(Paint.Style.STROKE);
        // Stroked 5 px wide in the graph line color.
        vPaint1.setStrokeWidth(LTKeyDefaultLineWidth);
        graphView.drawPath(graphPath, vPaint1);
    }


    public void setMonthText(Paint monthPaint) {
        // The label span is the graph width minus a density-dependent multiple of the grade
        // rectangle width, minus that width once more; it is split into 13 gaps.
        float graphBGlineStartPoint = firstCreditColorView.width();
        float start = LTGraphStart;
        float createXPoint = firstCreditColorView.width();
        float graphBGlineWidth = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Example at 480 dpi on a 1080 px graph: rectangle width 32.4, span = 1080 - 145.8 - 32.4
        // = 901.8, gap = 901.8 / 13 ≈ 69.4. In the medium case the span stays 0, so labels move
        // only by half the symbol size.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM: // 160
                break;
            case DisplayMetrics.DENSITY_HIGH: // 240
                graphBGlineWidth = graph.width()
                        - (7.5f * graphBGlineStartPoint) - createXPoint;
                break;
            case DisplayMetrics.DENSITY_XHIGH: // 320
                graphBGlineWidth = graph.width()
                        - (4.5f * graphBGlineStartPoint) - createXPoint;
                break;
            case DisplayMetrics.DENSITY_XXHIGH: // 480
                graphBGlineWidth = graph.width()
                        - (4.5f * graphBGlineStartPoint) - createXPoint;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH: // 640
                graphBGlineWidth = graph.width()
                        - (5.5f * graphBGlineStartPoint) - createXPoint;
                break;
            default:
                graphBGlineWidth = graph.width()
                        - (5.5f * graphBGlineStartPoint) - createXPoint;
                break;
        }


        float distanceBetweenPoint = (graphBGlineWidth / LTNumberOfMarks);

        // Labels start at LTGraphStart; most density cases below add a 16 dp margin on top of
        // that.
        float xPoint = ( start);

        float scale = getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels and rounded, for example 16 * 3.0 + 0.5 = 48.5, truncated to
        // 48 at density 3.0.
        int marginScale = (int) (16 * scale + 0.5f);

        DisplayMetrics metrics1 = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        switch (metrics1.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM: // 160
                break;
            case DisplayMetrics.DENSITY_HIGH: // 240
                for (int j = 0; j < dataLabels.size(); j++) {
                    graphView.drawText(dataLabels.get(j), (xPoint),
                            (float) graphView.getHeight() , monthPaint);
                    FNSLogger.i("graph", String.valueOf(graphView.getHeight()));
                    // Each label moves right by one gap plus half the symbol size; at 240 dpi
                    // LTShapeSize 20 adds 10 px.
                    xPoint = xPoint + distanceBetweenPoint + (LTShapeSize / 2);
                }
                break;
            case DisplayMetrics.DENSITY_XHIGH: // 320
                for (int j = 0; j < dataLabels.size(); j++) {
                    graphView.drawText(dataLabels.get(j), marginScale + (xPoint),
                            (float) graphView.getHeight() , monthPaint);
                    FNSLogger.i("graph", String.valueOf(graphView.getHeight()));
                    xPoint = xPoint + distanceBetweenPoint + (LTShapeSize / 2);
                }
                break;
            case DisplayMetrics.DENSITY_XXHIGH: // 480
                for (int j = 0; j < dataLabels.size(); j++) {
                    graphView.drawText(dataLabels.get(j), marginScale +  (xPoint),
                            (float) graphView.getHeight() , monthPaint);
                    FNSLogger.i("graph", String.valueOf(graphView.getHeight()));
                    xPoint = xPoint + distanceBetweenPoint + (LTShapeSize / 2);
                }
                break;
            case DisplayMetrics.DENSITY_XXXHIGH: // 640
                for (int j = 0; j < dataLabels.size(); j++) {
                    graphView.drawText(dataLabels.get(j), marginScale  + (xPoint),
                            graphView.getHeight()  / 2, monthPaint);
                    FNSLogger.i("graph", String.valueOf(graphView.getHeight()));
                    xPoint = xPoint + distanceBetweenPoint + (LTShapeSize / 2);
                }
                break;
            default:
                for (int j = 0; j < dataLabels.size(); j++) {
                    graphView.drawText(dataLabels.get(j), marginScale + (xPoint),
                            (float) graphView.getHeight() - (float) graphView.getHeight() * 0.02f , monthPaint);
                    FNSLogger.i("graph", String.valueOf(graphView.getHeight()));
                    xPoint = xPoint + distanceBetweenPoint + (LTShapeSize / 2);
                }
                break;
        }
    }


    public void plotShapes(List<Point> dataPoints) {

        if (dataPoints == null || dataPoints.size() == 0)
            return;

        // Index into dataPoints, which omits zero scores, so it can differ from the position of
        // the same score in scores.
        int highlighted = getHighlightScore();

        //Plotting the shapes
        for (int i = 0; i < dataPoints.size(); i++) {

            Point curShapePoint = dataPoints.get(i);

            int xVal = curShapePoint.x;
            int yVal = curShapePoint.y;

            // The highlighted point first gets a larger white disc outlined in the line color, 20
            // units bigger before density scaling. The ordinary dot is then drawn over its center,
            // leaving a ring.
            if( highlighted == i) {

                Paint whiteShapeBg = new Paint();
                whiteShapeBg.setAntiAlias(true);
                whiteShapeBg.setColor(Color.WHITE);
                whiteShapeBg.setStyle(Paint.Style.FILL);

                Paint graphLineColor = new Paint();
                graphLineColor.setAntiAlias(true);
                graphLineColor.setColor(getResources().getColor(R.color.graph_line_color));
                graphLineColor.setStyle(Paint.Style.STROKE);
                graphLineColor.setStrokeWidth(
                        LTKeyDefaultLineWidth);

                this.newSymbolPath(SymbolType.LTPlotSymbolTypeEllipse, curShapePoint, graphLineColor, whiteShapeBg, LTShapeSize + 20);

            }

            // Filled dot with a thin 0.5 px outline in the point color, drawn for every point, the
            // highlighted one included.
            Paint blackShape = new Paint();
            blackShape.setAntiAlias(true);
            blackShape.setColor(getResources().getColor(R.color.graph_point_color));
            blackShape.setStyle(Paint.Style.FILL);

            Paint blackBorder = new Paint();
            blackBorder.setAntiAlias(true);
            blackBorder.setColor(getResources().getColor(R.color.graph_point_color));
            blackBorder.setStyle(Paint.Style.STROKE);
            blackBorder.setStrokeWidth(
                    LTKeyDefaultShapeLineWidth);

            // Draw the symbol for the current plot shape
            this.newSymbolPath(SymbolType.LTPlotSymbolTypeEllipse, curShapePoint, blackBorder, blackShape, LTShapeSize);

        }
    }


    public void plotLines() {

        // Horizontal lines run from the grade rectangle's right edge to the canvas edge, spaced by
        // a thirteenth of the graph height and only in the upper half. A 1300 px graph gets lines
        // at y 100, 200, …, 600, six in all.
        float offSetXv = firstCreditColorView.width();
        float graphBGlineWidth = graphView.getWidth();
        float graphBGlineStartPoint = graph.height() / 2;
        float graphBGlineEndPoint = graph.height() / 13;

        for (float i = graphBGlineEndPoint; i < graphBGlineStartPoint; i = i + graphBGlineEndPoint) {

            // Plot the line for the background line to the y axis
            Path graphPath1 = new Path();

            graphPath1.moveTo(offSetXv, i);

            graphPath1.lineTo(graphBGlineWidth, i);

            Paint vPaint11 = new Paint();
            vPaint11.setAntiAlias(true);
            vPaint11.setColor(getResources().getColor(R.color.White));
            vPaint11.setStyle(Paint.Style.STROKE);
            vPaint11.setStrokeWidth(LTKeyDefaultBGLineWidth);
            graphView.drawPath(graphPath1, vPaint11);
        }

    }

    /***
     * Method: newSymbolPath
     * create a shape depending on its type and styles
     * @param type type of the shape
     * @param point center point of the shape
     * @param stroke stroke style for shape
     * @param shape form for shape
     * @param transformation size of the shape
     */
    public void newSymbolPath(SymbolType type,
                              Point point,
                              Paint stroke, Paint shape,
                              float transformation) {

        // Scale factors per density: 0.3 for low, medium, high and unlisted densities, 0.4 at 320
        // dpi, 0.5 at 480 dpi and 1.2 at 640 dpi. For example, transformation 30 at 480 dpi gives
        // radius 15, and the highlight size 50 gives radius 25.
        float shapeSize = transformation * 0.3f;
        float shapeSizexh = transformation * 0.4f;
        float shapeSizexxh = transformation * 0.5f;
        float shapeSizexxxh = transformation * 1.2f;

        //Symbol Path
        switch (type) {
            // The rectangle always uses the 0.3 factor whatever the density; the fill is drawn
            // first, then the outline over it.
            case LTPlotSymbolTypeRectangle:
                graphView.drawRect(point.x - shapeSize, point.y + shapeSize, point.x
                        + shapeSize, point.y - shapeSize, shape);
                //Line Segment Path
                graphView.drawRect(
                        point.x - shapeSize,
                        point.y + shapeSize,
                        point.x + shapeSize,
                        point.y - shapeSize,
                        stroke);
                break;
            case LTPlotSymbolTypeEllipse:

                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Each case draws the fill, then the stroke with the same radius centered on the
                // point, so the outline sits on top.
                switch (metrics.densityDpi) {
                    case DisplayMetrics.DENSITY_LOW: // 120
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSize, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSize,
                                stroke);
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM: // 160
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSize, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSize,
                                stroke);
                        break;
                    case DisplayMetrics.DENSITY_HIGH: // 240
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSize, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSize,
                                stroke);
                        break;
                    case DisplayMetrics.DENSITY_XHIGH: // 320
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSizexh, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSizexh,
                                stroke);
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH: // 480
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSizexxh, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSizexxh,
                                stroke);
                        break;
                    case DisplayMetrics.DENSITY_XXXHIGH: // 640
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSizexxxh, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSizexxxh,
                                stroke);
                        break;
                    default:
                        //Symbol Path
                        graphView.drawCircle(point.x, point.y, shapeSize, shape);
                        //Line Segment Path
                        graphView.drawCircle(point.x, point.y, shapeSize,
                                stroke);
                        break;
                }

            default:
                break;
        }
    }


    public List<Point> createDataPoints(List<Float> scores) {

        ArrayList<Point> dataPoints = new ArrayList<Point>();

        // Offset is 1.8 times the grade rectangle width, for example 32.4 * 1.8 = 58.32 px.
        double OffsetXv = firstCreditColorView.width() * 1.8;

        float xValueStart = LTMonthStart;

        float graphBGlineStartPoint = firstCreditColorView.width();

        // Usable x span: 1080 - 2.5 * 58.32 - 32.4 = 901.8 px; the 240 dpi variant on the next
        // line subtracts 3.5 offsets, giving about 843.5.
        double graphBGlineEndPoint = graph.width() - 2.5 * OffsetXv - graphBGlineStartPoint;
        double graphBGlineEndPointh = graph.width() - 3.5 * OffsetXv - graphBGlineStartPoint;


        // Full-scale height: a fraction of 0 maps to this y, and the top fraction 10/13 maps to
        // 3/13 of it. A 1300 px graph gives 1000, so points fall between y 1000 and about 231.
        double yAxisMaximum = graph.height() / 1.3;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double distanceBetweenXAxisPoints;

        // Dividing the span by 13 gives the per-slot gap, for example 901.8 / 13 ≈ 69.4 px.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH: // 240
                distanceBetweenXAxisPoints = graphBGlineEndPointh / LTNumberOfMarks;
                break;
            case DisplayMetrics.DENSITY_XHIGH: // 320
                distanceBetweenXAxisPoints = graphBGlineEndPoint / LTNumberOfMarks;
                break;
            case DisplayMetrics.DENSITY_XXHIGH: // 480
                distanceBetweenXAxisPoints = graphBGlineEndPoint / LTNumberOfMarks;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH: // 640
                distanceBetweenXAxisPoints = graphBGlineEndPoint / LTNumberOfMarks;
                break;
            default:
                distanceBetweenXAxisPoints = graphBGlineEndPoint / LTNumberOfMarks;
                break;
        }


        double xAxisPoint = xValueStart;

        int cnt = 0;

        // Calculate the plot points to the graph
        for (Float userScore : scores) {

            // Negative scores are made positive and anything above 450 is clamped to 450 before
            // mapping.
            userScore = Math.min(LTExcellentMaxScore, Math.abs(userScore));
            double temp = this.percentageForScore(userScore);

            // Canvas y grows downward, so higher fractions give smaller y: score 80 maps to 5/13,
            // and 1000 - 384.6 truncates to y 615.
            double yAxisPoint = yAxisMaximum - (yAxisMaximum * temp);


            Point point = new Point();

            point.set((int) xAxisPoint, (int) yAxisPoint);

            // Zero scores get no point, so the path joins their neighbors directly; a score
            // between 0 and 1 is kept but maps to fraction 0, at the lowest position.
            if( userScore != 0) {
                // Add the point to the data points list
                Log.i("userScoreDetection", String.valueOf(userScore));
                dataPoints.add(point);
            }

            // The slot advances for every score, stored or skipped, so later points keep their
            // slot positions; the step is the gap plus LTShapeSize / 2.2, for example 69.4 + 13.6
            // at 480 dpi.
            xAxisPoint = xAxisPoint + distanceBetweenXAxisPoints + (LTShapeSize / 2.2);

            cnt++;
        }

        return dataPoints;

    }

    /**
     * Five linear bands map a score to a height fraction: 1–50 to 0–1/13, 50–70 to 2/13–4/13,
     * 70–90 to 4/13–6/13, 90–110 to 6/13–8/13 and 110–450 to 8/13–10/13.
     */
    public float percentageForScore(Float score) {

        float value = 0;

        // Score 30 gives (29 / 49) / 13 ≈ 0.0455.
        if (score >= LTPoorMinScore && score < LTFairMinScore) {

            float points = 1.0f / (LTFairMinScore - LTPoorMinScore);
            float scorePoints = score - LTPoorMinScore;

            value = (1.0f / (float) LTNumberOfMarks) * (scorePoints * points);

        } else if (score >= LTFairMinScore && score < LTGoodMinScore) {

            // A score of exactly 50 starts this band at 2/13, a step up from just under 1/13 for
            // scores near 50; score 60 gives 2/13 + 2/13 * 10/20 = 3/13 ≈ 0.231.
            value = (2f / ((float) LTNumberOfMarks));

            if (score - LTFairMinScore > 0) {

                float points = 1.0f / (LTGoodMinScore - LTFairMinScore);
                float scorePoints = score - LTFairMinScore;

                value = (2.0f / (float) LTNumberOfMarks) + (2f / ((float) LTNumberOfMarks)) * (scorePoints * points);
            }

        } else if (score >= LTGoodMinScore && score <= LTVeryGoodMinScore) {

            // Score 80 gives 4/13 + 2/13 * 10/20 = 5/13 ≈ 0.385; exactly 90 lands in this band and
            // gives 6/13, the same as the next band's start.
            value = (4.0f / Float.valueOf(LTNumberOfMarks));


            if (score - LTGoodMinScore > 0) {

                float points = 1.0f / (LTVeryGoodMinScore - LTGoodMinScore);
                float scorePoints = score - LTGoodMinScore;

                value += (2.0f / (float) LTNumberOfMarks)
                        * (scorePoints * points);
            }

        } else if (score >= LTVeryGoodMinScore && score <= LTExcellentMinScore) {

            // Score 100 gives 6/13 + 2/13 * 10/20 = 7/13 ≈ 0.538.
            value = 6.0f / Float.valueOf(LTNumberOfMarks);

            if (score - LTVeryGoodMinScore > 0) {

                float points = 1.0f / (LTExcellentMinScore - LTVeryGoodMinScore);

                float scorePoints = score - LTVeryGoodMinScore;

                value += ((2.0f / (float) LTNumberOfMarks) * (scorePoints * points));
            }

        } else if (score >= LTExcellentMinScore && score <= LTExcellentMaxScore) {

            // Score 280 gives 8/13 + 2/13 * 170/340 = 9/13 ≈ 0.692, and 450 gives the maximum
            // 10/13 ≈ 0.769.
            value = 8.0f / Float.valueOf(LTNumberOfMarks);

            if (score - LTExcellentMinScore > 0) {

                float points = 1.0f / (LTExcellentMaxScore - LTExcellentMinScore);

                float scorePoints = score - LTExcellentMinScore;

                value += ((2.0f / (float) LTNumberOfMarks) * (scorePoints * points));
            }
        }

        // Scores below 1, zero included, and scores above 450 fall through every band and return
        // 0.
        return value;
    }
}
