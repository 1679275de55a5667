package startup2;

/**
 * 启动流水线的结果。
 */
public final class StepResult {
    /** 是否已由 PushClickStep 执行了 startActivity(MainActivity)。 */
    public boolean launched;
}
