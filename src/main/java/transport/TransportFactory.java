package transport;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;

import java.nio.charset.Charset;

import reporting.common.ReportEvent;
import reporting.common.ReportProvider;
import reporting.model.CrashReport;
import reporting.serialization.JsonEncoder;
import reporting.settings.SessionDataProvider;

import tasks.TransportTask;

/**
 * Transport for sending {@link CrashReport}s.
 *
 */
public class TransportFactory {

  private static final JsonEncoder encoder = new JsonEncoder();

  private static final String logSourceTag =
      interleave("", "");

  private static final String logSourceName =
      interleave("", "");

  private final ReportWriter writer;
  private final Transformer<CrashReport, byte[]> serializer;

  public static byte[] serializeReport(CrashReport report) {
    return serialize(report);
  }

  /**
   * Creates an instance of the {@link TransportFactory} configured to send crash reports
   * as JSON.
   */
  public static TransportFactory create(Context context,
      SessionDataProvider sessionDataProvider, ReportProvider reportProvider) {
    TransportRuntime.initialize(context);

    com.google.android.datatransport.TransportFactory registry = TransportRuntime.getInstance()
        .newFactory(new CCTDestination(logSourceTag, logSourceName));

    Class<CrashReport> payloadType = CrashReport.class;

    Transport<CrashReport> transport = registry
        .getTransport("FIREBASE_CRASHLYTICS_REPORT", payloadType, Encoding.of("json"),
            TransportFactory.reportTransformer);

    ReportWriter reportWriter = new ReportWriter(transport,
        sessionDataProvider.getSettings(), reportProvider);

    return new TransportFactory(reportWriter, TransportFactory.reportTransformer);
  }

  private static final Transformer<CrashReport, byte[]> reportTransformer = (report) -> serializeReport((CrashReport) report);

  /**
   * Constructs a transport factory instance.
   *
   * @param writer      the writer that receives the reports
   */
  TransportFactory(final ReportWriter writer, final Transformer<CrashReport, byte[]> serializer) {
    this.writer = writer;
    this.serializer = serializer;
  }

  /**
   * Hands a report to the writer.
   *
   * @param report A crash or a settings report that needs to be sent.
   * @return The writer's task for this report.
   */
  public TransportTask send(final ReportEvent report, final boolean storeOnFail) {
    return this.writer.enqueue(report, storeOnFail).getTask();
  }

  /**
   * Serializes a {@link CrashReport} to JSON.
   */
  private static byte[] serialize(CrashReport report) {
    String json = encoder.encode(report);
    return json.getBytes(Charset.forName("UTF-8"));
  }

  /**
   * Interleaves the characters of both strings; the first may be one character longer.
   */
  private static String interleave(String a, String b) {
    if (a.length() - b.length() < 0 || a.length() - b.length() > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }
    StringBuilder stringBuilder =
        new StringBuilder(a.length() + b.length());
    for (int i = 0; i < a.length(); i++) {
      stringBuilder.append(a.charAt(i));
      if (b.length() > i) {
        stringBuilder.append(b.charAt(i));
      }
    }
    return stringBuilder.toString();
  }
}
