package app.catalog;

/** How a publications list is shown: as a grid of covers or as a list of rows. */
public enum ViewMode { Grid, List }
