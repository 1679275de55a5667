package dv;

/**
 * Common base of the share channel types (QQ, WeChat, Weibo, ...) that ShareModel carries and
 * the share dialog tells apart by type; it names the channel by its class.
 */
public abstract class n_2 {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
