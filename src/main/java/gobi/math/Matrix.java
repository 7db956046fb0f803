/*
 * Coefficients of an affine map, x' = a00*x + a01*y + b0 and y' = a10*x + a11*y + b1. read takes
 * them from the stream in field order.
 */
package gobi.math;

import gobi.util.DataReader;

import java.io.IOException;
import java.io.InputStream;

public class Matrix
{
	public double a00;
	public double a01;
	public double a10;
	public double a11;
	public double b0;
	public double b1;

	public final void read(InputStream is) throws IOException
	{
		a00 = DataReader.readDouble(is);
		a01 = DataReader.readDouble(is);
		a10 = DataReader.readDouble(is);
		a11 = DataReader.readDouble(is);
		b0 = DataReader.readDouble(is);
		b1 = DataReader.readDouble(is);
		
	}
	
	public void assign(Matrix matrix)
	{
		a00 = matrix.a00;
		a01 = matrix.a01;
		a10 = matrix.a10;
		a11 = matrix.a11;
		b0 = matrix.b0;
		b1 = matrix.b1;
	}	
}
