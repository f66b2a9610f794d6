/*
 * Bean for one cell. s has a companion flag so that a missing s can be told from s="0": getS gives
 * 0 in both cases, but hasS is true only after setS. t defaults to ST_CellType.N and has no flag,
 * so an absent t and t="n" look alike. v and is start null.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_CellType;

/**
 * Cell: reference r, style index s (default 0), type t (default n), value v and inline string is.
 */
public abstract class CT_Cell implements java.io.Serializable
{
    private String _r;
    private long _s = 0;
    private boolean _has_s;
    private ST_CellType _t = ST_CellType.N;
    private String _v;
    private Is _is;

    public String getR()
    {
        return this._r;
    }

    public void setR(final String r)
    {
        this._r = r;
    }

    public long getS()
    {
        return this._s;
    }

    public boolean hasS()
    {
        return this._has_s;
    }

    public void setS(final long s)
    {
        this._s = s;
        this._has_s = true;
    }

    public ST_CellType getT()
    {
        return this._t;
    }

    public void setT(final ST_CellType t)
    {
        this._t = t;
    }

    public String getV()
    {
        return this._v;
    }

    public void setV(final String v)
    {
        this._v = v;
    }

    public Is getIs()
    {
        return this._is;
    }

    public void setIs(final Is is)
    {
        this._is = is;
    }
}
