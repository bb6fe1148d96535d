package lj;

import java.util.Date;

import app.model.newspaper.Publication;
import mm.XmlNode;

/** An article of an issue section as the server lists it (its XML), with the issue's publication and date. */
public final class Article {
    public final XmlNode node;
    public final Publication publication;
    public final Date issueDate;

    public Article(XmlNode node, Publication publication, Date issueDate) {
        this.node = node;
        this.publication = publication;
        this.issueDate = issueDate;
    }
}
