/*
 * Groups the string keys used for app offer parameters under one nested interface.
 */
package unnamed;

public interface AppOfferConstants {

     interface ParamKeys {
        String APP = "app";
        String PACK_NAME = "packName";
        String ACTION = "action";
        String MARKET_OPTION = "marketOption";
        String URL = "url";
        String PARAM = "param";
    }

}
