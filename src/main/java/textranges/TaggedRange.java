package textranges;

/** A marked stretch of text, from start to end, kept in step as the text around it changes. */
public class TaggedRange {
    public int start;
    public int end;

    public TaggedRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
