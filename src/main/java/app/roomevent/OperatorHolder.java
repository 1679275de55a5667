/*
 * Carries one IMOperator in a public final field, assigned once at construction and expected
 * non-null.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMOperator;

import org.jetbrains.annotations.NotNull;

public final class OperatorHolder {
    @NotNull
    public final IMOperator operator;

    public OperatorHolder(@NotNull IMOperator operator) {
        this.operator = operator;
    }
}
