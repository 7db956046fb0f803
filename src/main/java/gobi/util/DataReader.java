package gobi.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * DataReader is a class to hold usefull data read methods. Used to read simple
 * format elements of data. All methods read data in little endian format (eg.
 * PC native) and try to read exactly the number of requested data elements.
 * Methods blocks on read until all requested elements are read or end is
 * reached.
 */
public class DataReader {

	/**
	 * Reads Data from input stream.
	 * 
	 * @param stream
	 *            source of Data
	 * @param buf
	 *            buffer to hold data
	 * @param off
	 *            offset in buffer
	 * @param len
	 *            number of bytes to read
	 * @throws IOException
	 *             throws if can't read
	 */
	public final static void read(InputStream stream, byte[] buf, int off,
			int len) throws IOException {
		int read = 0;
		// A single read may return fewer bytes than asked, so loop. At end of stream it stops
		// quietly and leaves the rest of buf unchanged, so callers cannot tell a short read.
		while (read < len) {
			int got = stream.read(buf, off + read, len - read);
			if (got < 0)
				break;
			read += got;
		}
	}

	/**
	 * Reads Data from input stream.
	 * 
	 * @param stream
	 *            source of Data
	 * @param buf
	 *            buffer to hold data
	 * @throws IOException
	 *             throws if can't read
	 */
	public final static void read(InputStream stream, byte[] buf)
			throws IOException {
		read(stream, buf, 0, buf.length);
	}

	/**
	 * Reads one int from the stream.
	 * 
	 * @param stream
	 *            source from where to read
	 * @return a 32bits value as int
	 * @throws IOException
	 *             throws if can't read
	 */
	public final static int readInt(InputStream stream) throws IOException {
		int ret;
		byte[] buf = new byte[8];
		read(stream, buf, 0, 4);

		// Little endian: bytes 01 02 03 04 give 0x04030201.
		ret = (buf[3] & 0xFF) << 24 | (buf[2] & 0xFF) << 16
				| (buf[1] & 0xFF) << 8 | (buf[0] & 0xFF) << 0;

		return ret;
	}

	/**
	 * Reads 16 bits from source stream
	 * 
	 * @param stream
	 *            source to read from
	 * @return short value
	 * @throws IOException
	 *             throws if can't read
	 */
	public final static short readShort(InputStream stream) throws IOException {
		short ret;
		byte[] buf = new byte[8];
		read(stream, buf, 0, 2);

		// The cast keeps the sign: bytes FF FF give -1.
		ret = (short) ((buf[1] & 0xFF) << 8 | (buf[0] & 0xFF) << 0);

		return ret;
	}

	/**
	 * Reads one double precision value from the stream.
	 * 
	 * @param stream
	 *            source from where to read
	 * @return a IEEE double precision value
	 * @throws IOException
	 *             throws if can't read
	 */
	public final static double readDouble(InputStream stream) throws IOException {
		long ret = 0;
		byte[] buf = new byte[8];
		read(stream, buf);

		// The eight bytes, lowest first, form the IEEE 754 bit pattern.
		ret = (long) (buf[7] & 0xFF) << 56 | (long) (buf[6] & 0xFF) << 48
				| (long) (buf[5] & 0xFF) << 40 | (long) (buf[4] & 0xFF) << 32
				| (long) (buf[3] & 0xFF) << 24 | (long) (buf[2] & 0xFF) << 16
				| (long) (buf[1] & 0xFF) << 8 | (long) (buf[0] & 0xFF) << 0;

		return Double.longBitsToDouble(ret);
	}

	/**
	 * Reads a pascal style string from the stream.
	 * 
	 * @param stream
	 *            source from where to read
	 * @return readed string
	 * @throws IOException
	 *             throws if can't read
	 */
	public final static String readString(InputStream stream)
			throws IOException {
		// A single length byte, so the string holds 0 to 255 bytes.
		int bl = stream.read() & 0xFF;
		byte[] buf = new byte[bl];
		read(stream, buf);
		// Bytes are decoded with the platform default charset.
		return new String(buf, 0, buf.length);
	}

	/**
	 * Reads 16 bytes from the stream and compares them with the expected
	 * magic sequence.
	 * 
	 * @param stream
	 *            source from where to read
	 * @return true if the bytes read match the magic sequence
	 * @throws IOException
	 *             throws if can't read
	 */
	public static boolean readMagic(InputStream stream) throws IOException {
		byte[] magic = { 0x67, 0x45, 0x23, 0x01, (byte) 0xef, (byte) 0xcd,
				(byte) 0xab, (byte) 0x89, (byte) 0x98, (byte) 0xba,
				(byte) 0xdc, (byte) 0xfe, 0x10, 0x32, 0x54, 0x76 };

		byte[] mx = new byte[magic.length];
		// All 16 bytes are consumed even when an early byte differs.
		DataReader.read(stream, mx);
		for (int i = 0; i < mx.length; i++) {
			if (mx[i] != magic[i])
				return false;
		}
		return true;
	}

}
