/*
 * Data holder for an uninitialization command: an Uninit wraps one opData whose only field is the
 * application path. Equality, hashing and the text form of Uninit delegate to that opData. That
 * opData compares its path null-aware, so two commands match when both paths are equal strings or
 * both null.
 */
package com.zenvatro.pdfutils.json;

public class Uninit
{
    //操作数据
    private opData opData;

    /**
     * Non-static inner class, so instances are tied to an enclosing Uninit; unlike Init.opData,
     * appPath here starts as null.
     */
    public class opData
    {
        String appPath;

        public String getAppPath()
        {
            return appPath;
        }

        public void setAppPath(String appPath)
        {
            this.appPath = appPath;
        }

        @Override
        public boolean equals(Object o)
        {
            if (o == this) return true;
            if (!(o instanceof opData))
                return false;
            opData other = (opData) o;
            if (!other.canEqual(this)) return false;
            Object this$appPath = this.getAppPath();
            Object other$appPath = other.getAppPath();
            if (this$appPath == null ? other$appPath != null : !this$appPath.equals(other$appPath)) return false;
            return true;
        }

        protected boolean canEqual(Object other)
        {
            return other instanceof opData;
        }

        @Override
        public int hashCode()
        {
            // A null appPath gives 1*59+43 = 102, and the outer Uninit then folds that in as
            // 1*59+102, so such an Uninit hashes to 161.
            int PRIME = 59;
            int result = 1;
            Object $appPath = this.getAppPath();
            result = result * PRIME + ($appPath == null ? 43 : $appPath.hashCode());
            return result;
        }

        @Override
        public String toString()
        {
            return "Uninit.opData(appPath=" + this.getAppPath() + ")";
        }
    }

    public opData getOpData()
    {
        return opData;
    }

    public void setOpData(opData opData)
    {
        this.opData = opData;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof Uninit))
            return false;
        Uninit other = (Uninit) o;
        if (!other.canEqual(this)) return false;
        Object this$opData = this.getOpData();
        Object other$opData = other.getOpData();
        if (this$opData == null ? other$opData != null : !this$opData.equals(other$opData)) return false;
        return true;
    }

    protected boolean canEqual(Object other)
    {
        return other instanceof Uninit;
    }

    @Override
    public int hashCode()
    {
        // A null opData also gives 1*59+43 = 102, the same value as an opData with a null path, so
        // the two hashes can collide while equals still tells them apart.
        int PRIME = 59;
        int result = 1;
        Object $opData = this.getOpData();
        result = result * PRIME + ($opData == null ? 43 : $opData.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        return "Uninit(opData=" + this.getOpData() + ")";
    }
}
