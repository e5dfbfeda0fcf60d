package unnamed;

/**
 * Lists two layer kinds, with background before overlay in ordinal order.
 */
public enum LayerType {
	background,
	overlay
	}
