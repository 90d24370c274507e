/*
 * Builds Firefox, Opera and Edge contexts in temporary workspaces whose drivers folder holds
 * symbolic links to executables under stubs/drivers, and inspects the capabilities they report.
 * The Firefox test writes a profile named work into the user's Firefox profiles.ini and names it
 * in geckodriver.config. It expects the profile to arrive zipped and Base64-encoded in
 * moz:firefoxOptions, and expects no profile from a workspace without the config. The Opera and
 * Edge test asks for EDGE,OPERA and expects the drivers back in the other order.
 */
package sln.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

/** Firefox, Opera and Edge contexts against the stand-in drivers of stubs/drivers. */
public class StandInDriversTest {

    /**
     * Each link is named after its driver and placed in ws/drivers. The map is keyed by the link's
     * path string, the same form Example builds from a workspace walk.
     */
    static Map<String, Path> workspace(Path ws, String... drivers) throws Exception {
        Map<String, Path> map = new HashMap<>();
        for (String name : drivers) {
            Path link = Files.createDirectories(ws.resolve("drivers")).resolve(name);
            Files.createSymbolicLink(link, Paths.get("stubs/drivers", name).toAbsolutePath());
            map.put(link.toString(), link);
        }
        return map;
    }

    static Map<?, ?> firefoxOptions(Path ws, Map<String, Path> map) {
        // The Firefox binary property is set before the context is built and stays set for the
        // rest of the JVM.
        System.setProperty("webdriver.firefox.bin", Paths.get("stubs/drivers/firefox").toAbsolutePath().toString());
        WebDriver driver = AppBoss.buildContext("FIREFOX", ws.toString(), map).getDrivers().get(0);
        driver.quit();
        // The driver is quit before the capabilities are read. The options come back as a raw Map
        // so that profile can be looked up by name.
        return (Map<?, ?>) ((RemoteWebDriver) driver).getCapabilities().getCapability("moz:firefoxOptions");
    }

    @Test
    public void firefoxSendsProfileNamedInConfig() throws Exception {
        Path firefox = Files.createDirectories(Paths.get(System.getenv("HOME"), ".mozilla/firefox/p1"));
        Files.write(firefox.resolve("marker.txt"), "m".getBytes());
        Files.write(firefox.resolveSibling("profiles.ini"), "[Profile0]\nName=work\nIsRelative=1\nPath=p1\n".getBytes());
        Path ws = Files.createTempDirectory("ws");
        Map<String, Path> map = workspace(ws, "geckodriver");
        Files.write(ws.resolve("drivers/geckodriver.config"), "profile=work\n".getBytes());

        String profile = (String) firefoxOptions(ws, map).get("profile");
        // Decodes the profile string from Base64 and scans its zip entries for marker.txt, the
        // file written into the profile folder above.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(profile)));
        boolean marker = false;
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
            marker |= entry.getName().equals("marker.txt");
        }
        assertEquals(true, marker);

        Path bare = Files.createTempDirectory("ws");
        assertNull(firefoxOptions(bare, workspace(bare, "geckodriver")).get("profile"));
    }

    @Test
    public void operaAndEdgeInThatOrder() throws Exception {
        Path ws = Files.createTempDirectory("ws");
        // Two comma-separated browser names give two drivers. The assertions below expect Opera
        // first even though EDGE is named first.
        List<WebDriver> drivers = AppBoss.buildContext("EDGE,OPERA", ws.toString(), workspace(ws, "MicrosoftWebDriver", "operadriver")).getDrivers();
        assertEquals(2, drivers.size());
        assertEquals("operablink", ((RemoteWebDriver) drivers.get(0)).getCapabilities().getBrowserName());
        assertEquals("MicrosoftEdge", ((RemoteWebDriver) drivers.get(1)).getCapabilities().getBrowserName());
        // Loading a URL and reading it back checks that the Edge driver answers navigation
        // commands.
        drivers.get(1).get("http://localhost/edge");
        assertEquals("http://localhost/edge", drivers.get(1).getCurrentUrl());
        drivers.forEach(WebDriver::quit);
    }
}
