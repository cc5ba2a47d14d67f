package org.dalletia.dictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs stubs/DictionaryServer.java on a free port of this machine, points the app's server setting
 * at it, and keeps the searches it records.
 */
final class StandInServer implements AutoCloseable {
    final List<String> searches = new CopyOnWriteArrayList<>();
    private final Process _process;

    StandInServer() throws IOException {
        // Port 0 lets the server take a free port. The source path is relative, so tests must run
        // from the project root.
        _process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DictionaryServer.java", "0").start();
        BufferedReader output = new BufferedReader(new InputStreamReader(_process.getInputStream(), "UTF-8"));
        // The first line printed is the port, so it is read before any search lines.
        System.setProperty("dictionary.server", "http://127.0.0.1:" + output.readLine());

        // The daemon thread can't keep the JVM alive. The list is copy-on-write because the test
        // thread reads it while this thread adds to it.
        Thread reader = new Thread(() -> output.lines().forEach(line -> searches.add(line.replaceFirst("^search: ", ""))));
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public void close() throws InterruptedException {
        // The server property is left pointing at this port after close.
        _process.destroy();
        _process.waitFor();
    }
}
