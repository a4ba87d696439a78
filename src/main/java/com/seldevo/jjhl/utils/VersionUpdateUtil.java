package com.seldevo.jjhl.utils;
// SKELETON: to be replaced
import android.app.Activity;
import com.seldevo.jjhl.bean.version.bean.vo.VersionInfoVo;
public class VersionUpdateUtil {
    public VersionUpdateUtil(Activity a) { }
    public int getVerCode() { return 1; }
    public void doNewVersionUpdate(VersionInfoVo v) { }
}
