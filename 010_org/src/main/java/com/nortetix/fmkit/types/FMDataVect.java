package com.nortetix.fmkit.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One row of a FileMaker SQL result: its column values in order. */
public class FMDataVect implements Iterable<FMData> {
    private final List<FMData> values = new ArrayList<FMData>();

    @Override
    public Iterator<FMData> iterator() {
        return values.iterator();
    }
}
