/*
 * Starts a local redis-server and a Java program run from stubs/StubServer.java, each on a free
 * port, once per JVM; SpringTestBase calls start and then reads redisPort and stubUrl.
 */
package ixmeren;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts, once per JVM, a redis-server and the stand-ins of stubs/StubServer.java on free ports.
 */
public final class TestServers {
    public static int redisPort;
    public static String stubUrl;

    private TestServers() {
    }

    public static synchronized void start() {
        // stubUrl is set only after both ports answer, so it marks a finished start, and a failed
        // start is tried again on the next call.
        if (stubUrl != null) return;
        try {
            redisPort = freePort();
            int stubPort = freePort();
            // --save "" and --appendonly no keep Redis from writing data to disk.
            launch("redis-server", "--port", String.valueOf(redisPort), "--save", "", "--appendonly", "no");
            launch(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "stubs/StubServer.java", String.valueOf(stubPort));
            waitFor(redisPort);
            waitFor(stubPort);
            stubUrl = "http://localhost:" + stubPort;
        } catch (Exception e) {
            throw new IllegalStateException("test servers did not start", e);
        }
    }

    private static void launch(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The child process is destroyed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    private static int freePort() throws IOException {
        // Binding to port 0 lets the system pick a free port; the socket is closed before the
        // number is returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void waitFor(int port) throws InterruptedException {
        // Up to 300 tries 100 ms apart, about 30 seconds in all.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("nothing listens on port " + port);
    }
}
