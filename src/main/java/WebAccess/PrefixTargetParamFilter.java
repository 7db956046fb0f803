package WebAccess;

/**
 * Accepts the targets whose parameter starts with the prefix (case ignored)
 */
class PrefixTargetParamFilter implements ITargetParamFilter {
	private final int _paramIndex;
	private String _prefix = "";

	PrefixTargetParamFilter(int paramIndex) {
		_paramIndex = paramIndex;
	}

	void setPrefix(String prefix) {
		_prefix = prefix.toUpperCase();
	}

	int getParamIndex() {
		return _paramIndex;
	}

	public boolean accept(Target t) {
		String value = t.getData().paramValueStr(_paramIndex);
		return value != null && value.toUpperCase().startsWith(_prefix);
	}
}
