/*
 * Data holder for an initialization command: an Init wraps one opData that carries the
 * application's temp, log and install paths plus its name and identifier, each reached through a
 * getter and setter pair. Equality, hashing and the text form of Init all delegate to its opData.
 * That opData compares and hashes every field through its getters, so two commands match only when
 * all five strings are equal or both null.
 */
package com.zenvatro.pdfutils.json;

/**
 * 初始化 命令Json
 */
public class Init
{
    //操作数据
    private opData opData;

    /**
     * Non-static inner class, so each instance belongs to an enclosing Init and must be created
     * with an expression such as init.new opData() when built outside Init.
     */
    public class opData
    {
        //临时文件夹路径
        String appTempPath;
        //日志路径
        String logPath;
        //应用程序名称
        String appName;
        //应用程序唯一标识
        String appIdentify;
        //软件所在的路径
        String appPath = "";

        public String getAppTempPath()
        {
            return appTempPath;
        }

        public String getLogPath()
        {
            return logPath;
        }

        public String getAppName()
        {
            return appName;
        }

        public String getAppIdentify()
        {
            return appIdentify;
        }

        public String getAppPath()
        {
            return appPath;
        }

        public void setAppTempPath(String appTempPath)
        {
            this.appTempPath = appTempPath;
        }

        public void setLogPath(String logPath)
        {
            this.logPath = logPath;
        }

        public void setAppName(String appName)
        {
            this.appName = appName;
        }

        public void setAppIdentify(String appIdentify)
        {
            this.appIdentify = appIdentify;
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
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // canEqual can refuse the comparison and keep equals symmetric.
            if (!other.canEqual(this)) return false;
            Object this$appTempPath = this.getAppTempPath();
            Object other$appTempPath = other.getAppTempPath();
            // Each field check is null-aware: both null counts as equal, one null fails, otherwise
            // String.equals decides.
            if (this$appTempPath == null ? other$appTempPath != null : !this$appTempPath.equals(other$appTempPath))
                return false;
            Object this$logPath = this.getLogPath();
            Object other$logPath = other.getLogPath();
            if (this$logPath == null ? other$logPath != null : !this$logPath.equals(other$logPath)) return false;
            Object this$appName = this.getAppName();
            Object other$appName = other.getAppName();
            if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) return false;
            Object this$appIdentify = this.getAppIdentify();
            Object other$appIdentify = other.getAppIdentify();
            if (this$appIdentify == null ? other$appIdentify != null : !this$appIdentify.equals(other$appIdentify))
                return false;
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
            // Folds the five fields in declaration order as result*59 plus the field hash, with
            // null adding 43. On a fresh opData the four null fields take 1 to 102, 6061, 357642
            // and 21100921, and the "" appPath adds its hash 0 after the last multiplication,
            // giving 1244954339. Arithmetic wraps silently on int overflow.
            int PRIME = 59;
            int result = 1;
            Object $appTempPath = this.getAppTempPath();
            result = result * PRIME + ($appTempPath == null ? 43 : $appTempPath.hashCode());
            Object $logPath = this.getLogPath();
            result = result * PRIME + ($logPath == null ? 43 : $logPath.hashCode());
            Object $appName = this.getAppName();
            result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
            Object $appIdentify = this.getAppIdentify();
            result = result * PRIME + ($appIdentify == null ? 43 : $appIdentify.hashCode());
            Object $appPath = this.getAppPath();
            result = result * PRIME + ($appPath == null ? 43 : $appPath.hashCode());
            return result;
        }

        @Override
        public String toString()
        {
            return "Init.opData(appTempPath=" + this.getAppTempPath() + ", logPath=" + this.getLogPath() + ", appName=" + this.getAppName() + ", appIdentify=" + this.getAppIdentify() + ", appPath=" + this.getAppPath() + ")";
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
        if (!(o instanceof Init))
            return false;
        Init other = (Init) o;
        if (!other.canEqual(this)) return false;
        Object this$opData = this.getOpData();
        Object other$opData = other.getOpData();
        // Two Inits with null opData are equal; otherwise opData.equals decides, field by field.
        if (this$opData == null ? other$opData != null : !this$opData.equals(other$opData)) return false;
        return true;
    }

    protected boolean canEqual(Object other)
    {
        return other instanceof Init;
    }

    @Override
    public int hashCode()
    {
        // A null opData gives 1*59+43 = 102; otherwise opData's own hash is folded in once.
        int PRIME = 59;
        int result = 1;
        Object $opData = this.getOpData();
        result = result * PRIME + ($opData == null ? 43 : $opData.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        // Embeds opData's toString, so the output nests as Init(opData=Init.opData(...)), or shows
        // opData=null when unset.
        return "Init(opData=" + this.getOpData() + ")";
    }
}
