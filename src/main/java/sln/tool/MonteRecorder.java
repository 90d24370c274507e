/*
 * Records the whole default screen into an AVI file through one static recorder that startRecord
 * creates and stopRecording stops, so the calls must come in that order. A second startRecord
 * replaces the reference to the first recorder. Failures in either call are printed and swallowed.
 */
package sln.tool;

import static org.monte.media.FormatKeys.EncodingKey;
import static org.monte.media.FormatKeys.FrameRateKey;
import static org.monte.media.FormatKeys.KeyFrameIntervalKey;
import static org.monte.media.FormatKeys.MIME_AVI;
import static org.monte.media.FormatKeys.MediaTypeKey;
import static org.monte.media.FormatKeys.MimeTypeKey;
import static org.monte.media.VideoFormatKeys.CompressorNameKey;
import static org.monte.media.VideoFormatKeys.DepthKey;
import static org.monte.media.VideoFormatKeys.ENCODING_AVI_TECHSMITH_SCREEN_CAPTURE;
import static org.monte.media.VideoFormatKeys.QualityKey;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.io.File;

import org.monte.media.Format;
import org.monte.media.FormatKeys.MediaType;
import org.monte.media.math.Rational;
import org.monte.screenrecorder.ScreenRecorder;

/**
 * Records the default screen into an AVI file in the given folder.
 */
public class MonteRecorder {

	static ScreenRecorder screenRecorder;

	public static void startRecord(String outputFolder) {
		try {
			GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
					.getDefaultConfiguration();
			// The file format is AVI. The video uses the screen-capture encoding at 24-bit depth,
			// 15 frames per second and full quality, with a key frame every 15 * 60 = 900 frames,
			// once a minute at 15 fps. The two nulls leave the mouse and audio formats unset.
			screenRecorder = new ScreenRecorder(gc, gc.getBounds(),
					new Format(MediaTypeKey, MediaType.FILE, MimeTypeKey, MIME_AVI),
					new Format(MediaTypeKey, MediaType.VIDEO, EncodingKey, ENCODING_AVI_TECHSMITH_SCREEN_CAPTURE,
							CompressorNameKey, ENCODING_AVI_TECHSMITH_SCREEN_CAPTURE, DepthKey, 24, FrameRateKey,
							Rational.valueOf(15), QualityKey, 1.0f, KeyFrameIntervalKey, 15 * 60),
					null, null, new File(outputFolder));
			screenRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopRecording() {
		try {
			// If startRecord never assigned a recorder, screenRecorder is null here, and the
			// NullPointerException is caught and printed like any other failure.
			screenRecorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
