/*
 * Decodes one symbol by trying the context (Plane1, Plane2), then Plane1 alone, then order 0, then
 * a flat model, moving down on each escape. The decoded symbol is then added to every model that
 * escaped, so later symbols in those contexts decode directly.
 */
package gobi.pack;

public class PPMDecoderEx extends ArDecoder
{
	private final ModelTree  		 	Order0;
	private final ArModel     		OrderMinus1; 
	public PPMDecoderEx(int Chars, int MaxFreq, java.io.InputStream Is) throws java.io.IOException 
	{
  		super(Is);
			Order0 = new ModelTree(Chars, MaxFreq);
			Order0.update_model(Chars);
  			OrderMinus1 = new ArModel(Chars + 1, MaxFreq);
			OrderMinus1.SetDummy();
	}
	public final int Get(int Plane1, int Plane2) throws java.io.IOException
	{
		int c2 = 0;
		int c1 = 0;
		int c0 = 0;
		ArModel model2 = Order0.GetSubModel2(Plane1, Plane2);
		c2 = decode_symbol(model2);
		if(c2 == Order0.No_of_chars-1)
		{
			ArModel model1 = Order0.GetSubModel( Plane1 );
			c1 = decode_symbol(model1);
			if(c1 == Order0.No_of_chars-1)
			{
				c0 = decode_symbol(Order0);
				if(c0 == Order0.No_of_chars-1)
				{	
					c0 = decode_symbol(OrderMinus1);
					Order0.update_model(c0);
				}
				model1.update_model(c0);
				c1 = c0;
			}
			model2.update_model(c1);
			c2 = c1;
 		} 
		return c2;
	}  
}
