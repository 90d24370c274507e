/*
 * Shared JUnit fixture for browser tests. The static ws, map and ctx are set once per test class
 * and shared by all its tests, so a test that changes the map, the flags or the page leaves that
 * state for the next one. Helpers pick a free port, start a server and wait for it, resolve pages
 * from the test classpath, run single steps and read element text.
 */
package sln;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.openqa.selenium.WebDriver;

import sln.app.AppBoss;
import sln.app.Context;
import sln.app.action.ActionBasic;

/** One Chrome per test class, built by AppBoss from /usr/bin/chromedriver, with a fresh workspace. */
public abstract class WebTestBase {
    protected static Path ws;
    protected static Map<String, Path> map;
    protected static Context ctx;

    @BeforeClass
    public static void startChrome() throws Exception {
        ws = Files.createTempDirectory("ws");
        map = new HashMap<>();
        map.put("/usr/bin/chromedriver", Paths.get("/usr/bin/chromedriver"));
        ctx = AppBoss.buildContext("CHROME", ws.toString(), map);
        ctx.setDriver(ctx.getDrivers().get(0));
    }

    @AfterClass
    public static void quit() {
        ctx.getDrivers().forEach(WebDriver::quit);
    }

    /**
     * Binding to port 0 lets the system choose a port. The socket is closed on return, so the port
     * is likely to be free but is not reserved.
     */
    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the server command with --port=port, and waits until the port answers. */
    public static Process startServer(int port, String... command) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        args.add("--port=" + port);
        Process server = new ProcessBuilder(args).inheritIO().start();
        // Polls up to 100 times at 200 ms, about 20 seconds. If the port never answers, the loop
        // simply ends and the process is returned anyway.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(200);
            }
        }
        return server;
    }

    protected static String page(String name) {
        return WebTestBase.class.getResource("/" + name).toString();
    }

    protected static void open(String name) {
        ctx.getDriver().get(page(name));
    }

    /**
     * Runs one step directly through take and returns it typed as passed, so a test can chain
     * getStatus onto the call.
     */
    protected static <T extends ActionBasic> T take(T action) {
        action.take();
        return action;
    }

    protected static String text(String id) {
        return ctx.getDriver().findElement(org.openqa.selenium.By.id(id)).getText();
    }
}
