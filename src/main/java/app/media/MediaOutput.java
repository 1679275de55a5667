package app.media;

/**
 * The output a bound value is shown on; binders receive it as the target of Bindings.Binder.bind.
 */
public interface MediaOutput {
}
