/*
 * Static lookup from a platform's source-type string and an integer ad-type code to an
 * AdSourceType. A static block builds one inner map per platform key and stores them all in
 * platformAdTypeMap. resolveAdSourceType reads both levels for a loader and gives null when either
 * key is missing. Each platform numbers its codes independently, so one code can mean different
 * types under different keys.
 */
package unnamed;

import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class PlatformAdTypes {
    /**
     * Outer keys must match the string from getSourceType() exactly, including letter case.
     */
    public static final Map<String, Map<Integer, AdSourceType>> platformAdTypeMap = new HashMap<>();

    static {
        Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
        // The inner map is registered before it is filled; this works because the outer map holds
        // the reference, so later entries are visible through it.
        platformAdTypeMap.put("GDT", adTypeMap);
        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        // Several codes can share one type; here 3, 4, 5 and 7 all resolve to FEED.
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(7, AdSourceType.FEED);
        adTypeMap.put(8, AdSourceType.SPLASH);
        adTypeMap.put(9, AdSourceType.INTERACTION);
        adTypeMap.put(10, AdSourceType.BANNER);
        adTypeMap.put(11, AdSourceType.INTERACTION);
        // This table covers codes 1 to 12 only, so any higher code resolves to null under this
        // key.
        adTypeMap.put(12, AdSourceType.FULL_VIDEO);

        // adTypeMap is reassigned to a fresh map for each platform; reusing the previous one would
        // merge two tables.
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("CSJ", adTypeMap);
        adTypeMap.put(1, AdSourceType.INTERACTION);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        // Code 3 has no entry in this table, nor do 18 and 19, so those codes resolve to null.
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);
        adTypeMap.put(6, AdSourceType.INTERACTION);
        adTypeMap.put(7, AdSourceType.SPLASH);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(9, AdSourceType.BANNER);
        adTypeMap.put(10, AdSourceType.INTERACTION);
        adTypeMap.put(11, AdSourceType.FEED);
        adTypeMap.put(12, AdSourceType.INTERACTION);
        adTypeMap.put(13, AdSourceType.FEED);
        adTypeMap.put(14, AdSourceType.INTERACTION);
        adTypeMap.put(15, AdSourceType.INTERACTION);
        adTypeMap.put(16, AdSourceType.FEED);
        adTypeMap.put(17, AdSourceType.FEED);
        adTypeMap.put(20, AdSourceType.BANNER);
        adTypeMap.put(21, AdSourceType.BANNER);
        adTypeMap.put(22, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(23, AdSourceType.BANNER);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("baidu", adTypeMap);
        adTypeMap.put(1, AdSourceType.INTERACTION);
        adTypeMap.put(2, AdSourceType.SPLASH);
        adTypeMap.put(3, AdSourceType.FEED);
        // Insertion order does not matter in a HashMap; 9 put before 4 is looked up the same way.
        adTypeMap.put(9, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(7, AdSourceType.BANNER);
        adTypeMap.put(8, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("mobvista", adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.BANNER);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);
        adTypeMap.put(6, AdSourceType.SPLASH);
        adTypeMap.put(7, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("HuDong", adTypeMap);
        // A one-entry table: only code 1 resolves, to FEED, and any other code gives null.
        adTypeMap.put(1, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("tuia2", adTypeMap);
        adTypeMap.put(1, AdSourceType.INTERACTION);

        //tuiafox
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("TuiaFox", adTypeMap);
        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("Jinlin", adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        // OTHER is a real result, distinct from the null returned for an unknown code.
        adTypeMap.put(2, AdSourceType.OTHER);
        adTypeMap.put(3, AdSourceType.FEED);
        //TongWan
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("TongWan", adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.OTHER);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.OTHER);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("commonad", adTypeMap);
        adTypeMap.put(1, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.SPLASH);
        adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        //HongYi
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("HongYi", adTypeMap);
        // Here two codes, 1 and 4, give REWARD_VIDEO, and 7 is inserted before 6 without effect on
        // lookup.
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(7, AdSourceType.BANNER);
        adTypeMap.put(6, AdSourceType.SPLASH);


        //KuaiShou
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("KuaiShou", adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FULL_VIDEO);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.OTHER);
        adTypeMap.put(7, AdSourceType.SPLASH);

        //Vloveplay
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("Vloveplay", adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("YiXuan", adTypeMap);
        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.SPLASH);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        //OneWay
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("OneWay", adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);

        // Still the same map as the line above; the blank line does not start a new table.
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.INTERACTION);
        adTypeMap.put(6, AdSourceType.FEED);

        //Sigmob
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("Sigmob", adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.FULL_VIDEO);

        //Plb
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("Plb", adTypeMap);
        adTypeMap.put(1, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.SPLASH);

        //AdTalk
        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("AdTalk", adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("WangMai", adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("TopOn", adTypeMap);
        // Keys are listed out of order (4, 2, 3, 1, 5) but still form the full set 1 to 5.
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(5, AdSourceType.BANNER);

        adTypeMap = new HashMap<>();
        platformAdTypeMap.put("CSJMediation", adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.FULL_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.BANNER);
        adTypeMap.put(6, AdSourceType.FEED);
        // Codes 4 and 7 both map to INTERACTION in this last table.
        adTypeMap.put(7, AdSourceType.INTERACTION);
    }

    public static AdSourceType resolveAdSourceType(AdLoader loader) {
        // Requires a loader with a non-null source, since getSourceType() is called on it
        // directly.
        Map<Integer, AdSourceType> adTypeMap = platformAdTypeMap.get(loader.getSource().getSourceType());
        if (adTypeMap != null) {
            // The ad type is boxed to an Integer for the lookup. For example, a loader whose
            // source type equals the first table's key gets REWARD_VIDEO for ad type 6 and null
            // for 13.
            return adTypeMap.get(loader.getAdType());
        }
        // An unknown platform key gives null, the same as a known key with an unknown code, so
        // callers cannot tell the two cases apart.
        return null;
    }
}
