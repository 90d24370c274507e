/*
 * Runs a test case as init, start and finish: init marks INIT, start runs the start action, and
 * finish marks DONE. If the action throws, finish is skipped and the status stays INIT.
 */
package sln.app;

import sln.app.action.Action;

public class TestCaseBase implements TestCase {
    Status status;
    Action startAction;

    public TestCaseBase(Action startAction) {
        this.startAction = startAction;
    }

    @Override
    public void test() {
        init();
        start();
        finish();
    }

    @Override
    public void init() {
        status = Status.INIT;
    }

    @Override
    public void start() {
        startAction.take();
    }

    @Override
    public void finish() {
        status = Status.DONE;
    }
}
