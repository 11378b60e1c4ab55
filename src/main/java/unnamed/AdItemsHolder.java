/*
 * Carries the ad list that GameHallFragment receives in a message whose arg1 is 3001.
 */
package unnamed;

import java.util.List;

/**
 * 广告数据结果
 */
public class AdItemsHolder {
    public List items;
}
