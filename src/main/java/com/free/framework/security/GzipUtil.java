/*
 * In-memory gzip helpers. compress and decompress wrap a byte array in a stream, copy it through
 * the private stream methods in 4096-byte chunks, and return the collected output.
 */
package com.free.framework.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil
{
	private static void compressStream(InputStream in, OutputStream out)
			throws IOException
	{
		GZIPOutputStream gout = new GZIPOutputStream(out);
		byte[] buffer = new byte[4096];
		int offset = 0;
		while ((offset = in.read(buffer, 0, 4096)) != -1)
			gout.write(buffer, 0, offset);
		// finish writes the gzip trailer. Closing gout also closes out, which has no effect on the
		// ByteArrayOutputStream used here.
		gout.finish();
		gout.flush();
		gout.close();
	}

	public static byte[] compress(byte[] source)
			throws IOException
	{
		ByteArrayInputStream bin = new ByteArrayInputStream(source);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		compressStream(bin, bout);
		// Read only after compressStream has finished, so the array holds a complete gzip member
		// with its trailer.
		byte[] ret = bout.toByteArray();
		bout.flush();
		bout.close();
		bin.close();
		return ret;
	}

	private static void decompressStream(InputStream in, OutputStream out)
			throws IOException
	{
		// The constructor reads the gzip header at once, so empty or non-gzip input fails here
		// with an IOException before any copying.
		GZIPInputStream gin = new GZIPInputStream(in);
		try
		{
			byte[] buffer = new byte[4096];
			int offset = 0;
			while ((offset = gin.read(buffer, 0, 4096)) != -1)
				out.write(buffer, 0, offset);
		}
		finally
		{
			// Closed in finally so the inflater is released even when corrupt data throws partway
			// through the read.
			gin.close();
		}
	}

	public static byte[] decompress(byte[] compressed)
			throws IOException
	{
		ByteArrayInputStream bin = new ByteArrayInputStream(compressed);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		decompressStream(bin, bout);
		byte[] ret = bout.toByteArray();
		bout.flush();
		bout.close();
		bin.close();
		return ret;
	}
}
