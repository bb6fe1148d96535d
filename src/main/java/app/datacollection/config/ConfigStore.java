package app.datacollection.config;

/** Where the data collection setting is kept; DataCollectionState holds the one it was given. */
public interface ConfigStore {
}
