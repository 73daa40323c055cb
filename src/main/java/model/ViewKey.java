package model;

/**
 * The key that names a tapped view: its window, path, list position, nearby text and screen
 * quadrant (ViewPathBuilder).
 */
public class ViewKey {
    public int type;
    public String key;

    public ViewKey(int type) {
        this.type = type;
    }
}
