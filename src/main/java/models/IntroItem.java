package models;

/**
 * One page of the intro pager: the drawable it shows, and a flag InformationActivity sets on the
 * third page only. Nothing reads the flag yet.
 */
public class IntroItem {

    private final int image;
    private final boolean flagged;

    public IntroItem(int image, boolean flagged) {
        this.image = image;
        this.flagged = flagged;
    }

    public int getImage() {
        return image;
    }
}
