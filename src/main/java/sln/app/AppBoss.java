/*
 * Builds WebDriver sessions from a browser selector string and a map of resource files, and
 * returns them in a Context together with the workspace path and that map. Each selector token is
 * found by case-insensitive substring match, so one string can start several drivers. A selector
 * that starts with "http" sends the browsers to a remote hub instead. Local drivers are located by
 * searching the resource map keys for a known executable or file name, and each builder sets the
 * system property its driver reads before creating it. The attach, Appium and Firefox-profile
 * setups read plain text files through readFile, which turns read errors into an empty list.
 */
package sln.app;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.edge.EdgeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.firefox.ProfilesIni;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.opera.OperaDriver;
import org.openqa.selenium.opera.OperaOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

import sln.driver.AttachCommandExecutor;

public class AppBoss {
    public static String HTMLUNIT = "HTMLUNIT";
    public static String FIREFOX = "FIREFOX";
    public static String IE = "IE";
    public static String CHROME = "CHROME";
    public static String OPERA = "OPERA";
    public static String EDGE = "EDGE";
    public static String APPIUM = "APPIUM";
    /**
     * Tokens are compared against the upper-cased selector with contains; ATTACH keeps its
     * trailing dot, so "attach." must appear in the selector.
     */
    public static String ATTACH = "ATTACH.";

    /**
     * Suffix added to a driver path to find its key=value settings file, so geckodriver.exe is
     * paired with geckodriver.exe.config.
     */
    public static String CONFIG_EXT = ".config";

    /**
     * Opens one remote session for each Firefox, Chrome, Opera or Edge token in browserString,
     * always in that order; other tokens are ignored here. A malformed hubUrl is printed and
     * leaves the Context with an empty driver list instead of failing.
     */
    public static Context buildContext(String hubUrl, String browserString, String workspacePath, Map<String, Path> resourceMap) {
        Context result = new Context();
        result.setResourceMap(resourceMap);
        result.setWorkspacePath(workspacePath);

        List<Capabilities> capaList = new ArrayList<>();
        String upperBrowserString = browserString.toUpperCase();

        if (upperBrowserString.contains(FIREFOX)) {
            FirefoxOptions ffOption = new FirefoxOptions();
            // Among the remote options, only Firefox is told to accept unexpected alerts.
            ffOption.setCapability("unexpectedAlertBehaviour", UnexpectedAlertBehaviour.ACCEPT);
            capaList.add(ffOption);
        }
        if (upperBrowserString.contains(CHROME)) {
            capaList.add(new ChromeOptions());
        }

        if (upperBrowserString.contains(OPERA)) {
            capaList.add(new OperaOptions());
        }

        if (upperBrowserString.contains(EDGE)) {
            capaList.add(new EdgeOptions());
        }

        List<WebDriver> drivers = new ArrayList<>();
        try {
            URL hub = new URL(hubUrl);
            // Sessions are opened inside the loop; if one constructor throws, the exception
            // escapes and the sessions already started never reach the Context.
            for (Capabilities capa : capaList) {
                drivers.add(buildRemoteContext(hub, capa));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        result.setDrivers(drivers);
        return result;
    }

    public static Context buildContext(String browserString, String workspacePath, Map<String, Path> resourceMap) {
        String upperBrowserString = browserString.toUpperCase();

        if (upperBrowserString.startsWith("HTTP")) {
            String[] items = upperBrowserString.split(",", 2);
            String hubUrl = items[0].toLowerCase();
            String browser = items[1];
            return buildContext(hubUrl, browser, workspacePath, resourceMap);
        }

        Context result = new Context();
        result.setResourceMap(resourceMap);
        result.setWorkspacePath(workspacePath);

        List<WebDriver> drivers = new ArrayList<>();
        // Only the first resource key in the map's iteration order that contains the driver name
        // is used, and break keeps it to one driver per browser. With no matching key, the browser
        // is skipped silently.
        if (upperBrowserString.contains(FIREFOX)) {
            for (String driverPath : resourceMap.keySet()) {
                if (driverPath.toLowerCase().contains("geckodriver")) {
                    drivers.add(buildFFContext(driverPath));
                    break;
                }
            }
        }
        if (upperBrowserString.contains(CHROME)) {
            for (String driverPath : resourceMap.keySet()) {
                if (driverPath.toLowerCase().contains("chromedriver")) {
                    drivers.add(buildChromeContext(driverPath));
                    break;
                }
            }
        }

        if (upperBrowserString.contains(OPERA)) {
            for (String driverPath : resourceMap.keySet()) {
                if (driverPath.toLowerCase().contains("operadriver")) {
                    drivers.add(buildOperaContext(driverPath));
                    break;
                }
            }
        }

        if (upperBrowserString.contains(EDGE)) {
            for (String driverPath : resourceMap.keySet()) {
                if (driverPath.toLowerCase().contains("microsoftwebdriver")) {
                    drivers.add(buildEdgeContext(driverPath));
                    break;
                }
            }
        }

        // The key must contain the whole selector, so "attach.session1" matches a key such as
        // "/res/attach.session1"; combined with other tokens, the key path has to contain the
        // entire string.
        if (upperBrowserString.contains(ATTACH)) {
            for (String driverPath : resourceMap.keySet()) {
                if (driverPath.toLowerCase().contains(upperBrowserString.toLowerCase())) {
                    drivers.add(buildAttachContext(driverPath));
                    break;
                }
            }
        }

        // HtmlUnit needs no resource file.
        if (upperBrowserString.contains(HTMLUNIT)) {
            drivers.add(buildUnitContext());
        }

        // The Appium parameter file can yield several drivers, one for each android line.
        if (upperBrowserString.contains(APPIUM)) {
            for (String driverPath : resourceMap.keySet()) {
                if (driverPath.toLowerCase().contains("appium.param")) {
                    drivers.addAll(buildAppiumContext(driverPath));
                    break;
                }
            }
        }
        result.setDrivers(drivers);
        return result;
    }

    /**
     * Line one of the file is the hub URL, and each line starting with "android" in any case has
     * the form "android, apkPath, deviceName"; "Android, app.apk, emulator-5554" starts one
     * session for app.apk on emulator-5554. An unreadable file gives an empty list, so
     * lines.get(0) throws IndexOutOfBoundsException; a line with fewer than three fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<WebDriver> buildAppiumContext(String driverPath) {
        List<WebDriver> result = new ArrayList<>();
        List<String> lines = readFile(driverPath);
        String hubUrl = lines.get(0);
        for(String lineConfig : lines) {
            if (lineConfig.toLowerCase().startsWith("android")) {
                String[] items = lineConfig.split(",");
                String apkFile = items[1].trim();
                String deviceName = items[2].trim();

                result.add(buildAndroidContext(apkFile, deviceName, hubUrl));
            }
        }
        return result;
    }

    /**
     * Platform version and automation engine are fixed at Android 8.0 and UIAutomator2, and the
     * apk path is made absolute against the process working directory. A malformed hub URL becomes
     * an IllegalArgumentException that carries the URL text.
     */
    public static WebDriver buildAndroidContext(String apkFile, String deviceName, String hubUrl) {
        DesiredCapabilities capabilities = new DesiredCapabilities();
        File app = new File(apkFile);
        capabilities.setCapability("deviceName", deviceName);
        capabilities.setCapability("app", app.getAbsolutePath());
        capabilities.setCapability("platformVersion", "8.0");
        capabilities.setCapability("platformName", "Android");
        capabilities.setCapability("automationName", "UIAutomator2");

        URL url = null;
        try {
            url = new URL(hubUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Appium hub URL: " + hubUrl, e);
        }
        return new AppiumDriver<MobileElement>(url, capabilities);
    }

    public static WebDriver buildChromeContext(String driverPath) {
        // The property is JVM-wide and tells the Chrome driver service where its executable is; it
        // must be set before the driver is constructed, and a later call overwrites it.
        System.setProperty("webdriver.chrome.driver", driverPath);
        ChromeOptions options = new ChromeOptions();

        options.setCapability("unexpectedAlertBehaviour", UnexpectedAlertBehaviour.ACCEPT);
        return new ChromeDriver(options);
    }

    public static WebDriver buildOperaContext(String driverPath) {
        // Same order as Chrome: set the property first, then create the driver.
        System.setProperty("webdriver.opera.driver", driverPath);
        OperaOptions options = new OperaOptions();

        options.setCapability("unexpectedAlertBehaviour", UnexpectedAlertBehaviour.ACCEPT);
        return new OperaDriver(options);
    }

    public static WebDriver buildEdgeContext(String driverPath) {
        // Same order as Chrome: set the property first, then create the driver.
        System.setProperty("webdriver.edge.driver", driverPath);
        EdgeOptions options = new EdgeOptions();

        options.setCapability("unexpectedAlertBehaviour", UnexpectedAlertBehaviour.ACCEPT);
        return new EdgeDriver(options);
    }

    public static WebDriver buildUnitContext() {
        // Passing true turns on JavaScript support in HtmlUnit.
        return new HtmlUnitDriver(true);
    }

    public static WebDriver buildRemoteContext(URL hubUrl, Capabilities capabilities) {
        // The constructor opens the session on the hub, so a connection failure surfaces as an
        // exception here.
        RemoteWebDriver driver = new RemoteWebDriver(hubUrl, capabilities);
        driver.getSessionId();
        return driver;
    }

    /**
     * Attaches to an already running driver; the file's first line is the server URL,
     * the second line is handed to the command executor.
     * */
    public static WebDriver buildAttachContext(String driverPath) {
        // Any failure, including a short or unreadable file, is printed and null is returned;
        // buildContext adds that null to its driver list as it is.
        WebDriver driver = null;
        try {
            List<String> lines = readFile(driverPath);
            driver = new RemoteWebDriver(new AttachCommandExecutor(new URL(lines.get(0)), lines.get(1)), new DesiredCapabilities());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return driver;
    }

    /**
     * Uses the Firefox profile named in the driver's config file, if any.
     * */
    public static WebDriver buildFFContext(String driverPath) {
        System.setProperty("webdriver.gecko.driver", driverPath);
        // The marionette flag is set JVM-wide together with the gecko path before the driver
        // starts.
        System.setProperty("webdriver.firefox.marionette", "true");
        FirefoxOptions options = new FirefoxOptions();

        options.setCapability("unexpectedAlertBehaviour", UnexpectedAlertBehaviour.ACCEPT);
        // Reads driverPath plus ".config"; a missing file gives an empty map, and the driver then
        // uses its default profile. ProfilesIni looks the name up among the local Firefox
        // profiles.
        String profileName = loadDriversConfig(driverPath).get("profile");
        if (profileName != null) {
            ProfilesIni allProfiles = new ProfilesIni();
            FirefoxProfile profile = allProfiles.getProfile(profileName);
            options.setProfile(profile);
        }
        return new FirefoxDriver(options);
    }

    /**
     * Splits each line at its first "=" and trims both sides: "profile = qa=1" gives profile ->
     * "qa=1", a line without "=" maps to "", and a repeated key keeps its last value.
     */
    public static Map<String, String> loadDriversConfig(String driverPath) {
        Map<String, String> result = new HashMap<>();
        List<String> lines = readFile(String.format("%s%s", driverPath, CONFIG_EXT));
        lines.forEach(l -> {
            String[] items = l.split("=", 2);
            String value = items.length == 2 ? items[1] : "";
            result.put(items[0].trim(), value.trim());
        });
        return result;
    }

    /**
     * Reads all lines as UTF-8. Any IOException, including a missing file or bad encoding, is
     * printed and an immutable empty list is returned, so a caller cannot tell a failed read from
     * an empty file.
     */
    public static List<String> readFile(String path) {
        try {
            return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

}
