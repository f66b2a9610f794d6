// Stand-in for the map table sides.
package com.telsalix.p4java.mapapi;

public enum MapTableT {
    LHS, RHS
}
