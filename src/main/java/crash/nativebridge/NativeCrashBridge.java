/*
 * Stands in as a NativeCrashHandler before the real native handler exists. The constructor
 * subscribes to a DeferredProvider and stores the delivered component in an AtomicReference. Until
 * that happens, queries answer false or return a shared set of session files whose getters all
 * return null; afterwards they delegate to the stored component. openSession ignores that
 * reference and subscribes again, so the native session opens whenever the provider delivers.
 */
package crash.nativebridge;

import inject.ComponentProvider;
import inject.DeferredProvider;
import model.CrashReport;
import model.SessionMetadata;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** A {@link NativeCrashHandler} that defers calls to a native component which becomes available later. */
public final class NativeCrashBridge implements NativeCrashHandler {

  /**
   * Null until the subscription callback stores the component; each query reads it once into a
   * local, so the null check and the delegated call use the same value.
   */
  private final AtomicReference nativeComponent = new AtomicReference<>(null);

  private final DeferredProvider nativeProvider;

  /**
   * Shared by every instance because it holds no state.
   */
  private static final NativeSessionFiles noOpFiles = new NoOpNativeFiles();

  public NativeCrashBridge(final DeferredProvider deferredNativeProvider) {
    nativeProvider = deferredNativeProvider;
    deferredNativeProvider.subscribe(
        provider -> {
          AppLogger.getLogger().debug("Crashlytics native component now available.");
          nativeComponent.set(provider.get());
        });
  }

  private static void openSessionNative(
      String sessionId,
      String reportPath,
      long currentSessionTimestampMillis,
      SessionMetadata sessionData,
      ComponentProvider nativeComponentProvider) {
    // Takes the component from the provider handed to the subscription callback, not from
    // nativeComponent.
    NativeCrashHandler component = (NativeCrashHandler) nativeComponentProvider.get();
    component.openSession(sessionId, reportPath, currentSessionTimestampMillis, sessionData);
  }

  @Override
  public NativeSessionFiles getSessionFiles(String sessionId) {
    NativeCrashHandler component = (NativeCrashHandler) nativeComponent.get();
    // Returning noOpFiles spares callers a null check on the files object itself, although every
    // file getter on it returns null.
    return component == null ? noOpFiles : component.getSessionFiles(sessionId);
  }

  @Override
  public boolean isAvailable() {
    NativeCrashHandler component = (NativeCrashHandler) nativeComponent.get();
    return component != null && component.isAvailable();
  }

  @Override
  public boolean hasNativeCrash(String sessionId) {
    NativeCrashHandler component = (NativeCrashHandler) nativeComponent.get();
    return component != null && component.hasNativeCrash(sessionId);
  }

  @Override
  public void openSession(
      final String sessionId,
      final String reportPath,
      final long currentSessionTimestampMillis,
      final SessionMetadata sessionData) {
    AppLogger.getLogger().info("Deferring native open session: " + sessionId);
    nativeProvider.subscribe(
        (provider) -> {
          openSessionNative(
              sessionId,
              reportPath,
              currentSessionTimestampMillis,
              sessionData,
              provider
          );
        });
  }

  private static final class NoOpNativeFiles implements NativeSessionFiles {

    @Override
    public File getMinidumpFile() {
      return null;
    }

    @Override
    public File getMetadataFile() {
      return null;
    }

    @Override
    public File getBinaryImagesFile() {
      return null;
    }

    @Override
    public CrashReport.Details getCrashReport() {
      return null;
    }

    @Override
    public File getLogFile() {
      return null;
    }

    @Override
    public File getAppLogFile() {
      return null;
    }

    @Override
    public File getSystemInfoFile() {
      return null;
    }
  }
}
