package com.nortetix.data;

import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * Spliterator which reads data from continuous function calls and splits according to
 * whatever iteration step size the server decides to use.
 *
 * @param <E> Element type.
 * @param <T> Type of the token used to fetch the next chunk.
 */
public final class ChunkedSpliterator<E, T> implements Spliterator<E> {
	private final static Logger log = Logger.getLogger(ChunkedSpliterator.class.getName());
	private final Function<T, Chunk<E, T>> fetchFunction;

	private Iterator<E> nextItem;
	@Nullable
	private T nextToken;
	private List<E> chunkItems;
	private int nextItemIndex = 0;

	public ChunkedSpliterator(Function<T, Chunk<E, T>> fetchFunction) {
		// The constructor fetches the first chunk at once, passing a null token to the fetch
		// function to mean "first page".
		this(fetchFunction, (T) null);
	}

	private ChunkedSpliterator(Function<T, Chunk<E, T>> fetchFunction, @Nullable T startingToken) {
		this.fetchFunction = fetchFunction;
		readChunk(startingToken);
	}

	/**
	 * Creates a new ChunkedSpliterator with the given list as initial data (used for the split operation).
	 */
	private ChunkedSpliterator(Function<T, Chunk<E, T>> fetchFunction, List<E> split) {
		this.fetchFunction = fetchFunction;
		// A split piece starts with no token, so it never fetches further chunks.
		this.nextItem = split.iterator();
		this.nextToken = null;
		this.chunkItems = split;
	}

	private void readChunk(@Nullable T startingToken) {
		Chunk<E, T> chunk = fetchFunction.apply(startingToken);
		nextToken = chunk.nextToken;
		nextItem = chunk.items.iterator();
		chunkItems = chunk.items;
		nextItemIndex = 0;
	}

	@Override
	public int characteristics() {
		return Spliterator.DISTINCT
				| Spliterator.ORDERED // The fetch function relies on the order of the chunks
				| Spliterator.NONNULL
				| Spliterator.IMMUTABLE;
	}

	@Override
	public boolean tryAdvance(Consumer<? super E> action) {
		if (nextItem.hasNext()) {
			action.accept(nextItem.next()); // Return current item
			nextItemIndex++;
			return true;
		} else {
			// A null token marks the last chunk; the fetch function must return null there or
			// iteration never ends.
			if (nextToken == null) {
				// We ran out of items. We are done.
				return false;
			} else {
				// Current chunk is exhausted; we need to advance to a new chunk before action can be performed:
				this.readChunk(nextToken);

				// By now, we should have a new chunk which we can advance the element on
				return tryAdvance(action);
			}
		}
	}

	@Override
	@Nullable
	public Spliterator<E> trySplit() {
		if (nextToken == null) {
			// There is no further page to hand over, so split the current chunk instead.
			if (chunkItems.size() > 1) {
				// Items already consumed sit before nextItemIndex and are excluded from both
				// halves.
				final int oldSizeRemaining = chunkItems.size() - nextItemIndex;

				// Split down the middle:
				final int splitSize = (chunkItems.size() - nextItemIndex) / 2;
				// The new spliterator takes the head half; for 5 remaining it gets 2 and this one
				// keeps 3.
				final int splitPoint = nextItemIndex + splitSize;
				List<E> split = chunkItems.subList(nextItemIndex, splitPoint);

				ChunkedSpliterator<E, T> result = new ChunkedSpliterator<>(this.fetchFunction, split);

				// subList creates a view of the original list, so the items have to remain there.
				this.chunkItems = this.chunkItems.subList(splitPoint, this.chunkItems.size());
				this.nextItem = this.chunkItems.iterator();
				this.nextItemIndex = 0;

				// Sanity check that no remaining item was lost or duplicated by the split.
				if (split.size() + this.chunkItems.size() != oldSizeRemaining) {
					throw new RuntimeException("split.size " + split.size() + " + chunkItems.size " + this.chunkItems.size() + " != oldSize " + oldSizeRemaining + "; this is a programming bug in ChunkedSpliterator");
				}

				log.fine("ChunkedSpliterator with " + oldSizeRemaining + " items remaining was split into two pieces: One with size " + this.chunkItems.size() + " and one with size " + split.size());
				return result;
			} else {
				log.fine("This spliterator " + this + " has returned the last page of results and the chunk size is 1; can not split any further");
				return null;
			}
		} else {
			// Hand over the remaining items of the current chunk to the new spliterator, and
			// move this one on to the next chunk so the new one stays a prefix.
			ChunkedSpliterator<E, T> result = new ChunkedSpliterator<>(this.fetchFunction, this.chunkItems.subList(this.nextItemIndex, this.chunkItems.size()));
			this.readChunk(this.nextToken);
			return result;
		}
	}

	@Override
	public long estimateSize() {
		// Long.MAX_VALUE is the Spliterator convention for an unknown size.
		return Long.MAX_VALUE; // The total size is unknown
	}

	public static class Chunk<E, T> {
		List<E> items;
		@Nullable
		T nextToken;

		public Chunk(List<E> items, @Nullable T nextToken) {
			this.items = items;
			this.nextToken = nextToken;
		}
	}
}
