// Marfeel Compass's ping endpoints under the name the decompiled app gives them (the SDK is stood in for in stubs/).
package app.ping.api;

public enum PingEndpoint {
    INGEST
}
