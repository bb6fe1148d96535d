package app.reporting;

/** The helper the container keeps for problem reports; no file asks it for anything yet. */
public final class ReportingHelper {
}
