/*
 * Base implementation that keeps parallel arrays of flags and names, sized once at construction;
 * every flag starts enabled and every name stays null until a subclass calls setName.
 */
package gobi;

public class LayersEnabling implements ILayersEnabling{

	public LayersEnabling(int count){
		this.count = count;
		values = new boolean[this.count];
        names = new String[this.count];
		for (int i=0; i<this.count; i++)
			values[i] = true;
	}

	@ Override public int getCount() {
		return count;
	}

	@ Override public boolean getValue(int index) {
		return values[index];
	}

	@ Override public void setValue(int index, boolean enabled) {
		values[index] = enabled;
	}

	/**
	 * Only flags are copied, not names. The count check is an assert, so with assertions off a
	 * shorter source makes source.getValue fail, and a longer source has its extra flags ignored.
	 */
	@ Override public void copyFrom(ILayersEnabling source) {
		assert getCount() == source.getCount() : "LayersEnabling.copyFrom";
		for (int i = 0, n = getCount(); i < n; i ++)
			setValue(i, source.getValue(i));
	}

    @Override
    public String getName(int index) {
        return names[index];
    }

    protected  void  setName(int index, String name){
        names[index] = name;
    }

	private int count;
	private boolean values [];
    private String names [];
}
