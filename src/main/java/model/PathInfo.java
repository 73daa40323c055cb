package model;

/**
 * What ViewPathBuilder collects walking from a touched view up to its window.
 */
public class PathInfo {
    public RawViewInfo nearestRawView;
    public String webUrl;
    public String viewPath;
    public String listIndex;
    public boolean skipQuadrant;
}
