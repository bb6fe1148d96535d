// DataTransport's store of client health metrics under the name the decompiled app gives it (the SDK is
// stood in for in stubs/).
package app.callbacks5;

public interface PageStoreFactory {
}
