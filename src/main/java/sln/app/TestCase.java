/*
 * Lifecycle contract for one test case, plus its status values.
 */
package sln.app;

public interface TestCase {
    enum Status {INIT, START, RUNNING, FAIL, DONE}
    void test();
    void init();
    void start();
    void finish();
}
