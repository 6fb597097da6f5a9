package org.a.a.a;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class b {
    public static final char a = File.separatorChar;
    public static final String b;

    static {
        // capture the platform line separator as written by println()
        org.apache.commons.io.output.StringBuilderWriter output = new org.apache.commons.io.output.StringBuilderWriter((byte) 0);
        PrintWriter printWriter = new PrintWriter(output);
        printWriter.println();
        b = output.toString();
        printWriter.close();
    }

    public static List<String> a(InputStream in, String encoding) throws IOException {
        Charset charset = org.apache.commons.io.Charsets.toCharset(encoding);
        return a(new InputStreamReader(in, org.apache.commons.io.Charsets.toCharset(charset)));
    }

    /**
     * Reads until end of stream. Line terminators are removed, and an empty stream gives an empty
     * list. The reader is never closed here, so the caller still owns the stream.
     */
    private static List<String> a(Reader reader) throws IOException {
        BufferedReader readerBuffer = new BufferedReader(reader);
        List<String> lines = new ArrayList<>();
        String line = readerBuffer.readLine();
        while (line != null) {
            lines.add(line);
            line = readerBuffer.readLine();
        }
        return lines;
    }

}
