package com.nortetix.shared;

/** A function from one value to another. */
public interface Function<In, Out> {
	Out invoke(In in);
}
