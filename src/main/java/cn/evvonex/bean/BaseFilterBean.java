package cn.evvonex.bean;

/**
 * List items implement this so the hide filter can match them by name.
 */
public interface BaseFilterBean {

    /**
     * 隐藏过滤
     * @return 隐藏过滤标识
     */
    String name();
}
