/*
 * Decodes symbols from a byte stream with a 32-bit range coder driven by an ArModel, which it
 * updates after each symbol; the constructor first loads four bytes into m_Code.
 */
package gobi.pack;

public class ArDecoder
{
	private final java.io.InputStream Stream;
	private long m_Low;
	private long m_Range;
	private long m_Code;
	private final long RTOP = 16777216;
	private final long LBOT = 16;
	private final long RBOT = 65536;
	/*  initialize decoder:  */
	public ArDecoder(java.io.InputStream Is) throws java.io.IOException
	{   
		Stream = Is;
		m_Low = 0;
		m_Range = 0xFFFFFFFFL;
		m_Code = 0;
		for( int i = 0; i < 4; i++ ) m_Code = (m_Code << 8) | Stream.read();
	}
	/*  decode a character/symbol according to given model:  */
	public final int decode_symbol(ArModel model) throws java.io.IOException 
	{   
		long counter = 0;int symbol = 0;
		m_Range /= model.cum_freq[0];
		counter = (m_Code - m_Low) / m_Range;
		// cum_freq falls as the index rises; with cum_freq {3,2,1,0} and counter 1 the scan stops
		// at symbol 2.
		for( symbol = 1; counter < model.cum_freq[symbol]; symbol++ );
		m_Low += model.cum_freq[symbol] * m_Range;
		m_Range *= model.freq[symbol];
		for(;;)
		{
			if( ((m_Low ^ (m_Low + m_Range)) & 0xFF000000) == 0 ) 
			{
				m_Code = ((m_Code << 8) & 0xFFFFFFFFL) | Stream.read();
				m_Range =  (( (m_Range << 8) ) & 0xFFFFFFFFL);
				m_Low  =  (( (m_Low << 8) ) & 0xFFFFFFFFL);
			}
			else if( m_Range < RBOT ) 
			{
				// Range fell below 2^16 while the top bytes differ, so it is cut to end at the
				// next 2^16 boundary above low before shifting.
				m_Range = (( ((-(int)m_Low) & (RBOT-1)) << 8) & 0xFFFFFFFFL);  
				m_Code = ((m_Code << 8) & 0xFFFFFFFFL) | Stream.read();
				m_Low  =  (( (m_Low << 8) ) & 0xFFFFFFFFL);                   
			}
			else 
				break;
		}
		int c = model.index_to_char[symbol];
		/*  update model:  */
		model.update_model(c);
		return c;
	}
}
