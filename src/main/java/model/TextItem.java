package model;

/**
 * A text found near a touched view: its kind, text, size and position.
 */
public class TextItem {
    public int type;
    public String text;
    public float textSize;
    public int[] location;
}
