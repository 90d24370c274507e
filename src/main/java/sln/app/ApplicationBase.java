/*
 * Runs a list of test cases in order against a shared Context. The list must come from the
 * two-argument constructor or setTestcases before run is called, and an exception from one test
 * case stops the rest.
 */
package sln.app;

import java.util.List;

public class ApplicationBase implements Application {
    Context context;
    List<TestCase> testcases;

    public ApplicationBase(Context context) {
        this.context = context;
    }

    public ApplicationBase(Context context, List<TestCase> testcases) {
        this.context = context;
        this.testcases = testcases;
    }

    @Override
    public void run() {
        testcases.forEach(tc -> tc.test());
    }

    public Context getContext() {
        return context;
    }

    public List<TestCase> getTestcases() {
        return testcases;
    }

    public void setTestcases(List<TestCase> testcases) {
        this.testcases = testcases;
    }
}
