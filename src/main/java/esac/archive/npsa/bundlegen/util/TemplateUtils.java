/*
 * Moves whole files to and from strings. One method reads a file into memory and the other writes
 * a string over a file, both using the platform default charset. On failure, each prints the trace
 * and rethrows an exception of the same kind that carries only the message.
 */
package esac.archive.npsa.bundlegen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class TemplateUtils {

	/**
	 * Returns the string contents of the file argument.
	 * @param file
	 * @return
	 */
	public static String readXMLFile(File file) throws IOException {

		StringBuffer sBuff = new StringBuffer();

		InputStreamReader inputStreamReader = null;

		try {

			inputStreamReader = new InputStreamReader(new FileInputStream(file));

			int in = 0;

			// Reads one character per call until the reader returns -1 at end of stream.
			while ((in = inputStreamReader.read()) != -1) {
				sBuff.append((char) in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FileNotFoundException(e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e.getLocalizedMessage());
		} finally {

			// Closes the reader whether reading succeeded or failed.
			if (inputStreamReader != null) {
				inputStreamReader.close();
			}
		}
		return sBuff.toString();
	}

	/**
	 * Writes the contents of the <code>contents</code> into the <code>outputFile</code>.
	 * @param outputFile 
	 * @param contents
	 * @return
	 */
	public static File writeXMLFile(File outputFile, String contents)
	throws IOException {

		OutputStreamWriter outputStreamWriter = null;

		try {

			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}

			// FileOutputStream truncates any existing content, so the file ends up holding exactly
			// the given string.
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(outputFile));
			outputStreamWriter.write(contents);
			outputStreamWriter.flush();
			outputStreamWriter.close();

			return outputFile;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FileNotFoundException(e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException(e.getLocalizedMessage());
		} finally {

			// This covers a failure before the explicit close, and closing an already closed
			// writer has no effect.
			if (outputStreamWriter != null) {
				outputStreamWriter.close();
			}
		}
	}

}
