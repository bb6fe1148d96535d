package app.config;

/** Where the service client takes its server configuration from. */
public interface ConfigSource {
}
