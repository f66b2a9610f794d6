package net.fenlanix.v2003.ppt.util;

/**
 * Keys of the values the slide readers share through params.
 */
public interface IReaderConstants {

	/** Set while the shapes of a group are read. */
	String RENDERING_GROUP_SHAPE = "RENDERING_GROUP_SHAPE";
}
