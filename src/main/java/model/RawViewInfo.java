package model;

/**
 * The nearest plain view on a touched view's path.
 */
public class RawViewInfo {
}
