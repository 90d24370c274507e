/*
 * Builds a browser context from the three command-line arguments, chains four steps (open the URL,
 * type into a field, click a button, verify text) and runs them as one test case, then prints each
 * step's status. Every regular file under the workspace becomes a resource keyed by its path
 * string. The first driver is made current before the steps are built, and all drivers are quit in
 * the finally block even when the run throws.
 */
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import sln.app.AppBoss;
import sln.app.ApplicationBase;
import sln.app.Context;
import sln.app.TestCase;
import sln.app.TestCaseBase;
import sln.app.action.Action;
import sln.app.action.ActionBasic;
import sln.app.action.form.ActionClick;
import sln.app.action.form.ActionInput;
import sln.app.action.nav.ActionOpen;
import sln.app.action.verify.ActionVerify;

/**
 * Opens URL, types "sln" into the field "name", clicks "Greet" and verifies "Hello, sln".
 * Usage: java -cp "target/classes:target/lib/*" example/Example.java BROWSER WORKSPACE URL
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Map<String, Path> resources;
        // Files.walk holds directory handles open, so the stream is closed by try-with-resources.
        try (Stream<Path> files = Files.walk(Paths.get(args[1]))) {
            resources = files.filter(Files::isRegularFile).collect(Collectors.toMap(Path::toString, p -> p));
        }
        Context context = AppBoss.buildContext(args[0], args[1], resources);
        context.setDriver(context.getDrivers().get(0));

        List<ActionBasic> steps = Arrays.asList(new ActionOpen(context, args[2]),
                new ActionInput(context, "name", "sln"), new ActionClick(context, "Greet"),
                new ActionVerify(context, Collections.singletonList("Hello, sln")));
        // Links each step to the one after it; the loop stops one short so the last step has no
        // successor, and the test case is handed only the first step.
        for (int i = 0; i < steps.size() - 1; i++) {
            steps.get(i).setNextActions(Collections.<Action>singletonList(steps.get(i + 1)));
        }
        List<TestCase> cases = Collections.singletonList(new TestCaseBase(steps.get(0)));
        try {
            new ApplicationBase(context, cases).run();
            steps.forEach(step -> System.out.println(step + " -> " + step.getStatus()));
        } finally {
            context.getDrivers().forEach(driver -> driver.quit());
        }
    }
}
