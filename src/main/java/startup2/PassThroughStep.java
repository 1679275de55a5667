/*
 * Startup step that hands the context to the next step untouched and returns whatever the chain
 * returns.
 */
package startup2;

/**
 * 透传步骤，不做额外处理，直接交给下一步。
 */
public final class PassThroughStep implements interceptor.Interceptor<StartContext, StepResult> {
    @Override
    public final StepResult intercept(interceptor.InterceptorChain chain) throws Exception {
        StartContext ctx = (StartContext) chain.request;
        return (StepResult) chain.proceed();
    }
}
