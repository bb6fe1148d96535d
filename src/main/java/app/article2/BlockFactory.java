package app.article2;

/** Makes the block that plays a playable media region read back from the media cache. */
public final class BlockFactory {
    public Block create(Block block) {
        return new VideoBlock(block);
    }
}
