/*
 * Runs a two-step chain through ApplicationBase on an HtmlUnit context with the target folder as
 * workspace: open a classpath page, then verify the text Arrived. It then checks that both steps
 * and the test case ended DONE. The class does not extend WebTestBase, so it builds and quits its
 * own driver and needs no Chrome.
 */
package sln.app;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import sln.WebTestBase;
import sln.app.action.Action;
import sln.app.action.nav.ActionOpen;
import sln.app.action.verify.ActionVerify;

public class ApplicationBaseTest {

    @Test
    public void runTakesChainInOrder() {
        Context context = AppBoss.buildContext("HTMLUNIT", "target", Collections.emptyMap());
        context.setDriver(context.getDrivers().get(0));
        ActionOpen open = new ActionOpen(context, Arrays.asList(WebTestBase.class.getResource("/next.html").toString()));
        ActionVerify verify = new ActionVerify(context, Arrays.asList("Arrived"));
        open.setNextActions(Arrays.<Action>asList(verify));
        TestCaseBase testCase = new TestCaseBase(open);

        new ApplicationBase(context, Arrays.<TestCase>asList(testCase)).run();

        assertEquals(Action.Status.DONE, open.getStatus());
        assertEquals(Action.Status.DONE, verify.getStatus());
        assertEquals(TestCase.Status.DONE, testCase.status);
        context.getDriver().quit();
    }
}
