package gobi.pack;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in server side (stubs/): the encoder that the chart server would use.
 * Inverse of PPMDecoderEx/ArDecoder: the same models (ModelTree, ArModel) over a
 * carry-less range coder, pixels row by row with the left and upper pixel as context.
 */
public class PPMEncoder
{
	private final ModelTree Order0 = new ModelTree(256, 511);
	private final ArModel OrderMinus1 = new ArModel(257, 511);
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private long low = 0;
	private long range = 0xFFFFFFFFL;

	private PPMEncoder()
	{
		Order0.update_model(256);
		OrderMinus1.SetDummy();
	}

	/** @return the compressed stream of width*height palette indices, rows top-down */
	public static byte[] encode(byte[] pixels, int width, int height)
	{
		PPMEncoder e = new PPMEncoder();
		int i = 0;
		for (int y = 0; y != height; y++)
			for (int x = 0; x != width; x++, i++)
				e.put(x == 0 ? 0 : pixels[i - 1] & 0xff, y == 0 ? 0 : pixels[i - width] & 0xff, pixels[i] & 0xff);
		for (int k = 0; k != 4; k++)
			e.shift();
		return e.out.toByteArray();
	}

	private void put(int plane1, int plane2, int c)
	{
		ArModel model2 = Order0.GetSubModel2(plane1, plane2);
		if (!model2.HasChar(c))
		{
			code(model2, 256);
			ArModel model1 = Order0.GetSubModel(plane1);
			if (!model1.HasChar(c))
			{
				code(model1, 256);
				if (Order0.HasChar(c))
					code(Order0, c);
				else
				{
					code(Order0, 256);
					code(OrderMinus1, c);
					Order0.update_model(c);
				}
				model1.update_model(c);
			}
			else
				code(model1, c);
			model2.update_model(c);
		}
		else
			code(model2, c);
	}

	private void code(ArModel model, int c)
	{
		int i = model.char_to_index[c];
		range /= model.cum_freq[0];
		low = (low + model.cum_freq[i] * range) & 0xFFFFFFFFL;
		range *= model.freq[i];
		for (;;)
		{
			if (((low ^ (low + range)) & 0xFF000000L) == 0)
				;
			else if (range < 65536)
				range = (-low) & 0xFFFF;
			else
				break;
			shift();
			range = (range << 8) & 0xFFFFFFFFL;
		}
		model.update_model(c);
	}

	private void shift()
	{
		out.write((int) (low >>> 24) & 0xFF);
		low = (low << 8) & 0xFFFFFFFFL;
	}
}
