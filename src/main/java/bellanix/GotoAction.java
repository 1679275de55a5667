package bellanix;

/**
 * Goto动作
 */
public abstract class GotoAction {
    /**
     * @param request Goto请求参数
     */
    public abstract boolean intercept(GotoRequest request);

    /**
     * Runs before the second interceptor pass; intercept(request) is reached only if that pass
     * does not stop the goto.
     */
    public abstract void execute();

    public abstract String getKey();



}
