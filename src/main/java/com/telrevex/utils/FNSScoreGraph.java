/*
 * Vertical layout that inflates a header TextView above an FNSScorePlotGraph and forwards labels,
 * scores, highlight and point queries to that graph. The header text comes from the headerText XML
 * attribute or setHeaderText.
 */
package com.telrevex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.R;

import java.util.List;

public class FNSScoreGraph extends LinearLayout {
    private TextView headerView;

    public FNSScorePlotGraph getGraph() {
        return graph;
    }

    /**
     * Replaces only the reference the delegating methods use; the graph placed in the layout is
     * left where it is.
     */
    public void setGraph(FNSScorePlotGraph graph) {
        this.graph = graph;
    }

    private FNSScorePlotGraph graph;

    public FNSScoreGraph(Context context) {
        this(context,null);
    }

    public FNSScoreGraph(Context context,@Nullable AttributeSet attributeSet) {
        super(context,attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Options, 0, 0);
        String headerText = typedArray.getString(R.styleable.Options_headerText);
        typedArray.recycle();
        this.setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_fns_score_graph, this, true);
        // The layout must put the header as child 0 and the graph as child 1, or these casts
        // throw.
        headerView = (TextView) getChildAt(0);
        // Without the attribute, the header keeps the text set in the layout.
        if (headerText != null) {
            headerView.setText(headerText);
        }
        graph = (FNSScorePlotGraph) getChildAt(1);

    }

    public void setHeaderText(String headerText){
        headerView.setText(headerText);
    }
    public void setDataLabels(List<String> dateLabels){
        graph.setDataLabels(dateLabels);
    }

    public void setScores(List<Float> scores){
        graph.setScores(scores);
    }

    public List<Point> getDataPoints(){
        return graph.getDataPoints();
    }

    public List<Float> getScores(){
        return  graph.getScores();
    }

    public void setHighlightScore(int scoreToBeHighlighted) {
        graph.setHighlightScore(scoreToBeHighlighted);
    }
}
