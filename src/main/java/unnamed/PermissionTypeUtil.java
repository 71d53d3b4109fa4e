package unnamed;

/**
 * 权限类型：1 悬浮窗，2 通知使用权，3 自启动，31 修改系统设置，32 锁屏显示，100 后台弹出界面
 */
public class PermissionTypeUtil {

    /**
     * vivo 的悬浮窗、锁屏显示、后台弹出界面在 i管家 里设置，需要 vivo 专用的引导
     */
    public static boolean needsVivoGuide(int type) {
        return RomUtil.isVivo() && (type == 1 || type == 32 || type == 100);
    }
}
