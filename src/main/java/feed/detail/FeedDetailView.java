package feed.detail;

import com.normelix.gartalor.local.bean.FeedDetailSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedDetailView {
    public void setData(@NotNull FeedDetailSource source);

    /**
     * A null listener is accepted, per the Nullable annotation on it.
     */
    void setOnClickListener(@Nullable Function0<Unit> listener);
}
