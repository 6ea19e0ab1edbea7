package com.pelsato.noticeboard;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Runs the portal stand-in (stubs/portal) as its own process, once for the JVM, on a copy of its
 * sample data in target/portal-data that a test may change and put back.
 */
final class PortalStandIn {
    static final Path DATA = Paths.get("target/portal-data");
    private static boolean copied;

    private PortalStandIn() {
    }

    static synchronized void start() throws Exception {
        if (!copied) {
            Files.createDirectories(DATA);
            try (Stream<Path> files = Files.list(Paths.get("stubs/portal/data"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, DATA.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            copied = true;
        }
        if (answers()) {
            return;
        }
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/portal/PortalServer.java", DATA.toString(), "target/portal/server.p12", "noticeboard")
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (long deadline = System.currentTimeMillis() + 30_000; !answers(); Thread.sleep(100)) {
            if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("The portal stand-in did not start");
            }
        }
    }

    /**
     * Replaces one data file for the duration of a test, or removes it when content is null, so
     * that its path answers 500; the returned call puts it back.
     */
    static AutoCloseable replace(String file, String content) throws IOException {
        Path path = DATA.resolve(file);
        byte[] original = Files.readAllBytes(path);
        if (content == null) {
            Files.delete(path);
        } else {
            Files.write(path, content.getBytes("UTF-8"));
        }
        return () -> Files.write(path, original);
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
