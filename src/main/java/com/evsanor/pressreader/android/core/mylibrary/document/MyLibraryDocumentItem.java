package com.evsanor.pressreader.android.core.mylibrary.document;

import com.evsanor.pressreader.android.publications.model.Document;

import app.library.LibraryItem;

/** A document (an uploaded file rather than a published issue) kept in my library. */
public class MyLibraryDocumentItem extends LibraryItem {
    public final Document document;

    public MyLibraryDocumentItem(Document document) {
        this.document = document;
        this.cid = document.getId();
        this.itemId = "doc_id_" + document.getId();
        this.title = document.getTitle();
        this.language = document.getLanguage();
        this.rightToLeft = "rtl".equalsIgnoreCase(document.getReadingDirection());
    }

    public Document getDocumentInfo() {
        return document;
    }

    /** The image of the document's cover page; a document has the one cover, whatever the item key. */
    public String getPageImageUri(String key) {
        Document.Thumbnail thumbnail = document.getThumbnail();
        return thumbnail != null ? thumbnail.getImageId() : null;
    }
}
