// Stand-in for a depot stream summary.
package com.telsalix.p4java.core;

public interface IStreamSummary {
    String getStream();
}
