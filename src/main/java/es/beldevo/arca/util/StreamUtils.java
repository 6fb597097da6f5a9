/*
 * Reads a whole stream as text: IOUtils.readLines splits it into lines in the given charset, and
 * readString joins them again with the platform line separator. The original line endings and any
 * final newline are therefore lost. The stream is left open, and an IOException is logged and
 * rethrown.
 */
package es.beldevo.arca.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

public final class StreamUtils {
	/**
	 * Returns the elements of IOUtils.readLines joined by System.lineSeparator(). No elements gives "", and a
	 * null iterable or iterator gives null.
	 */
	public static String readString(InputStream inputStream, String charsetName) throws IOException {
		try {
			Iterable readLines = IOUtils.readLines(inputStream, charsetName);
			String lineSeparator = System.lineSeparator();
			String stringList = "";

			if (readLines != null) {
				Iterator iterator = readLines.iterator();
				if (iterator != null) {
					if (!iterator.hasNext()) {
						stringList = "";

					}
					else {
						Object element = iterator.next();
						if (!iterator.hasNext()) {
							String newElement = "";
							// With a single line, a null element becomes "" instead of "null".
							stringList = Objects.toString(element, newElement);
						} else {
							StringBuilder sb = new StringBuilder(256);
							if (element != null) {
								sb.append(element);
							}
							while (iterator.hasNext()) {
								// The separator is appended before each later line even when that
								// line is null, so on Unix ["a", null, "b"] becomes "a\n\nb".
								if (lineSeparator != null) {
									sb.append(lineSeparator);
								}
								element = iterator.next();
								if (element != null) {
									sb.append(element);
								}
							}
							stringList = sb.toString();

						}
					}
				} else {
					stringList = null;
				}
			} else {
				stringList = null;
			}
			return stringList;
		} catch (IOException e) {
			Log.e("IOUtilities", "getStringFromInputStream :: IOException");
			throw e;
		}
	}


}
