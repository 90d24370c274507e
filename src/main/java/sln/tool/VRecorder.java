/*
 * Starts and stops a screen recording into a folder through MonteRecorder.
 */
package sln.tool;

public class VRecorder {

	public static void start(String outputFolder) {
		MonteRecorder.startRecord(outputFolder);
	}

	public static void stop() {
		MonteRecorder.stopRecording();
	}
}
