package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.Collections;
import java.util.Map;

/** A message the server sends with a licence renewal, with the values to fill into it. */
public class BookRenewLicenseMessage {
    private String text;
    private Map<String, String> params = Collections.emptyMap();

    public String getText() { return text; }

    public Map<String, String> getParams() { return params; }
}
