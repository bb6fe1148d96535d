package app.newsfeed;

/**
 * The kinds of news feed channel; the name is the channel id sent to the server.
 */
public enum ChannelType {
    Bookmarks
}
