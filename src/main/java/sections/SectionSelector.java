package sections;

/** Picks the section a flow shows. */
public final class SectionSelector {
    private SectionSelector() {
    }

    /** A section of the flow, known by its name. */
    public static final class Section {
        public final String name;

        public Section(String name) {
            this.name = name;
        }
    }
}
