/*
 * Carries a WeChat user's ids, nickname and icon URL; Lombok's @Data generates its accessors.
 */
package unnamed;

import lombok.Data;

/**
 * 微信用户信息
 */
@Data
public class WxUserInfo {
    private String openId;
    private String unionId;
    private String nickName;
    private String iconUrl;
}
