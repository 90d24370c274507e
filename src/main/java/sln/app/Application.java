/*
 * Minimal contract for a runnable application with one run entry point.
 */
package sln.app;

public interface Application {
    void run();
}
