/*
 * Collects long values and reports their sum, average, median, min, max, variance and standard
 * deviation. Sorting is lazy: each add clears the sorted flag, and the order-based getters sort
 * the list in place only when needed.
 */
package com.nortetix.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class AggregatorLong {
	private final List<Long> numbers = new ArrayList<>();
	/**
	 * Starts true because an empty list is already sorted.
	 */
	private boolean sorted = true;

	public void addNumber(@NotNull Long input) {
		numbers.add(input);

		sorted = false;
	}

	public int getSize() {
		return numbers.size();
	}

	public long getMedian() {
		sort();
		// For an even count this takes the upper middle value, e.g. size 4 reads index 2.
		return numbers.isEmpty() ? 0 : numbers.get(numbers.size() / 2);
	}

	public double getVariance() {
		final double mean = getAverage();

		// Divides by the count (population variance); an empty list gives NaN.
		return numbers.stream().mapToDouble(a -> Math.pow(a - mean, 2.0)).sum() / getSize();
	}

	public double getStdDev() {
		return Math.sqrt(getVariance());
	}

	public double getAverage() {
		return (double) getSum() / numbers.size();
	}

	public long getSum() {
		long sum = 0;
		for (Long a : numbers)
			sum += a;
		return sum;
	}

	public long getMin() {
		sort();
		return numbers.isEmpty() ? 0 : numbers.get(0);
	}

	public long getMax() {
		sort();
		return numbers.isEmpty() ? 0 : numbers.get(numbers.size() - 1);
	}

	private void sort() {
		if (!sorted) {
			Collections.sort(numbers);
			sorted = true;
		}
	}

}
