/*
 * Checks that an exception thrown on a new thread reaches the CrashHandler installed as the
 * default handler and ends up, zipped, among ImcsServer's stored "logs" entries. The "data" bytes
 * of each stored entry are unzipped and searched for a crash- entry that holds the test's message.
 * The username and property fields of the matching entry are checked as well.
 */
package com.rallavo.imtapp.logging;

import static org.junit.Assert.*;

import com.rallavo.stubs.ImcsServer;
import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: an uncaught exception leaves its crash log, zipped, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoggingJobsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void uncaughtExceptionIsUploaded() throws Exception {
        ImcsServer.start();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread t = new Thread(new Runnable() {
            public void run() { throw new IllegalStateException("boom-J15"); }
        });
        t.start();
        // The join waits at most 60 s; if no upload happens, the assertNotNull below reports it.
        t.join(60000);

        String report = null;
        for (Map<String, Object> log : (List<Map<String, Object>>) ImcsServer.stored("logs")) {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream((byte[]) log.get("data")));
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // readAllBytes on a ZipInputStream stops at the end of the current entry, so text
                // holds a single file.
                String text = new String(zip.readAllBytes(), "UTF-8");
                if (e.getName().startsWith("crash-") && text.contains("boom-J15")) {
                    report = text;
                    assertEquals("guest", log.get("username"));
                    // Only entries that match the crash message have their username and property
                    // checked.
                    assertTrue(((String) log.get("property")).contains("\"model\""));
                }
            }
        }
        assertNotNull("no crash log reached the server", report);
        assertTrue(report.contains("IllegalStateException"));
    }
}
