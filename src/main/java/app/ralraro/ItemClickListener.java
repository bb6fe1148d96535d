package app.ralraro;

/**
 * The text-view flow's actions built as {@code new ItemClickListener(target, mode)}. Mode 7: the
 * adapter's data changed, so the empty placeholder is updated without moving the list (the scroll
 * to the current page belongs to the reload that follows initialization).
 */
public final class ItemClickListener implements Runnable {
    public final Object target;
    public final int mode;

    public ItemClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 7) {
            ((RalraRoTextFragment) target).updateEmptyPlaceholder(false);
        }
    }
}
