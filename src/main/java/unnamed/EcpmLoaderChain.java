/*
 * Picks which of several ad loaders gets shown by weighing a designated target loader's ECPM price
 * against the other loaders in the chain. Each loader reports back through loadNext, onAdLoaded
 * and onAdFailed. The target may finish before or after the others, so a loader that arrives early
 * is parked: in ecmpCompareLoader if it loaded, or in pendingLoader if the chain ran out. It is
 * settled once the target calls back. The outcome, success or failure, is stored in finalLoader,
 * which doShow displays and destroy releases.
 */
package unnamed;

import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

public class EcpmLoaderChain {
    //初始加载用于判断ECPM的广告源
    private final AdLoader ecmpTargetLoader;
    //ECPM对比广告源
    private AdLoader ecmpCompareLoader;
    //目标广告源还没有加载结果时等待处理的广告源
    private AdLoader pendingLoader;
    //最终用于展示的广告
    private AdLoader finalLoader;

    protected String logTag = "xmscenesdk";

    private EcpmLoaderChain(AdLoader ecmpTargetLoader){
        this.ecmpTargetLoader = ecmpTargetLoader;
        // The target is dereferenced immediately, so create must be given a non-null target.
        this.ecmpTargetLoader.setEcpmEntryLoader(this);
        // The scene id is appended to the tag, giving "xmscenesdk_" followed by the id, so each
        // chain's log lines carry their scene id.
        logTag += "_" + ecmpTargetLoader.sceneAdId;
    }

    public static EcpmLoaderChain create(AdLoader target, List<AdLoader> loaders){
        return new EcpmLoaderChain(target);
    }

    /**
     * 加载下一个广告源
     *
     * @param loadedLoader 已经加载的广告源
     * @param nextLoader   要加载的广告源
     */
    public void loadNext(AdLoader loadedLoader, AdLoader nextLoader) {
        LogUtils.logi(logTag, toString() + "loadNext");
        // A null next loader means loadedLoader was last in the chain, so it is parked until the
        // target's result decides between it and the target.
        if(nextLoader != null){
            nextLoader.load();
        }else {
            this.pendingLoader = loadedLoader;
        }
    }

    public void onAdFailed(AdLoader currLoader, AdLoader nextLoader){
        LogUtils.logi(logTag, toString() + "onAdFailed");
        // Identity comparison: only the exact target instance takes this branch.
        if(ecmpTargetLoader == currLoader){
            LogUtils.logi(logTag, toString() + "当前广告源为判断ECMP目标广告源");
            //当前广告源为ECPM的判断目标广告源
            //在对比广告加载之前失败了，判断是显示还是失败继续
            if(ecmpCompareLoader != null){
                //目标广告源加载完成后有广告源在等待对比
                compareEcmp(ecmpCompareLoader);
                // Cleared after the comparison so a later target callback does not settle the same
                // loader twice.
                ecmpCompareLoader = null;
            }else if(pendingLoader != null){
                //目标广告源加载完成后没有广告源在等待对比
                handleLoadFailed(pendingLoader);
                pendingLoader = null;
            }
        }else{
            LogUtils.logi(logTag, toString() + "当前广告源为判断ECMP对比广告源");
            //广告加载失败，判断下一个广告源是否已加载完成，完成的话就对比
            if(nextLoader != null){
                // The early exit needs a finished, successful target; otherwise the next loader is
                // simply loaded.
                if(ecmpTargetLoader.mHasLoadResult && ecmpTargetLoader.loadSucceed){
                    LogUtils.logi(logTag,  toString() + " 开始对比ECPM->，目标广告源ECPM" + ecmpTargetLoader.curADSourceEcpmPrice +"," +
                            "对比ECPM:" + nextLoader.thirdEcpm);
                    // Uses >=, so a tie keeps the target: target 5.0 against next 5.0 shows the
                    // target and never loads next. compareEcmp uses > and gives a tie to the other
                    // loader. A null target price falls through to loading next.
                    if(ecmpTargetLoader.curADSourceEcpmPrice != null && (ecmpTargetLoader.curADSourceEcpmPrice >= nextLoader.thirdEcpm)){
                        LogUtils.logi(logTag ,"目标广告源ECPM价值大于下一个要加载的对比广告源");
                        notifySuccess(ecmpTargetLoader);
                        return;
                    }
                }
                LogUtils.logi(logTag ,toString() + "加载下一个广告源");
                LogUtils.logi(logTag, toString() + " loadNext sceneAdId:" + currLoader.sceneAdId + ",positionId:" + currLoader.positionId);
                nextLoader.load();
            }else{
                //当前无可用广告加载结果，也没加载下一个广告源，表示可以判断是显示还是失败
                LogUtils.logi(logTag ,toString() + "下一个广告源广告源为空，判断是否展示ECMP目标广告源");
                // End of chain after a failure: handleLoadFailed shows the target, reports total
                // failure, or parks this loader.
                this.handleLoadFailed(currLoader);
            }
        }
    }

    public void handleLoadFailed(AdLoader currLoader){
        // Three outcomes: if the target succeeded, the target is shown. If it failed, total
        // failure is reported for currLoader. If it is still loading, currLoader is parked in
        // pendingLoader for the target's callback to resume.
        if(ecmpTargetLoader.mHasLoadResult){
            if(ecmpTargetLoader.loadSucceed){
                //如果有判断目标广告源，并且加载成功的，以成功的为准
                notifySuccess(ecmpTargetLoader);
            } else{
                //如果有判断目标广告源，并且加载失败了，走之前的处理方式
                reportAllFailed(currLoader);
            }
        }else{
            //如果还未有加载结果，表示目标广告源还没加载完成，等待加载完成
            this.pendingLoader = currLoader;
        }
    }

    private void reportAllFailed(AdLoader currLoader) {
        // The listener call is handed to TaskExecutor, so it may run after the logging and
        // statistics below.
        TaskExecutor.execute(()-> notifyAllFailed(currLoader));
        LogUtils.logi(logTag,toString() + " all ad load failed sceneAdId:" + currLoader.sceneAdId + ",positionId:" + currLoader.positionId);
        // Statistics need the source type, so they are skipped when the loader has no source.
        if (currLoader.getSource() != null) {
            AdStatistics.getInstance(currLoader.application).reportAllAdFailed(currLoader.adType,
                    currLoader.sceneAdId, currLoader.getSource().getSourceType(), currLoader.positionId);
        }
    }


    /**
     * 告知全部广告都失败
     */
    private void notifyAllFailed(AdLoader currLoader) {
        LogUtils.logi(logTag,"对比ecpm后加载的adLoader：" + currLoader.toString() + ",sceneAdId:" +currLoader.sceneAdId + ",positionId:" + currLoader.positionId);
        // Even a failed loader becomes finalLoader, so a later doShow acts on it.
        finalLoader = currLoader;
        if (currLoader.getSourceListener() != null) {
            currLoader.getSourceListener().onAdFailed("all ad load failed");
        }
    }

    public void onAdLoaded(AdLoader currLoader){
        LogUtils.logi(logTag,toString() + "onAdLoaded");
        if(ecmpTargetLoader == currLoader){
            //当前广告源为判断ecpm目标广告源
            LogUtils.logi(logTag,toString() + "当前广告源为判断ecmp目标广告源");
            if(ecmpCompareLoader != null){
                //目标广告源加载完成后有广告源在等待对比
                LogUtils.logi(logTag,toString() + "有需要对比的广告源");
                compareEcmp(ecmpCompareLoader);
                ecmpCompareLoader = null;
            }else if(pendingLoader != null){
                //目标广告源加载完成后没有广告源在等待对比
                LogUtils.logi(logTag,toString() + "有需要对比的广告源，广告源位加载链表最后一个广告源");
                handleLoadFailed(pendingLoader);
                pendingLoader = null;
            }
        }else{
            LogUtils.logi(logTag,toString() + "当前广告源为判断ecmp对比广告源");
            // A non-target success always goes through comparison, which either shows a winner or
            // parks the loader until the target finishes.
            compareEcmp(currLoader);
        }
    }


    /**
     * The target wins only if it loaded, has a non-null price, and that price is strictly greater
     * than currLoader.thirdEcpm. For example, 3.2 against 2.0 shows the target, while 2.0 against
     * 2.0 or a failed target shows currLoader.
     */
    private void compareEcmp(AdLoader currLoader) {
        //当前加载广告源为对比ECMP广告源
        if( ecmpTargetLoader.mHasLoadResult){
                //加载成功
                if(ecmpTargetLoader.loadSucceed && ecmpTargetLoader.curADSourceEcpmPrice != null){
                    //判断当前广告源ECPM跟目标广告源对比
                    LogUtils.logi(logTag,  toString() + " 开始对比ECPM->，目标ecmp" + ecmpTargetLoader.curADSourceEcpmPrice +"," +
                            "对比ECPM:" + currLoader.thirdEcpm);
                    //目标广告源ECPM价格大于对比广告源，直接显示目标广告源
                    if(ecmpTargetLoader.curADSourceEcpmPrice > currLoader.thirdEcpm){
                        LogUtils.logi(logTag,"对比广告源ECPM价值小于目标广告源");
                        notifySuccess(ecmpTargetLoader);
                        return;
                    }else{
                        LogUtils.logi(logTag ,"对比广告源ECPM价值大于目标广告源");
                    }
                }else{
                    //加载失败
                    LogUtils.logi(logTag, "需要对比目标广告源加载失败");
                }
                //目标广告源加载失败或者对比广告源ECPM价格大于目标广告源
                notifySuccess(currLoader);
        }else{
            //等待目标广告源加载完成，后续处理
            LogUtils.logi(logTag ,toString() + "需要对比目标广告源还未加载，等待");
            // Parked until the target's onAdLoaded or onAdFailed calls compareEcmp again.
            ecmpCompareLoader = currLoader;
        }
    }

    private void notifySuccess(AdLoader currLoader){
        try {
            LogUtils.logi(logTag, "对比ecpm后加载的adLoader：" + currLoader.toString() + ",sceneAdId:" +currLoader.sceneAdId + ",positionId:" + currLoader.positionId);
            finalLoader = currLoader;
            if (currLoader.getSourceListener() != null) {
                currLoader.getSourceListener().onAdLoaded();
            }
        } catch (Exception e) {
            // The report waits 6000 ms on TaskExecutor, and the exception is rethrown so the
            // caller still sees the listener's failure.
            TaskExecutor.executeDelayed(() -> reportPostLoadError(e, currLoader), 6000L);
            throw e;
        }
    }


    /**
     * 广告加载成功后报错，上报堆栈信息
     */
    private static void reportPostLoadError(Exception e, AdLoader adLoader) {
        // Any failure while building or sending the report is swallowed, so the delayed task
        // itself never throws.
        try {
            StringBuilder stacks = new StringBuilder();
            stacks.append("广告加载成功后报错了");
            stacks.append(";");
            // Class name and message are joined with no separator, and each stack frame that
            // follows is preceded by ';'.
            stacks.append(e.getClass().getName()).append(e.getMessage());
            for (StackTraceElement t : e.getStackTrace()) {
                stacks.append(";").append(t.toString());
            }
            adLoader.loadFailStat(stacks.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * 预加载，用于比较ECPM的那个广告
     */
    public void preLoadByEcmp(){
        if(ecmpTargetLoader == null){
            return;
        }
        // Only the target is preloaded; the other loaders start through load calls made in
        // loadNext and onAdFailed.
        ecmpTargetLoader.preLoadByECMP();
    }

    public void doShow(int adStyle){
        if(finalLoader != null){
            LogUtils.logi(logTag ,toString() + " doShow sceneAdId:" + finalLoader.sceneAdId + ",positionId:" + finalLoader.positionId);
            // adStyle is set before doShow so the chosen loader has it while showing; nothing
            // happens until a result has set finalLoader.
            finalLoader.adStyle = adStyle;
            finalLoader.doShow();
        }
    }

    public void destroy() {
        if(ecmpTargetLoader != null){
            ecmpTargetLoader.destroy();
        }
        if(finalLoader != null){
            // Clearing finalLoader turns later doShow calls into no-ops; the target field is final
            // and stays set.
            finalLoader.destroy();
            finalLoader = null;
        }
    }
}
