// DataTransport's uploader under the name the decompiled app gives it (the SDK is stood in for in stubs/):
// c its event store.
package app.dispatch2;

import app.callbacks5.PageStore;

public final class l_2 {
    public final PageStore c;

    public l_2(PageStore store) {
        this.c = store;
    }
}
