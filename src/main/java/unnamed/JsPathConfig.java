package unnamed;

import com.module.basis.comm.ModuleCommImpl;

/**
 * JS根路径配置
*/
public class JsPathConfig {
    //tab通用Js所在目录
    public static final String tabJsPath = ModuleCommImpl.getInstance().getFileJsPath() + "/tab/";

    //设备Js所在目录
    public static final String deviceJsPath = ModuleCommImpl.getInstance().getFileJsPath() + "/device/";
}
