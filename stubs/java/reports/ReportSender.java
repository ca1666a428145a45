package reports;

/**
 * Stand-in for Crashlytics' DataTransport report sender; the listener built on it only reads the
 * enqueue task it is given, so it has no members.
 */
public final class ReportSender {
}
