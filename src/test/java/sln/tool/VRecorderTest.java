package sln.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class VRecorderTest {

    @Test
    public void recordsAviIntoFolder() throws Exception {
        File folder = Files.createTempDirectory("rec").toFile();
        VRecorder.start(folder.getPath());
        Thread.sleep(1500);
        VRecorder.stop();
        File[] movies = folder.listFiles((dir, name) -> name.endsWith(".avi"));
        assertEquals(1, movies.length);
        assertTrue(movies[0].length() > 0);
    }
}
