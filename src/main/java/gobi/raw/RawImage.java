/*
 * Holds an 8-bit image of width by height bytes, filled either from a given array or by decoding a
 * stream with PPMDecoderEx. readFrom decodes pixels in row order, using the left and upper
 * neighbours as the two context planes and 0 where a neighbour is missing.
 */
package gobi.raw;

import gobi.pack.PPMDecoderEx;

import java.io.IOException;
import java.io.InputStream;

public class RawImage {

	private int width, height;
	private byte[] data;

	public RawImage(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	public RawImage(int width, int height, InputStream stream) {
		this.width = width;
		this.height = height;
		this.data = new byte[this.width * this.height];
		readFrom(stream);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public byte[] getData() {
		return data;
	}

	protected void readFrom(InputStream stream) {
		try {
			int i, j;
			// 256 byte values; each model's counts are halved once their total reaches 511.
			PPMDecoderEx decoder = new PPMDecoderEx(256, 511, stream);
			i = 0;
			data[i++] = (byte) decoder.Get(0, 0);
			j = 1;
			// first row: context is the left neighbour only
			while (j != width) {
				data[i] = (byte) decoder.Get(data[i - 1] & 0xff, 0);
				i++;
				j++;
			}
			 
			j = 1;
			// remaining rows: context is the left and upper neighbours
			while (j != height) {
				data[i] = (byte) decoder.Get(0, data[i - width] & 0xff);
				i++;
				int k = 1;
				while (k != width) {
					data[i] = (byte) decoder.Get(data[i - 1] & 0xff,
							data[i - width] & 0xff);
					i++;
					k++;
				}
				j++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
