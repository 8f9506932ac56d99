/*
 * Computes MD5 digests in pure Java, keeping 32-bit words in long fields. computeDigest drives it:
 * reset loads the initial chaining state, update buffers input and feeds each complete 64-byte
 * block to processBlock, and finish pads the message, appends its bit length and encodes the state
 * as 16 little-endian bytes. Those bytes are then rendered as uppercase hex. All working state
 * lives in instance fields and is reset at the start of each call, so one instance handles one
 * digest at a time and hexDigest holds the latest result.
 */
package com.zenbevio.secure.util;

import java.io.UnsupportedEncodingException;

public class Md5Digest {
	/**
	 * Left-rotation amounts, one group of four per round (F, G, H, I), used in turn by the four
	 * steps that repeat within a round.
	 */
	private long s11 = 7L;
	private long s12 = 12L;
	private long s13 = 17L;
	private long s14 = 22L;
	private long s21 = 5L;
	private long s22 = 9L;
	private long s23 = 14L;
	private long s24 = 20L;
	private long s31 = 4L;
	private long s32 = 11L;
	private long s33 = 16L;
	private long s34 = 23L;
	private long s41 = 6L;
	private long s42 = 10L;
	private long s43 = 15L;
	private long s44 = 21L;

	/**
	 * The first pad byte is 0x80 (Byte.MIN_VALUE) and the rest are zero; finish never needs more
	 * than 64 of them.
	 */
	static final byte[] PADDING = { Byte.MIN_VALUE, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Chaining words A to D. Only the low 32 bits matter, because rotation casts to int and
	 * encodeWords masks each byte, so carries and sign extension in the upper bits have no effect.
	 */
	private long state[] = new long[4];
	/**
	 * Message length in bits, as low and high word.
	 */
	private long bitCount[] = new long[2];
	/**
	 * Holds the bytes of a partial block between update calls.
	 */
	private byte buffer[] = new byte[64];
	private byte digestBytes[] = new byte[16];

	public String hexDigest;

	public Md5Digest() {
		reset();
	}

	/**
	 * Widens a byte without sign: (byte)0x80, that is -128, becomes 128.
	 */
	public static long unsignedByte(byte b) {
		int i = b;
		return i < 0 ? i & 0xff : i;
	}

	private long funcF(long x, long y, long z) {
		// NOT is taken by XOR with all ones across 64 bits; the extra high bits vanish when
		// transformF casts to int.
		return (x & y) | (x ^ 0xFFFFFFFFFFFFFFFFL) & z;
	}

	private long transformF(long a, long b, long c, long d, long x, long s,
			long ac) {
		a += funcF(b, c, d) + x + ac;
		// 32-bit left rotation by s done on int; the int result is sign-extended back into the
		// long.
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	private void reset() {
		this.bitCount[0] = 0L;
		this.bitCount[1] = 0L;

		// The fixed initial chaining values of MD5; changing any of them changes every digest.
		this.state[0] = 1732584193L;
		this.state[1] = 4023233417L;
		this.state[2] = 2562383102L;
		this.state[3] = 271733878L;
	}

	private void update(byte[] input, int inputLen) {
		// index is the number of bytes already waiting in buffer (byte length mod 64), taken
		// before the new length is added.
		int index = (int) (this.bitCount[0] >>> 3) & 0x3F;
		// Adds the new length in bits, carrying into the high word if the low word wrapped;
		// inputLen >>> 29 adds the bits that the << 3 shift pushes past 32.
		if ((this.bitCount[0] += inputLen << 3) < inputLen << 3)
			this.bitCount[1] += 1L;
		this.bitCount[1] += (inputLen >>> 29);

		int i = 0;
		byte[] arrayOfByte = new byte[64];

		int partLen = 64 - index;
		// Example with 70 bytes into an empty buffer: partLen is 64, so those 64 bytes fill buffer
		// and are processed, the loop stops because 64 + 63 is not below 70, and the last 6 bytes
		// go to buffer[0..5].
		if (inputLen >= partLen) {
			copyBytes(this.buffer, input, index, 0, partLen);
			processBlock(this.buffer);
			// Further whole blocks are copied into a scratch array, since processBlock reads its
			// block from index 0.
			for (i = partLen; i + 63 < inputLen; i += 64) {
				copyBytes(arrayOfByte, input, 0, i, 64);
				processBlock(arrayOfByte);
			}
			index = 0;
		}
		// Leftover bytes, fewer than 64, wait in buffer; for a short input i stays 0 and they are
		// appended at index.
		copyBytes(this.buffer, input, index, i, inputLen - i);
	}

	private void copyBytes(byte[] dest, byte[] src, int destStart, int srcStart,
			int size) {
		for (int i = 0; i < size; ++i) {
			dest[(destStart + i)] = src[(srcStart + i)];
		}
	}

	/**
	 * Little-endian: word 0x01020304 becomes bytes 04 03 02 01. size counts bytes, so 16 encodes
	 * four words.
	 */
	private void encodeWords(byte[] output, long[] input, int size) {
		int j = 0;
		for (int i = 0; i < size; i += 4) {
			output[i] = (byte) (int) (input[j] & 0xFF);
			output[(i + 1)] = (byte) (int) (input[j] >>> 8 & 0xFF);
			output[(i + 2)] = (byte) (int) (input[j] >>> 16 & 0xFF);
			output[(i + 3)] = (byte) (int) (input[j] >>> 24 & 0xFF);
			++j;
		}
	}

	/**
	 * Inverse of encodeWords: each group of four bytes, lowest first, becomes one unsigned word.
	 */
	private void decodeWords(long[] output, byte[] input, int size) {
		int j = 0;
		for (int i = 0; i < size; i += 4) {
			output[j] = (unsignedByte(input[i]) | unsignedByte(input[(i + 1)])
					<< 8 | unsignedByte(input[(i + 2)]) << 16 | unsignedByte(input[(i + 3)]) << 24);
			++j;
		}
	}

	private long funcG(long x, long y, long z) {
		return (x & z) | y & (z ^ 0xFFFFFFFFFFFFFFFFL);
	}

	private long transformG(long a, long b, long c, long d, long x, long s,
			long ac) {
		a += funcG(b, c, d) + x + ac;
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);

		a += b;
		return a;
	}

	/**
	 * Two uppercase hex digits per byte, so 0x3A gives "3A"; & 0xF cuts off the sign bits that
	 * promoting b brings in.
	 */
	private static String toHex(byte b) {
		char[] arrayOfChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };

		char[] cs = new char[2];
		cs[0] = arrayOfChar[(b >>> 4 & 0xF)];
		cs[1] = arrayOfChar[(b & 0xF)];
		return new String(cs);
	}

	/**
	 * The length bytes are encoded before padding because update also adds the pad bytes to
	 * bitCount.
	 */
	private void finish() {
		byte[] arrayOfByte = new byte[8];
		encodeWords(arrayOfByte, this.bitCount, 8);
		int i = (int) (this.bitCount[0] >>> 3 & 0x3F);
		// Pads to 56 mod 64, leaving room for the 8-byte length: 70 bytes gives i = 6 and j = 50,
		// so 120 bytes plus 8 fill exactly two blocks; at i = 56 the pad is 64 bytes and spills
		// into a new block.
		int j = i < 56 ? 56 - i : 120 - i;
		update(PADDING, j);
		update(arrayOfByte, 8);
		encodeWords(this.digestBytes, this.state, 16);
	}

	private long funcH(long x, long y, long z) {
		return x ^ y ^ z;
	}

	private long transformH(long a, long b, long c, long d, long x, long s,
			long ac) {
		a += funcH(b, c, d) + x + ac;
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	private void processBlock(byte[] inputBlock) {
		// Works on copies of the state and adds them back at the end, so each block builds on all
		// earlier ones.
		long a = this.state[0];
		long b = this.state[1];
		long c = this.state[2];
		long d = this.state[3];

		long[] arrayOfLong = new long[16];
		// The 64-byte block becomes sixteen little-endian words, which each round reads in its own
		// order.
		decodeWords(arrayOfLong, inputBlock, 64);

		// Round 1 uses F with the words in order 0 to 15; each step also adds a fixed constant of
		// MD5.
		a = transformF(a, b, c, d, arrayOfLong[0], this.s11, 3614090360L);
		d = transformF(d, a, b, c, arrayOfLong[1], this.s12, 3905402710L);
		c = transformF(c, d, a, b, arrayOfLong[2], this.s13, 606105819L);
		b = transformF(b, c, d, a, arrayOfLong[3], this.s14, 3250441966L);

		a = transformF(a, b, c, d, arrayOfLong[4], this.s11, 4118548399L);
		d = transformF(d, a, b, c, arrayOfLong[5], this.s12, 1200080426L);
		c = transformF(c, d, a, b, arrayOfLong[6], this.s13, 2821735955L);
		b = transformF(b, c, d, a, arrayOfLong[7], this.s14, 4249261313L);

		a = transformF(a, b, c, d, arrayOfLong[8], this.s11, 1770035416L);
		d = transformF(d, a, b, c, arrayOfLong[9], this.s12, 2336552879L);
		c = transformF(c, d, a, b, arrayOfLong[10], this.s13, 4294925233L);
		b = transformF(b, c, d, a, arrayOfLong[11], this.s14, 2304563134L);

		a = transformF(a, b, c, d, arrayOfLong[12], this.s11, 1804603682L);
		d = transformF(d, a, b, c, arrayOfLong[13], this.s12, 4254626195L);
		c = transformF(c, d, a, b, arrayOfLong[14], this.s13, 2792965006L);
		b = transformF(b, c, d, a, arrayOfLong[15], this.s14, 1236535329L);

		// Round 2 uses G and steps through the words from 1 by 5 mod 16.
		a = transformG(a, b, c, d, arrayOfLong[1], this.s21, 4129170786L);
		d = transformG(d, a, b, c, arrayOfLong[6], this.s22, 3225465664L);
		c = transformG(c, d, a, b, arrayOfLong[11], this.s23, 643717713L);
		b = transformG(b, c, d, a, arrayOfLong[0], this.s24, 3921069994L);

		a = transformG(a, b, c, d, arrayOfLong[5], this.s21, 3593408605L);
		d = transformG(d, a, b, c, arrayOfLong[10], this.s22, 38016083L);
		c = transformG(c, d, a, b, arrayOfLong[15], this.s23, 3634488961L);
		b = transformG(b, c, d, a, arrayOfLong[4], this.s24, 3889429448L);

		a = transformG(a, b, c, d, arrayOfLong[9], this.s21, 568446438L);
		d = transformG(d, a, b, c, arrayOfLong[14], this.s22, 3275163606L);
		c = transformG(c, d, a, b, arrayOfLong[3], this.s23, 4107603335L);
		b = transformG(b, c, d, a, arrayOfLong[8], this.s24, 1163531501L);

		a = transformG(a, b, c, d, arrayOfLong[13], this.s21, 2850285829L);
		d = transformG(d, a, b, c, arrayOfLong[2], this.s22, 4243563512L);
		c = transformG(c, d, a, b, arrayOfLong[7], this.s23, 1735328473L);
		b = transformG(b, c, d, a, arrayOfLong[12], this.s24, 2368359562L);

		// Round 3 uses H and steps from 5 by 3 mod 16.
		a = transformH(a, b, c, d, arrayOfLong[5], this.s31, 4294588738L);
		d = transformH(d, a, b, c, arrayOfLong[8], this.s32, 2272392833L);
		c = transformH(c, d, a, b, arrayOfLong[11], this.s33, 1839030562L);
		b = transformH(b, c, d, a, arrayOfLong[14], this.s34, 4259657740L);

		a = transformH(a, b, c, d, arrayOfLong[1], this.s31, 2763975236L);
		d = transformH(d, a, b, c, arrayOfLong[4], this.s32, 1272893353L);
		c = transformH(c, d, a, b, arrayOfLong[7], this.s33, 4139469664L);
		b = transformH(b, c, d, a, arrayOfLong[10], this.s34, 3200236656L);

		a = transformH(a, b, c, d, arrayOfLong[13], this.s31, 681279174L);
		d = transformH(d, a, b, c, arrayOfLong[0], this.s32, 3936430074L);
		c = transformH(c, d, a, b, arrayOfLong[3], this.s33, 3572445317L);
		b = transformH(b, c, d, a, arrayOfLong[6], this.s34, 76029189L);

		a = transformH(a, b, c, d, arrayOfLong[9], this.s31, 3654602809L);
		d = transformH(d, a, b, c, arrayOfLong[12], this.s32, 3873151461L);
		c = transformH(c, d, a, b, arrayOfLong[15], this.s33, 530742520L);
		b = transformH(b, c, d, a, arrayOfLong[2], this.s34, 3299628645L);

		a = transformI(a, b, c, d, arrayOfLong[0], this.s41, 4096336452L);
		d = transformI(d, a, b, c, arrayOfLong[7], this.s42, 1126891415L);
		c = transformI(c, d, a, b, arrayOfLong[14], this.s43, 2878612391L);
		b = transformI(b, c, d, a, arrayOfLong[5], this.s44, 4237533241L);

		a = transformI(a, b, c, d, arrayOfLong[12], this.s41, 1700485571L);
		d = transformI(d, a, b, c, arrayOfLong[3], this.s42, 2399980690L);
		c = transformI(c, d, a, b, arrayOfLong[10], this.s43, 4293915773L);
		b = transformI(b, c, d, a, arrayOfLong[1], this.s44, 2240044497L);

		a = transformI(a, b, c, d, arrayOfLong[8], this.s41, 1873313359L);
		d = transformI(d, a, b, c, arrayOfLong[15], this.s42, 4264355552L);
		c = transformI(c, d, a, b, arrayOfLong[6], this.s43, 2734768916L);
		b = transformI(b, c, d, a, arrayOfLong[13], this.s44, 1309151649L);

		a = transformI(a, b, c, d, arrayOfLong[4], this.s41, 4149444226L);
		d = transformI(d, a, b, c, arrayOfLong[11], this.s42, 3174756917L);
		c = transformI(c, d, a, b, arrayOfLong[2], this.s43, 718787259L);
		b = transformI(b, c, d, a, arrayOfLong[9], this.s44, 3951481745L);
		// Feed-forward: adds this block's result to the chaining words.
		this.state[0] += a;
		this.state[1] += b;
		this.state[2] += c;
		this.state[3] += d;
	}

	private long funcI(long x, long y, long z) {
		return (x | (z ^ 0xFFFFFFFFFFFFFFFFL)) ^ y;
	}

	private long transformI(long a, long b, long c, long d, long x, long s,
			long ac) {
		a += funcI(b, c, d) + x + ac;
		a = ((int) a >>> (int) (32L - s)) | ((int) a << (int) s);
		a += b;
		return a;
	}

	/**
	 * Hashes the UTF-8 bytes and returns uppercase hex, or null if getBytes throws
	 * UnsupportedEncodingException.
	 */
	public String hashString(String originalStr) {
		String str = null;
		try {
			str = computeDigest(originalStr.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Returns the same digest as computeDigest, in lowercase.
	 */
	public String hashBytesLower(byte[] originalBytes) {
		return computeDigest(originalBytes).toLowerCase();
	}

	/**
	 * reset comes first so that earlier input does not leak into this digest; the 16 bytes become
	 * 32 hex characters.
	 */
	public String computeDigest(byte[] array) {
		reset();
		update(array, array.length);
		this.finish();

		this.hexDigest = "";
		for (int i = 0; i < 16; ++i) {
			this.hexDigest = this.hexDigest + toHex(this.digestBytes[i]);
		}

		return this.hexDigest;
	}
}
