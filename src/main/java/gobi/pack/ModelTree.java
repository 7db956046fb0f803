/*
 * Builds a lazily grown tree of context models over one alphabet, where each node's extra top
 * symbol (No_of_chars-1) serves as an escape. Each node has one child slot per real symbol;
 * GetSubModel, GetSubModel2 and GetSubModel3 walk one, two or three levels down, creating missing
 * arrays and nodes on the way. A new node is seeded with only the escape, so its first decode
 * always yields the escape.
 */
package gobi.pack;

class ModelTree extends ArModel
{
	ModelTree[] SubModels;
	ModelTree(int Nos, int MaxFreq)
	{
		super(Nos+1, MaxFreq);
	}
 
	final ModelTree GetSubModel(int Idx)
	{
		// Idx must be below No_of_chars-1, the count of real symbols.
		if(SubModels == null) SubModels = new ModelTree[No_of_chars-1];	
		if(SubModels[Idx] == null) 
		{
			// Children pass No_of_chars-1 so that, after super adds one, they share this node's
			// alphabet size.
			SubModels[Idx] = new ModelTree(No_of_chars-1,Max_frequency);
			SubModels[Idx].update_model(No_of_chars-1);
		}			
		return SubModels[Idx];
	}
	final ModelTree GetSubModel2(int Idx, int SubIdx)
	{
		if(SubModels == null) SubModels = new ModelTree[No_of_chars-1];
		if(SubModels[Idx] == null) 
		{
			SubModels[Idx] = new ModelTree(No_of_chars-1,Max_frequency);
			SubModels[Idx].update_model(No_of_chars-1);
		}
		if(SubModels[Idx].SubModels == null)  SubModels[Idx].SubModels = new ModelTree[No_of_chars-1];
		if(SubModels[Idx].SubModels[SubIdx] == null) 
		{
			SubModels[Idx].SubModels[SubIdx] = new ModelTree(No_of_chars-1,Max_frequency);
			SubModels[Idx].SubModels[SubIdx].update_model(No_of_chars-1);
		}
		return SubModels[Idx].SubModels[SubIdx];
	}
	final ModelTree GetSubModel3(int Idx, int SubIdx, int SubIdx3)
	{
		if(SubModels == null) SubModels = new ModelTree[No_of_chars-1];		
		if(SubModels[Idx] == null) 
		{
			SubModels[Idx] = new ModelTree(No_of_chars-1,Max_frequency);
			SubModels[Idx].update_model(No_of_chars-1);
		}
		if(SubModels[Idx].SubModels == null) 
		{  
			SubModels[Idx].SubModels = new ModelTree[No_of_chars-1];
 		}	
		if(SubModels[Idx].SubModels[SubIdx] == null) 
		{
			SubModels[Idx].SubModels[SubIdx] = new ModelTree(No_of_chars-1,Max_frequency);
			SubModels[Idx].SubModels[SubIdx].update_model(No_of_chars-1);
		}
		if(SubModels[Idx].SubModels[SubIdx].SubModels == null) 
		{  
			SubModels[Idx].SubModels[SubIdx].SubModels = new ModelTree[No_of_chars-1];
 		}	
		if(SubModels[Idx].SubModels[SubIdx].SubModels[SubIdx3] == null) 
		{
			SubModels[Idx].SubModels[SubIdx].SubModels[SubIdx3] = new ModelTree(No_of_chars-1,Max_frequency);
			SubModels[Idx].SubModels[SubIdx].SubModels[SubIdx3].update_model(No_of_chars-1);
		}
		return SubModels[Idx].SubModels[SubIdx].SubModels[SubIdx3];
	}
};
