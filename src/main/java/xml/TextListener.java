package xml;

import android.sax.EndTextElementListener;

import app.api.ServiceInfo;

/** SAX end-of-text callback into a ServiceInfo: kind 3 takes the service name, kind 5 the authorized-user flag. */
public final class TextListener implements EndTextElementListener {
    public final Object target;
    public final int kind;

    public TextListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void end(String body) {
        ServiceInfo info = (ServiceInfo) target;
        if (kind == 3) {
            info.name = body;
        } else {
            info.authorizedRequire = "1".equals(body) || Boolean.parseBoolean(body);
        }
    }
}
