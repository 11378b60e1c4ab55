/*
 * The names of the twelve app categories, indexed by class id - 1, and the class id reported by
 * the "more" click.
 */
package unnamed;

public class CategoryInfo {
    public static String[] categoryNames = { "网游", "单机", "社交", "通讯", "系统", "影音", "生活", "阅读",
            "购物", "办公", "工具", "其他" };
    public static int moreClassId = 13;
}
