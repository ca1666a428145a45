package reports;

import java.io.File;

/** Stand-in for Crashlytics' report with session id: a session's report file waiting to be sent. */
public final class QueuedReport {
    private final String sessionId;
    private final File reportFile;

    public QueuedReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
