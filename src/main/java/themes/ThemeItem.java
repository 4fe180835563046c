/*
 * Immutable set of appearance values for one view type: a container background, an item background
 * and a corner radius. All are set once in the constructor and only read back through getters.
 */
package themes;

public class ThemeItem {
    private final String viewType;
    private final int containerBackground;
    private final int itemBackground;
    private final int cornerRadius;

    public ThemeItem(String viewType, int containerBackground, int itemBackground, int cornerRadius) {
        this.viewType = viewType;
        this.containerBackground = containerBackground;
        this.itemBackground = itemBackground;
        this.cornerRadius = cornerRadius;
    }

    public String getViewType() {
        return viewType;
    }

    public int getContainerBackground() {
        return containerBackground;
    }

    public int getItemBackground() {
        return itemBackground;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
