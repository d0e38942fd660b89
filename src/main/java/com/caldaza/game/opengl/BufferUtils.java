/*
 * Converts between ints, shorts, longs and floats and their byte forms, reads and writes
 * big-endian values on streams, and creates direct NIO buffers in native byte order for OpenGL
 * arrays. The stream and array helpers set byte order by hand with shifts. The allocate and
 * to*Buffer methods set the ByteBuffer to the platform's native order before taking a typed view,
 * so values written through the view land in the layout the GL driver reads. The fill helpers
 * write into a typed buffer and then rewind it to position 0, ready to pass to a GL pointer call.
 */
package com.caldaza.game.opengl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public final class BufferUtils {
	private static int bytesToInt(byte[] b) {
		// Each byte is masked with 0xFF before shifting so a negative byte does not sign-extend
		// into the upper bits; b[0] is the most significant byte, e.g. {0x00,0x00,0x01,0x02} gives
		// 258.
		return ((b[0] & 0xFF) << 24) + ((b[1] & 0xFF) << 16) + ((b[2] & 0xFF) << 8) + (b[3] & 0xFF);
	}

	private static short bytesToShort(byte[] b) {
		return (short) (((b[0] & 0xFF) << 8) + (b[1] & 0xFF));
	}

	private static int readInt(InputStream in) throws IOException {
		// Reads four bytes big-endian; at stream end read() returns -1, which the 0xFF mask turns
		// into 0xFF instead of stopping, so a short stream yields a value ending in 0xFF bytes.
		int byte0 = in.read();
		int byte1 = in.read();
		int byte2 = in.read();
		int byte3 = in.read();
		return ((byte0 & 0xFF) << 24) + ((byte1 & 0xFF) << 16) + ((byte2 & 0xFF) << 8) + (byte3 & 0xFF);

	}

	private static short readShort(InputStream in) throws IOException {
		int byte0 = in.read();
		int byte1 = in.read();
		return (short) (((byte0 & 0xFF) << 8) + (byte1 & 0xFF));

	}

	private static void putInt(int val, byte[] b) {
		b[0] = (byte) (val >> 24);
		b[1] = (byte) (val >> 16);
		b[2] = (byte) (val >> 8);
		b[3] = (byte) val;
	}

	private static void putIntAt(int val, byte[] b, int start) {
		b[start] = (byte) (val >> 24);
		b[start + 1] = (byte) (val >> 16);
		b[start + 2] = (byte) (val >> 8);
		b[start + 3] = (byte) val;
	}

	private static void putIntLE(int val, byte[] b, int start) {
		// Little-endian mirror of putIntAt: the low byte goes to b[start], so 0x01020304 is stored
		// as 04 03 02 01.
		b[start + 3] = (byte) (val >> 24);
		b[start + 2] = (byte) (val >> 16);
		b[start + 1] = (byte) (val >> 8);
		b[start] = (byte) val;
	}

	private static void putShort(short val, byte[] b) {
		b[0] = (byte) (val >> 8);
		b[1] = (byte) val;
	}

	private static void putShortAt(short val, byte[] b, int start) {
		b[start + 0] = (byte) (val >> 8);
		b[start + 1] = (byte) val;
	}

	private static void putShortLE(short val, byte[] b, int start) {
		b[start + 0] = (byte) val;
		b[start + 1] = (byte) (val >> 8);
	}

	private static void writeInt(int i, OutputStream out) throws IOException {
		out.write((byte) (i >> 24));
		out.write((byte) (i >> 16));
		out.write((byte) (i >> 8));
		out.write((byte) i);
	}

	private static void writeShort(short i, OutputStream out) throws IOException {
		out.write((byte) (i >> 8));
		out.write((byte) i);
	}

	private static void fillFloats(FloatBuffer floats, float[] values, int length) {
		for (int i = 0; i < length; i++) {
			// Each pass writes the whole values array, so the buffer needs room for length ×
			// values.length floats before the rewind.
			floats.put(values);
		}
		floats.position(0);
	}

	private static void fillFloatsStrided(FloatBuffer floats, float[] values, int offset, int length, int step) {
		for (int i = 0; i < step; i++) {
			// Writes values[offset, offset+length) step times in a row; step acts as a repeat
			// count, with no gap between copies.
			floats.put(values, offset, length);
		}
		floats.position(0);
	}

	private static void fillShorts(java.nio.ShortBuffer shorts, short[] values, int length) {
		for (int i = 0; i < length; i++) {
			shorts.put(values);
		}
		shorts.position(0);
	}

	private static void fillShortsBlocks(java.nio.ShortBuffer shorts, short[] values, int offset, int length, int times, int addBy) {
		short offsetCounter = 0;
		int limit = offset + length;
		for (int i = 0; i < times; i++) {
			for (int a = offset; a < limit; a++) {
				// Each repeat shifts every copied value by a further addBy, e.g. values {0,1,2},
				// times 2, addBy 4 gives 0,1,2,4,5,6; the short counter wraps past 32767.
				shorts.put((short) (values[a] + offsetCounter));
			}
			offsetCounter += addBy;
		}
		shorts.position(0);
	}

	private static void fillShortsStepped(java.nio.ShortBuffer shorts, short[] values, int times, int addBy) {
		short offsetCounter = 0;
		int length = values.length;
		for (int i = 0; i < times; i++) {
			for (int a = 0; a < length; a++) {
				shorts.put((short) (values[a] + offsetCounter));
			}
			offsetCounter += addBy;
		}
		shorts.position(0);
	}

	private static void setLongInts(int[] ints, long offset) {
		ints[0] = (int) (offset >>> 32);
		// Splits the long into its high and low 32-bit halves; longFromInts joins them back.
		ints[1] = (int) offset;
	}

	private static long longFromInts(int[] intArray) {
		// The low half is masked with 0xFFFFFFFFL so a negative int adds its unsigned value
		// instead of borrowing from the high half, e.g. {1, -1} gives 0x1FFFFFFFF.
		long offset = (((long) intArray[0]) << 32) + (0xFFFFFFFFL & intArray[1]);
		return offset;
	}

	private static void verifyInt(int i) {
		// Round-trips the int through its big-endian byte form and throws, with the value as
		// message, if bytesToInt does not reproduce it.
		int testByte = bytesToInt(new byte[] { (byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i });
		if (i != testByte) {
			throw new RuntimeException(i + "");
		}
	}

	private static void verifyShort(short i) {
		int testByte = bytesToShort(new byte[] { (byte) (i >> 8), (byte) i });
		if (i != testByte) {
			throw new RuntimeException(i + "");
		}
	}

	private static byte[] floatsToBytes(float[] floats) {
		byte[] bytes = null;
		int i = 0;
		int length = floats.length * 4;
		bytes = new byte[length];
		// Lays out each float's IEEE bits in the platform's native order, matching what a
		// native-order ByteBuffer would hold; on little-endian the low byte comes first.
		if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
			for (int x = 0; x < floats.length; x++) {
				int j = Float.floatToIntBits(floats[x]);
				bytes[i] = (byte) (j >> 24);
				bytes[i + 1] = (byte) (j >> 16);
				bytes[i + 2] = (byte) (j >> 8);
				bytes[i + 3] = (byte) j;
				i += 4;
			}
		} else {
			for (int x = 0; x < floats.length; x++) {
				int j = Float.floatToIntBits(floats[x]);
				bytes[i + 3] = (byte) (j >> 24);
				bytes[i + 2] = (byte) (j >> 16);
				bytes[i + 1] = (byte) (j >> 8);
				bytes[i] = (byte) j;
				i += 4;
			}
		}
		return bytes;
	}

	public static FloatBuffer allocateFloatBuffer(int floatCount) {
		// Four bytes per float; the order is set before asFloatBuffer because the view takes the
		// byte order in force when it is created.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatCount * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asFloatBuffer();
	}

	private static IntBuffer allocateIntBuffer(int intCount) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(intCount * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asIntBuffer();
	}

	private static ShortBuffer allocateShortBuffer(int shortCount) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(shortCount * 2);
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asShortBuffer();
	}

	public static ByteBuffer allocateDirectBytes(int sizeBytes) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sizeBytes);
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer;
	}

	public static FloatBuffer toFloatBuffer(ByteBuffer byteBuffer) {
		// Changes the order on the caller's ByteBuffer itself, so later reads through that buffer
		// also use native order.
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asFloatBuffer();
	}

	private static IntBuffer toIntBuffer(ByteBuffer byteBuffer) {
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asIntBuffer();
	}

	public static ShortBuffer toShortBuffer(ByteBuffer byteBuffer) {
		byteBuffer.order(ByteOrder.nativeOrder());
		return byteBuffer.asShortBuffer();
	}

}
