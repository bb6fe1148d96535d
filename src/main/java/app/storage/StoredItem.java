package app.storage;

/** An item handed to storage to be written to a file. */
public class StoredItem {
}
