// Marfeel Compass's source of a ping under the name the decompiled app gives it (the SDK is stood in for in stubs/).
package app.ping.model;

public enum PingSource {
    APP
}
