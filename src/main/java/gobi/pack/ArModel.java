/*
 * Keeps adaptive symbol frequencies for the range decoder. Seen symbols occupy indices
 * 1..DiffSymbols-1 in non-increasing frequency order, and cum_freq[i] holds the total of all
 * higher indices, so cum_freq[0] is the grand total; a char_to_index of 0 marks an unseen symbol.
 * update_model moves an incremented symbol ahead of equal-frequency neighbours and halves all
 * counts once the total reaches Max_frequency.
 */
package gobi.pack;

public class ArModel
{
  final int[] char_to_index ;  			/*  character to index table  */
  final int[] freq;            			/*  frequencies table  */
  final int[] index_to_char;   			/*  index to character table */
  final int[] cum_freq;  
  int DiffSymbols;
  public final int Max_frequency;
  public final int No_of_chars;

	public final boolean HasChar(int c)
	{
 		return (char_to_index[c] != 0);
	}  
  public ArModel(int Nos, int MaxFreq)
  {
    int i;
		No_of_chars = Nos;
		Max_frequency = MaxFreq;
		char_to_index = new int[No_of_chars];
		freq = new int[No_of_chars + 1];
		index_to_char = new int[No_of_chars + 1];
		cum_freq = new int[No_of_chars + 1];
		DiffSymbols = 1;
    for (i = 0; i < No_of_chars; i++) 
    {
      char_to_index[i] = 0;
			freq[i+1] = 0;
      cum_freq[i + 1] = 0;
			index_to_char[i+1] = No_of_chars;
    }
    cum_freq[0] = 0;
    freq[0] = 0;
    index_to_char[0] = 0;
  }  
	/**
	 * Adds every symbol once, so with three symbols freq becomes {0,1,1,1} and cum_freq {3,2,1,0}.
	 */
	public final void SetDummy()
	{
		int i = 0;
		while(i < No_of_chars)
		{
			update_model(i);
			i++;
		}
	}
  /*  update_model:        subroutine to update the model structures  */
  public final void update_model(int symbol) 
  {
	      
		if (cum_freq[0] == Max_frequency) 
		{
			/* if cum_freq[0] == Max_frequency, normalize it:
			 freq[i] = ((freq[i]+1)/2) (except freq[0]) */
				int Acc = 0;   			
				int i = DiffSymbols-1;
		 		while(i!=0)
				{
					// Rounding up keeps every count at least 1 and the order non-increasing.
					freq[i] = ((freq[i]+1)/2);
					cum_freq[i] = Acc;
					Acc += freq[i];
					i--;
				}		
				cum_freq[0] = Acc;
		}
		/*  update freq:  */
  	int i = char_to_index[symbol];
		if(i==0)
		{
				i = DiffSymbols;
				char_to_index[symbol] = i;
				index_to_char[i] = symbol;
				freq[i] = 0;
				cum_freq[i] = 0;
				DiffSymbols++;
		}
		else
		{
				int j = i;
				// freq[0] is 0, so the walk stops by index 1.
				while (freq[j] == freq[j-1])
					 j--;
 				if (j < i) 
	 			{
					int ch_i = index_to_char[i];      
		 			int ch_j = index_to_char[j];    
					index_to_char[i] = ch_j;        
	 				index_to_char[j] = ch_i;
		 			char_to_index[ch_i] = j;       
					char_to_index[ch_j] = i;
				}		
				i = j;
		}
		freq[i]++;
		i--;
		while(i>=0)
		{
			cum_freq[i]++; /*  update cum_freq:  */
			i--;
		}
		return;
  }
}
