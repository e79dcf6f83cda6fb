package dranomex.server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests under Robolectric against one replacement server for the whole test JVM. The
 * server starts before any Application, so the app's Constants reads its address from the
 * dranomex.main_url setting; its package stays outside Robolectric's sandbox, so tests see the same
 * server state.
 */
public class ServerTestRunner extends RobolectricTestRunner {

    public static final StubServer server;

    static {
        // A server started by hand (README) is used when dranomex.main_url already points at it.
        if (System.getProperty("dranomex.main_url") != null) {
            server = null;
        } else {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new ExceptionInInitializerError(e);
            }
            System.setProperty("dranomex.main_url", server.url());
        }
    }

    public ServerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("dranomex.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
