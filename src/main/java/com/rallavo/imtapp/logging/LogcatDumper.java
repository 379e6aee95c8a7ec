/*
 * Runs the logcat command once and copies its output, line by line, into the given file.
 */
package com.rallavo.imtapp.logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LogcatDumper {
	public static final String TAG = LogcatDumper.class.getSimpleName();

	public static void dumpLogcat(String file) throws IOException {
		// "-v time" adds timestamps to each line, "-d" dumps the buffer and exits instead of
		// following it, and "-t 500" keeps only the last 500 lines.
		String[] x = new String[6];
		x[0] = "logcat";
		x[1] = "-v";
		x[2] = "time";
		x[3] = "-d";
		x[4] = "-t";
		x[5] = "500";
		Process p = Runtime.getRuntime().exec(x);
		InputStreamReader in = new InputStreamReader(p.getInputStream());
		FileOutputStream out_f;
		try {
			// If the output file cannot be opened, the reader is closed, the logcat process is
			// killed and the method returns without writing anything.
			out_f = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			in.close();
			p.destroy();
			return;
		}
		OutputStreamWriter out_o = new OutputStreamWriter(out_f);
		BufferedReader reader = new BufferedReader(in);
		BufferedWriter writer = new BufferedWriter(out_o);
		try {
			String line;
			// Each line gets the platform line separator added, since readLine drops the original
			// one.
			while ((line = reader.readLine()) != null) {
				writer.write(line);
				writer.newLine();
			}
		} catch (Exception e) {
			// stop copying on the first read or write error
		} finally {
			// Closing the BufferedWriter flushes any buffered lines to the file.
			writer.close();
			out_o.close();
			reader.close();
			in.close();
		}
	}
}
