package lj;

/** One page of an issue: its number and name as the server gives them, and its size. */
public final class PageData {
    public final String number;
    public final String name;
    public final int width;
    public final int height;

    public PageData(String number, String name, int width, int height) {
        this.number = number;
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
