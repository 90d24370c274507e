package sln.app.action.appium;

import static org.junit.Assert.assertEquals;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileBy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.WebDriver;

import sln.WebTestBase;
import sln.app.AppBoss;
import sln.app.Context;
import sln.app.action.Action.Status;
import sln.app.action.ActionBasic;

/** The app steps on a device given by stubs/WebDriverStandIn.java, started here as the Appium server. */
public class AppStepsTest {
    static Process server;
    static Context ctx;

    @BeforeClass
    public static void startServerAndContext() throws Exception {
        int port = WebTestBase.freePort();
        server = WebTestBase.startServer(port, "java", "stubs/WebDriverStandIn.java");
        Path ws = Files.createTempDirectory("ws");
        Path screen = Files.write(ws.resolve("screen.txt"), Arrays.asList("android.widget.EditText,Name",
                "android.widget.CheckBox,Remember,false", "android.widget.TextView,Items: 5"));
        Path param = Files.write(ws.resolve("appium.param"), Arrays.asList("http://localhost:" + port + "/wd/hub",
                "android," + screen + ",device1", "Android," + screen + ",device2"));
        ctx = AppBoss.buildContext("APPIUM", ws.toString(), Collections.singletonMap(param.toString(), param));
        ctx.setDriver(ctx.getDrivers().get(0));
    }

    @AfterClass
    public static void stop() {
        ctx.getDrivers().forEach(WebDriver::quit);
        server.destroy();
    }

    static Status take(ActionBasic action) {
        action.take();
        return action.getStatus();
    }

    static String checked() {
        return ((AppiumDriver<?>) ctx.getDriver()).findElement(MobileBy.AndroidUIAutomator("text(\"Remember\")")).getAttribute("checked");
    }

    @Test
    public void inputClickPickAndVerify() {
        assertEquals(2, ctx.getDrivers().size());
        assertEquals(Status.DONE, take(new AppInput(ctx, Arrays.asList("sln", "Name"))));
        assertEquals(Status.DONE, take(new AppVerify(ctx, Arrays.asList("sln", "sln"))));
        take(new AppInput(ctx, Arrays.asList("true", "Remember")));
        take(new AppInput(ctx, Arrays.asList("TRUE", "Remember")));
        assertEquals("true", checked());
        take(new AppClick(ctx, Arrays.asList("Remember")));
        assertEquals("false", checked());

        assertEquals(Status.DONE, take(new AppPickItem(ctx, Arrays.asList("count", "Items: 5"))));
        assertEquals(Status.DONE, take(new AppVerify(ctx, Arrays.asList("count", "Items: 5"))));
        assertEquals(Status.FAIL, take(new AppVerify(ctx, Arrays.asList("Items: 5", "No such text"))));
        assertEquals(Status.FAIL, take(new AppInput(ctx, Arrays.asList("x", "No such text"))));
    }

    @Test
    public void verifyNumberIncRule() {
        ctx.getFlagMap().put("appverify.rule", "verifyNumberInc");
        assertEquals(Status.DONE, take(new AppVerify(ctx, Arrays.asList("4", "Items: 5"))));
        assertEquals(Status.FAIL, take(new AppVerify(ctx, Arrays.asList("5", "Items: 5"))));
        ctx.getFlagMap().clear();
    }
}
