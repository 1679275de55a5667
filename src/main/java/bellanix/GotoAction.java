package bellanix;

/**
 * Goto动作
 */
public abstract class GotoAction {
    /**
     * @param request Goto请求参数
     */
    public abstract boolean executeGoto(GotoRequest request);

    /**
     * Runs before the second interceptor pass; executeGoto(request) is reached only if that pass
     * does not stop the goto.
     */
    public abstract void execute();

    public abstract String getKey();



}
